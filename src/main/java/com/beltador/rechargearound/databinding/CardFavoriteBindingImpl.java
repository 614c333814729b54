/*
 * Concrete binding for card_favorite. The constructor has mapBindings collect the root and the
 * twelve views with ids into a 13-slot array, casts each slot to its view type and hands them to
 * the parent constructor. It then tags the root and schedules a first pass. Nothing is bound from
 * data, so the dirty-flag cycle only marks and clears mDirtyFlags. invalidateAll sets it and
 * requests a rebind, executeBindings zeroes it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class CardFavoriteBindingImpl extends CardFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put gives the slot where mapBindings stores the view with that id. For example,
        // image_slider goes to slot 2, which the constructor casts to ViewPager and passes as
        // imageSlider.
        sViewsWithIds.put(R.id.viewpager_container, 1);
        sViewsWithIds.put(R.id.image_slider, 2);
        sViewsWithIds.put(R.id.tabDots, 3);
        sViewsWithIds.put(R.id.header_palina, 4);
        sViewsWithIds.put(R.id.palinaInfo, 5);
        sViewsWithIds.put(R.id.palinaName, 6);
        sViewsWithIds.put(R.id.palinaAddress, 7);
        sViewsWithIds.put(R.id.go_location_container, 8);
        sViewsWithIds.put(R.id.go_text, 9);
        sViewsWithIds.put(R.id.distance_km_hour, 10);
        sViewsWithIds.put(R.id.right_chevron, 11);
        sViewsWithIds.put(R.id.separator, 12);
    }

    public CardFavoriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 for the root and slots 1 to 12 for the ids listed above. Adding an id
        // to the table means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CardFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so slot numbers are not
        // sequential. For example, distance_km_hour's slot 10 is the second view passed, and the
        // root's slot 0 is the first, as container.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root is exposed as container, so its marker tag is cleared through that field; no
        // separate root field exists.
        this.container.setTag(null);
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
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The field initializer runs before the constructor body, so
     * invalidateAll there overwrites this with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
