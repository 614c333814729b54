/*
 * Gives typed access to the card_profile layout through nine final view fields: CustomTextViews,
 * ImageViews and one LinearLayout. Static factories either inflate R.layout.card_profile through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind. The
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads that take a component. A subclass resolves each view and passes it to
 * the protected constructor, which only stores it.
 */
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
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardProfileBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView address;

  /**
   * A LinearLayout wrapper, the only container among these fields.
   */
  @NonNull
  public final LinearLayout chPwdWrapper;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final CustomTextView corporateBanner;

  /**
   * An ImageView, like chevronRight and imgType; the three are separate views in the layout.
   */
  @NonNull
  public final ImageView defaultProfile;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView pi;

  @NonNull
  public final CustomTextView type;

  /**
   * Parameters are sorted by field name, not by layout position; for example chPwdWrapper comes
   * before chevronRight because uppercase letters sort first. A subclass must pass the views in
   * exactly this order.
   */
  protected CardProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView address, LinearLayout chPwdWrapper, ImageView chevronRight,
      CustomTextView corporateBanner, ImageView defaultProfile, ImageView imgType,
      CustomTextView name, CustomTextView pi, CustomTextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.chPwdWrapper = chPwdWrapper;
    this.chevronRight = chevronRight;
    this.corporateBanner = corporateBanner;
    this.defaultProfile = defaultProfile;
    this.imgType = imgType;
    this.name = name;
    this.pi = pi;
    this.type = type;
  }

  @NonNull
  public static CardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardProfileBinding>inflateInternal(inflater, R.layout.card_profile, root, attachToRoot, component);
  }

  @NonNull
  public static CardProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<CardProfileBinding>inflateInternal(inflater, R.layout.card_profile, null, false, component);
  }

  public static CardProfileBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is narrowed to this layout's
    // type.
    return (CardProfileBinding)bind(component, view, R.layout.card_profile);
  }
}
