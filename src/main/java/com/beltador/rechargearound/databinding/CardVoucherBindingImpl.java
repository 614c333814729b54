/*
 * Fills the card_voucher views and pushes the code and alias strings into their two text views
 * when a rebind runs. The constructor maps the view tree into an eight-slot array, hands the typed
 * slots to the parent, clears the tags and invalidates everything so the first pass writes both
 * texts. Each setter sets a bit in mDirtyFlags under the object's lock and requests a rebind.
 * executeBindings later reads and clears the bits together and updates only the text views whose
 * bits are set; the other five views are never written here.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;

public class CardVoucherBindingImpl extends CardVoucherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 3 to 7 to the views that have ids but no bound expression. Slot 0 is the
        // root, and slots 1 and 2 are the bound text views, which mapBindings finds without this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.imageView3, 4);
        sViewsWithIds.put(R.id.imageView4, 5);
        sViewsWithIds.put(R.id.validityDate, 6);
        sViewsWithIds.put(R.id.linearLayout3, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CardVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a slot count of 8, which covers indexes 0 to 7; the count must exceed the highest
        // slot used by the table and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because nothing observable is tracked; in the arguments,
        // containerLayout is slot 3 and validityDate is slot 6.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textAlias.setTag(null);
        this.textCode.setTag(null);
        setRootTag(root);
        // Without this call no text would be written before the first setter, because the field's
        // starting all-ones value would be replaced only by setter bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x4; both masks in executeBindings
                // include 0x4, so textAlias and textCode are both rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unrecognized id returns false; passing a non-String value for code or alias fails
        // with ClassCastException at the cast.
        if (BR.code == variableId) {
            setCode((String) variable);
        }
        else if (BR.alias == variableId) {
            setAlias((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCode(@Nullable String Code) {
        this.mCode = Code;
        synchronized(this) {
            // Bit 0x1 gates the textCode update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.code);
        super.requestRebind();
    }
    @Override
    public void setAlias(@Nullable String Alias) {
        this.mAlias = Alias;
        synchronized(this) {
            // Bit 0x2 gates the textAlias update; notifying listeners then happens immediately,
            // before the view text changes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.alias);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step, so bits that
            // setters set afterward are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String code = mCode;
        java.lang.String alias = mAlias;
        // Mask 0x6 covers alias (0x2) and full refresh (0x4). For example, flags of 0x1 from
        // setCode alone give 0x1 & 0x6 = 0, so textAlias is not touched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textAlias, alias);
        }
        // Mask 0x5 covers code (0x1) and full refresh (0x4); flags of 0x2 give 0x2 & 0x5 = 0, so
        // textCode is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textCode, code);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): code
        flag 1 (0x2L): alias
        flag 2 (0x4L): null
    flag mapping end*/
}
