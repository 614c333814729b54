/*
 * Holds typed references to the seven views of the generic alert popup and offers the static
 * inflate and bind routes into the popup_generic_alert layout. The short overloads add
 * DataBindingUtil's default component and delegate to the longer ones, which inflate or wrap the
 * layout through ViewDataBinding. A concrete subclass finds the views and passes them to the
 * constructor in its alphabetical parameter order.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupGenericAlertBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView bodyMessage;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final CustomButton confirmButton;

  @NonNull
  public final LinearLayout containerGif;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the popup's root view. PopupGenericAlertBindingImpl takes it from slot 0 of its lookup
   * array.
   */
  @NonNull
  public final RelativeLayout popupWarningPosition;

  @NonNull
  public final CustomTextView titleMessage;

  /**
   * _localFieldCount counts the observed fields; PopupGenericAlertBindingImpl passes 0.
   */
  protected PopupGenericAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView bodyMessage, CustomButton cancelButton, CustomButton confirmButton,
      LinearLayout containerGif, ImageView imageView, RelativeLayout popupWarningPosition,
      CustomTextView titleMessage) {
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
  public static PopupGenericAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. When attachToRoot is false, root only supplies
    // layout parameters and the popup is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupGenericAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupGenericAlertBinding>inflateInternal(inflater, R.layout.popup_generic_alert, root, attachToRoot, component);
  }

  @NonNull
  public static PopupGenericAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the popup's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupGenericAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupGenericAlertBinding>inflateInternal(inflater, R.layout.popup_generic_alert, null, false, component);
  }

  /**
   * Wraps a view already inflated from popup_generic_alert, rather than inflating a new one.
   */
  public static PopupGenericAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGenericAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of popup_generic_alert.
    return (PopupGenericAlertBinding)bind(component, view, R.layout.popup_generic_alert);
  }
}
