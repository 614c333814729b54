/*
 * Concrete binding for image_palina_item. The constructor maps the tree into a four-slot array,
 * passes slots 1 to 3 to the parent and keeps the LinearLayout root from slot 0. The layout has no
 * variables or expressions, so invalidateAll and executeBindings only set and clear a single dirty
 * bit.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class ImagePalinaItemBindingImpl extends ImagePalinaItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these three ids fill slots 1 to 3, in the same order as the
        // parent's parameters.
        sViewsWithIds.put(R.id.animation_view, 1);
        sViewsWithIds.put(R.id.imageView_palina, 2);
        sViewsWithIds.put(R.id.review_container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public ImagePalinaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one root slot plus the three table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImagePalinaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag after mapping, then setRootTag records this binding on the root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the field initializer, turning the all-ones value into 1 and
                // scheduling a pass.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
