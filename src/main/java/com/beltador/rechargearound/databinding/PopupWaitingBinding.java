/*
 * Declares the typed handle for the waiting popup layout: an animation view, its RelativeLayout
 * container and a message text, all final and set once by a subclass constructor. Inflate
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads. Those inflate R.layout.popup_waiting through inflateInternal, while bind wraps a tree
 * that is already inflated.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupWaitingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout waiting;

  @NonNull
  public final CustomTextView waitingMessage;

  /**
   * The views must come from a popup_waiting tree. _localFieldCount sizes the base class's table
   * of observed fields.
   */
  protected PopupWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, RelativeLayout waiting, CustomTextView waitingMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.waiting = waiting;
    this.waitingMessage = waitingMessage;
  }

  @NonNull
  public static PopupWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWaitingBinding>inflateInternal(inflater, R.layout.popup_waiting, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root, so the caller must add it to a hierarchy
    // before it is shown.
    return ViewDataBinding.<PopupWaitingBinding>inflateInternal(inflater, R.layout.popup_waiting, null, false, component);
  }

  public static PopupWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWaitingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view, and the cast narrows it to this
    // type.
    return (PopupWaitingBinding)bind(component, view, R.layout.popup_waiting);
  }
}
