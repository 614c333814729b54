/*
 * Gives typed access to the changeDefaultCard label and the listPaymentMethods RecyclerView of the
 * payment_methods layout. Every inflate overload goes to ViewDataBinding.inflateInternal with that
 * layout id, and every bind overload goes to ViewDataBinding.bind. The shorter forms supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the two views and passes them
 * to the protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class PaymentMethodsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView changeDefaultCard;

  @NonNull
  public final RecyclerView listPaymentMethods;

  /**
   * Stores the two views in the order of the declared parameters, which is also the order the
   * subclass must pass them in.
   */
  protected PaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView changeDefaultCard, RecyclerView listPaymentMethods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeDefaultCard = changeDefaultCard;
    this.listPaymentMethods = listPaymentMethods;
  }

  /**
   * Forwards to the four-argument overload with the default component. If attachToRoot is false,
   * root only provides layout parameters.
   */
  public static PaymentMethodsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PaymentMethodsBinding>inflateInternal(inflater, R.layout.payment_methods, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, passing null and false. The root view is returned detached.
   */
  public static PaymentMethodsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return ViewDataBinding.<PaymentMethodsBinding>inflateInternal(inflater, R.layout.payment_methods, null, false, bindingComponent);
  }

  /**
   * Wraps a view that already exists. The cast requires that view to come from payment_methods.
   */
  public static PaymentMethodsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentMethodsBinding bind(View view, Object bindingComponent) {
    return (PaymentMethodsBinding)bind(bindingComponent, view, R.layout.payment_methods);
  }
}
