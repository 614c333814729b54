/*
 * Abstract data-binding base for the network adapter list item layout. It exposes the item's image
 * and name views as public final fields that the concrete subclass fills through the protected
 * constructor. Every inflate overload ends in inflateInternal with the rv_networkadapter_item
 * layout. Every bind overload casts the result of the base bind for an existing view. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class RvNetworkadapterItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView rvNetworkImg;
  @NonNull
  public final CustomTextView rvNetworkName;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete binding
   * passes 0.
   */
  protected RvNetworkadapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rvNetworkImg, CustomTextView rvNetworkName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvNetworkImg = rvNetworkImg;
    this.rvNetworkName = rvNetworkName;
  }

  @NonNull
  public static RvNetworkadapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvNetworkadapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvNetworkadapterItemBinding>inflateInternal(inflater, R.layout.rv_networkadapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvNetworkadapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvNetworkadapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is not attached anywhere; the
    // caller must add the binding's root to a parent itself.
    return ViewDataBinding.<RvNetworkadapterItemBinding>inflateInternal(inflater, R.layout.rv_networkadapter_item, null, false, component);
  }

  public static RvNetworkadapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvNetworkadapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns a binding for rv_networkadapter_item, the layout id
    // passed here.
    return (RvNetworkadapterItemBinding)bind(component, view, R.layout.rv_networkadapter_item);
  }
}
