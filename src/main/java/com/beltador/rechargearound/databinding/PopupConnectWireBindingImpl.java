/*
 * Concrete binding for the connect-wire popup layout, filling the parent's public view fields from
 * the array that mapBindings builds at construction. Slot 0 is the root RelativeLayout, which is
 * also exposed as popupWarningPosition, and slots 1 to 3 come from the id table below. With no
 * bound variables, a rebind only resets the dirty flag that hasPendingBindings reads.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupConnectWireBindingImpl extends PopupConnectWireBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popup_connect_wire_title, 1);
        sViewsWithIds.put(R.id.popup_connect_wire_message, 2);
        sViewsWithIds.put(R.id.popup_connect_wire_button, 3);
    }

    public PopupConnectWireBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, then the title, message and button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupConnectWireBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root is reached through the popupWarningPosition field, since this class has no
        // separate root field; its binding tag is cleared before setRootTag.
        this.popupWarningPosition.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
         // Every variable id is reported as accepted and nothing is stored.
         return true; 
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is written under the same lock as invalidateAll, so the two writes never
            // interleave.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
