/*
 * Gives typed access to the card_favorite layout through thirteen final view fields. These include
 * a ViewPager, a TabLayout, several CustomTextViews, LinearLayout containers, a chevron ImageView
 * and the ConstraintLayout root. Static factories either inflate R.layout.card_favorite through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind. The
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones. A subclass resolves every view and hands it to the protected constructor,
 * which only stores it.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardFavoriteBinding extends ViewDataBinding {
  /**
   * CardFavoriteBindingImpl passes the root of the inflated tree here, so this field is also the
   * card's outermost view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomTextView distanceKmHour;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final CustomTextView goText;

  @NonNull
  public final LinearLayout headerPalina;

  /**
   * Holds the ViewPager, which the layout wraps inside viewpagerContainer next to tabDots.
   */
  @NonNull
  public final ViewPager imageSlider;

  @NonNull
  public final CustomTextView palinaAddress;

  @NonNull
  public final CustomTextView palinaInfo;

  @NonNull
  public final CustomTextView palinaName;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout viewpagerContainer;

  /**
   * Parameters are sorted by field name, not by position in the layout. A subclass must pass the
   * views in exactly this order, or a view is stored in a field of the wrong meaning, or the cast
   * fails.
   */
  protected CardFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, CustomTextView distanceKmHour, LinearLayout goLocationContainer,
      CustomTextView goText, LinearLayout headerPalina, ViewPager imageSlider,
      CustomTextView palinaAddress, CustomTextView palinaInfo, CustomTextView palinaName,
      ImageView rightChevron, LinearLayout separator, TabLayout tabDots,
      RelativeLayout viewpagerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.distanceKmHour = distanceKmHour;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.headerPalina = headerPalina;
    this.imageSlider = imageSlider;
    this.palinaAddress = palinaAddress;
    this.palinaInfo = palinaInfo;
    this.palinaName = palinaName;
    this.rightChevron = rightChevron;
    this.separator = separator;
    this.tabDots = tabDots;
    this.viewpagerContainer = viewpagerContainer;
  }

  @NonNull
  public static CardFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFavoriteBinding>inflateInternal(inflater, R.layout.card_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static CardFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<CardFavoriteBinding>inflateInternal(inflater, R.layout.card_favorite, null, false, component);
  }

  public static CardFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is narrowed to this layout's
    // type.
    return (CardFavoriteBinding)bind(component, view, R.layout.card_favorite);
  }
}
