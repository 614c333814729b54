/*
 * Gives typed access to the card_feedback layout through thirteen final view fields. These include
 * CustomTextViews, LinearLayout containers, an ImageView and a RatingBar; the root is not among
 * them. Static factories either inflate R.layout.card_feedback through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind. The
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones. A subclass resolves each view and passes it to the protected constructor,
 * which only stores it.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView category;

  @NonNull
  public final ImageView iconFeedback;

  /**
   * A LinearLayout container; the layout gives it no typed children of its own among these fields.
   */
  @NonNull
  public final LinearLayout linearLayoutImages;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final LinearLayout nameContainer;

  /**
   * A RatingBar, the only non-text, non-container input view in this card.
   */
  @NonNull
  public final RatingBar rating;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final CustomTextView ratingDate;

  @NonNull
  public final CustomTextView ratingDesc;

  @NonNull
  public final CustomTextView ratingText;

  @NonNull
  public final LinearLayout reviewContainer;

  /**
   * The field name matches a field in CardFavoriteBinding, but the two refer to views in different
   * layouts.
   */
  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final CustomTextView street;

  /**
   * Parameters are sorted by field name, not by layout position. A subclass must pass the views in
   * exactly this order, or a view is stored in a field of the wrong meaning, or the cast fails.
   */
  protected CardFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView category, ImageView iconFeedback, LinearLayout linearLayoutImages,
      CustomTextView name, LinearLayout nameContainer, RatingBar rating,
      LinearLayout ratingContainer, CustomTextView ratingDate, CustomTextView ratingDesc,
      CustomTextView ratingText, LinearLayout reviewContainer, LinearLayout separator,
      CustomTextView street) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.iconFeedback = iconFeedback;
    this.linearLayoutImages = linearLayoutImages;
    this.name = name;
    this.nameContainer = nameContainer;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.ratingDate = ratingDate;
    this.ratingDesc = ratingDesc;
    this.ratingText = ratingText;
    this.reviewContainer = reviewContainer;
    this.separator = separator;
    this.street = street;
  }

  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFeedbackBinding>inflateInternal(inflater, R.layout.card_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and without parent layout parameters.
    return ViewDataBinding.<CardFeedbackBinding>inflateInternal(inflater, R.layout.card_feedback, null, false, component);
  }

  public static CardFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is narrowed to this layout's
    // type.
    return (CardFeedbackBinding)bind(component, view, R.layout.card_feedback);
  }
}
