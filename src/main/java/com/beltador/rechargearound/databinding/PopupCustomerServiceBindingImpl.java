/*
 * Wires the customer service popup's views into its base binding. A static id table gives each
 * view a slot, mapBindings fills a ten-slot array from the root, and the private constructor casts
 * the slots into the superclass fields. One dirty flag records whether a rebind is pending, and
 * executing bindings only clears it.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class PopupCustomerServiceBindingImpl extends PopupCustomerServiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is reserved for the root, so these nine ids take slots 1 to 9 and mapBindings is
        // given a size of 10.
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.titleMessage, 3);
        sViewsWithIds.put(R.id.numberMessage, 4);
        sViewsWithIds.put(R.id.bodyMessage, 5);
        sViewsWithIds.put(R.id.call_button, 6);
        sViewsWithIds.put(R.id.foreignMessage, 7);
        sViewsWithIds.put(R.id.foreignNumber, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
    }

    public PopupCustomerServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PopupCustomerServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters: bodyMessage from slot 5 comes
        // first, and the root RelativeLayout from slot 0 becomes popupWarningPosition.
        super(bindingComponent, root, 0
                , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
                , (com.beltador.rechargearound.views.CustomButton) bindings[6]
                , (com.beltador.rechargearound.views.CustomButton) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
        );
        this.popupWarningPosition.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, leaving it at 1
        // and scheduling a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set, since this binding observes no fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the same lock that hasPendingBindings takes makes later
            // checks report false; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
