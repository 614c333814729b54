/*
 * Data-binding class for the review list item layout. It maps the layout's views into an 11-slot
 * array and passes them to the superclass constructor. The layout has no binding variables, so
 * setVariable reports success for any id, onFieldChange never reports a change, and
 * executeBindings only clears the dirty flags. invalidateAll sets a single flag and requests a
 * rebind, and hasPendingBindings stays true until executeBindings runs.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class ReviewItemBindingImpl extends ReviewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root layout, so these
        // entries start at 1, and the highest slot, 10, is why mapBindings is told 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_container, 1);
        sViewsWithIds.put(R.id.owner_name, 2);
        sViewsWithIds.put(R.id.owner_surname, 3);
        sViewsWithIds.put(R.id.review_container, 4);
        sViewsWithIds.put(R.id.rating_container, 5);
        sViewsWithIds.put(R.id.rating, 6);
        sViewsWithIds.put(R.id.rating_desc, 7);
        sViewsWithIds.put(R.id.rating_date, 8);
        sViewsWithIds.put(R.id.rating_text, 9);
        sViewsWithIds.put(R.id.linear_layout_images, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are the root plus the ten views with IDs listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order: slot 10
        // (linear_layout_images) goes first and slot 1 second. The 0 means no observable fields
        // are tracked, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (android.widget.RatingBar) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then tags the root with this binding so
        // the binding can later be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written and read under the same lock here, in hasPendingBindings and in
        // executeBindings.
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
        // With no variables in the layout, every id is treated as set and the result is always
        // true.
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
            // There are no expressions to evaluate, so clearing the flags is all that is needed
            // for hasPendingBindings to return false.
            mDirtyFlags = 0;
        }
    }
}
