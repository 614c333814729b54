/*
 * Wraps a view tree inflated from profile_change_notifications and keeps direct references to its
 * container, wrapper and RecyclerView, so callers need no findViewById lookups. Every static
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The bind overloads
 * attach to a view that was already inflated from it. The instance returned is
 * ProfileChangeNotificationsBindingImpl, whose constructor resolves the three views and passes
 * them up to fill these fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

public abstract class ProfileChangeNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final FitSystemWindowsRelativeLayout containerNotifications;

  @NonNull
  public final LinearLayout notificationsWrapper;

  @NonNull
  public final RecyclerView recyclerNotifications;

  /**
   * Receives views that the subclass has already resolved and cast. The subclass must pass its
   * arguments in this same order, or a view would be assigned to the wrong field.
   */
  protected ProfileChangeNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FitSystemWindowsRelativeLayout containerNotifications, LinearLayout notificationsWrapper,
      RecyclerView recyclerNotifications) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerNotifications = containerNotifications;
    this.notificationsWrapper = notificationsWrapper;
    this.recyclerNotifications = recyclerNotifications;
  }

  @NonNull
  public static ProfileChangeNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChangeNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileChangeNotificationsBinding>inflateInternal(inflater, R.layout.profile_change_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileChangeNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileChangeNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the view comes back detached, and the layout
    // params of its top element are not resolved against any parent.
    return ViewDataBinding.<ProfileChangeNotificationsBinding>inflateInternal(inflater, R.layout.profile_change_notifications, null, false, component);
  }

  public static ProfileChangeNotificationsBinding bind(@NonNull View view) {
    // The view must be the root of a profile_change_notifications inflation, because the library
    // picks the binding class from that layout id before the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileChangeNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileChangeNotificationsBinding)bind(component, view, R.layout.profile_change_notifications);
  }
}
