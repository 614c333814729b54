/*
 * Holds typed references to the views of the add-review layout, along with static factories that
 * inflate R.layout.fragment_add_review or wrap a view already built from it. The views include a
 * RatingBar, a CustomEditText, a RecyclerView, an ImageView, several CustomTextViews and the
 * containers around them. Each factory that takes no component argument forwards to the one that
 * does, passing the default component. Every path ends in the ViewDataBinding helpers with this
 * layout id, and the subclass in this package stores the views once through the protected
 * constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract, so callers get instances from inflate or bind and read the views through the public
 * fields.
 */
public abstract class FragmentAddReviewBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, so a reference never changes for the
   * life of the binding.
   */
  @NonNull
  public final Button buttonSendReport;

  @NonNull
  public final LinearLayout containerButtonSendReport;

  @NonNull
  public final LinearLayout containerDescriptionReport;

  @NonNull
  public final LinearLayout containerReport;

  @NonNull
  public final CustomTextView distanceKmHour;

  @NonNull
  public final CustomEditText editTextReport;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final CustomTextView goText;

  @NonNull
  public final LinearLayout headerPalina;

  @NonNull
  public final LinearLayout linearLayoutReview;

  @NonNull
  public final LinearLayout openGallery;

  @NonNull
  public final CustomTextView palinaAddress;

  @NonNull
  public final ImageView palinaImage;

  @NonNull
  public final CustomTextView palinaInfo;

  @NonNull
  public final CustomTextView palinaName;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final RecyclerView recyclerViewMedia;

  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final LinearLayout takePhoto;

  @NonNull
  public final RelativeLayout takePicture;

  @NonNull
  public final LinearLayout takeVideo;

  /**
   * Views arrive in the same order the fields are declared. Many arguments share a type
   * (LinearLayout, CustomTextView), so swapping two of them still compiles but wires the wrong
   * view into a field.
   */
  protected FragmentAddReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSendReport, LinearLayout containerButtonSendReport,
      LinearLayout containerDescriptionReport, LinearLayout containerReport,
      CustomTextView distanceKmHour, CustomEditText editTextReport, LinearLayout goLocationContainer,
      CustomTextView goText, LinearLayout headerPalina, LinearLayout linearLayoutReview,
      LinearLayout openGallery, CustomTextView palinaAddress, ImageView palinaImage,
      CustomTextView palinaInfo, CustomTextView palinaName, RatingBar rating,
      RecyclerView recyclerViewMedia, FrameLayout standardBottomSheet, LinearLayout takePhoto,
      RelativeLayout takePicture, LinearLayout takeVideo) {
    // Java requires the superclass call first. It records the binding component, the root view and
    // how many observable local fields exist before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSendReport = buttonSendReport;
    this.containerButtonSendReport = containerButtonSendReport;
    this.containerDescriptionReport = containerDescriptionReport;
    this.containerReport = containerReport;
    this.distanceKmHour = distanceKmHour;
    this.editTextReport = editTextReport;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.headerPalina = headerPalina;
    this.linearLayoutReview = linearLayoutReview;
    this.openGallery = openGallery;
    this.palinaAddress = palinaAddress;
    this.palinaImage = palinaImage;
    this.palinaInfo = palinaInfo;
    this.palinaName = palinaName;
    this.rating = rating;
    this.recyclerViewMedia = recyclerViewMedia;
    this.standardBottomSheet = standardBottomSheet;
    this.takePhoto = takePhoto;
    this.takePicture = takePicture;
    this.takeVideo = takeVideo;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), which is null unless a component was registered
   * with DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater rules: root always supplies layout parameters, and when attachToRoot is
   * true the new view is also added to root.
   */
  @Deprecated
  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddReviewBinding>inflateInternal(inflater, R.layout.fragment_add_review, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no container layout parameters and the caller
   * must add binding.getRoot() itself.
   */
  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag are what leave the result detached.
    return ViewDataBinding.<FragmentAddReviewBinding>inflateInternal(inflater, R.layout.fragment_add_review, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_add_review instead of creating a new tree, using
   * the default component.
   */
  public static FragmentAddReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base helper which binding class to build for the view, and the cast
    // narrows the general ViewDataBinding it returns.
    return (FragmentAddReviewBinding)bind(component, view, R.layout.fragment_add_review);
  }
}
