/*
 * Connects the distance-check-failed popup's views to its base binding. Six ids in a static table
 * get slots 1 to 6, and mapBindings fills a seven-slot array with them and the root at 0. The
 * private constructor casts each slot into the superclass fields. A dirty-flag long marks a
 * pending rebind, and executeBindings only clears it.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class PopupDistanceCheckFailedBindingImpl extends PopupDistanceCheckFailedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        // bodyTitle takes slot 3 and bodyMessage slot 4, matching the indexes read in the private
        // constructor.
        sViewsWithIds.put(R.id.bodyTitle, 3);
        sViewsWithIds.put(R.id.bodyMessage, 4);
        sViewsWithIds.put(R.id.distanceReserve, 5);
        sViewsWithIds.put(R.id.distanceCancel, 6);
    }

    public PopupDistanceCheckFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 counts the root in slot 0 plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PopupDistanceCheckFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameters: bodyMessage from slot 4 comes first,
        // then bodyTitle from slot 3, and the root from slot 0 comes last.
        super(bindingComponent, root, 0
                , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (com.beltador.rechargearound.views.CustomButton) bindings[6]
                , (com.beltador.rechargearound.views.CustomButton) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.popupWarningPosition.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit, and this call sets the flag to 1 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, which after construction means true until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for every id and keeps no value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 under the lock ends the pending state; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
