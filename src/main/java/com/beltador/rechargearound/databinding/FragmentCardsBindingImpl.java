/*
 * Maps the cards screen layout's inflated views into a 24-slot array and hands them to the
 * superclass in its parameter order. The CoordinatorLayout root is kept in a private field of its
 * own. The layout has no variables or observed fields, so binding state is just one dirty flag:
 * the constructor sets it through invalidateAll, and executeBindings clears it without touching
 * any view.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public class FragmentCardsBindingImpl extends FragmentCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 23 follow the order listed here, with slot 0 left for the root, which is why
        // mapBindings is asked for 24 slots. A new tagged view needs the next number and a larger
        // array.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.image_bar, 3);
        sViewsWithIds.put(R.id.title_bar_settings, 4);
        sViewsWithIds.put(R.id.ending_view, 5);
        sViewsWithIds.put(R.id.linearLayout_scanner, 6);
        sViewsWithIds.put(R.id.scan_button, 7);
        sViewsWithIds.put(R.id.edit_layout, 8);
        sViewsWithIds.put(R.id.editText, 9);
        sViewsWithIds.put(R.id.check_card, 10);
        sViewsWithIds.put(R.id.add_card, 11);
        sViewsWithIds.put(R.id.card_info_cta, 12);
        sViewsWithIds.put(R.id.pullToRefresh, 13);
        sViewsWithIds.put(R.id.cardsList, 14);
        sViewsWithIds.put(R.id.emptyListIconLayout, 15);
        sViewsWithIds.put(R.id.requestNewCardCta, 16);
        sViewsWithIds.put(R.id.sheetBehaviour, 17);
        sViewsWithIds.put(R.id.container_card_view, 18);
        sViewsWithIds.put(R.id.header_help_with_charge, 19);
        sViewsWithIds.put(R.id.bottom_sheet_icon, 20);
        sViewsWithIds.put(R.id.bottom_sheet_title, 21);
        sViewsWithIds.put(R.id.collapseButton, 22);
        sViewsWithIds.put(R.id.webView, 23);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootContainer;

    public FragmentCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by slot, not by position. addCard, the first view parameter, comes
        // from slot 11 because add_card maps to 11 above, and webView comes from slot 23. Each
        // cast must match the view's actual type, or a ClassCastException is thrown during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomButton) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.webkit.WebView) bindings[23]
            );
        // Slot 0 holds the root view. Its tag is cleared once mapping is done, and then setRootTag
        // records this binding on the root so it can be found from the view later.
        this.rootContainer = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // This runs last so that every view field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for the whole layout. It overwrites any earlier
                // value, including the all-ones initializer, which runs only after the superclass
                // constructor returns.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings use, so a
        // flag set on another thread is seen here.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
