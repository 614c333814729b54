/*
 * Binds the layout R.layout.popup_cannot_stop_recharge, which has no variables or expressions.
 * mapBindings fills four slots: the root, plus the three views listed in sViewsWithIds. The
 * constructor passes those views up to the superclass. Dirty tracking is a single bit that
 * invalidateAll sets and executeBindings clears, so pending work exists only until the first pass.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupCannotStopRechargeBindingImpl extends PopupCannotStopRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold these id-only views, and slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.cannot_stop_recharge_title, 1);
        sViewsWithIds.put(R.id.cannot_stop_recharge_text, 2);
        sViewsWithIds.put(R.id.cannot_stop_recharge_button_confirm, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public PopupCannotStopRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupCannotStopRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because there are no variables to register.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the binding to the root view, and invalidateAll then schedules the first, empty
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only bit this class uses and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from the initial -1 until the first pass clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so the argument is ignored and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is no text or listener to write, so clearing the flags is the whole pass; afterwards
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
