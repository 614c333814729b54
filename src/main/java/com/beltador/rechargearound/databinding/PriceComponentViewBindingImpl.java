/*
 * Binds the price component screen layout to its view fields. The static table gives each view id
 * a slot index. The public constructor has mapBindings fill a 57-slot array from the inflated
 * root. The private constructor casts each slot to its widget type and hands them all to the
 * superclass fields. The layout has no variables or observed fields, so setVariable ignores its
 * input, onFieldChange reports no change, and executeBindings only clears the dirty flag.
 * invalidateAll, hasPendingBindings and executeBindings share that one long flag and guard it by
 * synchronizing on the binding instance.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PriceComponentViewBindingImpl extends PriceComponentViewBinding  {

    /**
     * Stays null because the layout has no included layouts that need their own binding objects
     * during view mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view resource ids and values are indexes into the bindings array. Index 0 is kept
     * for the root view, which is why the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceComponentsWrapper, 1);
        sViewsWithIds.put(R.id.palinaInfo, 2);
        sViewsWithIds.put(R.id.palinaName, 3);
        sViewsWithIds.put(R.id.palinaAddress, 4);
        sViewsWithIds.put(R.id.go_location_container, 5);
        sViewsWithIds.put(R.id.go_text, 6);
        sViewsWithIds.put(R.id.distance_km_hour, 7);
        sViewsWithIds.put(R.id.palina_image, 8);
        sViewsWithIds.put(R.id.container_label, 9);
        sViewsWithIds.put(R.id.palina_side_image, 10);
        sViewsWithIds.put(R.id.palina_side, 11);
        sViewsWithIds.put(R.id.palina_side_copied, 12);
        sViewsWithIds.put(R.id.container_riepilogo, 13);
        sViewsWithIds.put(R.id.availability_description_text, 14);
        sViewsWithIds.put(R.id.title_costo, 15);
        sViewsWithIds.put(R.id.priceComponentsList, 16);
        sViewsWithIds.put(R.id.price_voucher_wrapper, 17);
        sViewsWithIds.put(R.id.price_voucher_Description, 18);
        sViewsWithIds.put(R.id.price_voucher, 19);
        sViewsWithIds.put(R.id.container_choose_payment_method, 20);
        sViewsWithIds.put(R.id.llayout_payment_method, 21);
        sViewsWithIds.put(R.id.title_billing_profile, 22);
        sViewsWithIds.put(R.id.card_billing, 23);
        sViewsWithIds.put(R.id.img_type, 24);
        sViewsWithIds.put(R.id.type, 25);
        sViewsWithIds.put(R.id.default_profile, 26);
        sViewsWithIds.put(R.id.btn_add_profile, 27);
        sViewsWithIds.put(R.id.title_payment_method, 28);
        sViewsWithIds.put(R.id.noCardContainer, 29);
        sViewsWithIds.put(R.id.noCardLayout, 30);
        sViewsWithIds.put(R.id.noCardType, 31);
        sViewsWithIds.put(R.id.noCardText, 32);
        sViewsWithIds.put(R.id.cardContainer, 33);
        sViewsWithIds.put(R.id.gpay_layout, 34);
        sViewsWithIds.put(R.id.card, 35);
        sViewsWithIds.put(R.id.image_view, 36);
        sViewsWithIds.put(R.id.credit_card_layout, 37);
        sViewsWithIds.put(R.id.cardType, 38);
        sViewsWithIds.put(R.id.aliasText, 39);
        sViewsWithIds.put(R.id.cardTypeText, 40);
        sViewsWithIds.put(R.id.cardDescription, 41);
        sViewsWithIds.put(R.id.cardValid, 42);
        sViewsWithIds.put(R.id.cardEdit, 43);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card, 44);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_edit, 45);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card_image, 46);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card_name, 47);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card_fund_lock_amount_container, 48);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card_fund_lock_amount_text, 49);
        sViewsWithIds.put(R.id.price_component_view_one_shot_selected_payment_method_card_fund_lock_amount_price, 50);
        sViewsWithIds.put(R.id.btn_add_payment_method, 51);
        sViewsWithIds.put(R.id.price_component_view_pre_autorization_container, 52);
        sViewsWithIds.put(R.id.price_component_view_pre_autorization_amount, 53);
        sViewsWithIds.put(R.id.price_component_view_pre_autorization_info_button, 54);
        sViewsWithIds.put(R.id.button_start_charge, 55);
        // 56 is the highest slot, so the array passed to mapBindings needs 57 entries. Adding a
        // view id with a new index means raising that count in the constructor below.
        sViewsWithIds.put(R.id.dotsLoader, 56);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree under root once and places each view whose id is in
     * sViewsWithIds into its slot. The root always goes into slot 0.
     */
    public PriceComponentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 57 must stay one more than the largest index in sViewsWithIds, or the view with that
        // index would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the superclass field's widget type. The casts must follow the parameter
     * order of the superclass constructor, not slot order. For example, the first argument is
     * bindings[39], the view with id aliasText. The 0 passed before them means no observable local
     * fields are tracked.
     */
    private PriceComponentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[39]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[14]
            , (android.widget.Button) bindings[51]
            , (android.widget.Button) bindings[27]
            , (com.beltador.rechargearound.views.CustomButton) bindings[55]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[33]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[38]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[40]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.ImageView) bindings[26]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.DotsLoader) bindings[56]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (android.widget.LinearLayout) bindings[48]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[50]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[49]
            , (android.widget.ImageView) bindings[46]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[53]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.ImageView) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[19]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[15]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[28]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[25]
            );
        // Slot 0 has no entry in the id table because mapBindings always puts the root view there.
        this.mboundView0 = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then attaches this binding to root, so a
        // later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock because hasPendingBindings and
        // executeBindings read and reset it the same way.
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses, since it has no variables that
                // would need bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings resets the flags to 0.
     * There are no child bindings to ask.
     */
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
     * The layout declares no variables, so every id and value is dropped and true comes back
     * anyway. Callers cannot tell an unknown variable id from this result.
     */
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
     * There are no expressions to evaluate. Resetting the flags is all that is needed for
     * hasPendingBindings to turn false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
