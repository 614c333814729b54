/*
 * Exposes three views of the available-payment-methods layout: a LinearLayout, a CustomTextView
 * and an AvailablePaymentMethodsView. Static factories inflate
 * R.layout.fragment_available_payment_methods or attach to an existing view of it. The subclass in
 * this package passes the views to the protected constructor, which stores each one once in a
 * final field.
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
import com.beltador.rechargearound.views.AvailablePaymentMethodsView;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract; callers obtain instances from inflate or bind.
 */
public abstract class FragmentAvailablePaymentMethodsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView availablePaymentMethodsTitle;

  @NonNull
  public final AvailablePaymentMethodsView creditCardsList;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * The views follow the base-class arguments in field order, and _localFieldCount is forwarded
   * unchanged to ViewDataBinding.
   */
  protected FragmentAvailablePaymentMethodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView availablePaymentMethodsTitle,
      AvailablePaymentMethodsView creditCardsList, LinearLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availablePaymentMethodsTitle = availablePaymentMethodsTitle;
    this.creditCardsList = creditCardsList;
    this.titleBar = titleBar;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless set through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentAvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Root provides layout parameters and, if attachToRoot is true, also becomes the parent.
   */
  @Deprecated
  @NonNull
  public static FragmentAvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAvailablePaymentMethodsBinding>inflateInternal(inflater, R.layout.fragment_available_payment_methods, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is unattached and has no container layout parameters.
   */
  @NonNull
  public static FragmentAvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAvailablePaymentMethodsBinding>inflateInternal(inflater, R.layout.fragment_available_payment_methods, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentAvailablePaymentMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAvailablePaymentMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base helper create the matching binding class, and the cast narrows
    // its result.
    return (FragmentAvailablePaymentMethodsBinding)bind(component, view, R.layout.fragment_available_payment_methods);
  }
}
