/*
 * Holds the three views of fragment_confirm_action (two CustomTextViews and one CustomButton) and
 * provides static factories for the binding. The inflate overloads build the tree from that layout
 * id through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already
 * inflated. Overloads without a component forward with DataBindingUtil.getDefaultComponent(). The
 * fields are final and set once by the constructor.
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

public abstract class FragmentConfirmActionBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelAction;

  @NonNull
  public final CustomButton confirmAction;

  @NonNull
  public final CustomTextView messageAction;

  /**
   * The concrete subclass passes 0 local fields and the three views in this parameter order, which
   * differs from their slot order.
   */
  protected FragmentConfirmActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelAction, CustomButton confirmAction,
      CustomTextView messageAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAction = cancelAction;
    this.confirmAction = confirmAction;
    this.messageAction = messageAction;
  }

  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the inflated root is added to parent; when it is false,
    // parent still supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_confirm_action and returns the binding typed through the generic argument.
    return ViewDataBinding.<FragmentConfirmActionBinding>inflateInternal(inflater, R.layout.fragment_confirm_action, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmActionBinding>inflateInternal(inflater, R.layout.fragment_confirm_action, null, false, component);
  }

  public static FragmentConfirmActionBinding bind(@NonNull View view) {
    // Use this for a view already inflated from fragment_confirm_action; nothing is inflated
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmActionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base result, looked up by this layout id, to this binding type.
    return (FragmentConfirmActionBinding)bind(component, view, R.layout.fragment_confirm_action);
  }
}
