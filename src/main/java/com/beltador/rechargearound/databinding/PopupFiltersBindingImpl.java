/*
 * Finds every view of the popup_filters layout and keeps track of whether a rebind is pending,
 * with no variables or expressions to evaluate. A static table gives each view id a slot in a
 * 65-entry array, and mapBindings fills that array by walking the inflated tree. The private
 * constructor then casts each slot to its view type and passes it to the superclass. Slot 0 holds
 * the root view, and slots 1 to 64 come from the table. The rest of the class uses mDirtyFlags
 * only to mark a pending rebind: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each inside a lock on this binding.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

/**
 * No binding variables are declared, so besides finding views its only job is keeping the
 * pending-rebind flag in step with the base class.
 */
public class PopupFiltersBindingImpl extends PopupFiltersBinding  {

    /**
     * Null because the layout has no included layouts that need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id from R.id to its slot in the bindings array; the root view is not listed,
     * because slot 0 is kept for it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance; for example,
        // R.id.scrollView maps to slot 1, and the constructor later casts bindings[1] to
        // NestedScrollView and passes it on as scrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.filter_connectors, 2);
        sViewsWithIds.put(R.id.titleStatusTools, 3);
        sViewsWithIds.put(R.id.filterConnectorsType, 4);
        sViewsWithIds.put(R.id.toggle_status_tool, 5);
        sViewsWithIds.put(R.id.filterConnectorsInfo, 6);
        sViewsWithIds.put(R.id.connectorAvailable, 7);
        sViewsWithIds.put(R.id.tilteReservable2, 8);
        sViewsWithIds.put(R.id.seek_bar_filter_hour_disabled, 9);
        sViewsWithIds.put(R.id.seek_bar_filter_hour, 10);
        sViewsWithIds.put(R.id.filter_hour_from, 11);
        sViewsWithIds.put(R.id.filter_hour_to, 12);
        sViewsWithIds.put(R.id.tilteReservable, 13);
        sViewsWithIds.put(R.id.filterReservableSection, 14);
        sViewsWithIds.put(R.id.toggle_reservable, 15);
        sViewsWithIds.put(R.id.filterReservableInfo, 16);
        sViewsWithIds.put(R.id.connectorReservable, 17);
        sViewsWithIds.put(R.id.titleAvailability, 18);
        sViewsWithIds.put(R.id.filterAvailabilitySection, 19);
        sViewsWithIds.put(R.id.togglePublicIcon, 20);
        sViewsWithIds.put(R.id.togglePublicText, 21);
        sViewsWithIds.put(R.id.toggleCustomerOnlyIcon, 22);
        sViewsWithIds.put(R.id.toggleCustomerOnlyText, 23);
        sViewsWithIds.put(R.id.titleFavorite, 24);
        sViewsWithIds.put(R.id.filterFavoriteSection, 25);
        sViewsWithIds.put(R.id.toggle_favorite, 26);
        sViewsWithIds.put(R.id.filterFavoriteInfo, 27);
        sViewsWithIds.put(R.id.connectorFavorite, 28);
        sViewsWithIds.put(R.id.titleVehicle, 29);
        sViewsWithIds.put(R.id.filterVehicleSection, 30);
        sViewsWithIds.put(R.id.toggle_bike, 31);
        sViewsWithIds.put(R.id.bike, 32);
        sViewsWithIds.put(R.id.toggle_car, 33);
        sViewsWithIds.put(R.id.car, 34);
        sViewsWithIds.put(R.id.filterStationStart, 35);
        sViewsWithIds.put(R.id.filterStationStatus, 36);
        sViewsWithIds.put(R.id.filterStationPower, 37);
        sViewsWithIds.put(R.id.seek_bar_filter_power_disabled, 38);
        sViewsWithIds.put(R.id.seek_bar_filter_power, 39);
        sViewsWithIds.put(R.id.filter_power_from, 40);
        sViewsWithIds.put(R.id.filter_power_to, 41);
        sViewsWithIds.put(R.id.filterPrivateAccessibility, 42);
        sViewsWithIds.put(R.id.filterOperator, 43);
        sViewsWithIds.put(R.id.container_operator, 44);
        sViewsWithIds.put(R.id.container_operator_element, 45);
        sViewsWithIds.put(R.id.checkBoxOperatorBeltador, 46);
        sViewsWithIds.put(R.id.textBoxOperatorBeltador, 47);
        sViewsWithIds.put(R.id.textBoxOperatorBeltadorDesc, 48);
        sViewsWithIds.put(R.id.dynamic_choose_operator, 49);
        sViewsWithIds.put(R.id.container_circuit, 50);
        sViewsWithIds.put(R.id.dynamic_choose_circuit, 51);
        sViewsWithIds.put(R.id.dynamic_circuit_show_more_show_less, 52);
        sViewsWithIds.put(R.id.filters_container_dynamic_operators, 53);
        sViewsWithIds.put(R.id.filters_dynamic_operators_label, 54);
        sViewsWithIds.put(R.id.filters_dynamic_operators, 55);
        sViewsWithIds.put(R.id.filters_dynamic_operators_show_more_show_less, 56);
        sViewsWithIds.put(R.id.filterVouchersAccessibility, 57);
        sViewsWithIds.put(R.id.filterVoucher, 58);
        sViewsWithIds.put(R.id.container_vouchers, 59);
        sViewsWithIds.put(R.id.dynamic_choose_vouchers, 60);
        sViewsWithIds.put(R.id.dynamic_vouchers_show_more_show_less, 61);
        sViewsWithIds.put(R.id.button_wrapper, 62);
        sViewsWithIds.put(R.id.reset_filter, 63);
        // 64 is the highest slot, so the array needs 65 entries: slots 1 to 64 for these ids plus
        // slot 0 for the root.
        sViewsWithIds.put(R.id.apply_filter_btn, 64);
    }

    /**
     * Public entry point for the data binding library: it maps the views first and then hands the
     * filled array to the private constructor.
     */
    public PopupFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 65 passed here must equal the highest slot in sViewsWithIds plus one; a smaller size
        // would leave no room for the higher slots in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private PopupFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, and passes the cast slots in the order of the
        // superclass parameters rather than in slot order: bindings[64] comes first as
        // applyFilterBtn, then bindings[32] as bike. Adding a view to the layout means updating
        // the table, the array size and this list together.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[64]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[62]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[34]
            , (android.widget.ToggleButton) bindings[46]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[28]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[50]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[60]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[52]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[61]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[43]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[40]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[37]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[30]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[58]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[54]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[56]
            , (android.widget.Button) bindings[63]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (org.florescu.android.rangeseekbar.RangeSeekBar) bindings[10]
            , (org.florescu.android.rangeseekbar.RangeSeekBar) bindings[9]
            , (org.florescu.android.rangeseekbar.RangeSeekBar) bindings[39]
            , (org.florescu.android.rangeseekbar.RangeSeekBar) bindings[38]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[47]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[48]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[29]
            , (android.widget.ToggleButton) bindings[31]
            , (android.widget.ToggleButton) bindings[33]
            , (android.widget.ToggleButton) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[23]
            , (android.widget.ToggleButton) bindings[26]
            , (android.widget.ToggleButton) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.ToggleButton) bindings[15]
            , (android.widget.ToggleButton) bindings[5]
            );
        // Clears the tag on the root view after mapBindings has read it, so the root tag no longer
        // carries layout data.
        this.containerFilters.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // Schedules the first binding pass right away, so the pending state is set from the moment
        // the binding is built.
        invalidateAll();
    }

    /**
     * Marks the binding as needing a rebind and asks the base class to schedule one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track one by one; this
                // also replaces the all-ones starting value of the field with 0x1.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock, so the scheduling done by the base class never runs while
        // this binding's lock is held.
        requestRebind();
    }

    /**
     * Reports true between an invalidateAll and the next executeBindings, and false at other
     * times.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and ignores the value, because the layout declares no variables; it
     * stores nothing and requests no rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returning false means that no change to an observed field triggers a rebind; none are
     * registered, since the constructor passed 0 local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a binding pass only clears the pending flag, after
     * which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll, so the clear and any concurrent set of the flag
        // never run at the same time.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
