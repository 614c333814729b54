/*
 * Builds the typed view holder for fragment_promo. mapBindings fills a six-slot array, with the
 * root LinearLayout at 0 and the five id-mapped views at 1 to 5, and the private constructor casts
 * them into the superclass fields. No variables exist, so the dirty flag only tracks whether the
 * queued rebind has run.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

/**
 * Finds the five views of fragment_promo by id; the layout has no variables.
 */
public class FragmentPromoBindingImpl extends FragmentPromoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The underscore ids R.id.image_bar and R.id.title_bar take slots 2 and 3. Through the
        // argument order below, they reach the superclass parameters imageBar and titleBar.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_bar, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.webview, 4);
        sViewsWithIds.put(R.id.confirmAction, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPromoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: confirmAction is slot 5 but comes
        // first.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings matched on the root, before setRootTag(root) records this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag. No view is touched here, so all content is set by the code that holds
     * the binding.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
