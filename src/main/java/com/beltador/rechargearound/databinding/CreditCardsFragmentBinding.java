/*
 * Gives typed access to the views of the credit_cards_fragment layout: three buttons, three text
 * views, two linear layouts and a PaymentMethodsView. No bindable variables are declared, so the
 * class exists to hand out these references, and any behavior or content is attached through the
 * fields. Instances come from the inflate overloads, which build R.layout.credit_cards_fragment,
 * or from bind, which wraps an already inflated root view. Both return the concrete subclass,
 * which fills every field from the slots it maps by view id.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.PaymentMethodsView;

public abstract class CreditCardsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton addCreditCard;

  @NonNull
  public final CustomButton buttonStart;

  @NonNull
  public final CustomTextView cancel;

  /**
   * The subclass fills this from slot 1, the first id in its table, and the other eight fields
   * come from slots 2 to 9.
   */
  @NonNull
  public final LinearLayout ccardsDetailWrapper;

  /**
   * Typed as the app's own PaymentMethodsView, so the view in the layout must be of that class or
   * the subclass cast fails.
   */
  @NonNull
  public final PaymentMethodsView creditCardsList;

  @NonNull
  public final CustomTextView infoCardTitle;

  @NonNull
  public final CustomTextView infoCardsSubtitle;

  @NonNull
  public final CustomButton selectOtherMethod;

  @NonNull
  public final LinearLayout startChargeContainerButton;

  /**
   * Takes its arguments in alphabetical field order rather than slot order; the subclass reorders
   * its slots to match, so adding a view means changing both places.
   */
  protected CreditCardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton addCreditCard, CustomButton buttonStart, CustomTextView cancel,
      LinearLayout ccardsDetailWrapper, PaymentMethodsView creditCardsList,
      CustomTextView infoCardTitle, CustomTextView infoCardsSubtitle,
      CustomButton selectOtherMethod, LinearLayout startChargeContainerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCreditCard = addCreditCard;
    this.buttonStart = buttonStart;
    this.cancel = cancel;
    this.ccardsDetailWrapper = ccardsDetailWrapper;
    this.creditCardsList = creditCardsList;
    this.infoCardTitle = infoCardTitle;
    this.infoCardsSubtitle = infoCardsSubtitle;
    this.selectOtherMethod = selectOtherMethod;
    this.startChargeContainerButton = startChargeContainerButton;
  }

  @NonNull
  public static CreditCardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil holds for the whole process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreditCardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.credit_cards_fragment under root and returns the binding cast to this
    // type; when attachToRoot is true the view is attached to root.
    return ViewDataBinding.<CreditCardsFragmentBinding>inflateInternal(inflater, R.layout.credit_cards_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreditCardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreditCardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the fragment view is returned detached and
    // without parent layout params.
    return ViewDataBinding.<CreditCardsFragmentBinding>inflateInternal(inflater, R.layout.credit_cards_fragment, null, false, component);
  }

  public static CreditCardsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreditCardsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a credit_cards_fragment layout, because the
    // layout id chooses which binding class is built.
    return (CreditCardsFragmentBinding)bind(component, view, R.layout.credit_cards_fragment);
  }
}
