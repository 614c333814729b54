/*
 * Finds the six id-bearing views of navigation_footer_recharge_single_item, plus its root, and
 * hands them to NavigationFooterRechargeSingleItemBinding. sViewsWithIds assigns each id an array
 * slot, mapBindings fills a seven-slot array from the inflated tree, and the private constructor
 * casts the slots into the superclass fields. The rebinding cycle only tracks the single dirty bit
 * in mDirtyFlags, because no variables are bound.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public class NavigationFooterRechargeSingleItemBindingImpl extends NavigationFooterRechargeSingleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 1);
        sViewsWithIds.put(R.id.lasting_active_recharge_title, 2);
        sViewsWithIds.put(R.id.navigation_footer_recharge_single_item_timer_container, 3);
        sViewsWithIds.put(R.id.imageView3, 4);
        sViewsWithIds.put(R.id.lasting_active_recharge, 5);
        // With slot 0 reserved for the root, the six ids take slots 1 to 6. This gives the array
        // size of 7 used below; for example, R.id.lasting_active_recharge maps to 5, so
        // bindings[5] becomes lastingActiveRecharge.
        sViewsWithIds.put(R.id.imageView5, 6);
    }

    public NavigationFooterRechargeSingleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NavigationFooterRechargeSingleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is passed as rechargeActiveWrapper. The other slots
        // follow the superclass parameter order, not the order of the ids.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[0]
            );
        // Replaces the root's tag with the literal string "padding" after the view lookup, instead
        // of clearing it to null.
        this.rechargeActiveWrapper.setTag("padding");
        // Records this binding on the root so that a later lookup on that view returns this
        // instance.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and the value is discarded; true is always returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones, so a pending rebind is reported until executeBindings runs. The
     * constructor's invalidateAll sets it to just bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
