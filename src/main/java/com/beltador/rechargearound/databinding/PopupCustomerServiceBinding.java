/*
 * Holds typed references to the ten views of the customer service popup layout. It also offers
 * static factories that either inflate that layout or bind a view that is already inflated. Each
 * factory without a component argument forwards to a deprecated overload using DataBindingUtil's
 * default component. Those overloads call ViewDataBinding with R.layout.popup_customer_service and
 * cast the returned binding to this type. The view references arrive once, through the protected
 * constructor, from a concrete subclass such as the Impl in this document.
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

public abstract class PopupCustomerServiceBinding extends ViewDataBinding {
  // views
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView bodyMessage;
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton callButton;
  @Nullable
  public final com.beltador.rechargearound.views.CustomButton cancelButton;
  @Nullable
  public final android.widget.LinearLayout containerGif;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView foreignMessage;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView foreignNumber;
  @Nullable
  public final android.widget.ImageView imageView;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView numberMessage;
  /**
   * Receives the layout's root view; the Impl passes slot 0 of its bindings array here.
   */
  @Nullable
  public final android.widget.RelativeLayout popupWarningPosition;
  @Nullable
  public final com.beltador.rechargearound.views.CustomTextView titleMessage;

  /**
   * This constructor will create this class and bind to the root View.
   */
  protected PopupCustomerServiceBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final com.beltador.rechargearound.views.CustomTextView bodyMessage,
      final com.beltador.rechargearound.views.CustomButton callButton,
      final com.beltador.rechargearound.views.CustomButton cancelButton,
      final android.widget.LinearLayout containerGif,
      final com.beltador.rechargearound.views.CustomTextView foreignMessage,
      final com.beltador.rechargearound.views.CustomTextView foreignNumber,
      final android.widget.ImageView imageView,
      final com.beltador.rechargearound.views.CustomTextView numberMessage,
      final android.widget.RelativeLayout popupWarningPosition,
      final com.beltador.rechargearound.views.CustomTextView titleMessage) {
    // The superclass gets the number of observable fields to track; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final and assigned only here, so a binding keeps pointing at the views it was
    // built with for its whole life.
    this.bodyMessage = bodyMessage;
    this.callButton = callButton;
    this.cancelButton = cancelButton;
    this.containerGif = containerGif;
    this.foreignMessage = foreignMessage;
    this.foreignNumber = foreignNumber;
    this.imageView = imageView;
    this.numberMessage = numberMessage;
    this.popupWarningPosition = popupWarningPosition;
    this.titleMessage = titleMessage;
  }

  /**
   * Whether the new views join root depends on attachToRoot; with a null root there is no parent
   * to attach to.
   */
  @NonNull
  public static PopupCustomerServiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCustomerServiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // inflateInternal inflates the layout through the data binding framework and returns the
    // binding built for it, which is cast back to this type.
    return (PopupCustomerServiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_customer_service, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PopupCustomerServiceBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with the default component, which then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupCustomerServiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // A null parent and false mean the inflated views are not attached anywhere, so the caller
    // must add the root view itself.
    return (PopupCustomerServiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_customer_service, null, false, bindingComponent);
  }

  @NonNull
  public static PopupCustomerServiceBinding bind(@NonNull final View view) {
    // Use this for a view that already holds this layout, for example one inflated without data
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupCustomerServiceBinding bind(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    // The layout id tells the framework which binding class to build for the given view.
    return (PopupCustomerServiceBinding)bind(bindingComponent, view, R.layout.popup_customer_service);
  }
}
