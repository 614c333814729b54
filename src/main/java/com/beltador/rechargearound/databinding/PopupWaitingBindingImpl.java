/*
 * Fills PopupWaitingBinding from an inflated waiting popup whose root RelativeLayout also serves
 * as the waiting field. mapBindings places the root in slot 0 and the animation and message views
 * in slots 1 and 2. The constructor casts them in the parent's parameter order. The dirty-flag
 * methods run an empty rebind cycle that clears the bit set at construction.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupWaitingBindingImpl extends PopupWaitingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must stay the animation view and slot 2 the message, matching the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.animation_view, 1);
        sViewsWithIds.put(R.id.waiting_message, 2);
    }

    private long mDirtyFlags = -1;

    public PopupWaitingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopupWaitingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            );
        // The root is reached through waiting, because slot 0 is passed as that field. Its layout
        // tag is cleared before setRootTag stores this binding on it.
        this.waiting.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }
}
