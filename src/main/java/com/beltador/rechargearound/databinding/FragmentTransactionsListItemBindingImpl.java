/*
 * Concrete binding for a transaction row. A static id-to-slot table lets mapBindings gather the 31
 * id-bearing views plus the root into a 32-entry array, and the constructor casts each entry into
 * the parent's typed fields. The row declares no variables or observed fields, so the dirty-flag
 * cycle only moves between pending and clear without writing to any view. Construction ends by
 * marking the binding dirty and requesting a rebind, after which executeBindings clears the flag.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentTransactionsListItemBindingImpl extends FragmentTransactionsListItemBinding  {

    /**
     * Null since the row includes no nested binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot table shared by every row instance; it is filled once, when the class loads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 31 come from these ids. For example, R.id.transactionCardStartDate takes slot
        // 1, yet it is the 21st view argument in the super call below, because argument order
        // follows the parent's parameters, not the slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transactionCardStartDate, 1);
        sViewsWithIds.put(R.id.transactionCardEndDate, 2);
        sViewsWithIds.put(R.id.transactionContainer, 3);
        sViewsWithIds.put(R.id.billing_info, 4);
        sViewsWithIds.put(R.id.img_billing, 5);
        sViewsWithIds.put(R.id.text_billing, 6);
        sViewsWithIds.put(R.id.rfid_card_connected, 7);
        sViewsWithIds.put(R.id.transactionCardHeader, 8);
        sViewsWithIds.put(R.id.transactionCardOwner, 9);
        sViewsWithIds.put(R.id.transactionCardLocation, 10);
        sViewsWithIds.put(R.id.transactionCardAddress, 11);
        sViewsWithIds.put(R.id.payment_status_img, 12);
        sViewsWithIds.put(R.id.transactionUnPaidContainer, 13);
        sViewsWithIds.put(R.id.transactionUnpaidInfo, 14);
        sViewsWithIds.put(R.id.transactionUnpaidCTA, 15);
        sViewsWithIds.put(R.id.transactionInfoContainer, 16);
        sViewsWithIds.put(R.id.transactionCardNrgWrapper, 17);
        sViewsWithIds.put(R.id.transactionCardNrg, 18);
        sViewsWithIds.put(R.id.transactionCardMnyWrapper, 19);
        sViewsWithIds.put(R.id.transactionCardMny, 20);
        sViewsWithIds.put(R.id.transactionCardMnySbl, 21);
        sViewsWithIds.put(R.id.thirdPartyPaidText, 22);
        sViewsWithIds.put(R.id.transactionVoucherContainer, 23);
        sViewsWithIds.put(R.id.checkImg, 24);
        sViewsWithIds.put(R.id.transactionVoucher, 25);
        sViewsWithIds.put(R.id.transactionCardLastingContainer, 26);
        sViewsWithIds.put(R.id.transactionsCardLasting, 27);
        sViewsWithIds.put(R.id.transactionCardBarCharging, 28);
        sViewsWithIds.put(R.id.transactionCardBarInactive, 29);
        sViewsWithIds.put(R.id.transactionsCardChargeLasting, 30);
        sViewsWithIds.put(R.id.transactionsCardStopLasting, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at first, reading as pending until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTransactionsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 covers the root at index 0 plus the 31 mapped ids at indices 1 to 31, the largest
        // index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observable field count, then each slot cast to the type the parent
        // expects. For example, bindings[24] becomes checkImg as the second view argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomButton) bindings[15]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[30]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[27]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[31]
            );
        // Index 0 is the row's root LinearLayout; it is kept privately, not exposed as a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag left on the root now that mapping has found it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Marks the new row dirty and requests its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag value set anywhere in this class; nonzero means pending.
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled by the base class, so hasPendingBindings stays true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized on this, matching the writers, so the read is not stale.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for the row, so every call is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view property is set here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change callbacks are never acted on.
        return false;
    }
}
