/*
 * Binds an eleven-view card list item layout to typed fields. A static id table fixes each view's
 * slot in an array that the public constructor builds. The private constructor hands those slots
 * to the superclass. A single dirty-flag long tracks whether a rebind is pending, and
 * executeBindings only clears it, so no values are written to the views.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class PopupCreditCardsListItemBindingImpl extends PopupCreditCardsListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id maps to an array slot, with slot 0 left for the root, so ten ids plus the root
        // give the eleven slots passed to mapBindings below.
        sViewsWithIds.put(R.id.cardContainer, 1);
        sViewsWithIds.put(R.id.cardType, 2);
        sViewsWithIds.put(R.id.aliasText, 3);
        sViewsWithIds.put(R.id.cardTypeText, 4);
        sViewsWithIds.put(R.id.debit_card_placeholder, 5);
        sViewsWithIds.put(R.id.cardDescription, 6);
        sViewsWithIds.put(R.id.cardValid, 7);
        sViewsWithIds.put(R.id.popup_credit_cards_list_item_fund_lock_wrapper, 8);
        sViewsWithIds.put(R.id.popup_credit_cards_list_item_fund_lock_amount_text, 9);
        sViewsWithIds.put(R.id.cardDefault, 10);
    }

    public PopupCreditCardsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills the array before the private
        // constructor runs, because the arguments of this(...) are evaluated first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PopupCreditCardsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slot numbers: aliasText's
        // slot 3 comes first, and slot 0, the root ConstraintLayout, comes last.
        super(bindingComponent, root, 0
                , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Clears the root's tag, then setRootTag stores this binding on the root so it can be
        // found from the view.
        this.popupCreditCardsListItemWrapper.setTag(null);
        setRootTag(root);
        // Field initializers run after super(...) returns, so mDirtyFlags already has all 64 bits
        // set here; invalidateAll narrows that to bit 0 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Reports success for any variableId and keeps nothing, as this class has no variable
            // fields to store a value in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
