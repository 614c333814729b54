/*
 * Wraps a view tree inflated from profile_choose_business_type. It exposes three card wrappers,
 * the CustomTextView inside each, a description view and an outer data wrapper as final fields.
 * Callers get instances through the static inflate and bind overloads, which hand the layout id to
 * ViewDataBinding. The object returned is a ProfileChooseBusinessTypeBindingImpl, which resolves
 * the views and passes them up through the protected constructor. The root view itself has no
 * field in this class.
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

public abstract class ProfileChooseBusinessTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardCompanyWrapper;

  @NonNull
  public final LinearLayout cardIndividualWrapper;

  @NonNull
  public final LinearLayout cardOnlusWrapper;

  @NonNull
  public final CustomTextView chIndividual;

  @NonNull
  public final CustomTextView chOnlus;

  @NonNull
  public final CustomTextView chSocieta;

  @NonNull
  public final CustomTextView desc;

  @NonNull
  public final LinearLayout profileDataWrapper;

  /**
   * Arguments arrive in alphabetical field order, not in layout order, and the subclass reorders
   * its slot array to match. Adding a view therefore shifts the position of every parameter that
   * sorts after it.
   */
  protected ProfileChooseBusinessTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardCompanyWrapper, LinearLayout cardIndividualWrapper,
      LinearLayout cardOnlusWrapper, CustomTextView chIndividual, CustomTextView chOnlus,
      CustomTextView chSocieta, CustomTextView desc, LinearLayout profileDataWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCompanyWrapper = cardCompanyWrapper;
    this.cardIndividualWrapper = cardIndividualWrapper;
    this.cardOnlusWrapper = cardOnlusWrapper;
    this.chIndividual = chIndividual;
    this.chOnlus = chOnlus;
    this.chSocieta = chSocieta;
    this.desc = desc;
    this.profileDataWrapper = profileDataWrapper;
  }

  @NonNull
  public static ProfileChooseBusinessTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChooseBusinessTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root as it is
    // created.
    return ViewDataBinding.<ProfileChooseBusinessTypeBinding>inflateInternal(inflater, R.layout.profile_choose_business_type, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileChooseBusinessTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChooseBusinessTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is unattached and the layout params of its top
    // element are not resolved.
    return ViewDataBinding.<ProfileChooseBusinessTypeBinding>inflateInternal(inflater, R.layout.profile_choose_business_type, null, false, component);
  }

  public static ProfileChooseBusinessTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileChooseBusinessTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from profile_choose_business_type, because
    // the library selects the binding class by that layout id.
    return (ProfileChooseBusinessTypeBinding)bind(component, view, R.layout.profile_choose_business_type);
  }
}
