/*
 * Declares the typed handle for the stop-charge popup layout. It holds six final view references,
 * each set once by a subclass constructor, plus static factories that produce it. Each inflate
 * overload without a component fetches DataBindingUtil's default component and forwards to the
 * deprecated overload. That overload inflates R.layout.popup_stop_charge through inflateInternal
 * and returns the binding. bind wraps a view tree that was already inflated, following the same
 * default-component route.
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
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupStopChargeBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton buttonStopCharge;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final LinearLayout containerGif;

  @NonNull
  public final CustomTextView deleteStopCharge;

  @NonNull
  public final CustomTextView infoStopCharge;

  @NonNull
  public final CustomTextView titleStopCharge;

  /**
   * Only a subclass calls this. The views must already be cast from the mapped layout, because the
   * fields are final and cannot be set later.
   */
  protected PopupStopChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton buttonStopCharge, LinearLayout containerButton, LinearLayout containerGif,
      CustomTextView deleteStopCharge, CustomTextView infoStopCharge,
      CustomTextView titleStopCharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonStopCharge = buttonStopCharge;
    this.containerButton = containerButton;
    this.containerGif = containerGif;
    this.deleteStopCharge = deleteStopCharge;
    this.infoStopCharge = infoStopCharge;
    this.titleStopCharge = titleStopCharge;
  }

  @NonNull
  public static PopupStopChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root view and
    // does not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStopChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupStopChargeBinding>inflateInternal(inflater, R.layout.popup_stop_charge, root, attachToRoot, component);
  }

  @NonNull
  public static PopupStopChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStopChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached. Its XML layout_ attributes
    // are not turned into layout parameters, and it gets the parent's defaults when added.
    return ViewDataBinding.<PopupStopChargeBinding>inflateInternal(inflater, R.layout.popup_stop_charge, null, false, component);
  }

  public static PopupStopChargeBinding bind(@NonNull View view) {
    // The default component may be null when none has been registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupStopChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for this layout id being a PopupStopChargeBinding.
    return (PopupStopChargeBinding)bind(component, view, R.layout.popup_stop_charge);
  }
}
