/*
 * Maps the payment method choice layout's inflated views into a 15-slot array and hands fourteen
 * of them to the superclass. The FitSystemWindowsRelativeLayout root from slot 0 is kept in its
 * own field. With no variables or observed fields, binding state is a single dirty flag that the
 * constructor raises through invalidateAll and executeBindings clears.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentChoosePaymentMethodBindingImpl extends FragmentChoosePaymentMethodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Tagged ids take slots 1 to 14, and slot 0 is the root, giving the 15 slots requested
        // from mapBindings.
        sViewsWithIds.put(R.id.cardContainer, 1);
        sViewsWithIds.put(R.id.gpay_layout, 2);
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.credit_card_layout, 5);
        sViewsWithIds.put(R.id.cardType, 6);
        sViewsWithIds.put(R.id.aliasText, 7);
        sViewsWithIds.put(R.id.cardTypeText, 8);
        sViewsWithIds.put(R.id.cardDescription, 9);
        sViewsWithIds.put(R.id.cardValid, 10);
        sViewsWithIds.put(R.id.button_change_pm, 11);
        sViewsWithIds.put(R.id.startChargeContainerButton, 12);
        sViewsWithIds.put(R.id.cancel, 13);
        sViewsWithIds.put(R.id.buttonStart, 14);
    }
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout rootContainer;

    public FragmentChoosePaymentMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentChoosePaymentMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in alphabetical field order, so the slots are shuffled.
        // aliasText comes from slot 7, buttonStart from slot 14 is third, and
        // startChargeContainerButton, the last argument, comes from slot 12.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomButton) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The root must be a FitSystemWindowsRelativeLayout, or this cast throws. Its tag is
        // cleared after mapping, and setRootTag then links the root back to this binding.
        this.rootContainer = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the whole-layout flag. requestRebind then schedules executeBindings,
                // which sets the flags back to 0.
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
        // Nothing is stored for any variableId, and true is returned in every case.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty. Returning
        // false means no rebind is requested.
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
