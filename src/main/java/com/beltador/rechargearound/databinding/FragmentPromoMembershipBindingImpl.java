/*
 * Binds the views of the promo membership layout, which has no variables or expressions to
 * evaluate. The public constructor walks the inflated tree once through mapBindings, and the
 * private one casts each slot to the field it fills in the parent. A dirty flag guarded by this
 * links invalidateAll, hasPendingBindings and executeBindings: it is set to 1 on invalidation and
 * cleared after each pass.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

public class FragmentPromoMembershipBindingImpl extends FragmentPromoMembershipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array; slot 0 holds the root, so these ids take
     * slots 1 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.image_bar, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.listContainer, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.webviewTop, 7);
        sViewsWithIds.put(R.id.vehicle_title, 8);
        sViewsWithIds.put(R.id.vehicle_message, 9);
        sViewsWithIds.put(R.id.containerVehicle, 10);
        sViewsWithIds.put(R.id.addVehicle, 11);
        sViewsWithIds.put(R.id.webviewBottom, 12);
        sViewsWithIds.put(R.id.container_deactivation, 13);
        sViewsWithIds.put(R.id.deactivate_text, 14);
        sViewsWithIds.put(R.id.container_button, 15);
        sViewsWithIds.put(R.id.confirmAction, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentPromoMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 covers the root slot plus the 16 id slots; a smaller size would put the highest slots
        // out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPromoMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so addVehicle comes from
        // slot 11 and appBarLayout from slot 1; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomButton) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.ContainerVehicleList) bindings[10]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (android.webkit.WebView) bindings[12]
            , (android.webkit.WebView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker, and setRootTag then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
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
        // Any variable id is reported as set and the value is dropped, since there is nothing to
        // store.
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
            // No expressions run, so a pass only clears the flag that invalidateAll raised.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
