/*
 * Holds typed references to the seven views of the delete-message popup. Its static factories
 * build those references in one of two ways. The inflate overloads create the layout
 * R.layout.popup_delete_message, optionally under a parent. The bind overloads wrap a view that
 * already holds that layout. Overloads without a component fill in DataBindingUtil's default
 * component and forward to a deprecated overload that does the work in ViewDataBinding.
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

public abstract class PopupDeleteMessageBinding extends ViewDataBinding {
  // views
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView bodyMessage;
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton cancelButton;
  /**
   * The confirm and cancel buttons come from separate slots, 5 and 6, in the Impl's bindings
   * array, so swapping them there would swap these fields.
   */
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton confirmButton;
  @Nullable
  public final android.widget.LinearLayout containerGif;
  @Nullable
  public final android.widget.ImageView imageView;
  /**
   * Root of the layout; the Impl passes slot 0 here.
   */
  @Nullable
  public final android.widget.RelativeLayout popupWarningPosition;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView titleMessage;

  /**
   * This constructor will create this class and bind to the root View.
   */
  protected PopupDeleteMessageBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final com.beltador.rechargearound.views.CustomTextView bodyMessage,
      final com.beltador.rechargearound.views.CustomButton cancelButton,
      final com.beltador.rechargearound.views.CustomButton confirmButton,
      final android.widget.LinearLayout containerGif, final android.widget.ImageView imageView,
      final android.widget.RelativeLayout popupWarningPosition,
      final com.beltador.rechargearound.views.CustomTextView titleMessage) {
    // The local field count passed up is 0 from the Impl, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyMessage = bodyMessage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.containerGif = containerGif;
    this.imageView = imageView;
    this.popupWarningPosition = popupWarningPosition;
    this.titleMessage = titleMessage;
  }

  @NonNull
  public static PopupDeleteMessageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Adds the inflated views to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDeleteMessageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // The result of inflateInternal is typed as the generic binding, so it is cast to this class.
    return (PopupDeleteMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_delete_message, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PopupDeleteMessageBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDeleteMessageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Because the parent is null and attachToRoot is false, the caller is responsible for placing
    // getRoot() in a view hierarchy.
    return (PopupDeleteMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_delete_message, null, false, bindingComponent);
  }

  @NonNull
  public static PopupDeleteMessageBinding bind(@NonNull final View view) {
    // Binds an existing view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupDeleteMessageBinding bind(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    // Passing the layout id lets the framework choose the matching binding class.
    return (PopupDeleteMessageBinding)bind(bindingComponent, view, R.layout.popup_delete_message);
  }
}
