/*
 * Wraps the popup_filters layout so callers get typed references to each of its views with an id,
 * and creates the wrapper either by inflating that layout or by binding to a view tree already
 * inflated from it. A subclass finds the views and passes them into the protected constructor,
 * which stores each one in a public final field. Callers then use those fields after calling one
 * of the static inflate or bind factories. The shorter inflate and bind overloads pass the default
 * component from DataBindingUtil to the overloads that take a component, which are marked
 * deprecated.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Abstract, so the subclass decides how the views are found; every factory below declares this
 * type as its return type.
 */
public abstract class PopupFiltersBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned only in the constructor, so a reference read from the
   * binding stays the same view for the binding's whole life.
   */
  @NonNull
  public final Button applyFilterBtn;

  @NonNull
  public final CustomTextView bike;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final CustomTextView car;

  @NonNull
  public final ToggleButton checkBoxOperatorBeltador;

  @NonNull
  public final CustomTextView connectorAvailable;

  @NonNull
  public final CustomTextView connectorFavorite;

  @NonNull
  public final CustomTextView connectorReservable;

  @NonNull
  public final LinearLayout containerCircuit;

  /**
   * The subclass fills this field from the slot that mapBindings keeps for the root view, so it is
   * the view that getRoot() returns.
   */
  @NonNull
  public final FitSystemWindowsRelativeLayout containerFilters;

  @NonNull
  public final LinearLayout containerOperator;

  @NonNull
  public final LinearLayout containerOperatorElement;

  @NonNull
  public final LinearLayout containerVouchers;

  @NonNull
  public final RecyclerView dynamicChooseCircuit;

  @NonNull
  public final RecyclerView dynamicChooseOperator;

  @NonNull
  public final RecyclerView dynamicChooseVouchers;

  @NonNull
  public final CustomTextView dynamicCircuitShowMoreShowLess;

  @NonNull
  public final CustomTextView dynamicVouchersShowMoreShowLess;

  @NonNull
  public final LinearLayout filterAvailabilitySection;

  @NonNull
  public final LinearLayout filterConnectors;

  @NonNull
  public final LinearLayout filterConnectorsInfo;

  @NonNull
  public final LinearLayout filterConnectorsType;

  @NonNull
  public final LinearLayout filterFavoriteInfo;

  @NonNull
  public final LinearLayout filterFavoriteSection;

  @NonNull
  public final CustomTextView filterHourFrom;

  @NonNull
  public final CustomTextView filterHourTo;

  @NonNull
  public final CustomTextView filterOperator;

  @NonNull
  public final CustomTextView filterPowerFrom;

  @NonNull
  public final CustomTextView filterPowerTo;

  @NonNull
  public final LinearLayout filterPrivateAccessibility;

  @NonNull
  public final LinearLayout filterReservableInfo;

  @NonNull
  public final LinearLayout filterReservableSection;

  @NonNull
  public final CustomTextView filterStationPower;

  @NonNull
  public final CustomTextView filterStationStart;

  @NonNull
  public final LinearLayout filterStationStatus;

  @NonNull
  public final LinearLayout filterVehicleSection;

  @NonNull
  public final CustomTextView filterVoucher;

  @NonNull
  public final LinearLayout filterVouchersAccessibility;

  @NonNull
  public final LinearLayout filtersContainerDynamicOperators;

  @NonNull
  public final RecyclerView filtersDynamicOperators;

  @NonNull
  public final CustomTextView filtersDynamicOperatorsLabel;

  @NonNull
  public final CustomTextView filtersDynamicOperatorsShowMoreShowLess;

  @NonNull
  public final Button resetFilter;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RangeSeekBar seekBarFilterHour;

  @NonNull
  public final RangeSeekBar seekBarFilterHourDisabled;

  @NonNull
  public final RangeSeekBar seekBarFilterPower;

  @NonNull
  public final RangeSeekBar seekBarFilterPowerDisabled;

  @NonNull
  public final CustomTextView textBoxOperatorBeltador;

  @NonNull
  public final CustomTextView textBoxOperatorBeltadorDesc;

  @NonNull
  public final CustomTextView tilteReservable;

  @NonNull
  public final CustomTextView tilteReservable2;

  @NonNull
  public final CustomTextView titleAvailability;

  @NonNull
  public final CustomTextView titleFavorite;

  @NonNull
  public final CustomTextView titleStatusTools;

  @NonNull
  public final CustomTextView titleVehicle;

  @NonNull
  public final ToggleButton toggleBike;

  @NonNull
  public final ToggleButton toggleCar;

  @NonNull
  public final ToggleButton toggleCustomerOnlyIcon;

  @NonNull
  public final CustomTextView toggleCustomerOnlyText;

  @NonNull
  public final ToggleButton toggleFavorite;

  @NonNull
  public final ToggleButton togglePublicIcon;

  @NonNull
  public final CustomTextView togglePublicText;

  @NonNull
  public final ToggleButton toggleReservable;

  @NonNull
  public final ToggleButton toggleStatusTool;

  /**
   * Protected, so only a subclass can build the binding; it receives every view already found and
   * cast, in the order of this parameter list, and stores each one without checking it.
   */
  protected PopupFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyFilterBtn, CustomTextView bike, LinearLayout buttonWrapper, CustomTextView car,
      ToggleButton checkBoxOperatorBeltador, CustomTextView connectorAvailable,
      CustomTextView connectorFavorite, CustomTextView connectorReservable,
      LinearLayout containerCircuit, FitSystemWindowsRelativeLayout containerFilters,
      LinearLayout containerOperator, LinearLayout containerOperatorElement,
      LinearLayout containerVouchers, RecyclerView dynamicChooseCircuit,
      RecyclerView dynamicChooseOperator, RecyclerView dynamicChooseVouchers,
      CustomTextView dynamicCircuitShowMoreShowLess,
      CustomTextView dynamicVouchersShowMoreShowLess, LinearLayout filterAvailabilitySection,
      LinearLayout filterConnectors, LinearLayout filterConnectorsInfo,
      LinearLayout filterConnectorsType, LinearLayout filterFavoriteInfo,
      LinearLayout filterFavoriteSection, CustomTextView filterHourFrom,
      CustomTextView filterHourTo, CustomTextView filterOperator, CustomTextView filterPowerFrom,
      CustomTextView filterPowerTo, LinearLayout filterPrivateAccessibility,
      LinearLayout filterReservableInfo, LinearLayout filterReservableSection,
      CustomTextView filterStationPower, CustomTextView filterStationStart,
      LinearLayout filterStationStatus, LinearLayout filterVehicleSection,
      CustomTextView filterVoucher, LinearLayout filterVouchersAccessibility,
      LinearLayout filtersContainerDynamicOperators, RecyclerView filtersDynamicOperators,
      CustomTextView filtersDynamicOperatorsLabel,
      CustomTextView filtersDynamicOperatorsShowMoreShowLess, Button resetFilter,
      NestedScrollView scrollView, RangeSeekBar seekBarFilterHour,
      RangeSeekBar seekBarFilterHourDisabled, RangeSeekBar seekBarFilterPower,
      RangeSeekBar seekBarFilterPowerDisabled, CustomTextView textBoxOperatorBeltador,
      CustomTextView textBoxOperatorBeltadorDesc, CustomTextView tilteReservable,
      CustomTextView tilteReservable2, CustomTextView titleAvailability,
      CustomTextView titleFavorite, CustomTextView titleStatusTools, CustomTextView titleVehicle,
      ToggleButton toggleBike, ToggleButton toggleCar, ToggleButton toggleCustomerOnlyIcon,
      CustomTextView toggleCustomerOnlyText, ToggleButton toggleFavorite,
      ToggleButton togglePublicIcon, CustomTextView togglePublicText, ToggleButton toggleReservable,
      ToggleButton toggleStatusTool) {
    // The base class keeps _root as the view that getRoot() returns, and _localFieldCount sets the
    // number of observable fields it listens to.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are assigned one by one from parameters of the same name, and many parameters
    // share a type, so a subclass that passes two CustomTextView arguments in swapped order gets
    // the wrong view in each field with no error at compile time or run time.
    this.applyFilterBtn = applyFilterBtn;
    this.bike = bike;
    this.buttonWrapper = buttonWrapper;
    this.car = car;
    this.checkBoxOperatorBeltador = checkBoxOperatorBeltador;
    this.connectorAvailable = connectorAvailable;
    this.connectorFavorite = connectorFavorite;
    this.connectorReservable = connectorReservable;
    this.containerCircuit = containerCircuit;
    this.containerFilters = containerFilters;
    this.containerOperator = containerOperator;
    this.containerOperatorElement = containerOperatorElement;
    this.containerVouchers = containerVouchers;
    this.dynamicChooseCircuit = dynamicChooseCircuit;
    this.dynamicChooseOperator = dynamicChooseOperator;
    this.dynamicChooseVouchers = dynamicChooseVouchers;
    this.dynamicCircuitShowMoreShowLess = dynamicCircuitShowMoreShowLess;
    this.dynamicVouchersShowMoreShowLess = dynamicVouchersShowMoreShowLess;
    this.filterAvailabilitySection = filterAvailabilitySection;
    this.filterConnectors = filterConnectors;
    this.filterConnectorsInfo = filterConnectorsInfo;
    this.filterConnectorsType = filterConnectorsType;
    this.filterFavoriteInfo = filterFavoriteInfo;
    this.filterFavoriteSection = filterFavoriteSection;
    this.filterHourFrom = filterHourFrom;
    this.filterHourTo = filterHourTo;
    this.filterOperator = filterOperator;
    this.filterPowerFrom = filterPowerFrom;
    this.filterPowerTo = filterPowerTo;
    this.filterPrivateAccessibility = filterPrivateAccessibility;
    this.filterReservableInfo = filterReservableInfo;
    this.filterReservableSection = filterReservableSection;
    this.filterStationPower = filterStationPower;
    this.filterStationStart = filterStationStart;
    this.filterStationStatus = filterStationStatus;
    this.filterVehicleSection = filterVehicleSection;
    this.filterVoucher = filterVoucher;
    this.filterVouchersAccessibility = filterVouchersAccessibility;
    this.filtersContainerDynamicOperators = filtersContainerDynamicOperators;
    this.filtersDynamicOperators = filtersDynamicOperators;
    this.filtersDynamicOperatorsLabel = filtersDynamicOperatorsLabel;
    this.filtersDynamicOperatorsShowMoreShowLess = filtersDynamicOperatorsShowMoreShowLess;
    this.resetFilter = resetFilter;
    this.scrollView = scrollView;
    this.seekBarFilterHour = seekBarFilterHour;
    this.seekBarFilterHourDisabled = seekBarFilterHourDisabled;
    this.seekBarFilterPower = seekBarFilterPower;
    this.seekBarFilterPowerDisabled = seekBarFilterPowerDisabled;
    this.textBoxOperatorBeltador = textBoxOperatorBeltador;
    this.textBoxOperatorBeltadorDesc = textBoxOperatorBeltadorDesc;
    this.tilteReservable = tilteReservable;
    this.tilteReservable2 = tilteReservable2;
    this.titleAvailability = titleAvailability;
    this.titleFavorite = titleFavorite;
    this.titleStatusTools = titleStatusTools;
    this.titleVehicle = titleVehicle;
    this.toggleBike = toggleBike;
    this.toggleCar = toggleCar;
    this.toggleCustomerOnlyIcon = toggleCustomerOnlyIcon;
    this.toggleCustomerOnlyText = toggleCustomerOnlyText;
    this.toggleFavorite = toggleFavorite;
    this.togglePublicIcon = togglePublicIcon;
    this.togglePublicText = togglePublicText;
    this.toggleReservable = toggleReservable;
    this.toggleStatusTool = toggleStatusTool;
  }

  /**
   * Usual entry point: delegates to the four-argument overload, passing the default component from
   * DataBindingUtil.
   */
  @NonNull
  public static PopupFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.popup_filters through the base class, following LayoutInflater rules: with a
   * non-null root and attachToRoot true the new tree is added to root; with a null root,
   * attachToRoot has no effect and the layout parameters of the XML root are not resolved against
   * any parent.
   */
  @NonNull
  @Deprecated
  public static PopupFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFiltersBinding>inflateInternal(inflater, R.layout.popup_filters, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and passes the default component, so the caller must attach the
   * returned root view itself.
   */
  @NonNull
  public static PopupFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns the tree detached from any parent, with its root layout
    // attributes left unresolved until it is added to a container.
    return ViewDataBinding.<PopupFiltersBinding>inflateInternal(inflater, R.layout.popup_filters, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from popup_filters instead of inflating a new one, again
   * with the default component.
   */
  public static PopupFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class looks up the binding for R.layout.popup_filters; the cast relies on that
    // lookup returning this type, so view must be the root of a tree inflated from that layout.
    return (PopupFiltersBinding)bind(component, view, R.layout.popup_filters);
  }
}
