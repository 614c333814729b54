/*
 * Concrete binding for popup_promo_message. It locates the layout's seven views once, in the
 * constructor, then keeps only a dirty flag. mapBindings walks the root and fills an array indexed
 * by the numbers in sViewsWithIds, with slot 0 holding the root; the private constructor casts
 * each slot into the parent's fields. The layout has no variables or observed fields, so a binding
 * pass only resets the flag.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.rechargearound.R;

public class PopupPromoMessageBindingImpl extends PopupPromoMessageBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerGif, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.titleMessage, 3);
        sViewsWithIds.put(R.id.bodyMessage, 4);
        sViewsWithIds.put(R.id.confirm_button, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
    }

    public PopupPromoMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PopupPromoMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's alphabetical parameters: for example,
        // R.id.confirm_button is slot 5 and becomes confirmButton, while slot 6 becomes
        // cancelButton. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomButton) bindings[6]
            , (com.beltador.rechargearound.views.CustomButton) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            );
        // Clears the tag inflation left on the root; setRootTag then stores this binding on the
        // root so DataBindingUtil can find it from the view.
        this.popupWarningPosition.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones by its initializer; this call replaces it with 1 and
        // queues a rebind.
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
        // Accepts any id and stores nothing, reporting success, since there is no variable field
        // to hold a value.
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
            // No expressions exist, so a pass only clears the flag; hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
