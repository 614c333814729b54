/*
 * Binds one payment method list item by mapping its five views into an array once and passing
 * them, cast to their types, to the parent binding. The layout has no variables, so the dirty flag
 * only marks whether the single empty binding pass has run since invalidateAll.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupAvailablePaymentMethodListItemBindingImpl extends PopupAvailablePaymentMethodListItemBinding  {

    /**
     * No included layouts, so mapBindings resolves none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 come from view ids; slot 0 is the root CardView, placed by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardType, 1);
        sViewsWithIds.put(R.id.cardTypeText, 2);
        sViewsWithIds.put(R.id.avaiable_payment_method_fund_lock_amount_container, 3);
        sViewsWithIds.put(R.id.avaiable_payment_method_fund_lock_amount_text, 4);
    }

    public PopupAvailablePaymentMethodListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PopupAvailablePaymentMethodListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parent parameter order: bindings[3] is the fund lock container and
        // bindings[0] the card root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            );
        // Clears the root's tag, which was read while placing it in slot 0.
        this.cardContainer.setTag(null);
        // Stores this binding on the root so a later bind reuses it.
        setRootTag(root);
        // Turns the all-ones initial flag into 1 and schedules the first pass.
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
                // True from construction until executeBindings clears the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; any id reports true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no rebind is ever requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write to the views, the pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
