/*
 * Connects a popup_send_feedback view tree to the fields of PopupSendFeedbackBinding. A static
 * table gives each layout id an array slot, mapBindings fills a nine-slot array starting at the
 * root, and the private constructor casts each slot into its field. The layout binds no variables
 * or observable fields, so the dirty flag only records whether one pending binding pass has run.
 * executeBindings clears that flag and changes no view.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class PopupSendFeedbackBindingImpl extends PopupSendFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so ids start at 1; eight ids plus the root give the 9
        // passed to mapBindings. For example, R.id.feedback maps to 5, and bindings[5] is cast to
        // CustomEditText for the feedback field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_feedback_body, 1);
        sViewsWithIds.put(R.id.palina_description, 2);
        sViewsWithIds.put(R.id.palina_owner, 3);
        sViewsWithIds.put(R.id.palina_address, 4);
        sViewsWithIds.put(R.id.feedback, 5);
        sViewsWithIds.put(R.id.rating, 6);
        sViewsWithIds.put(R.id.feedback_desc, 7);
        sViewsWithIds.put(R.id.send_feedback, 8);
    }

    public PopupSendFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor collects the views first so that the private constructor can pass
        // them to the superclass constructor, which must be the first call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupSendFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (android.widget.RatingBar) bindings[6]
            , (com.beltador.rechargearound.views.CustomButton) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root RelativeLayout in slot 0 is also containerSendFeedback; its tag is cleared,
        // then setRootTag records this binding on the root view.
        this.containerSendFeedback.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns and before this line, so invalidateAll
        // replaces the all-ones starting value of mDirtyFlags with 1 and requests a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flag
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever schedules a rebind; with 0 local
        // fields, no field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
