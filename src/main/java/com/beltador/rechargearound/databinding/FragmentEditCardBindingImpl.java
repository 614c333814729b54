/*
 * Builds the typed view holder for fragment_edit_card. mapBindings walks the inflated tree once
 * and puts each view whose id is in the static table into a 30-slot array, and the private
 * constructor casts those slots into the superclass fields. The layout binds no variables or
 * observables, so the rebind cycle is bookkeeping only: invalidateAll marks the binding dirty and
 * requestRebind schedules executeBindings, which just clears the flag. hasPendingBindings reports
 * true between those two steps.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

/**
 * Finds the views of fragment_edit_card by id; the root CoordinatorLayout is slot 0. The layout has no variables.
 */
public class FragmentEditCardBindingImpl extends FragmentEditCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Maps each view id to an array slot. Slots start at 1 because slot 0 holds the root, so a
        // new id needs both a new slot and a larger size than the 30 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardAliasTitle, 1);
        sViewsWithIds.put(R.id.cardAliasTextWrapper, 2);
        sViewsWithIds.put(R.id.cardAliasText, 3);
        sViewsWithIds.put(R.id.titleBillingProfile, 4);
        sViewsWithIds.put(R.id.cardBilling, 5);
        sViewsWithIds.put(R.id.imgType, 6);
        sViewsWithIds.put(R.id.type, 7);
        sViewsWithIds.put(R.id.defaultProfile, 8);
        sViewsWithIds.put(R.id.btnAddProfile, 9);
        sViewsWithIds.put(R.id.titlePaymentMethod, 10);
        sViewsWithIds.put(R.id.layoutPaymentMethod, 11);
        sViewsWithIds.put(R.id.containerChoosePaymentMethod, 12);
        sViewsWithIds.put(R.id.cardContainer, 13);
        sViewsWithIds.put(R.id.gpayLayout, 14);
        sViewsWithIds.put(R.id.imageView, 15);
        sViewsWithIds.put(R.id.creditCardLayout, 16);
        sViewsWithIds.put(R.id.cardType, 17);
        sViewsWithIds.put(R.id.cardTypeText, 18);
        sViewsWithIds.put(R.id.aliasText, 19);
        sViewsWithIds.put(R.id.cardDescription, 20);
        sViewsWithIds.put(R.id.cardValid, 21);
        sViewsWithIds.put(R.id.card, 22);
        sViewsWithIds.put(R.id.cardEdit, 23);
        sViewsWithIds.put(R.id.noCardContainer, 24);
        sViewsWithIds.put(R.id.noCardLayout, 25);
        sViewsWithIds.put(R.id.noCardType, 26);
        sViewsWithIds.put(R.id.noCardText, 27);
        sViewsWithIds.put(R.id.btnAddPaymentMethod, 28);
        sViewsWithIds.put(R.id.buttonSave, 29);
    }
    public FragmentEditCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentEditCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, the first argument is slot 19, which the table gives to R.id.aliasText, and
        // bindings[0] is the CoordinatorLayout root. The leading 0 is the count of observed local
        // fields.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[19]
            , (com.beltador.rechargearound.views.CustomButton) bindings[28]
            , (com.beltador.rechargearound.views.CustomButton) bindings[9]
            , (com.beltador.rechargearound.views.CustomButton) bindings[29]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[22]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            );
        // Clears the tag that mapBindings matched on this view. setRootTag then stores this
        // binding on root, so a later bind on the same view finds it.
        this.fragmentEditCardMainLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer for mDirtyFlags, so the flag ends at 1 rather than all
        // ones, and a first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; any nonzero value counts as
                // pending.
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

    /**
     * No variable ids exist for this layout: nothing is stored, and true is returned for any id
     * and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Never requests a rebind, because a local field count of 0 means no observable is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag, under the same lock invalidateAll uses; there are no expressions to
     * evaluate and no view is touched.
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
