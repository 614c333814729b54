package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Typed holder for the views of the popup_credit_card_gpay_item layout. The fields are fixed at
 * construction.
 */
public abstract class PopupCreditCardGpayItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView avaiablePaymentMethodFundLockAmountText;

  @NonNull
  public final CustomTextView card;

  /**
   * This field holds the layout's root view.
   */
  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final ImageView cardDefault;

  @NonNull
  public final ImageView imageView;

  /**
   * Arguments follow field order, and a subclass must supply its located views in that order.
   */
  protected PopupCreditCardGpayItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView avaiablePaymentMethodFundLockAmountText,
      CustomTextView card, FrameLayout cardContainer, ImageView cardDefault, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avaiablePaymentMethodFundLockAmountText = avaiablePaymentMethodFundLockAmountText;
    this.card = card;
    this.cardContainer = cardContainer;
    this.cardDefault = cardDefault;
    this.imageView = imageView;
  }

  @NonNull
  public static PopupCreditCardGpayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static PopupCreditCardGpayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and does not receive the view.
    return ViewDataBinding.<PopupCreditCardGpayItemBinding>inflateInternal(inflater, R.layout.popup_credit_card_gpay_item, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCreditCardGpayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static PopupCreditCardGpayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupCreditCardGpayItemBinding>inflateInternal(inflater, R.layout.popup_credit_card_gpay_item, null, false, component);
  }

  /**
   * The view is expected to be the root of a popup_credit_card_gpay_item layout.
   */
  public static PopupCreditCardGpayItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #bind(View)}.
   */
  @Deprecated
  public static PopupCreditCardGpayItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id decides the concrete type.
    return (PopupCreditCardGpayItemBinding)bind(component, view, R.layout.popup_credit_card_gpay_item);
  }
}
