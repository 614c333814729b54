/*
 * Holds the five views of fragment_confirm_cancel_reservation: an icon ImageView, title and
 * message texts, a confirm CustomButton and a cancel CustomTextView. It also provides the static
 * inflate and bind entry points. inflate builds the tree from that layout id via
 * ViewDataBinding.inflateInternal, and bind wraps a tree already inflated. Overloads without a
 * component forward with DataBindingUtil.getDefaultComponent(). The constructor assigns every
 * field once.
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
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Instances come only from inflate or bind; the concrete subclass adds the dirty-flag handling.
 */
public abstract class FragmentConfirmCancelReservationBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelAction;

  @NonNull
  public final CustomButton confirmAction;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView messageAction;

  @NonNull
  public final CustomTextView titleAction;

  /**
   * The views must arrive in this parameter order. The subclass passes slot 5 first as
   * cancelAction and slot 2 last as titleAction.
   */
  protected FragmentConfirmCancelReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelAction, CustomButton confirmAction, ImageView icon,
      CustomTextView messageAction, CustomTextView titleAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAction = cancelAction;
    this.confirmAction = confirmAction;
    this.icon = icon;
    this.messageAction = messageAction;
    this.titleAction = titleAction;
  }

  @NonNull
  public static FragmentConfirmCancelReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the inflated root is added to parent; when it is false, parent
    // only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmCancelReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_confirm_cancel_reservation and returns the binding typed through the
    // generic argument.
    return ViewDataBinding.<FragmentConfirmCancelReservationBinding>inflateInternal(inflater, R.layout.fragment_confirm_cancel_reservation, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentConfirmCancelReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is unattached and has no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmCancelReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmCancelReservationBinding>inflateInternal(inflater, R.layout.fragment_confirm_cancel_reservation, null, false, component);
  }

  public static FragmentConfirmCancelReservationBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmCancelReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base result, found by this layout id, to this binding type.
    return (FragmentConfirmCancelReservationBinding)bind(component, view, R.layout.fragment_confirm_cancel_reservation);
  }
}
