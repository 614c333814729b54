/*
 * Holds typed references to the seven views of the navigation_footer_recharge_single_item layout:
 * three images, two CustomTextView labels and two LinearLayout containers. The static inflate and
 * bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's id, and the shorter forms add the default binding component. The concrete subclass
 * locates the views and fills the final fields through the protected constructor, so each field is
 * set exactly once and never changes.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class NavigationFooterRechargeSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final CustomTextView lastingActiveRecharge;

  @NonNull
  public final CustomTextView lastingActiveRechargeTitle;

  @NonNull
  public final LinearLayout navigationFooterRechargeSingleItemTimerContainer;

  @NonNull
  public final LinearLayout rechargeActiveWrapper;

  /**
   * Stores the views in the parameter order declared here; a subclass that passed them in a
   * different order would attach them to the wrong fields. The local field count is handed to
   * ViewDataBinding unchanged.
   */
  protected NavigationFooterRechargeSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView2, ImageView imageView3, ImageView imageView5,
      CustomTextView lastingActiveRecharge, CustomTextView lastingActiveRechargeTitle,
      LinearLayout navigationFooterRechargeSingleItemTimerContainer,
      LinearLayout rechargeActiveWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.lastingActiveRecharge = lastingActiveRecharge;
    this.lastingActiveRechargeTitle = lastingActiveRechargeTitle;
    this.navigationFooterRechargeSingleItemTimerContainer = navigationFooterRechargeSingleItemTimerContainer;
    this.rechargeActiveWrapper = rechargeActiveWrapper;
  }

  /**
   * Inflates under an optional parent with the default component. When attachToRoot is false, the
   * parent only supplies layout parameters.
   */
  public static NavigationFooterRechargeSingleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationFooterRechargeSingleItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<NavigationFooterRechargeSingleItemBinding>inflateInternal(inflater, R.layout.navigation_footer_recharge_single_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent by passing a null root and false to inflateInternal. The root view
   * comes back detached, with no parent layout parameters.
   */
  public static NavigationFooterRechargeSingleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationFooterRechargeSingleItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<NavigationFooterRechargeSingleItemBinding>inflateInternal(inflater, R.layout.navigation_footer_recharge_single_item, null, false, bindingComponent);
  }

  /**
   * Binds a view that already exists. The cast to this type assumes the view was inflated from
   * navigation_footer_recharge_single_item.
   */
  public static NavigationFooterRechargeSingleItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationFooterRechargeSingleItemBinding bind(View view, Object bindingComponent) {
    return (NavigationFooterRechargeSingleItemBinding)bind(bindingComponent, view, R.layout.navigation_footer_recharge_single_item);
  }
}
