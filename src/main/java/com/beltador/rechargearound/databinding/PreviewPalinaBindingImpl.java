/*
 * Binds a layout's views to typed fields without evaluating any expressions. A static table gives
 * each of 54 view ids a slot in an array. The public constructor has mapBindings fill that array
 * from the view tree, and the private constructor passes the slots to PreviewPalinaBinding as cast
 * view references. No variables or observable fields exist, so mDirtyFlags only records whether a
 * rebind is pending: invalidateAll sets it, executeBindings clears it, and every access is
 * synchronized on the instance.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.R;

/**
 * Concrete binding whose public constructor expects the root of a view tree that is already
 * inflated; it never inflates views itself.
 */
public class PreviewPalinaBindingImpl extends PreviewPalinaBinding {

    /**
     * Null because no nested binding layouts are included, so mapBindings does no include
     * handling.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its index in the bindings array; index 0 is kept for the root,
     * so the slots here run from 1 to 54.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id card lands in bindings[1], which the private constructor casts
        // to CardView and passes as the eighth view argument.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.linear_layout_header, 2);
        sViewsWithIds.put(R.id.layout_header, 3);
        sViewsWithIds.put(R.id.info_opening_palina, 4);
        sViewsWithIds.put(R.id.availability_palina, 5);
        sViewsWithIds.put(R.id.reservation_image, 6);
        sViewsWithIds.put(R.id.info_utilization_title, 7);
        sViewsWithIds.put(R.id.info_utilization_palina, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.address, 10);
        sViewsWithIds.put(R.id.go_location_container, 11);
        sViewsWithIds.put(R.id.go_text, 12);
        sViewsWithIds.put(R.id.distance_km_hour, 13);
        sViewsWithIds.put(R.id.divider_socket, 14);
        sViewsWithIds.put(R.id.container_palina_fab, 15);
        sViewsWithIds.put(R.id.rating_view, 16);
        sViewsWithIds.put(R.id.logo_palina_beltador, 17);
        sViewsWithIds.put(R.id.animation_view, 18);
        sViewsWithIds.put(R.id.icon_palina, 19);
        sViewsWithIds.put(R.id.container_rating, 20);
        sViewsWithIds.put(R.id.rating_desc, 21);
        sViewsWithIds.put(R.id.divider_photo, 22);
        sViewsWithIds.put(R.id.btn_photo, 23);
        sViewsWithIds.put(R.id.container_icon_favorite, 24);
        sViewsWithIds.put(R.id.icon_favorite, 25);
        sViewsWithIds.put(R.id.nestedScrollView, 26);
        sViewsWithIds.put(R.id.linear_layout_content, 27);
        sViewsWithIds.put(R.id.container_detail, 28);
        sViewsWithIds.put(R.id.container_title, 29);
        sViewsWithIds.put(R.id.viewpager_container, 30);
        sViewsWithIds.put(R.id.image_slider, 31);
        sViewsWithIds.put(R.id.viewpager_touch_interceptor, 32);
        sViewsWithIds.put(R.id.tabDots, 33);
        sViewsWithIds.put(R.id.owner, 34);
        sViewsWithIds.put(R.id.owner_info, 35);
        sViewsWithIds.put(R.id.profile_info, 36);
        sViewsWithIds.put(R.id.container_links, 37);
        sViewsWithIds.put(R.id.contact_email, 38);
        sViewsWithIds.put(R.id.contact_phone, 39);
        sViewsWithIds.put(R.id.compose_view_hours, 40);
        sViewsWithIds.put(R.id.recycler_view_networks, 41);
        sViewsWithIds.put(R.id.spacer, 42);
        sViewsWithIds.put(R.id.container_assistance, 43);
        sViewsWithIds.put(R.id.text_assistance, 44);
        sViewsWithIds.put(R.id.report_problem, 45);
        sViewsWithIds.put(R.id.assistance_website, 46);
        sViewsWithIds.put(R.id.assistance_number, 47);
        sViewsWithIds.put(R.id.assistance_mail, 48);
        sViewsWithIds.put(R.id.footer_beltador, 49);
        sViewsWithIds.put(R.id.relative_layout_socketes, 50);
        sViewsWithIds.put(R.id.container_preview_sockets, 51);
        sViewsWithIds.put(R.id.preview_connector_sockets, 52);
        sViewsWithIds.put(R.id.container_button_sockets, 53);
        // The highest slot, 54, is why the array size given to mapBindings is 55.
        sViewsWithIds.put(R.id.connector_sockets, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root and fills a 55-entry Object array, with the root at
     * index 0 and each view whose id appears in sViewsWithIds at its mapped slot.
     */
    public PreviewPalinaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Separate private constructor because the array must exist before the super call, and
     * this(...) is the only way to compute it first.
     */
    private PreviewPalinaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position, so this order must match the base constructor's
        // parameters; each cast throws ClassCastException if the view in that slot has another
        // type, and 0 is the number of observable local fields.
        super(bindingComponent, root, 0
            , (com.beltador.rechargearound.views.CustomTextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[48]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[47]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[46]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[40]
            , (android.widget.LinearLayout) bindings[54]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[38]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.HorizontalScrollView) bindings[53]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.HorizontalScrollView) bindings[51]
            , (android.widget.LinearLayout) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[29]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[9]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.LinearLayout) bindings[11]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (androidx.viewpager.widget.ViewPager) bindings[31]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[8]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[26]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[34]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[52]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[36]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.RelativeLayout) bindings[50]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[45]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[42]
            , (com.google.android.material.tabs.TabLayout) bindings[33]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[44]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[32]
            );
        // The root is kept here because the base constructor takes only the mapped child views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root held from inflation, which mapBindings has already read.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // The field initializer has just set mDirtyFlags to all ones; this lowers it to 0x1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices because bit 0 is the only flag this class ever uses.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules executeBindings instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones initial value.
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
}
