/*
 * Declares the binding type for the business billing profile form layout. It exposes final
 * references to the form's views: billing edit fields each paired with a wrapper layout, the
 * address autocomplete views, step containers, two switches, and save and delete buttons. It also
 * holds one bindable variable, a BillingInfoBindingModel. The protected constructor sets every
 * view field once. setBillingInfo is left to a subclass, and getBillingInfo returns whatever
 * mBillingInfo holds. The static inflate and bind overloads load profile_add_profile_business
 * through the data binding library, and those without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ProfileAddProfileBusinessBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView autocompleteCancel;

  @NonNull
  public final LinearLayout autocompleteContainer;

  /**
   * Typed as GooglePlaceEditText, unlike the other inputs, which are CustomEditText.
   */
  @NonNull
  public final GooglePlaceEditText autocompleteEditText;

  @NonNull
  public final LinearLayout autocompleteWrapper;

  /**
   * From here, each billing input has a LinearLayout field with the same name plus Wrapper, so an
   * input and its container can be reached separately.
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
  public final CustomEditText billingCompanyName;

  @NonNull
  public final LinearLayout billingCompanyNameWrapper;

  @NonNull
  public final CustomEditText billingDistrict;

  @NonNull
  public final LinearLayout billingDistrictWrapper;

  @NonNull
  public final CustomEditText billingEmail;

  @NonNull
  public final LinearLayout billingEmailWrapper;

  @NonNull
  public final CustomEditText billingFiscalCode;

  @NonNull
  public final LinearLayout billingFiscalCodeWrapper;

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
  public final CustomEditText billingSDI;

  @NonNull
  public final LinearLayout billingSDIWrapper;

  @NonNull
  public final CustomEditText billingSurname;

  @NonNull
  public final LinearLayout billingSurnameWrapper;

  @NonNull
  public final CustomEditText billingVat;

  @NonNull
  public final LinearLayout billingVatWrapper;

  /**
   * Despite its name, this field is a FitSystemWindowsRelativeLayout, like containerInitials. Go
   * by the declared type when casting or adding layout rules.
   */
  @NonNull
  public final FitSystemWindowsRelativeLayout constraintLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerCorporate;

  @NonNull
  public final FitSystemWindowsRelativeLayout containerInitials;

  @NonNull
  public final LinearLayout containerSecondStep;

  @NonNull
  public final LinearLayout containerThirdStep;

  @NonNull
  public final LinearLayout containerUnlockFields;

  @NonNull
  public final CustomTextView corporateBanner;

  @NonNull
  public final CustomButton deleteProfile;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final CustomTextView makeDefaultDesc;

  @NonNull
  public final CustomTextView profileBillingEmailTopLabel;

  @NonNull
  public final CustomTextView profileType;

  @NonNull
  public final CustomButton saveProfile;

  /**
   * The two Switch fields are plain view references. Nothing in this class binds their checked
   * state to mBillingInfo.
   */
  @NonNull
  public final Switch switchMakeDefault;

  @NonNull
  public final Switch switchUnlockFields;

  @NonNull
  public final CustomTextView unlockFieldsDesc;

  @Bindable
  protected BillingInfoBindingModel mBillingInfo;

  /**
   * Parameters follow the field order above. A subclass must pass views in exactly this order,
   * because many neighbouring parameters share a type and a mix-up would still compile.
   */
  protected ProfileAddProfileBusinessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView autocompleteCancel, LinearLayout autocompleteContainer,
      GooglePlaceEditText autocompleteEditText, LinearLayout autocompleteWrapper,
      CustomEditText billingAddress, LinearLayout billingAddressWrapper, CustomEditText billingCap,
      LinearLayout billingCapWrapper, CustomEditText billingCity, LinearLayout billingCityWrapper,
      CustomEditText billingCompanyName, LinearLayout billingCompanyNameWrapper,
      CustomEditText billingDistrict, LinearLayout billingDistrictWrapper,
      CustomEditText billingEmail, LinearLayout billingEmailWrapper,
      CustomEditText billingFiscalCode, LinearLayout billingFiscalCodeWrapper,
      LinearLayout billingFormWrapper, CustomEditText billingName,
      LinearLayout billingNameWrapper, CustomEditText billingPhone,
      LinearLayout billingPhoneWrapper, CustomEditText billingProfileName,
      LinearLayout billingProfileNameWrapper, CustomEditText billingSDI,
      LinearLayout billingSDIWrapper, CustomEditText billingSurname,
      LinearLayout billingSurnameWrapper, CustomEditText billingVat,
      LinearLayout billingVatWrapper, FitSystemWindowsRelativeLayout constraintLayout,
      LinearLayout container, LinearLayout containerCorporate,
      FitSystemWindowsRelativeLayout containerInitials, LinearLayout containerSecondStep,
      LinearLayout containerThirdStep, LinearLayout containerUnlockFields,
      CustomTextView corporateBanner, CustomButton deleteProfile, ImageView imgType,
      CustomTextView makeDefaultDesc, CustomTextView profileBillingEmailTopLabel,
      CustomTextView profileType, CustomButton saveProfile, Switch switchMakeDefault,
      Switch switchUnlockFields, CustomTextView unlockFieldsDesc) {
    // Passes the local field count on to the base class, which uses it for observable field
    // tracking.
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
    this.billingCompanyName = billingCompanyName;
    this.billingCompanyNameWrapper = billingCompanyNameWrapper;
    this.billingDistrict = billingDistrict;
    this.billingDistrictWrapper = billingDistrictWrapper;
    this.billingEmail = billingEmail;
    this.billingEmailWrapper = billingEmailWrapper;
    this.billingFiscalCode = billingFiscalCode;
    this.billingFiscalCodeWrapper = billingFiscalCodeWrapper;
    this.billingFormWrapper = billingFormWrapper;
    this.billingName = billingName;
    this.billingNameWrapper = billingNameWrapper;
    this.billingPhone = billingPhone;
    this.billingPhoneWrapper = billingPhoneWrapper;
    this.billingProfileName = billingProfileName;
    this.billingProfileNameWrapper = billingProfileNameWrapper;
    this.billingSDI = billingSDI;
    this.billingSDIWrapper = billingSDIWrapper;
    this.billingSurname = billingSurname;
    this.billingSurnameWrapper = billingSurnameWrapper;
    this.billingVat = billingVat;
    this.billingVatWrapper = billingVatWrapper;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.containerCorporate = containerCorporate;
    this.containerInitials = containerInitials;
    this.containerSecondStep = containerSecondStep;
    this.containerThirdStep = containerThirdStep;
    this.containerUnlockFields = containerUnlockFields;
    this.corporateBanner = corporateBanner;
    this.deleteProfile = deleteProfile;
    this.imgType = imgType;
    this.makeDefaultDesc = makeDefaultDesc;
    this.profileBillingEmailTopLabel = profileBillingEmailTopLabel;
    this.profileType = profileType;
    this.saveProfile = saveProfile;
    this.switchMakeDefault = switchMakeDefault;
    this.switchUnlockFields = switchUnlockFields;
    this.unlockFieldsDesc = unlockFieldsDesc;
  }

  /**
   * Has no body here. The layout's concrete binding decides how a new model, or null, is stored
   * and bound.
   */
  public abstract void setBillingInfo(@Nullable BillingInfoBindingModel billingInfo);

  @Nullable
  public BillingInfoBindingModel getBillingInfo() {
    return mBillingInfo;
  }

  @NonNull
  public static ProfileAddProfileBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then uses the four-argument overload to inflate into
    // root, attaching when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileAddProfileBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates profile_add_profile_business and returns the binding the library
    // creates for it, typed through the explicit generic argument.
    return ViewDataBinding.<ProfileAddProfileBusinessBinding>inflateInternal(inflater, R.layout.profile_add_profile_business, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileAddProfileBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileAddProfileBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout as the other overload, but root is always null and attachToRoot always false.
    return ViewDataBinding.<ProfileAddProfileBusinessBinding>inflateInternal(inflater, R.layout.profile_add_profile_business, null, false, component);
  }

  /**
   * For a view already inflated from profile_add_profile_business. It must be that layout's root
   * view.
   */
  public static ProfileAddProfileBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileAddProfileBusinessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type follows from looking the binding up by the
    // profile_add_profile_business layout id.
    return (ProfileAddProfileBusinessBinding)bind(component, view, R.layout.profile_add_profile_business);
  }
}
