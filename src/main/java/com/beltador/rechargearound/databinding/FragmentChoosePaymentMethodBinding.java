/*
 * Holds typed, non-null references to the 14 id-tagged views of the payment method choice layout.
 * These are seven CustomTextViews, one CustomButton, two ImageViews and four LinearLayouts. A
 * concrete subclass supplies each view once through the constructor. Instances come from inflating
 * R.layout.fragment_choose_payment_method or from binding an already inflated root.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class FragmentChoosePaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView aliasText;

  /**
   * buttonChangePm, like cancel, is typed as a CustomTextView rather than a button, so only text
   * view methods are available on it without a cast.
   */
  @NonNull
  public final CustomTextView buttonChangePm;

  @NonNull
  public final CustomButton buttonStart;

  @NonNull
  public final CustomTextView cancel;

  @NonNull
  public final CustomTextView card;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final CustomTextView cardDescription;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final CustomTextView cardTypeText;

  @NonNull
  public final CustomTextView cardValid;

  @NonNull
  public final LinearLayout creditCardLayout;

  @NonNull
  public final LinearLayout gpayLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout startChargeContainerButton;

  /**
   * Parameters follow alphabetical field order and are stored unchanged.
   * FragmentChoosePaymentMethodBindingImpl passes 0 for _localFieldCount, so no observer slots are
   * created.
   */
  protected FragmentChoosePaymentMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView aliasText, CustomTextView buttonChangePm,
      CustomButton buttonStart, CustomTextView cancel, CustomTextView card,
      LinearLayout cardContainer, CustomTextView cardDescription, ImageView cardType,
      CustomTextView cardTypeText, CustomTextView cardValid, LinearLayout creditCardLayout,
      LinearLayout gpayLayout, ImageView imageView, LinearLayout startChargeContainerButton) {
    // The superclass constructor must run before the view fields are assigned, because it records
    // the root view this binding belongs to.
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasText = aliasText;
    this.buttonChangePm = buttonChangePm;
    this.buttonStart = buttonStart;
    this.cancel = cancel;
    this.card = card;
    this.cardContainer = cardContainer;
    this.cardDescription = cardDescription;
    this.cardType = cardType;
    this.cardTypeText = cardTypeText;
    this.cardValid = cardValid;
    this.creditCardLayout = creditCardLayout;
    this.gpayLayout = gpayLayout;
    this.imageView = imageView;
    this.startChargeContainerButton = startChargeContainerButton;
  }

  @NonNull
  public static FragmentChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot true, the inflated layout is
    // added to root as well as returned through the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the implementation the data binding library builds. component may be
    // null, as the annotation allows.
    return ViewDataBinding.<FragmentChoosePaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_choose_payment_method, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChoosePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, with no parent and attachToRoot false. The caller must
    // place the root view and gets no parent layout params.
    return ViewDataBinding.<FragmentChoosePaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_choose_payment_method, null, false, component);
  }

  public static FragmentChoosePaymentMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChoosePaymentMethodBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The (component, view, layout id) order resolves to ViewDataBinding's static bind rather than
    // back to this method, and the result is cast to this type.
    return (FragmentChoosePaymentMethodBinding)bind(component, view, R.layout.fragment_choose_payment_method);
  }
}
