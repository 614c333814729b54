/*
 * Binds the views of one row from R.layout.fragment_transactions_list_item. Its public final
 * fields are filled once by the constructor, and there are static inflate and bind entry points.
 * The row's views include date, owner, location and address text, energy and money text with their
 * wrapper layouts, a voucher group, an unpaid group with a button, and duration text with bars.
 * The overloads without a component use DataBindingUtil.getDefaultComponent(). Every path ends in
 * ViewDataBinding.inflateInternal or the base bind with this layout id, which produces the
 * concrete subclass that fills the fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Abstract; callers obtain rows only through inflate or bind.
 */
public abstract class FragmentTransactionsListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout billingInfo;

  @NonNull
  public final ImageView checkImg;

  @NonNull
  public final ImageView imgBilling;

  @NonNull
  public final ImageView paymentStatusImg;

  @NonNull
  public final ImageView rfidCardConnected;

  @NonNull
  public final CustomTextView textBilling;

  @NonNull
  public final CustomTextView thirdPartyPaidText;

  @NonNull
  public final CustomTextView transactionCardAddress;

  @NonNull
  public final LinearLayout transactionCardBarCharging;

  @NonNull
  public final LinearLayout transactionCardBarInactive;

  @NonNull
  public final CustomTextView transactionCardEndDate;

  /**
   * The header is a RelativeLayout, while every other container field here is a LinearLayout, so
   * layout-param casts on its children differ.
   */
  @NonNull
  public final RelativeLayout transactionCardHeader;

  @NonNull
  public final LinearLayout transactionCardLastingContainer;

  @NonNull
  public final CustomTextView transactionCardLocation;

  @NonNull
  public final CustomTextView transactionCardMny;

  @NonNull
  public final CustomTextView transactionCardMnySbl;

  @NonNull
  public final LinearLayout transactionCardMnyWrapper;

  @NonNull
  public final CustomTextView transactionCardNrg;

  @NonNull
  public final LinearLayout transactionCardNrgWrapper;

  @NonNull
  public final CustomTextView transactionCardOwner;

  @NonNull
  public final CustomTextView transactionCardStartDate;

  @NonNull
  public final LinearLayout transactionContainer;

  @NonNull
  public final LinearLayout transactionInfoContainer;

  @NonNull
  public final LinearLayout transactionUnPaidContainer;

  /**
   * The only CustomButton in the row; every other text-bearing view is a CustomTextView.
   */
  @NonNull
  public final CustomButton transactionUnpaidCTA;

  @NonNull
  public final CustomTextView transactionUnpaidInfo;

  @NonNull
  public final CustomTextView transactionVoucher;

  @NonNull
  public final LinearLayout transactionVoucherContainer;

  @NonNull
  public final CustomTextView transactionsCardChargeLasting;

  @NonNull
  public final CustomTextView transactionsCardLasting;

  @NonNull
  public final CustomTextView transactionsCardStopLasting;

  /**
   * The thirty view parameters must arrive in exactly this order. Eighteen of them are
   * CustomTextView or LinearLayout sharing a type with their neighbours, so a misordered call
   * would still compile and only fail visibly at run time.
   */
  protected FragmentTransactionsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout billingInfo, ImageView checkImg, ImageView imgBilling,
      ImageView paymentStatusImg, ImageView rfidCardConnected, CustomTextView textBilling,
      CustomTextView thirdPartyPaidText, CustomTextView transactionCardAddress,
      LinearLayout transactionCardBarCharging, LinearLayout transactionCardBarInactive,
      CustomTextView transactionCardEndDate, RelativeLayout transactionCardHeader,
      LinearLayout transactionCardLastingContainer, CustomTextView transactionCardLocation,
      CustomTextView transactionCardMny, CustomTextView transactionCardMnySbl,
      LinearLayout transactionCardMnyWrapper, CustomTextView transactionCardNrg,
      LinearLayout transactionCardNrgWrapper, CustomTextView transactionCardOwner,
      CustomTextView transactionCardStartDate, LinearLayout transactionContainer,
      LinearLayout transactionInfoContainer, LinearLayout transactionUnPaidContainer,
      CustomButton transactionUnpaidCTA, CustomTextView transactionUnpaidInfo,
      CustomTextView transactionVoucher, LinearLayout transactionVoucherContainer,
      CustomTextView transactionsCardChargeLasting, CustomTextView transactionsCardLasting,
      CustomTextView transactionsCardStopLasting) {
    // The local field count is forwarded unchanged; the subclass shown passes 0, so no observable
    // fields are registered for the row.
    super(_bindingComponent, _root, _localFieldCount);
    this.billingInfo = billingInfo;
    this.checkImg = checkImg;
    this.imgBilling = imgBilling;
    this.paymentStatusImg = paymentStatusImg;
    this.rfidCardConnected = rfidCardConnected;
    this.textBilling = textBilling;
    this.thirdPartyPaidText = thirdPartyPaidText;
    this.transactionCardAddress = transactionCardAddress;
    this.transactionCardBarCharging = transactionCardBarCharging;
    this.transactionCardBarInactive = transactionCardBarInactive;
    this.transactionCardEndDate = transactionCardEndDate;
    this.transactionCardHeader = transactionCardHeader;
    this.transactionCardLastingContainer = transactionCardLastingContainer;
    this.transactionCardLocation = transactionCardLocation;
    this.transactionCardMny = transactionCardMny;
    this.transactionCardMnySbl = transactionCardMnySbl;
    this.transactionCardMnyWrapper = transactionCardMnyWrapper;
    this.transactionCardNrg = transactionCardNrg;
    this.transactionCardNrgWrapper = transactionCardNrgWrapper;
    this.transactionCardOwner = transactionCardOwner;
    this.transactionCardStartDate = transactionCardStartDate;
    this.transactionContainer = transactionContainer;
    this.transactionInfoContainer = transactionInfoContainer;
    this.transactionUnPaidContainer = transactionUnPaidContainer;
    this.transactionUnpaidCTA = transactionUnpaidCTA;
    this.transactionUnpaidInfo = transactionUnpaidInfo;
    this.transactionVoucher = transactionVoucher;
    this.transactionVoucherContainer = transactionVoucherContainer;
    this.transactionsCardChargeLasting = transactionsCardChargeLasting;
    this.transactionsCardLasting = transactionsCardLasting;
    this.transactionsCardStopLasting = transactionsCardStopLasting;
  }

  /**
   * When inflating into an AdapterView such as a ListView, pass attachToRoot false. AdapterView
   * rejects addView, so the parent should only supply layout params. With attachToRoot true, the
   * new row is added to root directly.
   */
  @NonNull
  public static FragmentTransactionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking a custom component. A null component means no instance binding
   * adapters are available during binding.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here is what selects the concrete row binding class.
    return ViewDataBinding.<FragmentTransactionsListItemBinding>inflateInternal(inflater, R.layout.fragment_transactions_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates a row with no parent, so it has no container layout params until it is attached.
   */
  @NonNull
  public static FragmentTransactionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form of the parent-less inflate; it passes null as root and false for
   * attach.
   */
  @NonNull
  @Deprecated
  public static FragmentTransactionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout id as the other inflate path, so both return the same binding class.
    return ViewDataBinding.<FragmentTransactionsListItemBinding>inflateInternal(inflater, R.layout.fragment_transactions_list_item, null, false, component);
  }

  /**
   * Wraps a row view that was already inflated, for example one handed back for reuse.
   */
  public static FragmentTransactionsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.fragment_transactions_list_item,
    // because that id picks the binding class.
    return (FragmentTransactionsListItemBinding)bind(component, view, R.layout.fragment_transactions_list_item);
  }
}
