/*
 * Concrete binding for the transactions screen. It maps each id-bearing view of the inflated tree
 * to a fixed slot, passes those slots to the abstract parent's constructor, and keeps a dirty-flag
 * word for the rebind cycle. A static table, built once per class load, assigns R.id values to
 * slots 1 to 24, and mapBindings fills a 25-entry array from it, with slot 0 holding the root
 * LinearLayout. There are no variables or observed fields, so the flag handling never writes to
 * any view. The constructor marks the binding dirty, and executeBindings only resets the flags.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentTransactionsBindingImpl extends FragmentTransactionsBinding  {

    /**
     * Null because the layout includes no other binding layouts, so no slots are reserved for
     * included bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to slot index. For example, R.id.btn_filter is put at 9, so bindings[9] is
        // cast to ImageButton and becomes btnFilter. Slot 0 has no entry because the root occupies
        // it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.image_bar, 3);
        sViewsWithIds.put(R.id.title_bar_settings, 4);
        sViewsWithIds.put(R.id.export_csv, 5);
        sViewsWithIds.put(R.id.datePickerContainer, 6);
        sViewsWithIds.put(R.id.datePicker, 7);
        sViewsWithIds.put(R.id.btn_filter_container, 8);
        sViewsWithIds.put(R.id.btn_filter, 9);
        sViewsWithIds.put(R.id.separator_ricariche, 10);
        sViewsWithIds.put(R.id.img_ricarica, 11);
        sViewsWithIds.put(R.id.customTextView, 12);
        sViewsWithIds.put(R.id.transactionsQty, 13);
        sViewsWithIds.put(R.id.separator_energia, 14);
        sViewsWithIds.put(R.id.img_energia, 15);
        sViewsWithIds.put(R.id.customTextViewT, 16);
        sViewsWithIds.put(R.id.transactionsNrgKwh, 17);
        sViewsWithIds.put(R.id.transactionsNrg, 18);
        sViewsWithIds.put(R.id.img_spesa, 19);
        sViewsWithIds.put(R.id.customTextViews, 20);
        sViewsWithIds.put(R.id.transactionsMnyE, 21);
        sViewsWithIds.put(R.id.transactionsMny, 22);
        sViewsWithIds.put(R.id.swipe_refresh, 23);
        sViewsWithIds.put(R.id.transactionsList, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all 64 bits set, so any pending-state check before the constructor's
     * invalidateAll sees work pending; invalidateAll then narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTransactionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot plus the 24 ids in sViewsWithIds, covering indices 0 to 24, the
        // highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent's parameter order, which differs from slot order. For
        // example, the fourth view argument is bindings[12] for customTextView, while bindings[4]
        // goes to titleBarSettings. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[16]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ListView) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        // Requests the first binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending; 0x1 is the only flag bit this binding
                // ever sets.
                mDirtyFlags = 0x1L;
        }
        // Has the base class schedule executeBindings instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use when writing,
            // so the check sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields, so the id and value are ignored and true is returned for
        // every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. Nothing is copied into views, and hasPendingBindings reports
            // false from here until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change is handled, so the answer is always
        // false.
        return false;
    }
}
