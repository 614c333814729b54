/*
 * Exposes the single TextView of the price_component_tag layout and offers static factories. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.price_component_tag, using
 * DataBindingUtil's default component when none is given.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public abstract class PriceComponentTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceComponentTagText;

  /**
   * A subclass passes the view it located; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected PriceComponentTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceComponentTagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceComponentTagText = priceComponentTagText;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static PriceComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceComponentTagBinding>inflateInternal(inflater, R.layout.price_component_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no parent-based layout
   * parameters.
   */
  @NonNull
  public static PriceComponentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PriceComponentTagBinding>inflateInternal(inflater, R.layout.price_component_tag, null, false, component);
  }

  /**
   * Binds a view already inflated from price_component_tag instead of inflating a new tree.
   */
  public static PriceComponentTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceComponentTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class by layout id and returns ViewDataBinding, so the
    // result is cast.
    return (PriceComponentTagBinding)bind(component, view, R.layout.price_component_tag);
  }
}
