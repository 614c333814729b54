/*
 * Builds the voucher entry binding by mapping nine view ids to slots 1 to 9 of a ten-slot array
 * and passing them to the parent constructor. It keeps the root RelativeLayout from slot 0 in a
 * private field of its own. There are no variables or observed fields, so the rebind cycle only
 * sets one dirty bit in invalidateAll and clears it in executeBindings. Each access to that bit is
 * synchronized on the binding.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class PopupInsertVoucherBindingImpl extends PopupInsertVoucherBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Maps each view id to its index in the bindings array
    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Slots 1 to 9 hold the id-backed views, and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.info_insert_voucher, 2);
        sViewsWithIds.put(R.id.voucherCodeText, 3);
        sViewsWithIds.put(R.id.pickQrCode, 4);
        sViewsWithIds.put(R.id.voucherSuggestionWrapper, 5);
        sViewsWithIds.put(R.id.voucherSuggestion, 6);
        sViewsWithIds.put(R.id.containerButton, 7);
        sViewsWithIds.put(R.id.delete_insert_voucher, 8);
        sViewsWithIds.put(R.id.button_confirm_voucher, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopupInsertVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for ten slots: nine ids plus the root. For example, voucherCodeText
        // maps to slot 3 and is cast to CustomEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupInsertVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the parent's alphabetical order, so slot 9 comes first as
        // buttonConfirmVoucher.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is the root RelativeLayout. It has no public field, so it is kept here so that
        // its tag can be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later, outside the lock.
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
        // The layout has no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty bit; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
