/*
 * Declares the binding type for the card_profile_setting layout, keeping final references to nine
 * views, including a SwitchCompat and three CustomTextViews. Callers obtain an instance through
 * inflate, which creates the views, or through bind, which wraps an already inflated root. The
 * short overloads fill in DataBindingUtil's default component and delegate to the deprecated ones.
 * Those finish in the library with R.layout.card_profile_setting.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardProfileSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final CustomTextView textDescription;

  @NonNull
  public final CustomTextView textSelection;

  @NonNull
  public final CustomTextView textTitle;

  /**
   * Parameters are named after the view fields; the concrete subclass supplies each one from its
   * slot array with a local field count of 0.
   */
  protected CardProfileSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ConstraintLayout container, ImageView imageView3,
                                      LinearLayout linearLayout3, LinearLayout linearLayout4,
                                      ImageView rightChevron, SwitchCompat switch1,
                                      CustomTextView textDescription, CustomTextView textSelection,
                                      CustomTextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView3 = imageView3;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.rightChevron = rightChevron;
    this.switch1 = switch1;
    this.textDescription = textDescription;
    this.textSelection = textSelection;
    this.textTitle = textTitle;
  }

  @NonNull
  public static CardProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so behaviour matches calling the four-argument form with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root, when non-null, only supplies layout parameters and the
    // returned binding's root stays detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_profile_setting, root, attachToRoot, component);
  }

  @NonNull
  public static CardProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means no layout parameters come from a container, and the
    // caller must attach the returned root itself.
    return ViewDataBinding.<CardProfileSettingBinding>inflateInternal(inflater, R.layout.card_profile_setting, null, false, component);
  }

  public static CardProfileSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardProfileSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a card_profile_setting layout for the cast to succeed, since
    // the layout id selects the binding class.
    return (CardProfileSettingBinding)bind(component, view, R.layout.card_profile_setting);
  }
}
