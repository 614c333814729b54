/*
 * Gives typed access to each view with an id in the fragment_comunications layout, and offers
 * static entry points that create or attach such a binding. The inflate overloads build the view
 * tree from that layout id through ViewDataBinding.inflateInternal. The bind overloads wrap a tree
 * that is already inflated. Overloads without a component argument forward to the component-taking
 * ones with DataBindingUtil.getDefaultComponent(). The concrete subclass fills the eleven final
 * view fields once, in the constructor, so they are set before any caller gets the binding and
 * never change afterwards.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract so that a concrete subclass in this package supplies the dirty tracking and rebinding;
 * callers get instances only through inflate or bind.
 */
public abstract class FragmentComunicationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout communicationContainerSegment;

  @NonNull
  public final CustomTextView communicationReadSwitch;

  @NonNull
  public final CustomTextView communicationToReadSwitch;

  @NonNull
  public final RecyclerView communicationsList;

  @NonNull
  public final LinearLayout emptyListIconLayout;

  @NonNull
  public final View endingView;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CustomTextView titleBarSettings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks, and the
   * subclass passes 0. Each view argument is stored as given, so callers must pass views already
   * found in the inflated tree, in this exact parameter order.
   */
  protected FragmentComunicationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout communicationContainerSegment,
      CustomTextView communicationReadSwitch, CustomTextView communicationToReadSwitch,
      RecyclerView communicationsList, LinearLayout emptyListIconLayout, View endingView,
      ImageView imageBar, SwipeRefreshLayout swipeRefresh, CustomTextView titleBarSettings,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.communicationContainerSegment = communicationContainerSegment;
    this.communicationReadSwitch = communicationReadSwitch;
    this.communicationToReadSwitch = communicationToReadSwitch;
    this.communicationsList = communicationsList;
    this.emptyListIconLayout = emptyListIconLayout;
    this.endingView = endingView;
    this.imageBar = imageBar;
    this.swipeRefresh = swipeRefresh;
    this.titleBarSettings = titleBarSettings;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentComunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params and the returned root is not
    // added to it; with true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id fixes which XML is inflated, and the result is typed to this binding class
    // through the generic argument.
    return ViewDataBinding.<FragmentComunicationsBinding>inflateInternal(inflater, R.layout.fragment_comunications, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentComunicationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentComunicationsBinding>inflateInternal(inflater, R.layout.fragment_comunications, null, false, component);
  }

  public static FragmentComunicationsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_comunications instead of inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComunicationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base bind result, looked up for this layout id, to this binding type.
    return (FragmentComunicationsBinding)bind(component, view, R.layout.fragment_comunications);
  }
}
