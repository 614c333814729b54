/*
 * Binds the alert message popup by having mapBindings collect its six views into an array and
 * passing each, cast to its type, to the parent binding. With no variables or expressions in the
 * layout, the dirty flag only records whether the empty binding pass has run since invalidateAll.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupAlertMessageBindingImpl extends PopupAlertMessageBinding  {

    /**
     * Null as the layout includes no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 come from view ids; slot 0 is the root, placed by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.titleMessage, 3);
        sViewsWithIds.put(R.id.bodyMessage, 4);
        sViewsWithIds.put(R.id.confirmReadWarningPosition, 5);
    }

    public PopupAlertMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus five mapped ids; the size must follow any id added above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PopupAlertMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow parent parameter order: bindings[4] is the body text and bindings[3] the
        // title, matching ids 4 and 3 in the map.
        super(bindingComponent, root, 0
                , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
                , (com.beltador.rechargearound.views.CustomButton) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
        );
        // Clears the root's tag, which mapBindings read to place it in slot 0.
        this.popupWarningPosition.setTag(null);
        // Stores this binding on the root so a later bind on it returns this object.
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and schedules the first pass.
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
            // Reports pending work until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id reports true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has nothing to apply, so it only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
