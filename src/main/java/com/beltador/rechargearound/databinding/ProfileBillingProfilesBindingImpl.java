/*
 * Concrete binding for the billing-profiles layout. It maps five views to fixed array slots,
 * passes them to the base class, and binds no data. With no variables and no observed fields,
 * setVariable, onFieldChange and executeBindings carry no model logic. The single dirty bit lets
 * invalidateAll schedule a pass and lets hasPendingBindings report it until executeBindings clears
 * it.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class ProfileBillingProfilesBindingImpl extends ProfileBillingProfilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This map fills slots 1 to 5; slot 0 is the root layout, which is why 6 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view_code_insertion, 1);
        sViewsWithIds.put(R.id.textViewDesc, 2);
        sViewsWithIds.put(R.id.pullToRefresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.addProfile, 5);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout mboundView0;

    public ProfileBillingProfilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileBillingProfilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so nothing is ever registered and onFieldChange has no
        // field to report.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomButton) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; it means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first pass, because both the initial all-ones value and bit 0x1 are
            // non-zero.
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
        synchronized(this) {
            // Only clears the pending bit; there is nothing to write to the views, and afterwards
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
