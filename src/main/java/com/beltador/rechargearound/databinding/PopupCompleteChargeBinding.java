package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Typed holder for the views of the popup_complete_charge layout. Each public field is set once in
 * the constructor and never reassigned.
 */
public abstract class PopupCompleteChargeBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView annullaFeedback;

  @NonNull
  public final CustomButton completeChargeSendFeedback;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final LinearLayout containerGif;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTextView infoCompleteCharge;

  @NonNull
  public final CustomTextView titleCompleteCharge;

  /**
   * The view arguments arrive in field order. A subclass must cast its located views into exactly
   * these positions, or a field will hold the wrong view.
   */
  protected PopupCompleteChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView annullaFeedback, CustomButton completeChargeSendFeedback,
      LinearLayout containerButton, LinearLayout containerGif, ImageView imageView,
      CustomTextView infoCompleteCharge, CustomTextView titleCompleteCharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annullaFeedback = annullaFeedback;
    this.completeChargeSendFeedback = completeChargeSendFeedback;
    this.containerButton = containerButton;
    this.containerGif = containerGif;
    this.imageView = imageView;
    this.infoCompleteCharge = infoCompleteCharge;
    this.titleCompleteCharge = titleCompleteCharge;
  }

  @NonNull
  public static PopupCompleteChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, so callers never have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static PopupCompleteChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<PopupCompleteChargeBinding>inflateInternal(inflater, R.layout.popup_complete_charge, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCompleteChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static PopupCompleteChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupCompleteChargeBinding>inflateInternal(inflater, R.layout.popup_complete_charge, null, false, component);
  }

  /**
   * The view is expected to be the root of a popup_complete_charge layout.
   */
  public static PopupCompleteChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type argument and should be used for specific
   * cases only such as when a binding adapter needs a component instance. Otherwise use
   * {@link #bind(View)}.
   */
  @Deprecated
  public static PopupCompleteChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id decides which concrete binding is created.
    return (PopupCompleteChargeBinding)bind(component, view, R.layout.popup_complete_charge);
  }
}
