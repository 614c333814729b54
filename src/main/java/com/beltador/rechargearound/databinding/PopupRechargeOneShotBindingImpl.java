/*
 * Concrete binding for popup_recharge_one_shot, built from a root view by a single scan.
 * mapBindings fills a 16-slot array: slot 0 is the root and slots 1 to 15 follow sViewsWithIds.
 * The private constructor passes fifteen slots to the parent and keeps the root RelativeLayout
 * itself in mboundView0. Afterwards only mDirtyFlags changes: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the binding's own lock.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.rechargearound.R;

public class PopupRechargeOneShotBindingImpl extends PopupRechargeOneShotBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popup_recharge_one_shot_back_button, 1);
        sViewsWithIds.put(R.id.popup_account_error_message, 2);
        sViewsWithIds.put(R.id.guideline_center, 3);
        sViewsWithIds.put(R.id.centerTextView, 4);
        sViewsWithIds.put(R.id.popup_recharge_one_shot_top_section, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.recharge_one_shot_one_shot_title, 7);
        sViewsWithIds.put(R.id.recharge_one_shot_one_shot_body, 8);
        sViewsWithIds.put(R.id.recharge_one_shot_one_shot_button, 9);
        sViewsWithIds.put(R.id.recharge_one_shot_one_shot_sub_text, 10);
        sViewsWithIds.put(R.id.popup_recharge_one_shot_bottom_section, 11);
        sViewsWithIds.put(R.id.recharge_one_shot_login_title, 12);
        sViewsWithIds.put(R.id.recharge_one_shot_login_body, 13);
        sViewsWithIds.put(R.id.recharge_one_shot_login_button, 14);
        sViewsWithIds.put(R.id.recharge_one_shot_login_sub_text, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopupRechargeOneShotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PopupRechargeOneShotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the parent's order is alphabetical, slot numbers jump around: centerTextView is
        // slot 4, guidelineCenter slot 3 and imageView slot 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag inflation left on the root; setRootTag then records this binding on the
        // root so DataBindingUtil can look it up.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is ever set, because with no variables there is nothing
                // finer than everything to mark dirty.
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
        // Returns true for any id and discards the value; no variable exists to store it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are written here, so a pass only resets the flag and leaves
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
