/*
 * Gives typed access to the available_payment_methods layout by exposing its RecyclerView as a
 * field. Static factories either inflate the layout or wrap a view that is already inflated. The
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads. Those pass R.layout.available_payment_methods to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A concrete subclass fills the field
 * through the protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;

public abstract class AvailablePaymentMethodsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listAvailablePaymentMethods;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The RecyclerView
   * must already be resolved from the inflated tree by the caller, which is why the field can be
   * final and non-null.
   */
  protected AvailablePaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listAvailablePaymentMethods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listAvailablePaymentMethods = listAvailablePaymentMethods;
  }

  @NonNull
  public static AvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvailablePaymentMethodsBinding>inflateInternal(inflater, R.layout.available_payment_methods, root, attachToRoot, component);
  }

  @NonNull
  public static AvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AvailablePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<AvailablePaymentMethodsBinding>inflateInternal(inflater, R.layout.available_payment_methods, null, false, component);
  }

  public static AvailablePaymentMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailablePaymentMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is narrowed to this layout's
    // type.
    return (AvailablePaymentMethodsBinding)bind(component, view, R.layout.available_payment_methods);
  }
}
