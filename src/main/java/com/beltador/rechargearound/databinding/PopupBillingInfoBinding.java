/*
 * Holds typed references to the views of the billing-info popup layout: its form inputs, each
 * input's wrapper row, an address-autocomplete section and a save button. It also holds two
 * bindable models, one for vehicle data and one for billing info. Instances come only from the
 * static factories: inflate builds the popup_billing_info layout, and bind attaches to a view
 * already inflated from it. Both factories pass a binding component, which defaults to
 * DataBindingUtil's default. The abstract setters receive the models, and the getters return the
 * protected fields as they stand.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.models.binding.billingInfo.VehicleBindingModel;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.GooglePlaceEditText;

/**
 * Being abstract, this class cannot be instantiated directly, so the setters' behaviour belongs to
 * a concrete subclass.
 */
public abstract class PopupBillingInfoBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so a reference read from the
   * binding stays the same object for the binding's whole life.
   */
  @NonNull
  public final CustomTextView autocompleteCancel;

  @NonNull
  public final LinearLayout autocompleteContainer;

  /**
   * The address-entry field is a GooglePlaceEditText, unlike the CustomEditText inputs below, so
   * code that needs place-lookup behaviour must use this field.
   */
  @NonNull
  public final GooglePlaceEditText autocompleteEditText;

  @NonNull
  public final LinearLayout autocompleteWrapper;

  @NonNull
  public final CustomEditText billingAddress;

  @NonNull
  public final LinearLayout billingAddressWrapper;

  @NonNull
  public final CustomEditText billingBrand;

  @NonNull
  public final LinearLayout billingBrandWrapper;

  @NonNull
  public final CustomEditText billingCap;

  @NonNull
  public final LinearLayout billingCapWrapper;

  @NonNull
  public final CustomEditText billingCity;

  @NonNull
  public final LinearLayout billingCityWrapper;

  @NonNull
  public final CustomEditText billingCountry;

  @NonNull
  public final LinearLayout billingCountryWrapper;

  @NonNull
  public final CustomEditText billingDistrict;

  @NonNull
  public final LinearLayout billingDistrictWrapper;

  @NonNull
  public final CustomEditText billingEmail;

  @NonNull
  public final LinearLayout billingEmailWrapper;

  @NonNull
  public final LinearLayout billingFormWrapper;

  @NonNull
  public final CustomEditText billingModel;

  @NonNull
  public final LinearLayout billingModelWrapper;

  @NonNull
  public final CustomEditText billingName;

  @NonNull
  public final LinearLayout billingNameWrapper;

  @NonNull
  public final CustomEditText billingStreetNumber;

  @NonNull
  public final LinearLayout billingStreetNumberWrapper;

  @NonNull
  public final CustomEditText billingSurname;

  @NonNull
  public final LinearLayout billingSurnameWrapper;

  @NonNull
  public final CustomEditText billingVat;

  @NonNull
  public final LinearLayout billingVatWrapper;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomButton saveBillingInfo;

  @Bindable
  protected VehicleBindingModel mVehicleData;

  /**
   * Same arrangement as mVehicleData: getBillingInfo reads it directly, and setBillingInfo is the
   * declared way to change it.
   */
  @Bindable
  protected BillingInfoBindingModel mBillingInfo;

  /**
   * The constructor is protected, so only subclasses call it; each view argument is stored
   * one-to-one in the field of the same name, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected PopupBillingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView autocompleteCancel, LinearLayout autocompleteContainer,
      GooglePlaceEditText autocompleteEditText, LinearLayout autocompleteWrapper,
      CustomEditText billingAddress, LinearLayout billingAddressWrapper,
      CustomEditText billingBrand, LinearLayout billingBrandWrapper, CustomEditText billingCap,
      LinearLayout billingCapWrapper, CustomEditText billingCity, LinearLayout billingCityWrapper,
      CustomEditText billingCountry, LinearLayout billingCountryWrapper,
      CustomEditText billingDistrict, LinearLayout billingDistrictWrapper,
      CustomEditText billingEmail, LinearLayout billingEmailWrapper,
      LinearLayout billingFormWrapper, CustomEditText billingModel,
      LinearLayout billingModelWrapper, CustomEditText billingName, LinearLayout billingNameWrapper,
      CustomEditText billingStreetNumber, LinearLayout billingStreetNumberWrapper,
      CustomEditText billingSurname, LinearLayout billingSurnameWrapper, CustomEditText billingVat,
      LinearLayout billingVatWrapper, LinearLayout container, CustomButton saveBillingInfo) {
    // Java requires the super call first; it hands the root view, component and local field count
    // to ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompleteCancel = autocompleteCancel;
    this.autocompleteContainer = autocompleteContainer;
    this.autocompleteEditText = autocompleteEditText;
    this.autocompleteWrapper = autocompleteWrapper;
    this.billingAddress = billingAddress;
    this.billingAddressWrapper = billingAddressWrapper;
    this.billingBrand = billingBrand;
    this.billingBrandWrapper = billingBrandWrapper;
    this.billingCap = billingCap;
    this.billingCapWrapper = billingCapWrapper;
    this.billingCity = billingCity;
    this.billingCityWrapper = billingCityWrapper;
    this.billingCountry = billingCountry;
    this.billingCountryWrapper = billingCountryWrapper;
    this.billingDistrict = billingDistrict;
    this.billingDistrictWrapper = billingDistrictWrapper;
    this.billingEmail = billingEmail;
    this.billingEmailWrapper = billingEmailWrapper;
    this.billingFormWrapper = billingFormWrapper;
    this.billingModel = billingModel;
    this.billingModelWrapper = billingModelWrapper;
    this.billingName = billingName;
    this.billingNameWrapper = billingNameWrapper;
    this.billingStreetNumber = billingStreetNumber;
    this.billingStreetNumberWrapper = billingStreetNumberWrapper;
    this.billingSurname = billingSurname;
    this.billingSurnameWrapper = billingSurnameWrapper;
    this.billingVat = billingVat;
    this.billingVatWrapper = billingVatWrapper;
    this.container = container;
    this.saveBillingInfo = saveBillingInfo;
  }

  /**
   * A null model is allowed by the annotation; what the concrete binding does with it is decided
   * there.
   */
  public abstract void setVehicleData(@Nullable VehicleBindingModel vehicleData);

  /**
   * Returns the stored object itself, not a copy, so changes made through the returned model
   * affect the one the binding holds.
   */
  @Nullable
  public VehicleBindingModel getVehicleData() {
    return mVehicleData;
  }

  public abstract void setBillingInfo(@Nullable BillingInfoBindingModel billingInfo);

  @Nullable
  public BillingInfoBindingModel getBillingInfo() {
    return mBillingInfo;
  }

  /**
   * Convenience overload that supplies DataBindingUtil's default component; for example,
   * inflate(inflater, parent, false) inflates against parent's layout params without adding the
   * root to parent.
   */
  @NonNull
  public static PopupBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PopupBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates popup_billing_info and wraps it in the binding; the explicit type
    // argument fixes the return type to this class.
    return ViewDataBinding.<PopupBillingInfoBinding>inflateInternal(inflater, R.layout.popup_billing_info, root, attachToRoot, component);
  }

  /**
   * This overload has no parent, so it passes on the default component and the two-argument form
   * below fills in the parent arguments.
   */
  @NonNull
  public static PopupBillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PopupBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, LayoutInflater does not apply the layout root's
    // layout_ parameters against a parent, and the caller must add the returned root view itself.
    return ViewDataBinding.<PopupBillingInfoBinding>inflateInternal(inflater, R.layout.popup_billing_info, null, false, component);
  }

  /**
   * Used when the view already exists, for example after the layout was inflated elsewhere; it
   * delegates with the default component.
   */
  public static PopupBillingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PopupBillingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited static bind is declared to return ViewDataBinding;
    // the layout id tells it which binding to build for the view.
    return (PopupBillingInfoBinding)bind(component, view, R.layout.popup_billing_info);
  }
}
