/*
 * Binds the profile settings layout. mapBindings walks the view tree once into a 13-slot array
 * using the id table from the static block, and the private constructor casts each slot into the
 * superclass fields, with slot 0, the root RelativeLayout, passed as containerProfile. A
 * dirty-flag word guarded by the instance lock tracks pending work: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class ProfileSettingsContentBindingImpl extends ProfileSettingsContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 12; slot 0 is the root and has no entry, which is why mapBindings
        // gets 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.image_bar, 3);
        sViewsWithIds.put(R.id.title_bar_profile, 4);
        sViewsWithIds.put(R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.profile_user_email, 6);
        sViewsWithIds.put(R.id.profile_user_name, 7);
        // btn_change_data goes to slot 8, which the constructor casts to ImageButton; renumbering
        // here needs the matching cast changed.
        sViewsWithIds.put(R.id.btn_change_data, 8);
        sViewsWithIds.put(R.id.container_initials, 9);
        sViewsWithIds.put(R.id.profile_user_initials, 10);
        sViewsWithIds.put(R.id.profile_data_wrapper, 11);
        sViewsWithIds.put(R.id.recycler_settings, 12);
    }

    /**
     * Starts at -1 and is reset to 1 by invalidateAll, so a new binding reports pending work until
     * its first pass.
     */
    private long mDirtyFlags = -1L;

    public ProfileSettingsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one above the highest slot, 12, so every mapped view has room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProfileSettingsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked. The casts follow the superclass parameter order, and a
        // type that disagrees with the view at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[5]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // containerProfile is the root from slot 0; its tag is cleared once mapping is complete.
        this.containerProfile.setTag(null);
        // Attaches this binding to the root so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Locked so the write is seen by hasPendingBindings and executeBindings, which use the
            // same monitor.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 included, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and value without storing anything; no method here reads a
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observed object exists that could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all the pass does, because no view is bound to data.
            mDirtyFlags = 0;
        }
    }
}
