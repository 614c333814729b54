/*
 * Binds the account error popup layout by looking up its views once and exposing them as typed
 * fields on the parent binding. The constructor has mapBindings walk the root view and fill a
 * 12-slot array, using sViewsWithIds to place each id-tagged view in its slot. It then hands each
 * slot, cast to its type, to the superclass. The layout has no variables or expressions, so the
 * dirty flag only tracks whether the one empty binding pass has run yet.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupAccountErrorMessageBindingImpl extends PopupAccountErrorMessageBinding  {

    /**
     * Null because this layout includes no nested layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 1 to 11 are used here, and
        // slot 0 is left for the root view, which mapBindings places by its tag rather than by an
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.popup_account_error_message_title, 3);
        sViewsWithIds.put(R.id.popup_account_error_message_title_body_message, 4);
        sViewsWithIds.put(R.id.popup_account_error_phone_number_title, 5);
        sViewsWithIds.put(R.id.popup_account_error_phone_number_text, 6);
        sViewsWithIds.put(R.id.popup_account_error_message_dismiss, 7);
        sViewsWithIds.put(R.id.popup_account_error_message_call_now, 8);
        sViewsWithIds.put(R.id.popup_account_error_checkbox, 9);
        sViewsWithIds.put(R.id.popup_account_error_footer_text, 10);
        sViewsWithIds.put(R.id.popup_account_error_footer_number, 11);
    }

    public PopupAccountErrorMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the root slot plus the 11 id-mapped slots, so it must grow if an id is
        // added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopupAccountErrorMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout: for example, bindings[9] is the
        // CheckBox because popup_account_error_checkbox maps to 9, and bindings[0] is the root
        // RelativeLayout; the 0 means there are no observable fields to watch.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomButton) bindings[8]
            , (com.beltador.rechargearound.views.CustomButton) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
            );
        // Clears the root view's tag, which mapBindings read to place the root in slot 0.
        this.popupAccountErrorMessage.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // object instead of mapping again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass. This runs after the field
        // initializer, so the all-ones starting value is replaced by 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables needing their own
                // flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and every id, known or not,
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change can never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so the pass only clears the flag, and
        // hasPendingBindings then reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
