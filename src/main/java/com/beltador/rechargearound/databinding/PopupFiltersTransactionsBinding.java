/*
 * Declares typed handles to the views of the transactions filter popup, plus the static entry
 * points that create a binding from the popup_filters_transactions layout. The shorter inflate and
 * bind overloads add DataBindingUtil's default component and delegate to the longer forms. Those
 * longer forms either inflate the layout through ViewDataBinding or wrap a view tree that already
 * exists. The constructor only stores the views it is handed, so a concrete subclass must find
 * them and pass them in the order of the parameter list. Every field is final and set once, so the
 * handles never change for the life of the binding.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

public abstract class PopupFiltersTransactionsBinding extends ViewDataBinding {
  /**
   * Each view field is filled by a cast in PopupFiltersTransactionsBindingImpl. If a view's type
   * changes in the layout but not here, building the binding fails with a ClassCastException.
   */
  @NonNull
  public final Button applyFilterBtn;

  @NonNull
  public final ConstraintLayout buttonWrapper;

  @NonNull
  public final LinearLayout containerBillingProfiles;

  @NonNull
  public final LinearLayout containerCards;

  /**
   * This is the root of the popup. PopupFiltersTransactionsBindingImpl fills it from slot 0 of its
   * lookup array, which is the slot kept for the layout root.
   */
  @NonNull
  public final FitSystemWindowsRelativeLayout containerFilters;

  @NonNull
  public final LinearLayout containerVouchers;

  @NonNull
  public final CustomTextView dynamicBillingProfilesShowMoreShowLess;

  @NonNull
  public final CustomTextView dynamicCardsShowMoreShowLess;

  @NonNull
  public final RecyclerView dynamicChooseBillingProfiles;

  @NonNull
  public final RecyclerView dynamicChooseCards;

  @NonNull
  public final RecyclerView dynamicChooseVouchers;

  @NonNull
  public final CustomTextView dynamicVouchersShowMoreShowLess;

  @NonNull
  public final LinearLayout filterBilling;

  @NonNull
  public final CustomTextView filterBillingProfiles;

  @NonNull
  public final LinearLayout filterBillingProfilesAccessibility;

  @NonNull
  public final CustomTextView filterCard;

  @NonNull
  public final LinearLayout filterCardAccessibility;

  @NonNull
  public final LinearLayout filterConnectors;

  @NonNull
  public final LinearLayout filterPaymentStatusContainer;

  @NonNull
  public final CustomTextView filterPaymentStatusTitle;

  @NonNull
  public final CustomTextView filterPeriod;

  @NonNull
  public final CustomTextView filterVoucher;

  @NonNull
  public final LinearLayout filterVouchersAccessibility;

  @NonNull
  public final Button resetFilter;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToggleButton togglePaidIcon;

  @NonNull
  public final CustomTextView togglePaidText;

  @NonNull
  public final ToggleButton toggleUnpaidIcon;

  @NonNull
  public final CustomTextView toggleUnpaidText;

  /**
   * Parameters follow the alphabetical order of the fields, not the order of the views in the
   * layout. _localFieldCount is the number of observed fields the binding tracks;
   * PopupFiltersTransactionsBindingImpl passes 0.
   */
  protected PopupFiltersTransactionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button applyFilterBtn, ConstraintLayout buttonWrapper,
      LinearLayout containerBillingProfiles, LinearLayout containerCards,
      FitSystemWindowsRelativeLayout containerFilters, LinearLayout containerVouchers,
      CustomTextView dynamicBillingProfilesShowMoreShowLess,
      CustomTextView dynamicCardsShowMoreShowLess, RecyclerView dynamicChooseBillingProfiles,
      RecyclerView dynamicChooseCards, RecyclerView dynamicChooseVouchers,
      CustomTextView dynamicVouchersShowMoreShowLess, LinearLayout filterBilling,
      CustomTextView filterBillingProfiles, LinearLayout filterBillingProfilesAccessibility,
      CustomTextView filterCard, LinearLayout filterCardAccessibility,
      LinearLayout filterConnectors, LinearLayout filterPaymentStatusContainer,
      CustomTextView filterPaymentStatusTitle, CustomTextView filterPeriod,
      CustomTextView filterVoucher, LinearLayout filterVouchersAccessibility, Button resetFilter,
      ScrollView scrollView, ToggleButton togglePaidIcon, CustomTextView togglePaidText,
      ToggleButton toggleUnpaidIcon, CustomTextView toggleUnpaidText) {
    // The superclass is set up first so it holds the root view and the component before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilterBtn = applyFilterBtn;
    this.buttonWrapper = buttonWrapper;
    this.containerBillingProfiles = containerBillingProfiles;
    this.containerCards = containerCards;
    this.containerFilters = containerFilters;
    this.containerVouchers = containerVouchers;
    this.dynamicBillingProfilesShowMoreShowLess = dynamicBillingProfilesShowMoreShowLess;
    this.dynamicCardsShowMoreShowLess = dynamicCardsShowMoreShowLess;
    this.dynamicChooseBillingProfiles = dynamicChooseBillingProfiles;
    this.dynamicChooseCards = dynamicChooseCards;
    this.dynamicChooseVouchers = dynamicChooseVouchers;
    this.dynamicVouchersShowMoreShowLess = dynamicVouchersShowMoreShowLess;
    this.filterBilling = filterBilling;
    this.filterBillingProfiles = filterBillingProfiles;
    this.filterBillingProfilesAccessibility = filterBillingProfilesAccessibility;
    this.filterCard = filterCard;
    this.filterCardAccessibility = filterCardAccessibility;
    this.filterConnectors = filterConnectors;
    this.filterPaymentStatusContainer = filterPaymentStatusContainer;
    this.filterPaymentStatusTitle = filterPaymentStatusTitle;
    this.filterPeriod = filterPeriod;
    this.filterVoucher = filterVoucher;
    this.filterVouchersAccessibility = filterVouchersAccessibility;
    this.resetFilter = resetFilter;
    this.scrollView = scrollView;
    this.togglePaidIcon = togglePaidIcon;
    this.togglePaidText = togglePaidText;
    this.toggleUnpaidIcon = toggleUnpaidIcon;
    this.toggleUnpaidText = toggleUnpaidText;
  }

  /**
   * Passes DataBindingUtil's default component so callers need not supply one. With attachToRoot
   * true, the inflated popup is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static PopupFiltersTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupFiltersTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates popup_filters_transactions through DataBindingUtil and returns the
    // binding created for that layout.
    return ViewDataBinding.<PopupFiltersTransactionsBinding>inflateInternal(inflater, R.layout.popup_filters_transactions, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. LayoutInflater cannot build layout parameters without one, so the
   * layout_ attributes on the popup's root are dropped.
   */
  @NonNull
  public static PopupFiltersTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupFiltersTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed here, so the caller must attach the returned
    // root view itself.
    return ViewDataBinding.<PopupFiltersTransactionsBinding>inflateInternal(inflater, R.layout.popup_filters_transactions, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from popup_filters_transactions, rather than inflating
   * a new one.
   */
  public static PopupFiltersTransactionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFiltersTransactionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets DataBindingUtil choose the binding class for the view. The cast holds
    // only when view is the root of this layout.
    return (PopupFiltersTransactionsBinding)bind(component, view, R.layout.popup_filters_transactions);
  }
}
