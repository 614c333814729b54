/*
 * Collects typed references to the nine views of the voucher entry popup, along with the static
 * inflate and bind routes into popup_insert_voucher. The short overloads add DataBindingUtil's
 * default component and forward to the longer ones, which call ViewDataBinding to inflate or wrap
 * the layout. The root view has no field here; PopupInsertVoucherBindingImpl keeps it privately.
 * The constructor stores only what the subclass passes in, in the order of its parameters.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupInsertVoucherBinding extends ViewDataBinding {
  /**
   * Each field is filled by a cast in PopupInsertVoucherBindingImpl. If a view's type changes in
   * the layout but not here, building the binding fails with a ClassCastException.
   */
  @NonNull
  public final CustomButton buttonConfirmVoucher;

  @NonNull
  public final LinearLayout containerButton;

  @NonNull
  public final LinearLayout containerGif;

  @NonNull
  public final CustomTextView deleteInsertVoucher;

  @NonNull
  public final CustomTextView infoInsertVoucher;

  @NonNull
  public final ImageButton pickQrCode;

  @NonNull
  public final CustomEditText voucherCodeText;

  @NonNull
  public final RecyclerView voucherSuggestion;

  @NonNull
  public final LinearLayout voucherSuggestionWrapper;

  /**
   * Parameters follow the alphabetical order of the fields. _localFieldCount is passed as 0 by
   * PopupInsertVoucherBindingImpl.
   */
  protected PopupInsertVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton buttonConfirmVoucher, LinearLayout containerButton, LinearLayout containerGif,
      CustomTextView deleteInsertVoucher, CustomTextView infoInsertVoucher, ImageButton pickQrCode,
      CustomEditText voucherCodeText, RecyclerView voucherSuggestion,
      LinearLayout voucherSuggestionWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirmVoucher = buttonConfirmVoucher;
    this.containerButton = containerButton;
    this.containerGif = containerGif;
    this.deleteInsertVoucher = deleteInsertVoucher;
    this.infoInsertVoucher = infoInsertVoucher;
    this.pickQrCode = pickQrCode;
    this.voucherCodeText = voucherCodeText;
    this.voucherSuggestion = voucherSuggestion;
    this.voucherSuggestionWrapper = voucherSuggestionWrapper;
  }

  @NonNull
  public static PopupInsertVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. attachToRoot decides whether the inflated popup
    // is added to root or only sized against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupInsertVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupInsertVoucherBinding>inflateInternal(inflater, R.layout.popup_insert_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static PopupInsertVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root, and the root's layout_
    // attributes are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupInsertVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupInsertVoucherBinding>inflateInternal(inflater, R.layout.popup_insert_voucher, null, false, component);
  }

  public static PopupInsertVoucherBinding bind(@NonNull View view) {
    // Wraps a view already inflated from popup_insert_voucher instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupInsertVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of popup_insert_voucher.
    return (PopupInsertVoucherBinding)bind(component, view, R.layout.popup_insert_voucher);
  }
}
