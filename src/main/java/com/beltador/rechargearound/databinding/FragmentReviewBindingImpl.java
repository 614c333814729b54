/*
 * A concrete binding for fragment_review that has no variables and no binding expressions. The
 * constructor maps fifteen views (the root at 0 and fourteen id-only views at 1–14) and passes
 * them to FragmentReviewBinding. The dirty-flag methods still run, but no view is ever changed.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentReviewBindingImpl extends FragmentReviewBinding  {

    /**
     * The layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns each id-only view a slot from 1 to 14. Slot 0 is the root, which mapBindings
        // places there itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_palina, 1);
        sViewsWithIds.put(R.id.palinaInfo, 2);
        sViewsWithIds.put(R.id.palinaName, 3);
        sViewsWithIds.put(R.id.palinaAddress, 4);
        sViewsWithIds.put(R.id.go_location_container, 5);
        sViewsWithIds.put(R.id.go_text, 6);
        sViewsWithIds.put(R.id.distance_km_hour, 7);
        sViewsWithIds.put(R.id.container_report, 8);
        sViewsWithIds.put(R.id.container_description_report, 9);
        sViewsWithIds.put(R.id.rating_desc, 10);
        sViewsWithIds.put(R.id.rating, 11);
        sViewsWithIds.put(R.id.button_add_review, 12);
        sViewsWithIds.put(R.id.pullToRefresh, 13);
        sViewsWithIds.put(R.id.recycler_view_review, 14);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public FragmentReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 15 is the root plus the fourteen views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: this binding watches no object for property changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.RatingBar) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        this.rootLayout = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        // Clears any binding tag left on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. invalidateAll sets it and schedules a pass that only
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true only between invalidateAll and the next executeBindings.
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
        // No fields are registered, so every change notification returns false and causes no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only takes and clears the flags; there are no values to apply. Clearing them is what
        // makes hasPendingBindings return false after the first pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
