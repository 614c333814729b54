/*
 * Locates the credit_cards_fragment views once, using a ten-slot array, and passes them to the
 * parent fields. The root layout is kept only in a private field. Because no variables are bound,
 * the dirty-flag cycle does no view work: the constructor sets flag 0x1, and executeBindings just
 * clears it, so hasPendingBindings becomes false after the first pass.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class CreditCardsFragmentBindingImpl extends CreditCardsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 1 to 9 to the nine exposed views; slot 0 is the root, which is not listed
        // because mapBindings fills it directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ccards_detail_wrapper, 1);
        sViewsWithIds.put(R.id.infoCardTitle, 2);
        sViewsWithIds.put(R.id.infoCardsSubtitle, 3);
        sViewsWithIds.put(R.id.creditCardsList, 4);
        sViewsWithIds.put(R.id.startChargeContainerButton, 5);
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.buttonStart, 7);
        sViewsWithIds.put(R.id.addCreditCard, 8);
        sViewsWithIds.put(R.id.select_other_method, 9);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout mboundView0;

    public CreditCardsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a slot count of 10, which covers the root at index 0 and the nine table entries at
        // indexes 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CreditCardsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the parent's field order, for example 8 for addCreditCard and 1 for
        // ccardsDetailWrapper, and a local field count of 0 because nothing observable is tracked.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[8]
            , (com.beltador.rechargearound.views.CustomButton) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.PaymentMethodsView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomButton) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The root must be a FitSystemWindowsRelativeLayout, or this cast fails; the parent
        // exposes no field for it.
        this.mboundView0 = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the flag cycle so that one rebind pass runs and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 stands for a full refresh; no view reads it.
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
        // No variable ids are handled and the value is never stored; the method returns true for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flags, which ends the pending state reported
        // by hasPendingBindings.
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
