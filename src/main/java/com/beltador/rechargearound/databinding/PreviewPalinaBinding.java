/*
 * Declares the typed handle for the preview_palina layout: one public final reference per mapped
 * view, set once by a subclass constructor, plus static factories that produce it. The inflate
 * overloads without a component look up DataBindingUtil's default component and forward to the
 * deprecated overloads. Those inflate R.layout.preview_palina through inflateInternal and return
 * the binding built for that layout. The bind overloads take the same default-component route for
 * a view tree that already exists. No data variables or expressions are declared here, so the
 * class only gives typed access to the views without casts.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PreviewPalinaBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView address;

  /**
   * A LottieAnimationView plays nothing until an animation is loaded into it, either from layout
   * attributes or from code.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CustomTextView assistanceMail;

  @NonNull
  public final CustomTextView assistanceNumber;

  @NonNull
  public final CustomTextView assistanceWebsite;

  @NonNull
  public final LinearLayout availabilityPalina;

  @NonNull
  public final ImageView btnPhoto;

  @NonNull
  public final CardView card;

  /**
   * A ComposeView shows nothing until setContent is called on it with Compose content.
   */
  @NonNull
  public final ComposeView composeViewHours;

  @NonNull
  public final LinearLayout connectorSockets;

  @NonNull
  public final CustomTextView contactEmail;

  @NonNull
  public final CustomTextView contactPhone;

  @NonNull
  public final LinearLayout containerAssistance;

  /**
   * A HorizontalScrollView accepts only one direct child, so any row of views must sit inside a
   * single wrapper; the same rule holds for containerPreviewSockets.
   */
  @NonNull
  public final HorizontalScrollView containerButtonSockets;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final RelativeLayout containerIconFavorite;

  @NonNull
  public final LinearLayout containerLinks;

  @NonNull
  public final LinearLayout containerPalinaFab;

  @NonNull
  public final HorizontalScrollView containerPreviewSockets;

  @NonNull
  public final LinearLayout containerRating;

  @NonNull
  public final CustomTextView containerTitle;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView distanceKmHour;

  @NonNull
  public final FrameLayout dividerPhoto;

  @NonNull
  public final LinearLayout dividerSocket;

  @NonNull
  public final ImageView footerBeltador;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final CustomTextView goText;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconPalina;

  /**
   * A ViewPager shows no pages until an adapter is set on it.
   */
  @NonNull
  public final ViewPager imageSlider;

  @NonNull
  public final CustomTextView infoOpeningPalina;

  @NonNull
  public final CustomTextView infoUtilizationPalina;

  @NonNull
  public final CustomTextView infoUtilizationTitle;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final RelativeLayout linearLayoutHeader;

  @NonNull
  public final RelativeLayout logoPalinaBeltador;

  /**
   * Like ScrollView, NestedScrollView takes one direct child. It also passes nested scroll events
   * on to a parent that supports nested scrolling.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CustomTextView owner;

  @NonNull
  public final CustomTextView ownerInfo;

  @NonNull
  public final LinearLayout previewConnectorSockets;

  @NonNull
  public final CustomTextView profileInfo;

  @NonNull
  public final CustomTextView ratingDesc;

  @NonNull
  public final LinearLayout ratingView;

  /**
   * A RecyclerView lays out no rows until both a layout manager and an adapter are set.
   */
  @NonNull
  public final RecyclerView recyclerViewNetworks;

  @NonNull
  public final RelativeLayout relativeLayoutSocketes;

  @NonNull
  public final CustomTextView reportProblem;

  @NonNull
  public final ImageView reservationImage;

  /**
   * Typed only as View, so subclass methods need a cast.
   */
  @NonNull
  public final View spacer;

  /**
   * A TabLayout shows nothing until tabs are added or it is linked to a pager.
   */
  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final CustomTextView textAssistance;

  @NonNull
  public final RelativeLayout viewpagerContainer;

  @NonNull
  public final FrameLayout viewpagerTouchInterceptor;

  /**
   * The parameters run in the same alphabetical order as the fields, and a subclass must pass the
   * views in exactly this order. Many share a type, such as CustomTextView, so a swapped pair
   * still compiles but puts each view in the other's field.
   */
  protected PreviewPalinaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView address, LottieAnimationView animationView, CustomTextView assistanceMail,
      CustomTextView assistanceNumber, CustomTextView assistanceWebsite,
      LinearLayout availabilityPalina, ImageView btnPhoto, CardView card,
      ComposeView composeViewHours, LinearLayout connectorSockets, CustomTextView contactEmail,
      CustomTextView contactPhone, LinearLayout containerAssistance,
      HorizontalScrollView containerButtonSockets, LinearLayout containerDetail,
      RelativeLayout containerIconFavorite, LinearLayout containerLinks,
      LinearLayout containerPalinaFab, HorizontalScrollView containerPreviewSockets,
      LinearLayout containerRating, CustomTextView containerTitle, CustomTextView description,
      CustomTextView distanceKmHour, FrameLayout dividerPhoto, LinearLayout dividerSocket,
      ImageView footerBeltador, LinearLayout goLocationContainer, CustomTextView goText,
      ImageView iconFavorite, ImageView iconPalina, ViewPager imageSlider,
      CustomTextView infoOpeningPalina, CustomTextView infoUtilizationPalina,
      CustomTextView infoUtilizationTitle, LinearLayout layoutHeader,
      LinearLayout linearLayoutContent, RelativeLayout linearLayoutHeader,
      RelativeLayout logoPalinaBeltador, NestedScrollView nestedScrollView, CustomTextView owner,
      CustomTextView ownerInfo, LinearLayout previewConnectorSockets, CustomTextView profileInfo,
      CustomTextView ratingDesc, LinearLayout ratingView, RecyclerView recyclerViewNetworks,
      RelativeLayout relativeLayoutSocketes, CustomTextView reportProblem,
      ImageView reservationImage, View spacer, TabLayout tabDots, CustomTextView textAssistance,
      RelativeLayout viewpagerContainer, FrameLayout viewpagerTouchInterceptor) {
    // The base constructor runs first and stores the component, the root and the observed-field
    // count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.animationView = animationView;
    this.assistanceMail = assistanceMail;
    this.assistanceNumber = assistanceNumber;
    this.assistanceWebsite = assistanceWebsite;
    this.availabilityPalina = availabilityPalina;
    this.btnPhoto = btnPhoto;
    this.card = card;
    this.composeViewHours = composeViewHours;
    this.connectorSockets = connectorSockets;
    this.contactEmail = contactEmail;
    this.contactPhone = contactPhone;
    this.containerAssistance = containerAssistance;
    this.containerButtonSockets = containerButtonSockets;
    this.containerDetail = containerDetail;
    this.containerIconFavorite = containerIconFavorite;
    this.containerLinks = containerLinks;
    this.containerPalinaFab = containerPalinaFab;
    this.containerPreviewSockets = containerPreviewSockets;
    this.containerRating = containerRating;
    this.containerTitle = containerTitle;
    this.description = description;
    this.distanceKmHour = distanceKmHour;
    this.dividerPhoto = dividerPhoto;
    this.dividerSocket = dividerSocket;
    this.footerBeltador = footerBeltador;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.iconFavorite = iconFavorite;
    this.iconPalina = iconPalina;
    this.imageSlider = imageSlider;
    this.infoOpeningPalina = infoOpeningPalina;
    this.infoUtilizationPalina = infoUtilizationPalina;
    this.infoUtilizationTitle = infoUtilizationTitle;
    this.layoutHeader = layoutHeader;
    this.linearLayoutContent = linearLayoutContent;
    this.linearLayoutHeader = linearLayoutHeader;
    this.logoPalinaBeltador = logoPalinaBeltador;
    this.nestedScrollView = nestedScrollView;
    this.owner = owner;
    this.ownerInfo = ownerInfo;
    this.previewConnectorSockets = previewConnectorSockets;
    this.profileInfo = profileInfo;
    this.ratingDesc = ratingDesc;
    this.ratingView = ratingView;
    this.recyclerViewNetworks = recyclerViewNetworks;
    this.relativeLayoutSocketes = relativeLayoutSocketes;
    this.reportProblem = reportProblem;
    this.reservationImage = reservationImage;
    this.spacer = spacer;
    this.tabDots = tabDots;
    this.textAssistance = textAssistance;
    this.viewpagerContainer = viewpagerContainer;
    this.viewpagerTouchInterceptor = viewpagerTouchInterceptor;
  }

  @NonNull
  public static PreviewPalinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewPalinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding tied to it. The type
    // argument only fixes the declared return type.
    return ViewDataBinding.<PreviewPalinaBinding>inflateInternal(inflater, R.layout.preview_palina, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewPalinaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewPalinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root. Its XML layout_ attributes are not turned
    // into layout parameters, and it gets the parent's defaults when added.
    return ViewDataBinding.<PreviewPalinaBinding>inflateInternal(inflater, R.layout.preview_palina, null, false, component);
  }

  public static PreviewPalinaBinding bind(@NonNull View view) {
    // Meant for a view inflated elsewhere that is the root of a preview_palina tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewPalinaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding that is built, and the result is cast to this type.
    return (PreviewPalinaBinding)bind(component, view, R.layout.preview_palina);
  }
}
