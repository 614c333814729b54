/*
 * Holds typed, non-null references to the views of the popup_start_charge layout, for code that
 * drives a charge-start screen. Its fields cover the bottom sheet texts and icon, reserve and
 * start buttons, voucher entry and suggestion views, a QR picker button, a scroll view, a web
 * view, and several project view types. The inflate overloads create the tree and binding
 * together, and bind wraps an existing popup_start_charge tree. The component-free overloads
 * supply DataBindingUtil's default component and forward to the deprecated forms, which call
 * ViewDataBinding. The constructor sets every field once, in declaration order.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.DistanceCheckFailedView;
import com.beltador.rechargearound.views.DotsLoader;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;
import com.beltador.rechargearound.views.PriceComponentView;

public abstract class PopupStartChargeBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView availabilityDescriptionText;

    /**
     * Typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View bottomSheetBackgroundLayer;

    @NonNull
    public final CustomTextView bottomSheetBody;

    @NonNull
    public final CustomTextView bottomSheetDescription;

    @NonNull
    public final ImageView bottomSheetIcon;

    @NonNull
    public final CustomTextView bottomSheetTitle;

    /**
     * The reserve and start buttons share the CustomButton type; a swapped constructor argument
     * between them would compile and attach the wrong view.
     */
    @NonNull
    public final CustomButton buttonReserveCharge;

    @NonNull
    public final CustomButton buttonStartCharge;

    /**
     * collapseButton, pickQrCode and voucherValidation are the three ImageButton fields and share
     * one type, so their constructor order matters.
     */
    @NonNull
    public final ImageButton collapseButton;

    @NonNull
    public final LinearLayout containerCardView;

    /**
     * A project layout type, held with its own type so callers need no cast to reach its methods.
     */
    @NonNull
    public final FitSystemWindowsRelativeLayout containerStartcharge;

    /**
     * The CoordinatorLayout is a named, public field here, so callers can reach it directly.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * DistanceCheckFailedView, DotsLoader and PriceComponentView are project view classes; each is
     * exposed with its exact type.
     */
    @NonNull
    public final DistanceCheckFailedView distanceCheckWrapper;

    @NonNull
    public final DotsLoader dotsLoader;

    @NonNull
    public final LinearLayout headerHelpWithCharge;

    @NonNull
    public final CustomTextView infoStartCharge1;

    @NonNull
    public final CustomTextView infoStartCharge2;

    @NonNull
    public final LinearLayout layoutVoucher;

    @NonNull
    public final ImageButton pickQrCode;

    @NonNull
    public final RelativeLayout pickQrCodeContainer;

    @NonNull
    public final PriceComponentView priceComponentsWrapper;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A FrameLayout, exposed like the other containers so callers can manage it directly.
     */
    @NonNull
    public final FrameLayout sheetBehaviour;

    @NonNull
    public final LinearLayout startChargeContainer;

    @NonNull
    public final CustomEditText voucherCodeText;

    @NonNull
    public final LinearLayout voucherCodeTextContainer;

    /**
     * Voucher views span several types: LinearLayout containers and wrappers, a CustomEditText for
     * input, a CustomTextView for the result, a RecyclerView for suggestions, and a RelativeLayout
     * wrapper. Check the type of each field before using it.
     */
    @NonNull
    public final LinearLayout voucherContainer;

    @NonNull
    public final CustomTextView voucherResult;

    @NonNull
    public final LinearLayout voucherResultWrapper;

    /**
     * Only the RecyclerView is exposed; an adapter and layout manager must be set by the caller
     * before it shows items.
     */
    @NonNull
    public final RecyclerView voucherSuggestion;

    @NonNull
    public final LinearLayout voucherSuggestionWrapper;

    @NonNull
    public final RelativeLayout voucherTextWrapper;

    @NonNull
    public final ImageButton voucherValidation;

    /**
     * The WebView is exposed as is; this class loads no content into it.
     */
    @NonNull
    public final WebView webView;

    /**
     * Parameters follow the alphabetical field order. Many share a type: ten are CustomTextView
     * and ten are LinearLayout. A subclass that passes two same-typed views in the wrong order
     * still compiles but mixes up the fields.
     */
    protected PopupStartChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView availabilityDescriptionText, View bottomSheetBackgroundLayer,
        CustomTextView bottomSheetBody, CustomTextView bottomSheetDescription,
        ImageView bottomSheetIcon, CustomTextView bottomSheetTitle, CustomButton buttonReserveCharge,
        CustomButton buttonStartCharge, ImageButton collapseButton, LinearLayout containerCardView,
        FitSystemWindowsRelativeLayout containerStartcharge, CoordinatorLayout coordinatorLayout,
        DistanceCheckFailedView distanceCheckWrapper, DotsLoader dotsLoader,
        LinearLayout headerHelpWithCharge, CustomTextView infoStartCharge1,
        CustomTextView infoStartCharge2, LinearLayout layoutVoucher, ImageButton pickQrCode,
        RelativeLayout pickQrCodeContainer, PriceComponentView priceComponentsWrapper,
        ScrollView scrollView, FrameLayout sheetBehaviour, LinearLayout startChargeContainer,
        CustomEditText voucherCodeText, LinearLayout voucherCodeTextContainer,
        LinearLayout voucherContainer, CustomTextView voucherResult,
        LinearLayout voucherResultWrapper, RecyclerView voucherSuggestion,
        LinearLayout voucherSuggestionWrapper, RelativeLayout voucherTextWrapper,
        ImageButton voucherValidation, WebView webView) {
        // _localFieldCount is handed to ViewDataBinding as the number of observable field slots it
        // should track for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.availabilityDescriptionText = availabilityDescriptionText;
        this.bottomSheetBackgroundLayer = bottomSheetBackgroundLayer;
        this.bottomSheetBody = bottomSheetBody;
        this.bottomSheetDescription = bottomSheetDescription;
        this.bottomSheetIcon = bottomSheetIcon;
        this.bottomSheetTitle = bottomSheetTitle;
        this.buttonReserveCharge = buttonReserveCharge;
        this.buttonStartCharge = buttonStartCharge;
        this.collapseButton = collapseButton;
        this.containerCardView = containerCardView;
        this.containerStartcharge = containerStartcharge;
        this.coordinatorLayout = coordinatorLayout;
        this.distanceCheckWrapper = distanceCheckWrapper;
        this.dotsLoader = dotsLoader;
        this.headerHelpWithCharge = headerHelpWithCharge;
        this.infoStartCharge1 = infoStartCharge1;
        this.infoStartCharge2 = infoStartCharge2;
        this.layoutVoucher = layoutVoucher;
        this.pickQrCode = pickQrCode;
        this.pickQrCodeContainer = pickQrCodeContainer;
        this.priceComponentsWrapper = priceComponentsWrapper;
        this.scrollView = scrollView;
        this.sheetBehaviour = sheetBehaviour;
        this.startChargeContainer = startChargeContainer;
        this.voucherCodeText = voucherCodeText;
        this.voucherCodeTextContainer = voucherCodeTextContainer;
        this.voucherContainer = voucherContainer;
        this.voucherResult = voucherResult;
        this.voucherResultWrapper = voucherResultWrapper;
        this.voucherSuggestion = voucherSuggestion;
        this.voucherSuggestionWrapper = voucherSuggestionWrapper;
        this.voucherTextWrapper = voucherTextWrapper;
        this.voucherValidation = voucherValidation;
        this.webView = webView;
    }

    @NonNull
    public static PopupStartChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the global default component, which is null unless one has been set, and defers
        // to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupStartChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.popup_start_charge under the given parent and returns the binding made
        // for its root.
        return ViewDataBinding.<PopupStartChargeBinding>inflateInternal(inflater, R.layout.popup_start_charge, root, attachToRoot, component);
    }

    @NonNull
    public static PopupStartChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default component as the three-argument overload, but with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupStartChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the new tree detached, so the caller must
        // attach it.
        return ViewDataBinding.<PopupStartChargeBinding>inflateInternal(inflater, R.layout.popup_start_charge, null, false, component);
    }

    public static PopupStartChargeBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupStartChargeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a popup_start_charge tree, because that layout
        // id is what ViewDataBinding receives.
        return (PopupStartChargeBinding)bind(component, view, R.layout.popup_start_charge);
    }
}
