/*
 * Gives typed access to the views of the card_voucher layout: a constraint container, two images,
 * a linear layout and three text views, along with code and alias strings. Instances come from the
 * inflate overloads, which build R.layout.card_voucher, or from bind, which wraps an already
 * inflated root view; both return the concrete subclass that implements the setters. Only textCode
 * and textAlias receive bound strings. validityDate is exposed as a field, but no bindable value
 * here targets it. The getters return whatever value was last stored by the subclass setters.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CustomTextView textAlias;

  @NonNull
  public final CustomTextView textCode;

  @NonNull
  public final CustomTextView validityDate;

  /**
   * Holds the last value passed to setCode and stays null until a setter runs; the subclass copies
   * it into textCode during a rebind.
   */
  @Bindable
  protected String mCode;

  @Bindable
  protected String mAlias;

  /**
   * The subclass passes the arguments in field order, taking them from non-sequential slots; each
   * view reference is final and is assigned once here.
   */
  protected CardVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ImageView imageView3, ImageView imageView4,
      LinearLayout linearLayout3, CustomTextView textAlias, CustomTextView textCode,
      CustomTextView validityDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.textAlias = textAlias;
    this.textCode = textCode;
    this.validityDate = validityDate;
  }

  /**
   * Implementations store the string, flag it dirty and request a rebind, so the view text is
   * updated later rather than during this call.
   */
  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setAlias(@Nullable String alias);

  @Nullable
  public String getAlias() {
    return mAlias;
  }

  @NonNull
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil holds for the whole process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.card_voucher under root and returns the binding cast to this type; when
    // attachToRoot is true, root receives the new view.
    return ViewDataBinding.<CardVoucherBinding>inflateInternal(inflater, R.layout.card_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the view comes back detached and without
    // parent layout params.
    return ViewDataBinding.<CardVoucherBinding>inflateInternal(inflater, R.layout.card_voucher, null, false, component);
  }

  public static CardVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a card_voucher layout, because the layout id
    // chooses which binding class is built.
    return (CardVoucherBinding)bind(component, view, R.layout.card_voucher);
  }
}
