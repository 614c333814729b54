/*
 * Keeps typed references to the seven views of the popup shown when a distance check fails. Two
 * title and message texts, two buttons and an image sit under a RelativeLayout root. The inflate
 * overloads create R.layout.popup_distance_check_failed, and the bind overloads wrap a view
 * already inflated from it. Each overload without a component supplies DataBindingUtil's default
 * component and forwards to a deprecated overload that calls ViewDataBinding and casts the result
 * to this class.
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

public abstract class PopupDistanceCheckFailedBinding extends ViewDataBinding {
  // views
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView bodyMessage;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView bodyTitle;
  @Nullable
  public final android.widget.LinearLayout containerGif;
  /**
   * Cancel and reserve buttons are separate fields filled from slots 6 and 5 of the Impl's array.
   */
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton distanceCancel;
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton distanceReserve;
  @Nullable
  public final android.widget.ImageView imageView;
  /**
   * The layout root, taken from slot 0 of the Impl's array.
   */
  @Nullable
  public final android.widget.RelativeLayout popupWarningPosition;

  /**
   * This constructor will create this class and bind to the root View.
   */
  protected PopupDistanceCheckFailedBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final com.beltador.rechargearound.views.CustomTextView bodyMessage,
      final com.beltador.rechargearound.views.CustomTextView bodyTitle,
      final android.widget.LinearLayout containerGif,
      final com.beltador.rechargearound.views.CustomButton distanceCancel,
      final com.beltador.rechargearound.views.CustomButton distanceReserve,
      final android.widget.ImageView imageView,
      final android.widget.RelativeLayout popupWarningPosition) {
    // The Impl passes 0 as the local field count, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final, so each field keeps the same view reference for the binding's
    // lifetime.
    this.bodyMessage = bodyMessage;
    this.bodyTitle = bodyTitle;
    this.containerGif = containerGif;
    this.distanceCancel = distanceCancel;
    this.distanceReserve = distanceReserve;
    this.imageView = imageView;
    this.popupWarningPosition = popupWarningPosition;
  }

  @NonNull
  public static PopupDistanceCheckFailedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // attachToRoot decides whether the inflated views are added to root; a null root leaves them
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDistanceCheckFailedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal returns the framework's binding for this layout, cast back to this type.
    return (PopupDistanceCheckFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_distance_check_failed, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PopupDistanceCheckFailedBinding inflate(@NonNull final LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDistanceCheckFailedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Inflates with a null parent and false, so nothing is attached until the caller adds
    // getRoot().
    return (PopupDistanceCheckFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_distance_check_failed, null, false, bindingComponent);
  }

  @NonNull
  public static PopupDistanceCheckFailedBinding bind(@NonNull final View view) {
    // For a view already holding this layout, this binds it with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDistanceCheckFailedBinding bind(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    // The layout id selects which binding class the framework builds for the view.
    return (PopupDistanceCheckFailedBinding)bind(bindingComponent, view, R.layout.popup_distance_check_failed);
  }
}
