/*
 * Concrete binding for fragment_wallet. The constructor maps the inflated tree into a 24-slot
 * array and passes all 24 views to the parent, including the CoordinatorLayout root from slot 0,
 * so no extra root field is needed. Then it clears the root tag, records this binding on the root
 * and marks it dirty. With no variables or expressions, each rebind pass only clears the dirty
 * flag.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these 23 ids fill slots 1 to 23, one each.
        sViewsWithIds.put(R.id.textViewDesc, 1);
        sViewsWithIds.put(R.id.linearLayout_scanner, 2);
        sViewsWithIds.put(R.id.scan_button, 3);
        sViewsWithIds.put(R.id.edit_layout, 4);
        sViewsWithIds.put(R.id.editText, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.sheetBehaviour, 8);
        sViewsWithIds.put(R.id.container_card_view, 9);
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.collapseButton, 11);
        sViewsWithIds.put(R.id.container_voucher_detail, 12);
        sViewsWithIds.put(R.id.alias, 13);
        sViewsWithIds.put(R.id.code, 14);
        sViewsWithIds.put(R.id.duedate, 15);
        sViewsWithIds.put(R.id.price_wrapper, 16);
        sViewsWithIds.put(R.id.priceDescription, 17);
        sViewsWithIds.put(R.id.price, 18);
        sViewsWithIds.put(R.id.separator_price, 19);
        sViewsWithIds.put(R.id.palina_count, 20);
        sViewsWithIds.put(R.id.recharge_station_desc, 21);
        sViewsWithIds.put(R.id.animation_view, 22);
        sViewsWithIds.put(R.id.map_snapshot, 23);
    }

    public FragmentWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one root slot plus the 23 ids in the table; adding an id to the table means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, while slots follow the
        // table. For example, alias comes first and R.id.alias was put at 13, so bindings[13]
        // leads; coordinatorLayout is seventh and takes bindings[0], the root.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[14]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[6]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            );
        // The root is reached through the inherited coordinatorLayout field; its tag is cleared
        // after mapping, then setRootTag stores this binding on it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones flag becomes 1 and a pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because no variable or observable has its own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change is reported as needing a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset only; no view is written, because the layout binds no data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
