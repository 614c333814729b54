/*
 * Declares the binding type for the price list item layout. It holds six final view references
 * that the protected constructor sets once, and static factories that inflate or bind the layout
 * through the data binding library. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that do.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PriceComponentsListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView price;

  @NonNull
  public final CustomTextView priceDescription;

  @NonNull
  public final ImageView priceImage;

  @NonNull
  public final LinearLayout priceImageContainer;

  @NonNull
  public final LinearLayout priceWrapper;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * A subclass passes views it took from its mapped bindings array. The fields are final, so these
   * references cannot change for the life of the binding.
   */
  protected PriceComponentsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView price, CustomTextView priceDescription,
      ImageView priceImage, LinearLayout priceImageContainer, LinearLayout priceWrapper,
      LinearLayout tagsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.priceDescription = priceDescription;
    this.priceImage = priceImage;
    this.priceImageContainer = priceImageContainer;
    this.priceWrapper = priceWrapper;
    this.tagsContainer = tagsContainer;
  }

  /**
   * root supplies layout parameters for the item. When attachToRoot is true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static PriceComponentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceComponentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates price_components_list_item and returns the binding the library
    // creates for that layout, typed through the explicit generic argument.
    return ViewDataBinding.<PriceComponentsListItemBinding>inflateInternal(inflater, R.layout.price_components_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static PriceComponentsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceComponentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PriceComponentsListItemBinding>inflateInternal(inflater, R.layout.price_components_list_item, null, false, component);
  }

  /**
   * For a view already inflated from price_components_list_item. The view must be that layout's
   * root, not one of its children.
   */
  public static PriceComponentsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceComponentsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type because the lookup is keyed by the
    // price_components_list_item layout id.
    return (PriceComponentsListItemBinding)bind(component, view, R.layout.price_components_list_item);
  }
}
