package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Typed holder for the views of the popup_credit_cards_list_item layout. Each public field is set
 * once in the constructor and never reassigned.
 */
public abstract class PopupCreditCardsListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView aliasText;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView cardDefault;

  @NonNull
  public final CustomTextView cardDescription;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final CustomTextView cardTypeText;

  @NonNull
  public final CustomTextView cardValid;

  @NonNull
  public final CustomTextView debitCardPlaceholder;

  /**
   * This field and the wrapper below group the fund-lock views of an item.
   */
  @NonNull
  public final CustomTextView popupCreditCardsListItemFundLockAmountText;

  @NonNull
  public final LinearLayout popupCreditCardsListItemFundLockWrapper;

  /**
   * Outer wrapper of the item, held as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout popupCreditCardsListItemWrapper;

  /**
   * The eleven view arguments arrive in field order. A subclass must cast its located views into
   * these exact positions, since several arguments share a type and a misplaced one would still
   * compile.
   */
  protected PopupCreditCardsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView aliasText, LinearLayout cardContainer,
      ImageView cardDefault, CustomTextView cardDescription, ImageView cardType,
      CustomTextView cardTypeText, CustomTextView cardValid, CustomTextView debitCardPlaceholder,
      CustomTextView popupCreditCardsListItemFundLockAmountText,
      LinearLayout popupCreditCardsListItemFundLockWrapper,
      ConstraintLayout popupCreditCardsListItemWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasText = aliasText;
    this.cardContainer = cardContainer;
    this.cardDefault = cardDefault;
    this.cardDescription = cardDescription;
    this.cardType = cardType;
    this.cardTypeText = cardTypeText;
    this.cardValid = cardValid;
    this.debitCardPlaceholder = debitCardPlaceholder;
    this.popupCreditCardsListItemFundLockAmountText = popupCreditCardsListItemFundLockAmountText;
    this.popupCreditCardsListItemFundLockWrapper = popupCreditCardsListItemFundLockWrapper;
    this.popupCreditCardsListItemWrapper = popupCreditCardsListItemWrapper;
  }

  @NonNull
  public static PopupCreditCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static PopupCreditCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it. This suits list items whose container attaches them itself.
    return ViewDataBinding.<PopupCreditCardsListItemBinding>inflateInternal(inflater, R.layout.popup_credit_cards_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCreditCardsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static PopupCreditCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupCreditCardsListItemBinding>inflateInternal(inflater, R.layout.popup_credit_cards_list_item, null, false, component);
  }

  /**
   * The view is expected to be the root of a popup_credit_cards_list_item layout.
   */
  public static PopupCreditCardsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #bind(View)}.
   */
  @Deprecated
  public static PopupCreditCardsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id decides the concrete binding type.
    return (PopupCreditCardsListItemBinding)bind(component, view, R.layout.popup_credit_cards_list_item);
  }
}
