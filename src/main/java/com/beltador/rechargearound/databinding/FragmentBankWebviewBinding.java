/*
 * Holds references to the bank web-view layout: a PaymentMethodsWebView, a RelativeLayout, a
 * CustomTextView and a LinearLayout. Static factories inflate R.layout.fragment_bank_webview or
 * bind an existing view of it. Every factory reaches ViewDataBinding.inflateInternal or bind with
 * that layout id, and a subclass stores the four views through the protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.PaymentMethodsWebView;

/**
 * Abstract, so only a subclass can call the protected constructor; callers reach instances through
 * inflate or bind.
 */
public abstract class FragmentBankWebviewBinding extends ViewDataBinding {
  @NonNull
  public final PaymentMethodsWebView bankWebView;

  @NonNull
  public final RelativeLayout fragmentBankWebviewContainer;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Views are passed in field order after the component, root and local field count go to the base
   * class.
   */
  protected FragmentBankWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PaymentMethodsWebView bankWebView, RelativeLayout fragmentBankWebviewContainer,
      CustomTextView title, LinearLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankWebView = bankWebView;
    this.fragmentBankWebviewContainer = fragmentBankWebviewContainer;
    this.title = title;
    this.titleBar = titleBar;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null if none was set.
   */
  @NonNull
  public static FragmentBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root contributes only layout parameters; with true, the new view is
   * also added to it.
   */
  @Deprecated
  @NonNull
  public static FragmentBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBankWebviewBinding>inflateInternal(inflater, R.layout.fragment_bank_webview, root, attachToRoot, component);
  }

  /**
   * Produces a tree with no parent that the caller must place in a container.
   */
  @NonNull
  public static FragmentBankWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBankWebviewBinding>inflateInternal(inflater, R.layout.fragment_bank_webview, null, false, component);
  }

  /**
   * Reuses an already inflated view instead of creating a new one.
   */
  public static FragmentBankWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for the view, and the cast narrows the returned base
    // type.
    return (FragmentBankWebviewBinding)bind(component, view, R.layout.fragment_bank_webview);
  }
}
