/*
 * Builds the typed view holder for fragment_feedbacks. mapBindings fills a seven-slot array, with
 * the root LinearLayout at 0 and the six id-mapped views at 1 to 6, and the private constructor
 * casts them into the superclass fields. The layout has no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one dirty bit.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

/**
 * Finds the six views of fragment_feedbacks by id; the layout has no variables.
 */
public class FragmentFeedbacksBindingImpl extends FragmentFeedbacksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots do not follow superclass argument order: containerSegment takes slot 1 but is the
        // third argument.
        sViewsWithIds.put(R.id.containerSegment, 1);
        sViewsWithIds.put(R.id.allFeedbacks, 2);
        sViewsWithIds.put(R.id.publicFeedbacks, 3);
        sViewsWithIds.put(R.id.notPublicFeedbacks, 4);
        sViewsWithIds.put(R.id.backgroundIcon, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFeedbacksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one slot for the root plus the six ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbacksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Kept only so its tag can be cleared; it is not exposed as a public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 64-bit flag is written inside the lock because long writes are not
                // guaranteed atomic across threads, and every reader takes the same lock.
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
        return variableSet;
    }

    /**
     * Always false: with a local field count of 0, no observable is watched.
     */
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
