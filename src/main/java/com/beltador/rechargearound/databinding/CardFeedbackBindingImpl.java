/*
 * Concrete binding for card_feedback. The constructor has mapBindings collect the root and
 * thirteen views with ids into a 14-slot array, casts each slot and passes all but the root to the
 * parent constructor. The root LinearLayout is kept privately in mboundView0. Nothing is bound
 * from data, so the dirty-flag cycle only marks and clears mDirtyFlags: invalidateAll sets it and
 * requests a rebind, executeBindings zeroes it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class CardFeedbackBindingImpl extends CardFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put gives the slot where mapBindings stores the view with that id; slot 0 is left
        // for the root. For example, rating goes to slot 8, which the constructor casts to
        // RatingBar and passes as the rating field.
        sViewsWithIds.put(R.id.separator, 1);
        sViewsWithIds.put(R.id.icon_feedback, 2);
        sViewsWithIds.put(R.id.name_container, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.review_container, 5);
        sViewsWithIds.put(R.id.street, 6);
        sViewsWithIds.put(R.id.rating_container, 7);
        sViewsWithIds.put(R.id.rating, 8);
        sViewsWithIds.put(R.id.rating_desc, 9);
        sViewsWithIds.put(R.id.category, 10);
        sViewsWithIds.put(R.id.rating_date, 11);
        sViewsWithIds.put(R.id.rating_text, 12);
        sViewsWithIds.put(R.id.linear_layout_images, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CardFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 for the root and slots 1 to 13 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so slots are out of sequence.
        // category's slot 10 is passed first, and separator's slot 1 is passed second to last.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RatingBar) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            );
        // The root has no public field in this layout, so it is kept here, giving the constructor
        // a reference to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag after mapBindings has read it. setRootTag then records this
        // binding on the root so later lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, which holds from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id and any value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count passed up is 0), so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does here; no view is written.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The field initializer runs before the constructor body, so
     * invalidateAll there overwrites this with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
