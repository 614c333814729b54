/*
 * Holds typed, non-null references to 23 views of the cards screen layout. Among them are an
 * AppBarLayout with a Toolbar, an edit text alongside several ImageViews and an ImageButton, a
 * RecyclerView inside a SwipeRefreshLayout, a FrameLayout and a WebView. A concrete subclass pulls
 * each view from the array built by mapBindings and passes it to the constructor, which stores it
 * once in a final field. Callers get an instance from an inflate overload or from bind on an
 * already inflated root.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class FragmentCardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addCard;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bottomSheetIcon;

  @NonNull
  public final CustomTextView bottomSheetTitle;

  @NonNull
  public final ImageView cardInfoCta;

  @NonNull
  public final RecyclerView cardsList;

  @NonNull
  public final ImageView checkCard;

  @NonNull
  public final ImageButton collapseButton;

  @NonNull
  public final LinearLayout containerCardView;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout emptyListIconLayout;

  @NonNull
  public final View endingView;

  @NonNull
  public final LinearLayout headerHelpWithCharge;

  @NonNull
  public final ImageView imageBar;

  @NonNull
  public final LinearLayout linearLayoutScanner;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final CustomButton requestNewCardCta;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final FrameLayout sheetBehaviour;

  @NonNull
  public final CustomTextView titleBarSettings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Parameters follow alphabetical field order and are stored unchanged. _localFieldCount sizes
   * the observer slots, and FragmentCardsBindingImpl passes 0.
   */
  protected FragmentCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addCard, AppBarLayout appBarLayout, ImageView bottomSheetIcon,
      CustomTextView bottomSheetTitle, ImageView cardInfoCta, RecyclerView cardsList,
      ImageView checkCard, ImageButton collapseButton, LinearLayout containerCardView,
      LinearLayout editLayout, CustomEditText editText, LinearLayout emptyListIconLayout,
      View endingView, LinearLayout headerHelpWithCharge, ImageView imageBar,
      LinearLayout linearLayoutScanner, SwipeRefreshLayout pullToRefresh,
      CustomButton requestNewCardCta, ImageView scanButton, FrameLayout sheetBehaviour,
      CustomTextView titleBarSettings, Toolbar toolbar, WebView webView) {
    // The superclass constructor must run first. It records the root and creates the
    // _localFieldCount observer slots before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCard = addCard;
    this.appBarLayout = appBarLayout;
    this.bottomSheetIcon = bottomSheetIcon;
    this.bottomSheetTitle = bottomSheetTitle;
    this.cardInfoCta = cardInfoCta;
    this.cardsList = cardsList;
    this.checkCard = checkCard;
    this.collapseButton = collapseButton;
    this.containerCardView = containerCardView;
    this.editLayout = editLayout;
    this.editText = editText;
    this.emptyListIconLayout = emptyListIconLayout;
    this.endingView = endingView;
    this.headerHelpWithCharge = headerHelpWithCharge;
    this.imageBar = imageBar;
    this.linearLayoutScanner = linearLayoutScanner;
    this.pullToRefresh = pullToRefresh;
    this.requestNewCardCta = requestNewCardCta;
    this.scanButton = scanButton;
    this.sheetBehaviour = sheetBehaviour;
    this.titleBarSettings = titleBarSettings;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. When attachToRoot is true, the inflated
    // layout is added to root, but the returned binding is the same either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which implementation the data binding library builds for the inflated
    // views. inflateInternal is generic over the expected type, so no cast is written here.
    return ViewDataBinding.<FragmentCardsBinding>inflateInternal(inflater, R.layout.fragment_cards, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and not attached. The root keeps no parent layout
    // params, and the caller must add it to a view hierarchy.
    return ViewDataBinding.<FragmentCardsBinding>inflateInternal(inflater, R.layout.fragment_cards, null, false, component);
  }

  public static FragmentCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the protected static ViewDataBinding bind, chosen by its (Object, View, int)
    // signature, and casts its result to this type.
    return (FragmentCardsBinding)bind(component, view, R.layout.fragment_cards);
  }
}
