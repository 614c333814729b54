/*
 * Declares the binding type for the card_single_item layout, exposing twelve views: a header with
 * two images, a body with several text views, and edit and operation controls. Static inflate
 * methods create the layout, and static bind methods wrap an existing root. Each non-deprecated
 * overload adds DataBindingUtil's default component and delegates to a deprecated one. The calls
 * then reach the data binding library with R.layout.card_single_item, and the result is cast to
 * this type.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView aliasText;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final CardView communicationSingleItemCard;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CustomTextView idText;

  @NonNull
  public final CustomButton operationBtn;

  @NonNull
  public final ImageView operationImage;

  /**
   * The twelve view parameters are stored unchanged in matching final fields; the concrete
   * subclass passes a local field count of 0 because nothing is observed.
   */
  protected CardSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView aliasText, ConstraintLayout body, CardView communicationSingleItemCard,
      CustomTextView dateText, CustomTextView descriptionText, ImageView editBtn,
      RelativeLayout header, ImageView headerBackground, ImageView headerImage,
      CustomTextView idText, CustomButton operationBtn, ImageView operationImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasText = aliasText;
    this.body = body;
    this.communicationSingleItemCard = communicationSingleItemCard;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.editBtn = editBtn;
    this.header = header;
    this.headerBackground = headerBackground;
    this.headerImage = headerImage;
    this.idText = idText;
    this.operationBtn = operationBtn;
    this.operationImage = operationImage;
  }

  @NonNull
  public static CardSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; whether the returned root joins root depends only on
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.card_single_item and returns the binding matched to that
    // layout, typed as this class by inference.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached hierarchy without parent-derived
    // layout parameters.
    return ViewDataBinding.<CardSingleItemBinding>inflateInternal(inflater, R.layout.card_single_item, null, false, component);
  }

  public static CardSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of card_single_item; the layout id selects which
    // binding the library builds before the cast.
    return (CardSingleItemBinding)bind(component, view, R.layout.card_single_item);
  }
}
