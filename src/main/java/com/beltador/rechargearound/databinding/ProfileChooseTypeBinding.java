/*
 * Wraps a view tree inflated from profile_choose_type. It exposes two card wrappers, a
 * CustomTextView labelled chWallet and one labelled chVehicles, a description and an outer data
 * wrapper as final fields. The static inflate overloads pass R.layout.profile_choose_type to
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing root view. Both paths
 * return a ProfileChooseTypeBindingImpl, which fills the fields once through the protected
 * constructor.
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
import com.beltador.rechargearound.views.CustomTextView;

public abstract class ProfileChooseTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardBusinessWrapper;

  @NonNull
  public final LinearLayout cardPrivateWrapper;

  /**
   * chVehicles and chWallet are declared as CustomTextView, so callers get that class's API
   * without casting.
   */
  @NonNull
  public final CustomTextView chVehicles;

  @NonNull
  public final CustomTextView chWallet;

  @NonNull
  public final CustomTextView desc;

  @NonNull
  public final LinearLayout profileDataWrapper;

  /**
   * Parameters follow alphabetical field order. The subclass has to pass its slot array in exactly
   * this sequence, because a mismatch would store a view in the wrong field or fail the cast.
   */
  protected ProfileChooseTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardBusinessWrapper, LinearLayout cardPrivateWrapper, CustomTextView chVehicles,
      CustomTextView chWallet, CustomTextView desc, LinearLayout profileDataWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBusinessWrapper = cardBusinessWrapper;
    this.cardPrivateWrapper = cardPrivateWrapper;
    this.chVehicles = chVehicles;
    this.chWallet = chWallet;
    this.desc = desc;
    this.profileDataWrapper = profileDataWrapper;
  }

  @NonNull
  public static ProfileChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the top element and the
    // tree is not added to it.
    return ViewDataBinding.<ProfileChooseTypeBinding>inflateInternal(inflater, R.layout.profile_choose_type, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view is detached and keeps no parent layout params.
    return ViewDataBinding.<ProfileChooseTypeBinding>inflateInternal(inflater, R.layout.profile_choose_type, null, false, component);
  }

  public static ProfileChooseTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileChooseTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of a profile_choose_type inflation, since the library resolves the
    // binding class from that layout id before this cast.
    return (ProfileChooseTypeBinding)bind(component, view, R.layout.profile_choose_type);
  }
}
