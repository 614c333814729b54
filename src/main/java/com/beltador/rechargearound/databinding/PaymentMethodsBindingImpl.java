/*
 * Finds the root and the two id-bearing views of payment_methods and fills PaymentMethodsBinding.
 * sViewsWithIds puts listPaymentMethods in slot 1 and changeDefaultCard in slot 2. mapBindings
 * fills a three-slot array with the root in slot 0, and the private constructor casts the slots.
 * The rebinding cycle only sets and clears bit 0 of mDirtyFlags, since no variables are bound.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public class PaymentMethodsBindingImpl extends PaymentMethodsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listPaymentMethods, 1);
        sViewsWithIds.put(R.id.changeDefaultCard, 2);
    }
    /**
     * The root RelativeLayout, taken from slot 0. It has no public field and is kept so its tag
     * can be cleared.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public PaymentMethodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentMethodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, so changeDefaultCard comes from
        // slot 2 and comes before listPaymentMethods from slot 1.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after the lookup.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind on that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, which keeps hasPendingBindings true until executeBindings zeroes the
                // flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and always reports the variable as set.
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so a pending rebind shows until executeBindings first runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
