/*
 * Builds the transactions filter binding by scanning the inflated popup for the 28 view ids in a
 * fixed table and handing each view found to the parent constructor. The layout has no variables
 * and no observed fields, so the rebind cycle only tracks one dirty bit. invalidateAll sets that
 * bit and calls requestRebind to schedule executeBindings, which clears the bit without touching
 * any view. hasPendingBindings reports the bit, and each read or write of it is synchronized on
 * the binding.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class PopupFiltersTransactionsBindingImpl extends PopupFiltersTransactionsBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Maps each view id to its index in the bindings array
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 28, leaving slot 0 for the root view. That is why mapBindings
        // is asked for 29 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.filterPeriod, 2);
        sViewsWithIds.put(R.id.filter_billing, 3);
        sViewsWithIds.put(R.id.filterPaymentStatusContainer, 4);
        sViewsWithIds.put(R.id.filterPaymentStatusTitle, 5);
        sViewsWithIds.put(R.id.togglePaidIcon, 6);
        sViewsWithIds.put(R.id.togglePaidText, 7);
        sViewsWithIds.put(R.id.toggleUnpaidIcon, 8);
        sViewsWithIds.put(R.id.toggleUnpaidText, 9);
        sViewsWithIds.put(R.id.filterBillingProfilesAccessibility, 10);
        sViewsWithIds.put(R.id.filterBillingProfiles, 11);
        sViewsWithIds.put(R.id.container_BillingProfiles, 12);
        sViewsWithIds.put(R.id.dynamic_choose_BillingProfiles, 13);
        sViewsWithIds.put(R.id.dynamic_BillingProfiles_show_more_show_less, 14);
        sViewsWithIds.put(R.id.filter_connectors, 15);
        sViewsWithIds.put(R.id.filterCardAccessibility, 16);
        sViewsWithIds.put(R.id.filterCard, 17);
        sViewsWithIds.put(R.id.container_cards, 18);
        sViewsWithIds.put(R.id.dynamic_choose_cards, 19);
        sViewsWithIds.put(R.id.dynamic_cards_show_more_show_less, 20);
        sViewsWithIds.put(R.id.filterVouchersAccessibility, 21);
        sViewsWithIds.put(R.id.filterVoucher, 22);
        sViewsWithIds.put(R.id.container_vouchers, 23);
        sViewsWithIds.put(R.id.dynamic_choose_vouchers, 24);
        sViewsWithIds.put(R.id.dynamic_vouchers_show_more_show_less, 25);
        sViewsWithIds.put(R.id.button_wrapper, 26);
        sViewsWithIds.put(R.id.reset_filter, 27);
        sViewsWithIds.put(R.id.apply_filter_btn, 28);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupFiltersTransactionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array of 29 views indexed by sViewsWithIds.
        // For example, the view with id apply_filter_btn lands in slot 28 and becomes
        // applyFilterBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private PopupFiltersTransactionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, so they appear out of
        // numeric order. Slot 0, the root, goes to containerFilters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[27]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.ToggleButton) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (android.widget.ToggleButton) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            );
        // Clears the root's tag, which was only needed while the views were being mapped.
        this.containerFilters.setTag(null);
        // Stores this binding on the root, so DataBindingUtil lookups on that view return it
        // instead of building a second binding.
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and means a full rebind; this layout has no per-variable
                // bits.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind schedules executeBindings for later rather than
        // running the pass here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty bit, because there are no binding expressions to evaluate against
        // the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
