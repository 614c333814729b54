/*
 * Declares the typed view fields of the request new card layout and the static entry points that
 * create or attach a binding for it. Each inflate overload without a component argument forwards
 * to its deprecated twin with the default component, and that twin hands the layout id to
 * ViewDataBinding.inflateInternal. bind works the same way for a view that is already inflated.
 * The subclass supplies the views through the constructor, which stores them in final fields after
 * the base class is set up.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public abstract class FragmentRequestNewCardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final com.beltador.rechargearound.views.CustomButton confirmAction;

  @NonNull
  public final RelativeLayout containerButton;

  @NonNull
  public final View endingView;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView titleBar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * The views arrive already cast by the subclass; endingView is kept as a plain View, so no more
   * specific type can be relied on.
   */
  protected FragmentRequestNewCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      com.beltador.rechargearound.views.CustomButton confirmAction, RelativeLayout containerButton,
      View endingView, ImageView imageBar, LinearLayout listContainer,
      com.beltador.rechargearound.views.CustomTextView titleBar, Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.confirmAction = confirmAction;
    this.containerButton = containerButton;
    this.endingView = endingView;
    this.imageBar = imageBar;
    this.listContainer = listContainer;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned binding's root view itself.
   */
  @NonNull
  public static FragmentRequestNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentRequestNewCardBinding)ViewDataBinding.<FragmentRequestNewCardBinding>inflateInternal(inflater, R.layout.fragment_request_new_card, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentRequestNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentRequestNewCardBinding)ViewDataBinding.<FragmentRequestNewCardBinding>inflateInternal(inflater, R.layout.fragment_request_new_card, null, false, component);
  }

  public static FragmentRequestNewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_request_new_card, because bind looks up
   * the binding for that layout id.
   */
  @Deprecated
  public static FragmentRequestNewCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRequestNewCardBinding)bind(component, view, R.layout.fragment_request_new_card);
  }
}
