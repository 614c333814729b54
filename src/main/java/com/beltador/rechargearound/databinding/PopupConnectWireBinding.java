package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Typed holder for the views of the popup_connect_wire layout. The fields are fixed at
 * construction.
 */
public abstract class PopupConnectWireBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton popupConnectWireButton;

  @NonNull
  public final CustomTextView popupConnectWireMessage;

  @NonNull
  public final CustomTextView popupConnectWireTitle;

  /**
   * This field holds the layout's root view, not a child of it.
   */
  @NonNull
  public final RelativeLayout popupWarningPosition;

  /**
   * Arguments follow field order. A subclass must pass its located views in this order.
   */
  protected PopupConnectWireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton popupConnectWireButton, CustomTextView popupConnectWireMessage,
      CustomTextView popupConnectWireTitle, RelativeLayout popupWarningPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popupConnectWireButton = popupConnectWireButton;
    this.popupConnectWireMessage = popupConnectWireMessage;
    this.popupConnectWireTitle = popupConnectWireTitle;
    this.popupWarningPosition = popupWarningPosition;
  }

  @NonNull
  public static PopupConnectWireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static PopupConnectWireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view is not added to root. Root then only provides
    // layout parameters.
    return ViewDataBinding.<PopupConnectWireBinding>inflateInternal(inflater, R.layout.popup_connect_wire, root, attachToRoot, component);
  }

  @NonNull
  public static PopupConnectWireBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used and nothing is attached, so the caller adds the returned root to a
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
  public static PopupConnectWireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupConnectWireBinding>inflateInternal(inflater, R.layout.popup_connect_wire, null, false, component);
  }

  /**
   * The view is expected to be the root of a popup_connect_wire layout.
   */
  public static PopupConnectWireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #bind(View)}.
   */
  @Deprecated
  public static PopupConnectWireBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id decides the concrete binding type.
    return (PopupConnectWireBinding)bind(component, view, R.layout.popup_connect_wire);
  }
}
