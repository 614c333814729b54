/*
 * Exposes 56 views of the price_component_view layout as final public fields and provides static
 * inflate and bind factories. The protected constructor is the only place those fields are set, so
 * a subclass must locate every view and pass it in parameter order. The static methods route
 * through ViewDataBinding.inflateInternal or bind with R.layout.price_component_view, and callers
 * receive the result typed as this class.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.DotsLoader;

public abstract class PriceComponentViewBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null; the constructor assigns each one once, and
   * nothing here replaces them.
   */
  @NonNull
  public final CustomTextView aliasText;

  @NonNull
  public final CustomTextView availabilityDescriptionText;

  @NonNull
  public final Button btnAddPaymentMethod;

  @NonNull
  public final Button btnAddProfile;

  /**
   * Typed as CustomButton, unlike the two plain Button fields above, so its own members are
   * reachable without a cast.
   */
  @NonNull
  public final CustomButton buttonStartCharge;

  @NonNull
  public final CustomTextView card;

  @NonNull
  public final LinearLayout cardBilling;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final CustomTextView cardDescription;

  @NonNull
  public final ImageView cardEdit;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final CustomTextView cardTypeText;

  @NonNull
  public final CustomTextView cardValid;

  @NonNull
  public final RelativeLayout containerChoosePaymentMethod;

  @NonNull
  public final ConstraintLayout containerLabel;

  @NonNull
  public final LinearLayout containerRiepilogo;

  @NonNull
  public final LinearLayout creditCardLayout;

  @NonNull
  public final ImageView defaultProfile;

  @NonNull
  public final CustomTextView distanceKmHour;

  /**
   * Typed as the app's DotsLoader view, so callers reach its members directly.
   */
  @NonNull
  public final DotsLoader dotsLoader;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final CustomTextView goText;

  @NonNull
  public final LinearLayout gpayLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout llayoutPaymentMethod;

  @NonNull
  public final LinearLayout noCardContainer;

  @NonNull
  public final LinearLayout noCardLayout;

  @NonNull
  public final CustomTextView noCardText;

  @NonNull
  public final ImageView noCardType;

  @NonNull
  public final CustomTextView palinaAddress;

  @NonNull
  public final ImageView palinaImage;

  @NonNull
  public final CustomTextView palinaInfo;

  @NonNull
  public final CustomTextView palinaName;

  @NonNull
  public final CustomTextView palinaSide;

  @NonNull
  public final CustomTextView palinaSideCopied;

  @NonNull
  public final ImageView palinaSideImage;

  @NonNull
  public final CardView priceComponentViewOneShotSelectedPaymentMethodCard;

  @NonNull
  public final LinearLayout priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountContainer;

  @NonNull
  public final CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountPrice;

  @NonNull
  public final CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountText;

  @NonNull
  public final ImageView priceComponentViewOneShotSelectedPaymentMethodCardImage;

  @NonNull
  public final CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardName;

  @NonNull
  public final LinearLayout priceComponentViewOneShotSelectedPaymentMethodEdit;

  @NonNull
  public final CustomTextView priceComponentViewPreAutorizationAmount;

  @NonNull
  public final LinearLayout priceComponentViewPreAutorizationContainer;

  @NonNull
  public final ImageView priceComponentViewPreAutorizationInfoButton;

  /**
   * No adapter is set here; the list shows no items until one is attached.
   */
  @NonNull
  public final RecyclerView priceComponentsList;

  @NonNull
  public final LinearLayout priceComponentsWrapper;

  @NonNull
  public final CustomTextView priceVoucher;

  @NonNull
  public final CustomTextView priceVoucherDescription;

  @NonNull
  public final LinearLayout priceVoucherWrapper;

  @NonNull
  public final CustomTextView titleBillingProfile;

  @NonNull
  public final CustomTextView titleCosto;

  @NonNull
  public final CustomTextView titlePaymentMethod;

  @NonNull
  public final CustomTextView type;

  /**
   * Parameters are positional: swapping two of the same type, such as two CustomTextView, still
   * compiles but puts the wrong view in a field, so the order must match the subclass's super
   * call. _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected PriceComponentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView aliasText, CustomTextView availabilityDescriptionText,
      Button btnAddPaymentMethod, Button btnAddProfile, CustomButton buttonStartCharge,
      CustomTextView card, LinearLayout cardBilling, LinearLayout cardContainer,
      CustomTextView cardDescription, ImageView cardEdit, ImageView cardType,
      CustomTextView cardTypeText, CustomTextView cardValid,
      RelativeLayout containerChoosePaymentMethod, ConstraintLayout containerLabel,
      LinearLayout containerRiepilogo, LinearLayout creditCardLayout, ImageView defaultProfile,
      CustomTextView distanceKmHour, DotsLoader dotsLoader, LinearLayout goLocationContainer,
      CustomTextView goText, LinearLayout gpayLayout, ImageView imageView, ImageView imgType,
      LinearLayout llayoutPaymentMethod, LinearLayout noCardContainer, LinearLayout noCardLayout,
      CustomTextView noCardText, ImageView noCardType, CustomTextView palinaAddress,
      ImageView palinaImage, CustomTextView palinaInfo, CustomTextView palinaName,
      CustomTextView palinaSide, CustomTextView palinaSideCopied, ImageView palinaSideImage,
      CardView priceComponentViewOneShotSelectedPaymentMethodCard,
      LinearLayout priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountContainer,
      CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountPrice,
      CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountText,
      ImageView priceComponentViewOneShotSelectedPaymentMethodCardImage,
      CustomTextView priceComponentViewOneShotSelectedPaymentMethodCardName,
      LinearLayout priceComponentViewOneShotSelectedPaymentMethodEdit,
      CustomTextView priceComponentViewPreAutorizationAmount,
      LinearLayout priceComponentViewPreAutorizationContainer,
      ImageView priceComponentViewPreAutorizationInfoButton,
      RecyclerView priceComponentsList, LinearLayout priceComponentsWrapper,
      CustomTextView priceVoucher, CustomTextView priceVoucherDescription,
      LinearLayout priceVoucherWrapper, CustomTextView titleBillingProfile,
      CustomTextView titleCosto, CustomTextView titlePaymentMethod, CustomTextView type) {
    // Must come first; the base class records the root view and component before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned only after super returns, so any base-class code run during construction
    // would still see them as null.
    this.aliasText = aliasText;
    this.availabilityDescriptionText = availabilityDescriptionText;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.btnAddProfile = btnAddProfile;
    this.buttonStartCharge = buttonStartCharge;
    this.card = card;
    this.cardBilling = cardBilling;
    this.cardContainer = cardContainer;
    this.cardDescription = cardDescription;
    this.cardEdit = cardEdit;
    this.cardType = cardType;
    this.cardTypeText = cardTypeText;
    this.cardValid = cardValid;
    this.containerChoosePaymentMethod = containerChoosePaymentMethod;
    this.containerLabel = containerLabel;
    this.containerRiepilogo = containerRiepilogo;
    this.creditCardLayout = creditCardLayout;
    this.defaultProfile = defaultProfile;
    this.distanceKmHour = distanceKmHour;
    this.dotsLoader = dotsLoader;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.gpayLayout = gpayLayout;
    this.imageView = imageView;
    this.imgType = imgType;
    this.llayoutPaymentMethod = llayoutPaymentMethod;
    this.noCardContainer = noCardContainer;
    this.noCardLayout = noCardLayout;
    this.noCardText = noCardText;
    this.noCardType = noCardType;
    this.palinaAddress = palinaAddress;
    this.palinaImage = palinaImage;
    this.palinaInfo = palinaInfo;
    this.palinaName = palinaName;
    this.palinaSide = palinaSide;
    this.palinaSideCopied = palinaSideCopied;
    this.palinaSideImage = palinaSideImage;
    this.priceComponentViewOneShotSelectedPaymentMethodCard = priceComponentViewOneShotSelectedPaymentMethodCard;
    this.priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountContainer = priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountContainer;
    this.priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountPrice = priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountPrice;
    this.priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountText = priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountText;
    this.priceComponentViewOneShotSelectedPaymentMethodCardImage = priceComponentViewOneShotSelectedPaymentMethodCardImage;
    this.priceComponentViewOneShotSelectedPaymentMethodCardName = priceComponentViewOneShotSelectedPaymentMethodCardName;
    this.priceComponentViewOneShotSelectedPaymentMethodEdit = priceComponentViewOneShotSelectedPaymentMethodEdit;
    this.priceComponentViewPreAutorizationAmount = priceComponentViewPreAutorizationAmount;
    this.priceComponentViewPreAutorizationContainer = priceComponentViewPreAutorizationContainer;
    this.priceComponentViewPreAutorizationInfoButton = priceComponentViewPreAutorizationInfoButton;
    this.priceComponentsList = priceComponentsList;
    this.priceComponentsWrapper = priceComponentsWrapper;
    this.priceVoucher = priceVoucher;
    this.priceVoucherDescription = priceVoucherDescription;
    this.priceVoucherWrapper = priceVoucherWrapper;
    this.titleBillingProfile = titleBillingProfile;
    this.titleCosto = titleCosto;
    this.titlePaymentMethod = titlePaymentMethod;
    // Assignment follows the parameter order, so a new view must be added to the parameter list,
    // this block and the subclass call together.
    this.type = type;
  }

  /**
   * attachToRoot false means root only supplies layout parameters; true adds the inflated view to
   * root.
   */
  @NonNull
  public static PriceComponentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component from the caller instead of using the default.
   */
  @NonNull
  @Deprecated
  public static PriceComponentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceComponentViewBinding>inflateInternal(inflater, R.layout.price_component_view, root, attachToRoot, component);
  }

  /**
   * No parent, so the layout's root gets no parent-based layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static PriceComponentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as parent and false for attaching, matching the single-argument overload above.
   */
  @NonNull
  @Deprecated
  public static PriceComponentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PriceComponentViewBinding>inflateInternal(inflater, R.layout.price_component_view, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from price_component_view instead of inflating a
   * new tree.
   */
  public static PriceComponentViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceComponentViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding chosen by layout id, hence the cast to this class.
    return (PriceComponentViewBinding)bind(component, view, R.layout.price_component_view);
  }
}
