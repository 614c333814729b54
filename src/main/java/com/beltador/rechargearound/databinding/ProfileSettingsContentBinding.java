/*
 * Holds typed references to the views of the profile_settings_content layout as final public
 * fields, each assigned once in the constructor. The static inflate overloads inflate that layout
 * and return the concrete binding, and bind wraps a view already inflated from it. The overloads
 * without a component argument pass DataBindingUtil's default component, while the deprecated ones
 * accept an untyped component and forward it unchanged.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

public abstract class ProfileSettingsContentBinding extends ViewDataBinding {
  /**
   * Every field is non-null and is filled from the constructor argument of the same name, so
   * subclasses must keep to the parameter order.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnChangeData;

  @NonNull
  public final FitSystemWindowsRelativeLayout constraintLayout;

  @NonNull
  public final FitSystemWindowsRelativeLayout containerInitials;

  /**
   * ProfileSettingsContentBindingImpl passes the layout's root, slot 0, as this view.
   */
  @NonNull
  public final RelativeLayout containerProfile;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final LinearLayout profileDataWrapper;

  @NonNull
  public final CustomTextView profileUserEmail;

  @NonNull
  public final CustomTextView profileUserInitials;

  @NonNull
  public final CustomTextView profileUserName;

  /**
   * Only the view reference is held; nothing in this type attaches an adapter or layout manager,
   * so that is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerSettings;

  @NonNull
  public final CustomTextView titleBarProfile;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks;
   * ProfileSettingsContentBindingImpl passes 0.
   */
  protected ProfileSettingsContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton btnChangeData,
      FitSystemWindowsRelativeLayout constraintLayout,
      FitSystemWindowsRelativeLayout containerInitials, RelativeLayout containerProfile,
      ImageView imageBar, LinearLayout profileDataWrapper, CustomTextView profileUserEmail,
      CustomTextView profileUserInitials, CustomTextView profileUserName,
      RecyclerView recyclerSettings, CustomTextView titleBarProfile, Toolbar toolbar) {
    // The base class records the component and root before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnChangeData = btnChangeData;
    this.constraintLayout = constraintLayout;
    this.containerInitials = containerInitials;
    this.containerProfile = containerProfile;
    this.imageBar = imageBar;
    this.profileDataWrapper = profileDataWrapper;
    this.profileUserEmail = profileUserEmail;
    this.profileUserInitials = profileUserInitials;
    this.profileUserName = profileUserName;
    this.recyclerSettings = recyclerSettings;
    this.titleBarProfile = titleBarProfile;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component for the given parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root; with a null root, no parent layout
    // params are applied.
    return ViewDataBinding.<ProfileSettingsContentBinding>inflateInternal(inflater, R.layout.profile_settings_content, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileSettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is detached and has no layout params
    // from a parent.
    return ViewDataBinding.<ProfileSettingsContentBinding>inflateInternal(inflater, R.layout.profile_settings_content, null, false, component);
  }

  public static ProfileSettingsContentBinding bind(@NonNull View view) {
    // Uses the default component; view should be the root of a profile_settings_content hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileSettingsContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from profile_settings_content.
    return (ProfileSettingsContentBinding)bind(component, view, R.layout.profile_settings_content);
  }
}
