/*
 * Fills the card_vehicle views and copies the code and alias strings into the two text views
 * whenever a rebind runs. The constructor maps the view tree into a five-slot array, gives the
 * typed slots to the parent, clears the tags and calls invalidateAll so that the first pass writes
 * both texts. Each setter sets a bit in mDirtyFlags while holding the object's lock, then requests
 * a rebind. executeBindings later reads and clears all bits in one step and updates only the text
 * views whose bits are set, so the setters return without touching the views.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;

public class CardVehicleBindingImpl extends CardVehicleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots for views that have ids but no bound expression: 3 and 4. Slots 0 to 2 are
        // the root and the two text views, which mapBindings finds without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.default_vehicle, 3);
        sViewsWithIds.put(R.id.linearLayout3, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CardVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 5, which covers indexes 0 to 4; it must be larger than every slot
        // number used here and in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textAlias.setTag(null);
        this.textCode.setTag(null);
        setRootTag(root);
        // Without this call, nothing would be written until a setter ran, because the starting
        // all-ones value is overwritten with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only bit 0x4 is set, and both text masks in
                // executeBindings include that bit, so the next pass rewrites both views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while executeBindings has not yet consumed some change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell this layout declares no such
        // variable; a non-String value for code or alias throws ClassCastException at the cast.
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
            // Bit 0x1 selects the textCode update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about the change at once, while the view text changes only on
        // the later rebind.
        notifyPropertyChanged(BR.code);
        super.requestRebind();
    }
    @Override
    public void setAlias(@Nullable String Alias) {
        this.mAlias = Alias;
        synchronized(this) {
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
            // Reads and clears the flags together under the lock, so a bit that a setter sets
            // afterward survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String code = mCode;
        java.lang.String alias = mAlias;
        // Mask 0x6 is the alias bit 0x2 plus the full-refresh bit 0x4. For example, after only
        // setCode the flags are 0x1, and 0x1 & 0x6 = 0, so textAlias is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textAlias, alias);
        }
        // Mask 0x5 is the code bit 0x1 plus 0x4. After only setAlias the flags are 0x2, and 0x2 &
        // 0x5 = 0, so textCode is skipped.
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
