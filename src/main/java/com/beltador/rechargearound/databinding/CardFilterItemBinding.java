/*
 * Gives typed access to the card_filter_item layout through six final view fields: a CheckBox, an
 * ImageView, two CustomTextViews, a LinearLayout and the ConstraintLayout root. Static factories
 * either inflate R.layout.card_filter_item through ViewDataBinding.inflateInternal or wrap an
 * existing view through ViewDataBinding.bind. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. A subclass resolves
 * each view and passes it to the protected constructor, which only stores it.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * CardFilterItemBindingImpl passes the root of the inflated tree here, so this is the item's
   * outermost view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CustomTextView textDescription;

  @NonNull
  public final CustomTextView textName;

  /**
   * Parameters are sorted by field name, not by layout position. A subclass must pass the views in
   * exactly this order, or the casts and field meanings no longer line up.
   */
  protected CardFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ConstraintLayout containerLayout, ImageView imgItem,
      LinearLayout linearLayout3, CustomTextView textDescription, CustomTextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.containerLayout = containerLayout;
    this.imgItem = imgItem;
    this.linearLayout3 = linearLayout3;
    this.textDescription = textDescription;
    this.textName = textName;
  }

  @NonNull
  public static CardFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFilterItemBinding>inflateInternal(inflater, R.layout.card_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<CardFilterItemBinding>inflateInternal(inflater, R.layout.card_filter_item, null, false, component);
  }

  public static CardFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is narrowed to this layout's
    // type.
    return (CardFilterItemBinding)bind(component, view, R.layout.card_filter_item);
  }
}
