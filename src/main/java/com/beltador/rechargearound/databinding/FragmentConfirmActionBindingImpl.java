/*
 * Concrete binding for fragment_confirm_action. mapBindings walks the root's tree into a 4-slot
 * array: slot 0 holds the root RelativeLayout, and slots 1 to 3 come from sViewsWithIds. The
 * layout binds no variables, so the dirty flag is the only state, and executeBindings just clears
 * it under the instance lock.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentConfirmActionBindingImpl extends FragmentConfirmActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // messageAction takes slot 1, cancelAction slot 2 and confirmAction slot 3, and the
        // constructor reads the views at those indices.
        sViewsWithIds.put(R.id.messageAction, 1);
        sViewsWithIds.put(R.id.cancelAction, 2);
        sViewsWithIds.put(R.id.confirmAction, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentConfirmActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so bindings[2] is passed first as
        // cancelAction and bindings[1] is passed last as messageAction.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomButton) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            );
        // Casting slot 0 to RelativeLayout requires the layout root to be of that type; otherwise
        // construction throws ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables.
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
        // Accepts any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this runs, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
