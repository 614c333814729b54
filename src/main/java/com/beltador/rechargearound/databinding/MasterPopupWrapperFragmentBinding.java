/*
 * Gives typed access to the views of the master_popup_wrapper_fragment layout, along with the
 * factory methods that create that access. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. Every bind overload ends in
 * ViewDataBinding.bind on a view that is already inflated. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() as the binding component. A concrete subclass finds the
 * nine views and passes them to the protected constructor, which keeps them in final fields so
 * callers need no findViewById lookups.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;

@SuppressWarnings("unchecked")
public abstract class MasterPopupWrapperFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backArrow;

  @NonNull
  public final ImageButton backArrowImage;

  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final LinearLayout closeIcon;

  @NonNull
  public final ImageButton closeIconImage;

  @NonNull
  public final FitSystemWindowsRelativeLayout masterFragmentContainer;

  @NonNull
  public final RelativeLayout navigation;

  @NonNull
  public final FrameLayout rechargeFragmentChild;

  @NonNull
  public final CustomTextView titleBar;

  /**
   * Receives views that the subclass has already found and cast, in the parameter order declared
   * here. That order alone decides which view ends up in which field. The local field count goes
   * to ViewDataBinding, which sizes its tracking of observable fields by it.
   */
  protected MasterPopupWrapperFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backArrow, ImageButton backArrowImage,
      LinearLayout backgroundView, LinearLayout closeIcon, ImageButton closeIconImage,
      FitSystemWindowsRelativeLayout masterFragmentContainer, RelativeLayout navigation,
      FrameLayout rechargeFragmentChild, CustomTextView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.backArrowImage = backArrowImage;
    this.backgroundView = backgroundView;
    this.closeIcon = closeIcon;
    this.closeIconImage = closeIconImage;
    this.masterFragmentContainer = masterFragmentContainer;
    this.navigation = navigation;
    this.rechargeFragmentChild = rechargeFragmentChild;
    this.titleBar = titleBar;
  }

  /**
   * Common way to inflate under a parent: it forwards to the four-argument overload with the
   * default binding component. As with LayoutInflater.inflate, when attachToRoot is false the
   * parent only supplies layout parameters and the view is not added to it.
   */
  public static MasterPopupWrapperFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MasterPopupWrapperFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<MasterPopupWrapperFragmentBinding>inflateInternal(inflater, R.layout.master_popup_wrapper_fragment, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, which the overload below passes as a null root and attachToRoot
   * false. The returned root view is therefore detached and has no layout parameters taken from a
   * parent.
   */
  public static MasterPopupWrapperFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MasterPopupWrapperFragmentBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<MasterPopupWrapperFragmentBinding>inflateInternal(inflater, R.layout.master_popup_wrapper_fragment, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated elsewhere, using the default binding component. The
   * result is cast to this type, so the view has to come from master_popup_wrapper_fragment.
   */
  public static MasterPopupWrapperFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MasterPopupWrapperFragmentBinding bind(View view, Object bindingComponent) {
    return (MasterPopupWrapperFragmentBinding)bind(bindingComponent, view, R.layout.master_popup_wrapper_fragment);
  }
}
