/*
 * Declares the binding type for the card_profile_language layout, holding final references to six
 * of its views. Its static inflate and bind methods create or attach the concrete binding through
 * the data binding library. Each overload without a component argument forwards to its deprecated
 * twin with DataBindingUtil's default component. So every path ends in inflateInternal or the
 * library's bind, called with R.layout.card_profile_language.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardProfileLanguageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checked;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final CustomTextView textTitle;

  /**
   * The views arrive already located in the inflated layout. _localFieldCount is how many
   * observable fields the binding tracks; the concrete subclass passes 0.
   */
  protected CardProfileLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView checked, ConstraintLayout container, ImageView imgFlag,
                                       LinearLayout linearLayout3, LinearLayout linearLayout4,
                                       CustomTextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checked = checked;
    this.container = container;
    this.imgFlag = imgFlag;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.textTitle = textTitle;
  }

  @NonNull
  public static CardProfileLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProfileLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new hierarchy is added to root. If it is false, root, when
    // non-null, still supplies the layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_profile_language, root, attachToRoot, component);
  }

  @NonNull
  public static CardProfileLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProfileLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<CardProfileLanguageBinding>inflateInternal(inflater, R.layout.card_profile_language, null, false, component);
  }

  public static CardProfileLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardProfileLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a card_profile_language layout; the layout id
    // tells the library which binding class to build.
    return (CardProfileLanguageBinding)bind(component, view, R.layout.card_profile_language);
  }
}
