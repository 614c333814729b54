/*
 * Binds the six views of R.layout.fragment_transactions_list_item_negativo: an icon, a header
 * RelativeLayout, and four CustomTextView fields for owner, address, date and an error
 * description. The fields are final and set once by the constructor. The static inflate and bind
 * overloads either add DataBindingUtil.getDefaultComponent() or take a caller's component, then
 * pass this layout id to ViewDataBinding.inflateInternal or the base bind, which builds the
 * concrete subclass.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract; instances come only from the factories below.
 */
public abstract class FragmentTransactionsListItemNegativoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView transactionAddress;

  @NonNull
  public final CustomTextView transactionCardDate;

  @NonNull
  public final CustomTextView transactionCardErrorDesc;

  @NonNull
  public final RelativeLayout transactionCardHeader;

  @NonNull
  public final CustomTextView transactionOwner;

  /**
   * Four parameters share the CustomTextView type, so a subclass passing them out of order
   * compiles but swaps the fields.
   */
  protected FragmentTransactionsListItemNegativoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CustomTextView transactionAddress,
      CustomTextView transactionCardDate, CustomTextView transactionCardErrorDesc,
      RelativeLayout transactionCardHeader, CustomTextView transactionOwner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.transactionAddress = transactionAddress;
    this.transactionCardDate = transactionCardDate;
    this.transactionCardErrorDesc = transactionCardErrorDesc;
    this.transactionCardHeader = transactionCardHeader;
    this.transactionOwner = transactionOwner;
  }

  /**
   * With attachToRoot false, root supplies only layout params. This is the form AdapterView
   * parents need, since they reject addView.
   */
  @NonNull
  public static FragmentTransactionsListItemNegativoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for a caller-supplied DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsListItemNegativoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsListItemNegativoBinding>inflateInternal(inflater, R.layout.fragment_transactions_list_item_negativo, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static FragmentTransactionsListItemNegativoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as root and false for attach along with the given component.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsListItemNegativoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsListItemNegativoBinding>inflateInternal(inflater, R.layout.fragment_transactions_list_item_negativo, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentTransactionsListItemNegativoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionsListItemNegativoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here selects the binding class, so the cast holds only for views from
    // R.layout.fragment_transactions_list_item_negativo.
    return (FragmentTransactionsListItemNegativoBinding)bind(component, view, R.layout.fragment_transactions_list_item_negativo);
  }
}
