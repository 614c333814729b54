/*
 * Holds typed references to the views of the profile_delete_account layout as final public fields,
 * each set once by the constructor. Callers get an instance through the static inflate overloads,
 * which inflate that layout and return the concrete binding, or through bind, which wraps a view
 * already inflated from it. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class ProfileDeleteAccountBinding extends ViewDataBinding {
  /**
   * Every field is annotated non-null and is assigned from the constructor argument of the same
   * name, so a subclass must supply the views in parameter order.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDeleteAccount;

  @NonNull
  public final RelativeLayout constraintLayout;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final RelativeLayout containerInitials;

  @NonNull
  public final CustomEditText deleteEditText;

  @NonNull
  public final LinearLayout profileDataWrapper;

  @NonNull
  public final CustomTextView profileUserEmail;

  @NonNull
  public final CustomTextView profileUserInitials;

  @NonNull
  public final CustomTextView profileUserName;

  @NonNull
  public final CustomTextView titleBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ProfileDeleteAccountBindingImpl passes 0.
   */
  protected ProfileDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button buttonCancel, Button buttonDeleteAccount,
      RelativeLayout constraintLayout, LinearLayout containerButtons,
      RelativeLayout containerInitials, CustomEditText deleteEditText,
      LinearLayout profileDataWrapper, CustomTextView profileUserEmail,
      CustomTextView profileUserInitials, CustomTextView profileUserName, CustomTextView titleBar,
      Toolbar toolbar) {
    // The base class stores the component and root before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonCancel = buttonCancel;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.constraintLayout = constraintLayout;
    this.containerButtons = containerButtons;
    this.containerInitials = containerInitials;
    this.deleteEditText = deleteEditText;
    this.profileDataWrapper = profileDataWrapper;
    this.profileUserEmail = profileUserEmail;
    this.profileUserInitials = profileUserInitials;
    this.profileUserName = profileUserName;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component, so a component installed with
    // setDefaultComponent also applies to this call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. A null root means no parent
    // layout params are applied.
    return ViewDataBinding.<ProfileDeleteAccountBinding>inflateInternal(inflater, R.layout.profile_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by delegating to the component overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and carries no layout
    // params from a parent.
    return ViewDataBinding.<ProfileDeleteAccountBinding>inflateInternal(inflater, R.layout.profile_delete_account, null, false, component);
  }

  public static ProfileDeleteAccountBinding bind(@NonNull View view) {
    // Uses the default component; view is expected to be the root of a profile_delete_account
    // hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view has to come from profile_delete_account for the
    // cast to hold.
    return (ProfileDeleteAccountBinding)bind(component, view, R.layout.profile_delete_account);
  }
}
