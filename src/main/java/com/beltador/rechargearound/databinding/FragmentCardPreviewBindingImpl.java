/*
 * Connects the card preview layout, a LinearLayout root holding the included card_single_item
 * layout, to a binding that owns the card item's binding. Parent and child are kept in step:
 * invalidating, checking for pending work and executing bindings each also act on the child, and
 * the lifecycle owner is passed down. A change reported by the child sets the parent's dirty bit
 * 0x1, so a rebind is scheduled.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCardPreviewBindingImpl extends FragmentCardPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits inside the root in slot 0, and its binding is stored in slot 1, so
        // mapBindings needs 2 slots.
        sIncludes.setIncludes(0, 
            new String[] {"card_single_item"},
            new int[] {1},
            new int[] {com.beltador.rechargearound.R.layout.card_single_item});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public FragmentCardPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCardPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the included card item binding. That is
        // how its changes reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.beltador.rechargearound.databinding.CardSingleItemBinding) bindings[1]
            );
        setContainedBinding(this.cardItem);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-layout flag. If the child then reports a change, 0x1 is
                // ORed in and the flags read 0x3.
                mDirtyFlags = 0x2L;
        }
        cardItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout follows the same lifecycle owner
        this.cardItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardItem((CardSingleItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property of the child changed. Any other fieldId returns false, so no
     * rebind is requested.
     */
    private boolean onChangeCardItem(CardSingleItemBinding mContainingBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child's bindings run. A change that
            // arrives mid-pass therefore sets a fresh bit and schedules another rebind instead of
            // being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cardItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardItem
        flag 1 (0x2L): null
    flag mapping end*/
}
