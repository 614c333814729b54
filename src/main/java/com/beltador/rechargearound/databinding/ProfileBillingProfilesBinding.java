/*
 * Typed holder for the billing-profiles layout: five public final view references plus static
 * factories that either inflate R.layout.profile_billing_profiles or bind an existing view. The
 * fields are set once by a subclass constructor and never reassigned. Each factory that takes no
 * component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or the base class
 * bind.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class ProfileBillingProfilesBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton addProfile;

  @NonNull
  public final ComposeView composeViewCodeInsertion;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView textViewDesc;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the subclass shown
   * passes 0.
   */
  protected ProfileBillingProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton addProfile, ComposeView composeViewCodeInsertion,
      SwipeRefreshLayout pullToRefresh, RecyclerView recyclerView, CustomTextView textViewDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addProfile = addProfile;
    this.composeViewCodeInsertion = composeViewCodeInsertion;
    this.pullToRefresh = pullToRefresh;
    this.recyclerView = recyclerView;
    this.textViewDesc = textViewDesc;
  }

  @NonNull
  public static ProfileBillingProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot set to false, so the caller must add the returned
    // root to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBillingProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The null parent and false attach flag are passed straight to inflateInternal together with
    // the layout id.
    return ViewDataBinding.<ProfileBillingProfilesBinding>inflateInternal(inflater, R.layout.profile_billing_profiles, null, false, bindingComponent);
  }

  @NonNull
  public static ProfileBillingProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBillingProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated root is added to root as part of inflation.
    return ViewDataBinding.<ProfileBillingProfilesBinding>inflateInternal(inflater, R.layout.profile_billing_profiles, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileBillingProfilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBillingProfilesBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the view having been inflated from profile_billing_profiles, since bind
    // is given that layout id.
    return (ProfileBillingProfilesBinding)bind(bindingComponent, view, R.layout.profile_billing_profiles);
  }
}
