/*
 * Binds the negativo transaction list item layout, whose root is a LinearLayout. mapBindings fills
 * a seven-slot array from the inflated tree, six child views go up to the abstract parent, and the
 * root stays in rootContainer. The layout declares no variables or expressions, so the dirty-flag
 * cycle is all that runs: invalidateAll sets the flag and calls requestRebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentTransactionsListItemNegativoBindingImpl extends FragmentTransactionsListItemNegativoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is reserved for the root, so the
        // six ids take slots 1 to 6 of a seven-slot array.
        sViewsWithIds.put(R.id.transactionCardDate, 1);
        sViewsWithIds.put(R.id.transactionCardHeader, 2);
        sViewsWithIds.put(R.id.transactionOwner, 3);
        sViewsWithIds.put(R.id.transactionAddress, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.transactionCardErrorDesc, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public FragmentTransactionsListItemNegativoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 must equal one root slot plus the six table entries, or the casts below would read
        // past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionsListItemNegativoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts choose slots by the table above. For example, R.id.icon was put at 5, so
        // bindings[5] becomes the ImageView argument; changing one side without the other passes
        // the wrong view or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that the array is built, and setRootTag then stores this
        // binding on the root view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones value with 1 and
        // schedules a pass.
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
            // Stays true from construction until the first executeBindings, because invalidateAll
            // leaves the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change is ever treated as needing a rebind; the parent was
        // given a local field count of 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, which turns hasPendingBindings false; with no expressions
            // there is nothing to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
