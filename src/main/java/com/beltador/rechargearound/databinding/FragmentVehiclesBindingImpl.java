/*
 * Concrete binding for fragment_vehicles. The constructor maps the inflated tree into a three-slot
 * array, passes the button and list up to the abstract parent, and keeps the
 * FitSystemWindowsRelativeLayout root itself. No variables or expressions exist, so the dirty flag
 * only moves between 1 after invalidateAll and 0 after executeBindings.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentVehiclesBindingImpl extends FragmentVehiclesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the two ids take slots 1 and 2.
        sViewsWithIds.put(R.id.container_vehicle_list, 1);
        sViewsWithIds.put(R.id.addVehicle, 2);
    }
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout rootContainer;

    public FragmentVehiclesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 is one root slot plus the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVehiclesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the button first, so slot 2 (addVehicle) is passed before slot 1 (the
        // list), even though the table order is reversed.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[2]
            , (com.beltador.rechargearound.views.ContainerVehicleList) bindings[1]
            );
        this.rootContainer = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        // Clears the root's tag after mapping and before setRootTag records this binding on it.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 1, so exactly one pending pass is
                // recorded.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work a pass does is this reset, because nothing in the layout is bound to
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
