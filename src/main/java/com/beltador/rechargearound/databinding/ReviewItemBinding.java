/*
 * Holds typed references to the views of the review_item layout as final public fields, each
 * assigned once by the constructor. Instances come from the static inflate overloads, which
 * inflate review_item and return the concrete binding, or from bind, which wraps a view already
 * inflated from that layout. The overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class ReviewItemBinding extends ViewDataBinding {
  /**
   * Every field is non-null and is taken from the constructor argument of the same name, so a
   * subclass must pass views in that order.
   */
  @NonNull
  public final LinearLayout linearLayoutImages;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final CustomTextView ownerName;

  @NonNull
  public final CustomTextView ownerSurname;

  /**
   * A RatingBar, unlike the text fields, which are CustomTextView.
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
   * _localFieldCount is the number of observable fields a subclass registers with the base class.
   */
  protected ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayoutImages, LinearLayout nameContainer, CustomTextView ownerName,
      CustomTextView ownerSurname, RatingBar rating, LinearLayout ratingContainer,
      CustomTextView ratingDate, CustomTextView ratingDesc, CustomTextView ratingText,
      LinearLayout reviewContainer) {
    // The base class stores the component and root before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayoutImages = linearLayoutImages;
    this.nameContainer = nameContainer;
    this.ownerName = ownerName;
    this.ownerSurname = ownerSurname;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.ratingDate = ratingDate;
    this.ratingDesc = ratingDesc;
    this.ratingText = ratingText;
    this.reviewContainer = reviewContainer;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component, then inflates into root as the flag
    // directs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the item is added to root; when attachToRoot is false, root still
    // supplies layout params for the returned view.
    return ViewDataBinding.<ReviewItemBinding>inflateInternal(inflater, R.layout.review_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned view gets no layout params from a parent.
    return ViewDataBinding.<ReviewItemBinding>inflateInternal(inflater, R.layout.review_item, null, false, component);
  }

  public static ReviewItemBinding bind(@NonNull View view) {
    // Uses the default component; view should be the root of a review_item hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from review_item.
    return (ReviewItemBinding)bind(component, view, R.layout.review_item);
  }
}
