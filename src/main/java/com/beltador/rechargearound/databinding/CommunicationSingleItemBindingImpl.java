/*
 * Locates the communication_single_item views once and passes them to the parent fields; there is
 * nothing to bind. The dirty-flag cycle still runs: the constructor sets flag 0x1, and
 * executeBindings only clears it, which makes hasPendingBindings return false after the first
 * pass.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class CommunicationSingleItemBindingImpl extends CommunicationSingleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 1 to 4 to the four non-root views; slot 0 is the root card, which
        // mapBindings fills directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.descriptionText, 3);
        sViewsWithIds.put(R.id.timeText, 4);
    }

    public CommunicationSingleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a slot count of 5, which covers index 0 for the root and indexes 1 to 4 from the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommunicationSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root card is passed to the parent as communicationSingleItemCard, so unlike the
        // other bindings no separate private root field is kept.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (android.view.View) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            );
        // Clears the tag on the card after mapping, so the tag is no longer set on the view.
        this.communicationSingleItemCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it marks a full refresh even though no view depends on
                // it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views are bound, so a pass only resets the flags, which ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
