/*
 * Resolves the eight views of the business-type layout that have ids, plus the root, into a
 * nine-slot array and passes them up to ProfileChooseBusinessTypeBinding. Nothing is written into
 * the views, since there are no variables or observed fields. The dirty bitmask therefore only
 * records that a rebind is pending, and executeBindings just clears it.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class ProfileChooseBusinessTypeBindingImpl extends ProfileChooseBusinessTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the views in the layout, with slot 0 reserved for the
        // root. For example, R.id.ch_societa maps to slot 6, which the constructor casts into
        // chSocieta.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_data_wrapper, 1);
        sViewsWithIds.put(R.id.desc, 2);
        sViewsWithIds.put(R.id.card_individual_wrapper, 3);
        sViewsWithIds.put(R.id.ch_individual, 4);
        sViewsWithIds.put(R.id.card_company_wrapper, 5);
        sViewsWithIds.put(R.id.ch_societa, 6);
        sViewsWithIds.put(R.id.card_onlus_wrapper, 7);
        sViewsWithIds.put(R.id.ch_onlus, 8);
    }
    // views
    @NonNull
    private final com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout mboundView0;

    public ProfileChooseBusinessTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProfileChooseBusinessTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots into the parent's alphabetical parameter order. Slot 5 goes first as
        // cardCompanyWrapper, slot 3 goes second as cardIndividualWrapper, and slot 1 goes last as
        // profileDataWrapper.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one rebind, so hasPendingBindings reports true
        // until that rebind runs.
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
            // Ignores variableId, stores nothing and reports true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
