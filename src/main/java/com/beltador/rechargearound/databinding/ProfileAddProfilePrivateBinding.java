/*
 * Binds the views of the profile_add_profile_private layout, a billing-details form with an
 * address autocomplete row, to typed fields, and carries one bindable BillingInfoBindingModel. The
 * static inflate and bind factories are the entry points: each variant without a component fills
 * in DataBindingUtil's default component and forwards to the deprecated overload taking an Object
 * component, which hands the layout id to ViewDataBinding. The constructor assigns every view
 * reference exactly once, so the fields never change for the life of a binding. Writing the model
 * is left to a concrete subclass through setBillingInfo, while getBillingInfo reads the shared
 * mBillingInfo field.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;
import com.beltador.rechargearound.views.GooglePlaceEditText;

/**
 * Abstract because setBillingInfo has no body here; callers obtain an instance only through
 * inflate or bind, which return the concrete subtype as this type.
 */
public abstract class ProfileAddProfilePrivateBinding extends ViewDataBinding {
  /**
   * The four autocomplete fields belong to the address-search row, a GooglePlaceEditText with its
   * cancel text, container and wrapper, separate from the plain billing inputs below.
   */
  @NonNull
  public final CustomTextView autocompleteCancel;

  @NonNull
  public final LinearLayout autocompleteContainer;

  @NonNull
  public final GooglePlaceEditText autocompleteEditText;

  @NonNull
  public final LinearLayout autocompleteWrapper;

  /**
   * Each billing input is paired with a LinearLayout wrapper of the same name plus Wrapper, so
   * showing or hiding a form row means acting on the wrapper rather than the CustomEditText inside
   * it.
   */
  @NonNull
  public final CustomEditText billingAddress;

  @NonNull
  public final LinearLayout billingAddressWrapper;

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

  /**
   * Outer wrapper holding the whole billing form, as opposed to the per-field wrappers.
   */
  @NonNull
  public final LinearLayout billingFormWrapper;

  @NonNull
  public final CustomEditText billingName;

  @NonNull
  public final LinearLayout billingNameWrapper;

  @NonNull
  public final CustomEditText billingPhone;

  @NonNull
  public final LinearLayout billingPhoneWrapper;

  @NonNull
  public final CustomEditText billingProfileName;

  @NonNull
  public final LinearLayout billingProfileNameWrapper;

  @NonNull
  public final CustomEditText billingSurname;

  @NonNull
  public final LinearLayout billingSurnameWrapper;

  @NonNull
  public final CustomEditText billingVat;

  @NonNull
  public final LinearLayout billingVatWrapper;

  /**
   * Despite its name this field is typed as a FitSystemWindowsRelativeLayout, not a
   * ConstraintLayout; go by the type when casting or changing layout params.
   */
  @NonNull
  public final FitSystemWindowsRelativeLayout constraintLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FitSystemWindowsRelativeLayout containerInitials;

  @NonNull
  public final LinearLayout containerSecondStep;

  @NonNull
  public final CustomTextView corporateBanner;

  @NonNull
  public final CustomButton deleteProfile;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final CustomTextView makeDefaultDesc;

  @NonNull
  public final CustomTextView profileType;

  @NonNull
  public final CustomButton saveProfile;

  @NonNull
  public final Switch switchMakeDefault;

  @Bindable
  protected BillingInfoBindingModel mBillingInfo;

  protected ProfileAddProfilePrivateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView autocompleteCancel, LinearLayout autocompleteContainer,
      GooglePlaceEditText autocompleteEditText, LinearLayout autocompleteWrapper,
      CustomEditText billingAddress, LinearLayout billingAddressWrapper, CustomEditText billingCap,
      LinearLayout billingCapWrapper, CustomEditText billingCity, LinearLayout billingCityWrapper,
      CustomEditText billingCountry, LinearLayout billingCountryWrapper,
      CustomEditText billingDistrict, LinearLayout billingDistrictWrapper,
      CustomEditText billingEmail, LinearLayout billingEmailWrapper,
      LinearLayout billingFormWrapper, CustomEditText billingName, LinearLayout billingNameWrapper,
      CustomEditText billingPhone, LinearLayout billingPhoneWrapper,
      CustomEditText billingProfileName, LinearLayout billingProfileNameWrapper,
      CustomEditText billingSurname, LinearLayout billingSurnameWrapper,
      CustomEditText billingVat, LinearLayout billingVatWrapper,
      FitSystemWindowsRelativeLayout constraintLayout, LinearLayout container,
      FitSystemWindowsRelativeLayout containerInitials, LinearLayout containerSecondStep,
      CustomTextView corporateBanner, CustomButton deleteProfile, ImageView imgType,
      CustomTextView makeDefaultDesc, CustomTextView profileType, CustomButton saveProfile,
      Switch switchMakeDefault) {
    // Must run first as Java requires; the component, root view and local field count go to
    // ViewDataBinding untouched.
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompleteCancel = autocompleteCancel;
    this.autocompleteContainer = autocompleteContainer;
    this.autocompleteEditText = autocompleteEditText;
    this.autocompleteWrapper = autocompleteWrapper;
    this.billingAddress = billingAddress;
    this.billingAddressWrapper = billingAddressWrapper;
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
    this.billingName = billingName;
    this.billingNameWrapper = billingNameWrapper;
    this.billingPhone = billingPhone;
    this.billingPhoneWrapper = billingPhoneWrapper;
    this.billingProfileName = billingProfileName;
    this.billingProfileNameWrapper = billingProfileNameWrapper;
    this.billingSurname = billingSurname;
    this.billingSurnameWrapper = billingSurnameWrapper;
    this.billingVat = billingVat;
    this.billingVatWrapper = billingVatWrapper;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.containerInitials = containerInitials;
    this.containerSecondStep = containerSecondStep;
    this.corporateBanner = corporateBanner;
    this.deleteProfile = deleteProfile;
    this.imgType = imgType;
    this.makeDefaultDesc = makeDefaultDesc;
    this.profileType = profileType;
    this.saveProfile = saveProfile;
    this.switchMakeDefault = switchMakeDefault;
  }

  /**
   * Takes null as well as a model; the concrete subclass decides how the value reaches
   * mBillingInfo and the views.
   */
  public abstract void setBillingInfo(@Nullable BillingInfoBindingModel billingInfo);

  @Nullable
  public BillingInfoBindingModel getBillingInfo() {
    return mBillingInfo;
  }

  /**
   * Convenience form: substitutes DataBindingUtil.getDefaultComponent(), which may itself be null,
   * and keeps the caller's root and attach flag.
   */
  @NonNull
  public static ProfileAddProfilePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ProfileAddProfilePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here, so every inflate path builds the same
    // profile_add_profile_private hierarchy; with attachToRoot false the root only supplies layout
    // params.
    return ViewDataBinding.<ProfileAddProfilePrivateBinding>inflateInternal(inflater, R.layout.profile_add_profile_private, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileAddProfilePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // For example inflate(inflater) becomes inflate(inflater, defaultComponent) and then
    // inflateInternal(inflater, layout, null, false, defaultComponent), giving a detached view
    // tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ProfileAddProfilePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the result is never attached anywhere; the caller must
    // add binding.getRoot() to a parent itself.
    return ViewDataBinding.<ProfileAddProfilePrivateBinding>inflateInternal(inflater, R.layout.profile_add_profile_private, null, false, component);
  }

  /**
   * Use for a view that is already inflated from this layout, for example in an adapter or a
   * fragment that inflated it separately.
   */
  public static ProfileAddProfilePrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ProfileAddProfilePrivateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding; the cast assumes the view was inflated from
    // profile_add_profile_private, and a view from another layout fails here.
    return (ProfileAddProfilePrivateBinding)bind(component, view, R.layout.profile_add_profile_private);
  }
}
