/*
 * Connects a popup_send_report view tree to the fields of PopupSendReportBinding. A static
 * id-to-slot table drives mapBindings over a 21-slot array, and the private constructor casts each
 * slot into its superclass field and keeps the root CoordinatorLayout privately. No variables or
 * observable fields are bound, so the single dirty bit only marks a pending pass, and
 * executeBindings clears it without updating any view.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupSendReportBindingImpl extends PopupSendReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root and the twenty ids take slots 1 to 20, which is why
        // mapBindings receives 21. For example, R.id.button_send_report maps to 16, and
        // bindings[16] becomes buttonSendReport.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_palina, 1);
        sViewsWithIds.put(R.id.palinaInfo, 2);
        sViewsWithIds.put(R.id.palinaName, 3);
        sViewsWithIds.put(R.id.palinaAddress, 4);
        sViewsWithIds.put(R.id.go_location_container, 5);
        sViewsWithIds.put(R.id.go_text, 6);
        sViewsWithIds.put(R.id.distance_km_hour, 7);
        sViewsWithIds.put(R.id.palina_image, 8);
        sViewsWithIds.put(R.id.container_report, 9);
        sViewsWithIds.put(R.id.container_description_report, 10);
        sViewsWithIds.put(R.id.report_description, 11);
        sViewsWithIds.put(R.id.editText_report, 12);
        sViewsWithIds.put(R.id.take_picture, 13);
        sViewsWithIds.put(R.id.recycler_view_media, 14);
        sViewsWithIds.put(R.id.container_button_send_report, 15);
        sViewsWithIds.put(R.id.button_send_report, 16);
        sViewsWithIds.put(R.id.standard_bottom_sheet, 17);
        sViewsWithIds.put(R.id.open_gallery, 18);
        sViewsWithIds.put(R.id.take_photo, 19);
        sViewsWithIds.put(R.id.take_video, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public PopupSendReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are collected before the private constructor runs, because its superclass call
        // must come first and needs them as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PopupSendReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered to match the superclass parameters, so slot numbers jump around:
        // the first is slot 16, the next is 15.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            );
        // The CoordinatorLayout root has no public field, so it is kept here; casting slot 0 to
        // CoordinatorLayout requires the layout's root to be one.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root tag is cleared, setRootTag stores this binding on the root view so it can
        // be found from that view later.
        setRootTag(root);
        // The all-ones initial value of mDirtyFlags is already set by this point; invalidateAll
        // lowers it to 1 and schedules a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use; any nonzero value makes hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Remains true until executeBindings runs after construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since local field count 0 was passed, and false means
        // no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions to evaluate, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
