/*
 * Binds the delete-account layout. mapBindings fills a 14-slot array once from the id-to-slot
 * table built in the static block, and the private constructor casts the slots into the superclass
 * fields. The root RelativeLayout is not a superclass field, so it is kept in a private field of
 * its own. Pending work is tracked by one dirty-flag word under the instance lock: invalidateAll
 * sets it and executeBindings clears it, without updating any view.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class ProfileDeleteAccountBindingImpl extends ProfileDeleteAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 13 hold the views that have ids. Slot 0 is the root and needs no entry, which
        // gives the size of 14 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
        sViewsWithIds.put(R.id.profile_user_email, 5);
        sViewsWithIds.put(R.id.profile_user_name, 6);
        sViewsWithIds.put(R.id.container_initials, 7);
        sViewsWithIds.put(R.id.profile_user_initials, 8);
        sViewsWithIds.put(R.id.profile_data_wrapper, 9);
        // delete_editText takes slot 10, and the constructor casts it to CustomEditText; slot
        // numbers here and casts there must change together.
        sViewsWithIds.put(R.id.delete_editText, 10);
        sViewsWithIds.put(R.id.container_buttons, 11);
        sViewsWithIds.put(R.id.button_cancel, 12);
        sViewsWithIds.put(R.id.button_delete_account, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts at -1 and is set to 1 by invalidateAll in the constructor, so a fresh binding reports
     * pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ProfileDeleteAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must stay one above the highest slot, 13, or that slot has no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProfileDeleteAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked. The casts follow the superclass parameter order; for
        // example, bindings[12] becomes buttonCancel and bindings[13] becomes buttonDeleteAccount.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The root is held here because the superclass exposes no field for it; its tag is then
        // cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root so that it can be retrieved from the view later.
        setRootTag(root);
        // Ensures the first frame runs a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use to read and
        // clear the flags.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value without storing anything; no method here reads a
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no observed change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags, since nothing in the layout is bound to data.
            mDirtyFlags = 0;
        }
    }
}
