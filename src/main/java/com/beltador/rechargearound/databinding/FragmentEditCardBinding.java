/*
 * Holds the thirty views with ids in fragment_edit_card and provides the static entry points that
 * create or attach this binding. The inflate overloads build the tree from that layout id through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree already inflated. Overloads
 * without a component forward to the component-taking ones with
 * DataBindingUtil.getDefaultComponent(). The concrete subclass is expected to set every final
 * field once in the constructor, so the views stay fixed for the binding's lifetime.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class FragmentEditCardBinding extends ViewDataBinding {
  /**
   * The field names are the layout ids, and the fields are listed in alphabetical order, which is
   * also the constructor parameter order.
   */
  @NonNull
  public final CustomTextView aliasText;

  @NonNull
  public final CustomButton btnAddPaymentMethod;

  @NonNull
  public final CustomButton btnAddProfile;

  @NonNull
  public final CustomButton buttonSave;

  @NonNull
  public final CustomTextView card;

  /**
   * cardAliasText is the only CustomEditText here; every other text field is a read-only
   * CustomTextView.
   */
  @NonNull
  public final CustomEditText cardAliasText;

  @NonNull
  public final LinearLayout cardAliasTextWrapper;

  @NonNull
  public final CustomTextView cardAliasTitle;

  /**
   * cardBilling, cardContainer, creditCardLayout, gpayLayout, layoutPaymentMethod, noCardContainer
   * and noCardLayout are all LinearLayouts, so their types alone do not tell them apart; go by the
   * field name.
   */
  @NonNull
  public final LinearLayout cardBilling;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final CustomTextView cardDescription;

  @NonNull
  public final ImageView cardEdit;

  @NonNull
  public final ImageView cardType;

  @NonNull
  public final CustomTextView cardTypeText;

  @NonNull
  public final CustomTextView cardValid;

  /**
   * containerChoosePaymentMethod is the only RelativeLayout among the fields.
   */
  @NonNull
  public final RelativeLayout containerChoosePaymentMethod;

  @NonNull
  public final LinearLayout creditCardLayout;

  @NonNull
  public final ImageView defaultProfile;

  /**
   * fragmentEditCardMainLayout is typed as a CoordinatorLayout, so the view with that id in the
   * layout must be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout fragmentEditCardMainLayout;

  @NonNull
  public final LinearLayout gpayLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final LinearLayout layoutPaymentMethod;

  @NonNull
  public final LinearLayout noCardContainer;

  @NonNull
  public final LinearLayout noCardLayout;

  @NonNull
  public final CustomTextView noCardText;

  @NonNull
  public final ImageView noCardType;

  @NonNull
  public final CustomTextView titleBillingProfile;

  @NonNull
  public final CustomTextView titlePaymentMethod;

  /**
   * The field named type is a CustomTextView view like the others; it is not a type value.
   */
  @NonNull
  public final CustomTextView type;

  /**
   * The constructor takes thirty view arguments that each map one to one onto the fields above.
   * Passing two views of the same type in swapped positions compiles but binds the wrong views, so
   * any new argument must keep the alphabetical order.
   */
  protected FragmentEditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView aliasText, CustomButton btnAddPaymentMethod, CustomButton btnAddProfile,
      CustomButton buttonSave, CustomTextView card, CustomEditText cardAliasText,
      LinearLayout cardAliasTextWrapper, CustomTextView cardAliasTitle, LinearLayout cardBilling,
      LinearLayout cardContainer, CustomTextView cardDescription, ImageView cardEdit,
      ImageView cardType, CustomTextView cardTypeText, CustomTextView cardValid,
      RelativeLayout containerChoosePaymentMethod, LinearLayout creditCardLayout,
      ImageView defaultProfile, CoordinatorLayout fragmentEditCardMainLayout,
      LinearLayout gpayLayout, ImageView imageView, ImageView imgType,
      LinearLayout layoutPaymentMethod, LinearLayout noCardContainer, LinearLayout noCardLayout,
      CustomTextView noCardText, ImageView noCardType, CustomTextView titleBillingProfile,
      CustomTextView titlePaymentMethod, CustomTextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasText = aliasText;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.btnAddProfile = btnAddProfile;
    this.buttonSave = buttonSave;
    this.card = card;
    this.cardAliasText = cardAliasText;
    this.cardAliasTextWrapper = cardAliasTextWrapper;
    this.cardAliasTitle = cardAliasTitle;
    this.cardBilling = cardBilling;
    this.cardContainer = cardContainer;
    this.cardDescription = cardDescription;
    this.cardEdit = cardEdit;
    this.cardType = cardType;
    this.cardTypeText = cardTypeText;
    this.cardValid = cardValid;
    this.containerChoosePaymentMethod = containerChoosePaymentMethod;
    this.creditCardLayout = creditCardLayout;
    this.defaultProfile = defaultProfile;
    this.fragmentEditCardMainLayout = fragmentEditCardMainLayout;
    this.gpayLayout = gpayLayout;
    this.imageView = imageView;
    this.imgType = imgType;
    this.layoutPaymentMethod = layoutPaymentMethod;
    this.noCardContainer = noCardContainer;
    this.noCardLayout = noCardLayout;
    this.noCardText = noCardText;
    this.noCardType = noCardType;
    this.titleBillingProfile = titleBillingProfile;
    this.titlePaymentMethod = titlePaymentMethod;
    this.type = type;
  }

  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls whether the inflated root is added to parent; in either case, parent
    // supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_edit_card and returns the binding typed through the generic argument.
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToParent false explicitly.
    return ViewDataBinding.<FragmentEditCardBinding>inflateInternal(inflater, R.layout.fragment_edit_card, null, false, component);
  }

  public static FragmentEditCardBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_edit_card; nothing is inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result, looked up for this layout id, to this binding type.
    return (FragmentEditCardBinding)bind(component, view, R.layout.fragment_edit_card);
  }
}
