/*
 * Binds the add-note popup by mapping its seven views into an array once and passing them, cast by
 * type, to the parent binding. The layout has no variables, so the dirty flag only records whether
 * the single empty binding pass has run since the last invalidateAll.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public class PopupAddNoteBindingImpl extends PopupAddNoteBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No nested layouts are included, so mapBindings has none to resolve.
        sIncludes = null;
        // Slots 1 to 6 go to id-tagged views; slot 0 is kept for the root, which mapBindings
        // places by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.popupAddNoteTitle, 3);
        sViewsWithIds.put(R.id.popupAddNoteBody, 4);
        sViewsWithIds.put(R.id.popupAddNoteUnderstoodCta, 5);
        sViewsWithIds.put(R.id.popupAddNoteNotNowCta, 6);
    }

    public PopupAddNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PopupAddNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: for example,
        // bindings[6] is the not-now button and bindings[5] is the understood button, matching ids
        // 6 and 5 in the map.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2],
                (RelativeLayout) bindings[0], (CustomTextView) bindings[4], (CustomButton) bindings[6],
                (CustomTextView) bindings[3], (CustomButton) bindings[5]);

        // Clears the root's tag, which was read while placing it in slot 0.
        popupAccountErrorMessage.setTag(null);

        // Lets a later bind on this root find this binding instead of mapping again.
        setRootTag(root);

        // Runs after the all-ones field initializer, so the flag becomes 1 and the first pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough with no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so the value is dropped and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to apply; clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
