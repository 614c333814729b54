/*
 * Binds the profile screen layout. The public constructor walks the inflated view tree once with
 * mapBindings and fills a 37-slot array, using the id table built in the static block. The private
 * constructor casts each slot and hands it to the superclass, which keeps the view references. A
 * single dirty-flag word, guarded by the instance lock, records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without writing to
 * any view.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class ProfileContentBindingImpl extends ProfileContentBinding  {

    /**
     * Stays null because the mapping uses no included sub-layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the numbering runs from 1 to 36, one below the 37 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must agree with a cast in the private constructor. For example,
        // app_bar_layout goes to slot 1 and bindings[1] is cast to AppBarLayout, so renumbering
        // one side without the other gives the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.image_bar, 3);
        sViewsWithIds.put(R.id.title_bar_profile, 4);
        // logout_button takes slot 5, which the constructor reads back as a Button.
        sViewsWithIds.put(R.id.logout_button, 5);
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.profile_user_email, 7);
        sViewsWithIds.put(R.id.profile_user_name, 8);
        sViewsWithIds.put(R.id.btn_settings, 9);
        sViewsWithIds.put(R.id.container_initials, 10);
        sViewsWithIds.put(R.id.profile_user_initials, 11);
        sViewsWithIds.put(R.id.recharge_tile, 12);
        sViewsWithIds.put(R.id.recharge_count, 13);
        sViewsWithIds.put(R.id.reserve_tile, 14);
        sViewsWithIds.put(R.id.reserve_count, 15);
        sViewsWithIds.put(R.id.reserve_active_count, 16);
        sViewsWithIds.put(R.id.count, 17);
        sViewsWithIds.put(R.id.profile_data_wrapper, 18);
        sViewsWithIds.put(R.id.ch_wallet_wrapper, 19);
        sViewsWithIds.put(R.id.ch_wallet, 20);
        sViewsWithIds.put(R.id.badge_voucher, 21);
        sViewsWithIds.put(R.id.ch_vehicle_wrapper, 22);
        sViewsWithIds.put(R.id.ch_vehicles, 23);
        sViewsWithIds.put(R.id.badge_vehicles, 24);
        sViewsWithIds.put(R.id.ch_ccards_wrapper, 25);
        sViewsWithIds.put(R.id.ch_cccards, 26);
        sViewsWithIds.put(R.id.badge_ccards, 27);
        sViewsWithIds.put(R.id.ch_billing_wrapper, 28);
        sViewsWithIds.put(R.id.ch_billing, 29);
        sViewsWithIds.put(R.id.badge_billing, 30);
        sViewsWithIds.put(R.id.ch_favorite_wrapper, 31);
        sViewsWithIds.put(R.id.ch_favorite, 32);
        sViewsWithIds.put(R.id.badge_favorites, 33);
        sViewsWithIds.put(R.id.ch_feedbacks_wrapper, 34);
        sViewsWithIds.put(R.id.ch_feedbacks, 35);
        sViewsWithIds.put(R.id.badge_feedbacks, 36);
    }

    /**
     * Bit field of pending work. It starts at -1, with all bits set, and the constructor's call to
     * invalidateAll resets it to 1, so hasPendingBindings reports true until executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public ProfileContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 37 must exceed the largest slot in sViewsWithIds, which is 36; a
        // smaller size would leave no room for slot 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ProfileContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable objects are registered. The casts must
        // follow the superclass constructor's parameter order, and each type must match the view
        // at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[30]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[27]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[33]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[36]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.ImageButton) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[26]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[23]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[6]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[16]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // bindings[0] is the root RelativeLayout, passed up as containerProfile; its tag is
        // cleared once mapping is done.
        this.containerProfile.setTag(null);
        // Attaches this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes this write visible to hasPendingBindings and executeBindings, which read
        // and clear the same word under the same monitor.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 and the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and value without storing anything; no method here
        // reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observed object can report a change, so a rebind
        // is never requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass because no view property is written from data,
            // so hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
