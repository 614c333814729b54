/*
 * Concrete binding for popup_select_argument_report. mapBindings scans the root once into a
 * 13-slot array: slot 0 is the root and slots 1 to 12 follow sViewsWithIds. The private
 * constructor casts twelve slots into the parent's fields and keeps the root RelativeLayout in
 * mboundView0. With no variables, the only state that changes is mDirtyFlags: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reads it, all under the object's lock.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.rechargearound.R;

public class PopupSelectArgumentReportBindingImpl extends PopupSelectArgumentReportBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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
        sViewsWithIds.put(R.id.argument_title, 11);
        sViewsWithIds.put(R.id.recycler_view_argument, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopupSelectArgumentReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PopupSelectArgumentReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The alphabetical parameter order scrambles slots: argumentTitle takes slot 11,
        // containerDescriptionReport 10, and recyclerViewArgument 12, which is last in both
        // orders.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag inflation put on the root, then setRootTag stores this binding there so
        // DataBindingUtil can retrieve it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used; with no variables, invalidation is all or nothing.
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
        // Accepts every id, keeps nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the flag until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
