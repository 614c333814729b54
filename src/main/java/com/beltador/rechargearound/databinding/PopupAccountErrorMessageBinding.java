/*
 * Gives typed access to the twelve views of the popup_account_error_message layout: a
 * RelativeLayout, a LinearLayout, an ImageView, a CheckBox, two CustomButton controls and six
 * CustomTextView labels. The protected constructor takes them in one fixed parameter order and
 * keeps each in a final field, so a subclass that has found the views fills every field exactly
 * once. The static factories come in two families. The inflate overloads create a new view tree
 * from this layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree
 * that already exists through ViewDataBinding.bind. In each family, the shorter overload only adds
 * DataBindingUtil.getDefaultComponent() and delegates to the one that takes a binding component.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class PopupAccountErrorMessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerGif;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CheckBox popupAccountErrorCheckbox;

  @NonNull
  public final CustomTextView popupAccountErrorFooterNumber;

  @NonNull
  public final CustomTextView popupAccountErrorFooterText;

  @NonNull
  public final RelativeLayout popupAccountErrorMessage;

  @NonNull
  public final CustomButton popupAccountErrorMessageCallNow;

  @NonNull
  public final CustomButton popupAccountErrorMessageDismiss;

  @NonNull
  public final CustomTextView popupAccountErrorMessageTitle;

  @NonNull
  public final CustomTextView popupAccountErrorMessageTitleBodyMessage;

  @NonNull
  public final CustomTextView popupAccountErrorPhoneNumberText;

  @NonNull
  public final CustomTextView popupAccountErrorPhoneNumberTitle;

  /**
   * Fills all twelve fields from its arguments by position. Swapping two arguments of the same
   * type, such as the two CustomButton parameters or any of the six CustomTextView parameters,
   * would compile but leave the fields pointing at the wrong views. The local field count goes
   * straight to ViewDataBinding.
   */
  protected PopupAccountErrorMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerGif, ImageView imageView,
      CheckBox popupAccountErrorCheckbox, CustomTextView popupAccountErrorFooterNumber,
      CustomTextView popupAccountErrorFooterText, RelativeLayout popupAccountErrorMessage,
      CustomButton popupAccountErrorMessageCallNow, CustomButton popupAccountErrorMessageDismiss,
      CustomTextView popupAccountErrorMessageTitle,
      CustomTextView popupAccountErrorMessageTitleBodyMessage,
      CustomTextView popupAccountErrorPhoneNumberText,
      CustomTextView popupAccountErrorPhoneNumberTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerGif = containerGif;
    this.imageView = imageView;
    this.popupAccountErrorCheckbox = popupAccountErrorCheckbox;
    this.popupAccountErrorFooterNumber = popupAccountErrorFooterNumber;
    this.popupAccountErrorFooterText = popupAccountErrorFooterText;
    this.popupAccountErrorMessage = popupAccountErrorMessage;
    this.popupAccountErrorMessageCallNow = popupAccountErrorMessageCallNow;
    this.popupAccountErrorMessageDismiss = popupAccountErrorMessageDismiss;
    this.popupAccountErrorMessageTitle = popupAccountErrorMessageTitle;
    this.popupAccountErrorMessageTitleBodyMessage = popupAccountErrorMessageTitleBodyMessage;
    this.popupAccountErrorPhoneNumberText = popupAccountErrorPhoneNumberText;
    this.popupAccountErrorPhoneNumberTitle = popupAccountErrorPhoneNumberTitle;
  }

  /**
   * Inflates this layout under an optional parent with the default binding component. When
   * attachToRoot is false, the parent only supplies layout parameters and the new view is not
   * added to it.
   */
  public static PopupAccountErrorMessageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAccountErrorMessageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Passes the popup_account_error_message layout id together with the caller's parent, attach
    // flag and component.
    return ViewDataBinding.<PopupAccountErrorMessageBinding>inflateInternal(inflater, R.layout.popup_account_error_message, root, attachToRoot, bindingComponent);
  }

  /**
   * With no parent given, the overload below sends a null root and false. The returned root view
   * is detached and has no layout parameters from a parent.
   */
  public static PopupAccountErrorMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAccountErrorMessageBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<PopupAccountErrorMessageBinding>inflateInternal(inflater, R.layout.popup_account_error_message, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated, using the default component.
   */
  public static PopupAccountErrorMessageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAccountErrorMessageBinding bind(View view, Object bindingComponent) {
    // The result of ViewDataBinding.bind is cast to this type, so the view must have been inflated
    // from popup_account_error_message.
    return (PopupAccountErrorMessageBinding)bind(bindingComponent, view, R.layout.popup_account_error_message);
  }
}
