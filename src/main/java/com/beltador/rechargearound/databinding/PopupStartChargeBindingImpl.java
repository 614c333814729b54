/*
 * Binds the start-charge popup layout to the view fields of PopupStartChargeBinding and declares
 * no bound data expressions. The static table maps 33 view ids to slots 1 to 33. mapBindings walks
 * the inflated tree once and fills a 34-slot array, with slot 0 holding the root, and the private
 * constructor casts each slot into the parent's fields. The dirty-flag methods then run an empty
 * rebind cycle: construction sets one pending bit, and executeBindings clears it.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupStartChargeBindingImpl extends PopupStartChargeBinding  {

    /**
     * No included layouts are passed to mapBindings, so every slot comes from the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry sends a view id to the array slot it fills. Slot numbers must stay unique,
        // run from 1 to 33 and match the indexes the private constructor reads; otherwise a view
        // lands in the wrong field or its cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.container_startcharge, 2);
        sViewsWithIds.put(R.id.priceComponentsWrapper, 3);
        sViewsWithIds.put(R.id.distanceCheckWrapper, 4);
        sViewsWithIds.put(R.id.startChargeContainer, 5);
        sViewsWithIds.put(R.id.availability_description_text, 6);
        sViewsWithIds.put(R.id.voucherContainer, 7);
        sViewsWithIds.put(R.id.info_start_charge_1, 8);
        sViewsWithIds.put(R.id.info_start_charge_2, 9);
        sViewsWithIds.put(R.id.layout_voucher, 10);
        sViewsWithIds.put(R.id.voucherTextWrapper, 11);
        sViewsWithIds.put(R.id.voucherCodeTextContainer, 12);
        sViewsWithIds.put(R.id.voucherCodeText, 13);
        sViewsWithIds.put(R.id.dotsLoader, 14);
        sViewsWithIds.put(R.id.pickQrCodeContainer, 15);
        sViewsWithIds.put(R.id.pickQrCode, 16);
        sViewsWithIds.put(R.id.voucherValidation, 17);
        sViewsWithIds.put(R.id.voucherSuggestionWrapper, 18);
        sViewsWithIds.put(R.id.voucherSuggestion, 19);
        sViewsWithIds.put(R.id.voucherResultWrapper, 20);
        sViewsWithIds.put(R.id.voucherResult, 21);
        sViewsWithIds.put(R.id.button_start_charge, 22);
        sViewsWithIds.put(R.id.button_reserve_charge, 23);
        sViewsWithIds.put(R.id.bottomSheetBackgroundLayer, 24);
        sViewsWithIds.put(R.id.sheetBehaviour, 25);
        sViewsWithIds.put(R.id.container_card_view, 26);
        sViewsWithIds.put(R.id.header_help_with_charge, 27);
        sViewsWithIds.put(R.id.bottom_sheet_icon, 28);
        sViewsWithIds.put(R.id.bottom_sheet_title, 29);
        sViewsWithIds.put(R.id.bottom_sheet_description, 30);
        sViewsWithIds.put(R.id.collapseButton, 31);
        sViewsWithIds.put(R.id.webView, 32);
        sViewsWithIds.put(R.id.bottom_sheet_body, 33);
    }

    /**
     * Starts at -1, with every bit set, and invalidateAll overwrites it with 1 during
     * construction. A value of 0 means nothing is pending. Reads and writes happen under the
     * instance lock.
     */
    private long mDirtyFlags = -1;

    public PopupStartChargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the slot count: the root at 0 plus the 33 ids above. Adding an id to the table
        // without raising this number would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private PopupStartChargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked. The casts pass
        // slots in the parent constructor's parameter order, not in slot order; for example, slot
        // 6 comes first and slot 0 is the twelfth view.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.view.View) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[33]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[29]
            , (com.beltador.rechargearound.views.CustomButton) bindings[23]
            , (com.beltador.rechargearound.views.CustomButton) bindings[22]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.LinearLayout) bindings[26]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.beltador.rechargearound.views.DistanceCheckFailedView) bindings[4]
            , (com.beltador.rechargearound.views.DotsLoader) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.beltador.rechargearound.views.PriceComponentView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageButton) bindings[17]
            , (android.webkit.WebView) bindings[32]
            );
        // Clears the layout tag that inflation left on the root CoordinatorLayout (slot 0).
        // setRootTag then stores this binding on the root so the binding can be found from the
        // view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Sets the single pending bit and queues a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executePendingBindings rather than running it at once. The flag is set under the
        // lock first, so hasPendingBindings is already true while the rebind waits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Example: right after construction the flags are 1, so this returns true. After
            // executeBindings they are 0, and the method returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
