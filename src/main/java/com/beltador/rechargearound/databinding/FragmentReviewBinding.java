/*
 * An abstract binding for the review screen layout. It holds final references to fourteen views of
 * R.layout.fragment_review and offers static factories that inflate that layout or attach to an
 * existing view through ViewDataBinding.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class FragmentReviewBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAddReview;

  @NonNull
  public final LinearLayout containerDescriptionReport;

  @NonNull
  public final LinearLayout containerReport;

  @NonNull
  public final CustomTextView distanceKmHour;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final CustomTextView goText;

  @NonNull
  public final LinearLayout headerPalina;

  @NonNull
  public final CustomTextView palinaAddress;

  @NonNull
  public final CustomTextView palinaInfo;

  @NonNull
  public final CustomTextView palinaName;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final CustomTextView ratingDesc;

  @NonNull
  public final RecyclerView recyclerViewReview;

  /**
   * A subclass passes the views it took from its mapped bindings array, in this parameter order.
   * _localFieldCount is the number of observed fields it tracks.
   */
  protected FragmentReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAddReview, LinearLayout containerDescriptionReport,
      LinearLayout containerReport, CustomTextView distanceKmHour,
      LinearLayout goLocationContainer, CustomTextView goText, LinearLayout headerPalina,
      CustomTextView palinaAddress, CustomTextView palinaInfo, CustomTextView palinaName,
      SwipeRefreshLayout pullToRefresh, RatingBar rating, CustomTextView ratingDesc,
      RecyclerView recyclerViewReview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddReview = buttonAddReview;
    this.containerDescriptionReport = containerDescriptionReport;
    this.containerReport = containerReport;
    this.distanceKmHour = distanceKmHour;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.headerPalina = headerPalina;
    this.palinaAddress = palinaAddress;
    this.palinaInfo = palinaInfo;
    this.palinaName = palinaName;
    this.pullToRefresh = pullToRefresh;
    this.rating = rating;
    this.ratingDesc = ratingDesc;
    this.recyclerViewReview = recyclerViewReview;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app's default DataBindingComponent. attachToRoot has the same meaning as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_review and returns the binding for its root view.
    return ViewDataBinding.<FragmentReviewBinding>inflateInternal(inflater, R.layout.fragment_review, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the parent's layout params to the root, and
    // the view is not attached anywhere.
    return ViewDataBinding.<FragmentReviewBinding>inflateInternal(inflater, R.layout.fragment_review, null, false, component);
  }

  public static FragmentReviewBinding bind(@NonNull View view) {
    // Uses the default component. The view passed in must be the root of an inflated
    // fragment_review layout, because the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view. The cast to FragmentReviewBinding relies on the
    // view having been inflated from R.layout.fragment_review.
    return (FragmentReviewBinding)bind(component, view, R.layout.fragment_review);
  }
}
