/*
 * Builds the binding object for the card_profile layout. The public constructor gathers the
 * layout's views into a nine-slot array, and the private constructor passes those slots to the
 * superclass fields, then marks the binding dirty and requests a rebind. The layout has no
 * variables or expressions, so later rebinds only clear the single dirty flag.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class CardProfileBindingImpl extends CardProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets a fixed slot from 1 to 8. Slot 0 holds the root view, so eight ids plus the
        // root need the array size of 9 given to mapBindings.
        sViewsWithIds.put(R.id.img_type, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.address, 4);
        sViewsWithIds.put(R.id.pi, 5);
        sViewsWithIds.put(R.id.default_profile, 6);
        sViewsWithIds.put(R.id.chevron_right, 7);
        sViewsWithIds.put(R.id.corporate_banner, 8);
    }

    public CardProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The first argument is
        // slot 4 (the view with id address), and the second is slot 0 (the root LinearLayout
        // stored as chPwdWrapper).
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            );
        this.chPwdWrapper.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used here. Any nonzero value makes hasPendingBindings
                // return true until executeBindings resets it to 0.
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
        // Accepts any variable id and reports it as set, but stores nothing because the layout
        // declares no variables.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
