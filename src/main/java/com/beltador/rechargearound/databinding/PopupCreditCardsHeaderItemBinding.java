package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Typed holder for the popup_credit_cards_header_item layout, whose single text view shows the
 * title variable.
 */
public abstract class PopupCreditCardsHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView textView;

  /**
   * Holds the last value passed to setTitle. It may be null.
   */
  @Bindable
  protected String mTitle;

  /**
   * Takes only the text view. The title is set later through setTitle.
   */
  protected PopupCreditCardsHeaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * A subclass must store the value and schedule a rebind so that the text view follows it.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns null until a title is set, or after a null one is set.
    return mTitle;
  }

  @NonNull
  public static PopupCreditCardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static PopupCreditCardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters.
    return ViewDataBinding.<PopupCreditCardsHeaderItemBinding>inflateInternal(inflater, R.layout.popup_credit_cards_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCreditCardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static PopupCreditCardsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupCreditCardsHeaderItemBinding>inflateInternal(inflater, R.layout.popup_credit_cards_header_item, null, false, component);
  }

  /**
   * The view is expected to be the root of a popup_credit_cards_header_item layout.
   */
  public static PopupCreditCardsHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #bind(View)}.
   */
  @Deprecated
  public static PopupCreditCardsHeaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id decides the concrete type.
    return (PopupCreditCardsHeaderItemBinding)bind(component, view, R.layout.popup_credit_cards_header_item);
  }
}
