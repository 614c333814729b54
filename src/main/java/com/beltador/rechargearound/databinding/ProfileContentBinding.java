/*
 * Holds the views of the profile_content layout as final, non-null fields. These include the app
 * bar and toolbar, a header with user name, email and initials, the recharge and reserve count
 * tiles, and menu rows given as wrapper LinearLayouts with CustomTextView labels. Separate badge
 * text views, a settings ImageButton and a logout Button are also held. Callers get instances
 * through the static inflate and bind overloads, which pass R.layout.profile_content to
 * ViewDataBinding. The library then builds a concrete subclass that resolves every view and
 * supplies them all to the protected constructor in one call. After that the fields never change.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

public abstract class ProfileContentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The badge fields are all CustomTextView and are separate from the wrapper rows. For example,
   * badgeVoucher has no wrapper named after it, so each badge is looked up by its own field and
   * not through a row.
   */
  @NonNull
  public final CustomTextView badgeBilling;

  @NonNull
  public final CustomTextView badgeCcards;

  @NonNull
  public final CustomTextView badgeFavorites;

  @NonNull
  public final CustomTextView badgeFeedbacks;

  @NonNull
  public final CustomTextView badgeVehicles;

  @NonNull
  public final CustomTextView badgeVoucher;

  /**
   * Declared as ImageButton, while logoutButton is a plain Button, so each accepts only listeners
   * and setters that its own class supports.
   */
  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final CustomTextView chBilling;

  @NonNull
  public final LinearLayout chBillingWrapper;

  @NonNull
  public final LinearLayout chCcardsWrapper;

  @NonNull
  public final CustomTextView chCccards;

  @NonNull
  public final CustomTextView chFavorite;

  @NonNull
  public final LinearLayout chFavoriteWrapper;

  @NonNull
  public final CustomTextView chFeedbacks;

  @NonNull
  public final LinearLayout chFeedbacksWrapper;

  @NonNull
  public final LinearLayout chVehicleWrapper;

  @NonNull
  public final CustomTextView chVehicles;

  @NonNull
  public final CustomTextView chWallet;

  @NonNull
  public final LinearLayout chWalletWrapper;

  /**
   * Despite its name, this field is typed FitSystemWindowsRelativeLayout, and code using it gets
   * that class, not a constraint layout.
   */
  @NonNull
  public final FitSystemWindowsRelativeLayout constraintLayout;

  @NonNull
  public final FitSystemWindowsRelativeLayout containerInitials;

  /**
   * containerProfile is a plain RelativeLayout, while containerInitials uses the
   * FitSystemWindowsRelativeLayout subclass.
   */
  @NonNull
  public final RelativeLayout containerProfile;

  @NonNull
  public final CustomTextView count;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final LinearLayout profileDataWrapper;

  @NonNull
  public final CustomTextView profileUserEmail;

  @NonNull
  public final CustomTextView profileUserInitials;

  @NonNull
  public final CustomTextView profileUserName;

  @NonNull
  public final CustomTextView rechargeCount;

  @NonNull
  public final LinearLayout rechargeTile;

  @NonNull
  public final CustomTextView reserveActiveCount;

  @NonNull
  public final CustomTextView reserveCount;

  @NonNull
  public final LinearLayout reserveTile;

  @NonNull
  public final CustomTextView titleBarProfile;

  /**
   * This is the AndroidX appcompat Toolbar, not the platform android.widget.Toolbar, so it must be
   * passed to an AppCompat activity's setSupportActionBar and not to setActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes every view in alphabetical field order. The subclass must pass its slot array in the
   * same sequence, because one misplaced argument would put a view in the wrong field or fail its
   * cast. _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected ProfileContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CustomTextView badgeBilling, CustomTextView badgeCcards,
      CustomTextView badgeFavorites, CustomTextView badgeFeedbacks, CustomTextView badgeVehicles,
      CustomTextView badgeVoucher, ImageButton btnSettings, CustomTextView chBilling,
      LinearLayout chBillingWrapper, LinearLayout chCcardsWrapper, CustomTextView chCccards,
      CustomTextView chFavorite, LinearLayout chFavoriteWrapper, CustomTextView chFeedbacks,
      LinearLayout chFeedbacksWrapper, LinearLayout chVehicleWrapper, CustomTextView chVehicles,
      CustomTextView chWallet, LinearLayout chWalletWrapper,
      FitSystemWindowsRelativeLayout constraintLayout,
      FitSystemWindowsRelativeLayout containerInitials, RelativeLayout containerProfile,
      CustomTextView count, ImageView imageBar, Button logoutButton,
      LinearLayout profileDataWrapper, CustomTextView profileUserEmail,
      CustomTextView profileUserInitials, CustomTextView profileUserName,
      CustomTextView rechargeCount, LinearLayout rechargeTile,
      CustomTextView reserveActiveCount, CustomTextView reserveCount, LinearLayout reserveTile,
      CustomTextView titleBarProfile, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.badgeBilling = badgeBilling;
    this.badgeCcards = badgeCcards;
    this.badgeFavorites = badgeFavorites;
    this.badgeFeedbacks = badgeFeedbacks;
    this.badgeVehicles = badgeVehicles;
    this.badgeVoucher = badgeVoucher;
    this.btnSettings = btnSettings;
    this.chBilling = chBilling;
    this.chBillingWrapper = chBillingWrapper;
    this.chCcardsWrapper = chCcardsWrapper;
    this.chCccards = chCccards;
    this.chFavorite = chFavorite;
    this.chFavoriteWrapper = chFavoriteWrapper;
    this.chFeedbacks = chFeedbacks;
    this.chFeedbacksWrapper = chFeedbacksWrapper;
    this.chVehicleWrapper = chVehicleWrapper;
    this.chVehicles = chVehicles;
    this.chWallet = chWallet;
    this.chWalletWrapper = chWalletWrapper;
    this.constraintLayout = constraintLayout;
    this.containerInitials = containerInitials;
    this.containerProfile = containerProfile;
    this.count = count;
    this.imageBar = imageBar;
    this.logoutButton = logoutButton;
    this.profileDataWrapper = profileDataWrapper;
    this.profileUserEmail = profileUserEmail;
    this.profileUserInitials = profileUserInitials;
    this.profileUserName = profileUserName;
    this.rechargeCount = rechargeCount;
    this.rechargeTile = rechargeTile;
    this.reserveActiveCount = reserveActiveCount;
    this.reserveCount = reserveCount;
    this.reserveTile = reserveTile;
    this.titleBarProfile = titleBarProfile;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless
    // DataBindingUtil.setDefaultComponent installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the tree is added to root during inflation.
    // When attachToRoot is false, root only shapes the layout params of the top element.
    return ViewDataBinding.<ProfileContentBinding>inflateInternal(inflater, R.layout.profile_content, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is detached and its top element keeps no
    // parent layout params.
    return ViewDataBinding.<ProfileContentBinding>inflateInternal(inflater, R.layout.profile_content, null, false, component);
  }

  public static ProfileContentBinding bind(@NonNull View view) {
    // The view must be the root produced by inflating profile_content, because the library
    // resolves the binding class from that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the library returns a binding built for
    // R.layout.profile_content.
    return (ProfileContentBinding)bind(component, view, R.layout.profile_content);
  }
}
