/*
 * Holds direct references to the views of R.layout.fragment_transactions and offers static entry
 * points that either inflate that layout or wrap a view already inflated from it. Each public view
 * field is final and set once in the constructor, so callers read views without findViewById. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). All of them
 * then reach ViewDataBinding.inflateInternal or the base bind with this layout id, and that id
 * decides which concrete subclass is built to fill the fields.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract, so instances come only through the static factories, with a concrete subclass
 * supplying the views in constructor order.
 */
public abstract class FragmentTransactionsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final LinearLayout btnFilterContainer;

  @NonNull
  public final CustomTextView customTextView;

  @NonNull
  public final CustomTextView customTextViewT;

  @NonNull
  public final CustomTextView customTextViews;

  @NonNull
  public final CustomTextView datePicker;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final ImageView exportCsv;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final ImageView imgEnergia;

  @NonNull
  public final ImageView imgRicarica;

  @NonNull
  public final ImageView imgSpesa;

  @NonNull
  public final View separatorEnergia;

  @NonNull
  public final View separatorRicariche;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView titleBarSettings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ListView transactionsList;

  @NonNull
  public final CustomTextView transactionsMny;

  @NonNull
  public final CustomTextView transactionsMnyE;

  @NonNull
  public final CustomTextView transactionsNrg;

  @NonNull
  public final CustomTextView transactionsNrgKwh;

  @NonNull
  public final CustomTextView transactionsQty;

  /**
   * Every argument after _localFieldCount is a positional view, and many share a type (ten are
   * CustomTextView). The subclass's super call must therefore match this order exactly: swapping
   * two CustomTextView arguments would still compile but point the fields at the wrong views.
   */
  protected FragmentTransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton btnFilter, LinearLayout btnFilterContainer,
      CustomTextView customTextView, CustomTextView customTextViewT, CustomTextView customTextViews,
      CustomTextView datePicker, LinearLayout datePickerContainer, ImageView exportCsv,
      ImageView imageBar, ImageView imgEnergia, ImageView imgRicarica, ImageView imgSpesa,
      View separatorEnergia, View separatorRicariche, SwipeRefreshLayout swipeRefresh,
      CustomTextView titleBarSettings, Toolbar toolbar, ListView transactionsList,
      CustomTextView transactionsMny, CustomTextView transactionsMnyE, CustomTextView transactionsNrg,
      CustomTextView transactionsNrgKwh, CustomTextView transactionsQty) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // callbacks; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnFilter = btnFilter;
    this.btnFilterContainer = btnFilterContainer;
    this.customTextView = customTextView;
    this.customTextViewT = customTextViewT;
    this.customTextViews = customTextViews;
    this.datePicker = datePicker;
    this.datePickerContainer = datePickerContainer;
    this.exportCsv = exportCsv;
    this.imageBar = imageBar;
    this.imgEnergia = imgEnergia;
    this.imgRicarica = imgRicarica;
    this.imgSpesa = imgSpesa;
    this.separatorEnergia = separatorEnergia;
    this.separatorRicariche = separatorRicariche;
    this.swipeRefresh = swipeRefresh;
    this.titleBarSettings = titleBarSettings;
    this.toolbar = toolbar;
    this.transactionsList = transactionsList;
    this.transactionsMny = transactionsMny;
    this.transactionsMnyE = transactionsMnyE;
    this.transactionsNrg = transactionsNrg;
    this.transactionsNrgKwh = transactionsNrgKwh;
    this.transactionsQty = transactionsQty;
  }

  /**
   * Inflates a fresh view tree. With attachToRoot true the new root is added to root. With false,
   * root only supplies layout params, following the usual LayoutInflater rules.
   */
  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. A non-null component replaces the default DataBindingComponent, which is
   * the source of any instance binding adapters used while binding.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsBinding>inflateInternal(inflater, R.layout.fragment_transactions, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no container layout params until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-less overload but with an explicit component, passing null as root and
   * false for attach.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsBinding>inflateInternal(inflater, R.layout.fragment_transactions, null, false, component);
  }

  public static FragmentTransactionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id passed here to select the binding class, so the view is
    // expected to come from R.layout.fragment_transactions.
    return (FragmentTransactionsBinding)bind(component, view, R.layout.fragment_transactions);
  }
}
