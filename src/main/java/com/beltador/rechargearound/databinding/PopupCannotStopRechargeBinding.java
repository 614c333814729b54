/*
 * Declares the view fields and the inflate and bind entry points for the layout
 * R.layout.popup_cannot_stop_recharge, which exposes a title text, a body text and a confirm
 * button. Each overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding.inflateInternal, or the
 * base bind for an existing view.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract so that a concrete subclass chooses which mapped slot fills each view field.
 */
public abstract class PopupCannotStopRechargeBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton cannotStopRechargeButtonConfirm;

  @NonNull
  public final CustomTextView cannotStopRechargeText;

  @NonNull
  public final CustomTextView cannotStopRechargeTitle;

  /**
   * Stores the views that the subclass picked out of its mapped slots. _localFieldCount is the
   * number of observed fields, which the concrete subclass passes as 0.
   */
  protected PopupCannotStopRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton cannotStopRechargeButtonConfirm, CustomTextView cannotStopRechargeText,
      CustomTextView cannotStopRechargeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cannotStopRechargeButtonConfirm = cannotStopRechargeButtonConfirm;
    this.cannotStopRechargeText = cannotStopRechargeText;
    this.cannotStopRechargeTitle = cannotStopRechargeTitle;
  }

  /**
   * Inflates with no parent and without attaching, so no layout params from a parent are applied
   * to the root.
   */
  @NonNull
  public static PopupCannotStopRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCannotStopRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_cannot_stop_recharge, null, false, bindingComponent);
  }

  /**
   * With a root and attachToRoot false, the parent is used only to build the root's layout params.
   */
  @NonNull
  public static PopupCannotStopRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCannotStopRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PopupCannotStopRechargeBinding>inflateInternal(inflater, R.layout.popup_cannot_stop_recharge, root, attachToRoot, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated elsewhere, using the default component.
   */
  @NonNull
  public static PopupCannotStopRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCannotStopRechargeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view comes from this layout, because the layout id passed in selects
    // the binding type that is created.
    return (PopupCannotStopRechargeBinding)bind(bindingComponent, view, R.layout.popup_cannot_stop_recharge);
  }
}
