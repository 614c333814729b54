/*
 * Connects the add-review layout's views to the fields of FragmentAddReviewBinding and runs the
 * rebind cycle for a binding with nothing to evaluate. A static table gives each view id a slot
 * number, and mapBindings walks the tree once to fill an array. The private constructor then casts
 * each slot to its field's type. A single dirty-flag word, guarded by the instance lock, is set by
 * invalidateAll, tested by hasPendingBindings and cleared by executeBindings.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentAddReviewBindingImpl extends FragmentAddReviewBinding {

    /**
     * No included layouts exist, so mapBindings receives null for this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 1 to 21, with slot 0 holding the root CoordinatorLayout. That is why
     * mapBindings is asked for 22 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_palina, 1);
        sViewsWithIds.put(R.id.palinaInfo, 2);
        sViewsWithIds.put(R.id.palinaName, 3);
        sViewsWithIds.put(R.id.palinaAddress, 4);
        sViewsWithIds.put(R.id.go_location_container, 5);
        sViewsWithIds.put(R.id.go_text, 6);
        sViewsWithIds.put(R.id.distance_km_hour, 7);
        sViewsWithIds.put(R.id.palina_image, 8);
        sViewsWithIds.put(R.id.container_report, 9);
        sViewsWithIds.put(R.id.container_description_report, 10);
        sViewsWithIds.put(R.id.linear_layout_review, 11);
        sViewsWithIds.put(R.id.rating, 12);
        sViewsWithIds.put(R.id.editText_report, 13);
        sViewsWithIds.put(R.id.take_picture, 14);
        sViewsWithIds.put(R.id.recycler_view_media, 15);
        sViewsWithIds.put(R.id.container_button_send_report, 16);
        sViewsWithIds.put(R.id.button_send_report, 17);
        sViewsWithIds.put(R.id.standard_bottom_sheet, 18);
        sViewsWithIds.put(R.id.open_gallery, 19);
        sViewsWithIds.put(R.id.take_photo, 20);
        sViewsWithIds.put(R.id.take_video, 21);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Fills the slot array first and hands it to the private constructor, because a constructor
     * can pass computed values to another only through its argument list.
     */
    public FragmentAddReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Cast indexes must match the id table. For example, slot 17 comes from
     * R.id.button_send_report and becomes buttonSendReport as a Button. A wrong index throws
     * ClassCastException or binds the wrong view. The 0 tells the base class there are no
     * observable local fields.
     */
    private FragmentAddReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (android.widget.RatingBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that the mapping step used on the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can later
        // return it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because no variables or observables are tracked
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until the next executeBindings. The initial
        // all-ones value also counts as pending.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
