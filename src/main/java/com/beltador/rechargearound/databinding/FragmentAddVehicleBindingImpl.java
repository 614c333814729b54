/*
 * Wires the add-vehicle layout's views into the fields of FragmentAddVehicleBinding and keeps the
 * dirty-flag cycle for a binding with no expressions. The id table assigns slots 1 to 13, and
 * mapBindings fills a 14-slot array by scanning from the root. The private constructor casts each
 * slot, keeping slot 0 as the root FitSystemWindowsRelativeLayout. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentAddVehicleBindingImpl extends FragmentAddVehicleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is reserved for the root, so ids 1 to 13 here give the array length of 14 used below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_vehicle_description, 1);
        sViewsWithIds.put(R.id.make_default_desc, 2);
        sViewsWithIds.put(R.id.switch_make_default, 3);
        sViewsWithIds.put(R.id.targaWrapper, 4);
        sViewsWithIds.put(R.id.targa, 5);
        sViewsWithIds.put(R.id.brandWrapper, 6);
        sViewsWithIds.put(R.id.brand, 7);
        sViewsWithIds.put(R.id.modelWrapper, 8);
        sViewsWithIds.put(R.id.model, 9);
        sViewsWithIds.put(R.id.typeWrapper, 10);
        sViewsWithIds.put(R.id.type, 11);
        sViewsWithIds.put(R.id.addVehicle, 12);
        sViewsWithIds.put(R.id.deleteVehicle, 13);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout mboundView0;

    /**
     * Runs mapBindings first so the private constructor receives the filled array as an argument.
     */
    public FragmentAddVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must agree with the table. Slot 12 is R.id.addVehicle, cast to CustomButton, and
     * slot 5 is R.id.targa, cast to CustomEditText for targa.
     */
    private FragmentAddVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.beltador.rechargearound.views.CustomButton) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Switch) bindings[3]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        // Removes the mapping tag from the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for lookup through DataBindingUtil.getBinding.
        setRootTag(root);
        // Leaves a rebind scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices since nothing is tracked separately, and the lock makes
                // the write visible to threads that check it later.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Both the initial all-ones value and 0x1L count as pending; only executeBindings returns
        // the flags to zero.
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
