/*
 * Concrete binding for the popup_credit_card_gpay_item layout: construction collects the layout's
 * views into a five-slot array and passes them on to the parent's public fields. The root
 * FrameLayout fills slot 0 and becomes cardContainer, while card, image, fund-lock text and
 * default marker take slots 1 to 4 through the id table. Nothing is bound from data, so
 * executeBindings only clears the dirty flag.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupCreditCardGpayItemBindingImpl extends PopupCreditCardGpayItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.avaiable_payment_method_fund_lock_amount_text, 3);
        sViewsWithIds.put(R.id.cardDefault, 4);
    }

    public PopupCreditCardGpayItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupCreditCardGpayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to FrameLayout and stored as cardContainer; if the layout's root became
        // another type, this cast would fail at runtime.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.cardContainer.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, overwriting the all-ones start value of
        // mDirtyFlags.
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
            // True from construction until the scheduled executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
         return true; 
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
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
