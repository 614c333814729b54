/*
 * Declares the typed views of one payment method list item and the static factories that inflate
 * or bind the popup_available_payment_method_list_item layout. Overloads without a component pass
 * the default one and end in inflateInternal or the library's bind. Those overloads with no parent
 * inflate with a null parent and do not attach. The subclass maps the views and hands them to the
 * protected constructor, which keeps each in a final field.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupAvailablePaymentMethodListItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout avaiablePaymentMethodFundLockAmountContainer;

    @NonNull
    public final CustomTextView avaiablePaymentMethodFundLockAmountText;

    /**
     * The item's root CardView, which the subclass takes from slot 0.
     */
    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final ImageView cardType;

    @NonNull
    public final CustomTextView cardTypeText;

    /**
     * The subclass passes views in this field order, which differs from their slot order: the fund
     * lock container is bindings[3] but is the first view argument.
     */
    protected PopupAvailablePaymentMethodListItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout avaiablePaymentMethodFundLockAmountContainer,
        CustomTextView avaiablePaymentMethodFundLockAmountText, CardView cardContainer,
        ImageView cardType, CustomTextView cardTypeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avaiablePaymentMethodFundLockAmountContainer = avaiablePaymentMethodFundLockAmountContainer;
        this.avaiablePaymentMethodFundLockAmountText = avaiablePaymentMethodFundLockAmountText;
        this.cardContainer = cardContainer;
        this.cardType = cardType;
        this.cardTypeText = cardTypeText;
    }

    @NonNull
    public static PopupAvailablePaymentMethodListItemBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Uses the two-argument overload, so the item is created with no parent and is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupAvailablePaymentMethodListItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false gives a detached view without layout params from a parent,
        // which matters if the item is added to a list container later.
        return ViewDataBinding.<PopupAvailablePaymentMethodListItemBinding>inflateInternal(
                inflater, R.layout.popup_available_payment_method_list_item, null, false, component);
    }

    @NonNull
    public static PopupAvailablePaymentMethodListItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupAvailablePaymentMethodListItemBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the item is added to root on inflation.
        return ViewDataBinding.<PopupAvailablePaymentMethodListItemBinding>inflateInternal(
                inflater, R.layout.popup_available_payment_method_list_item, root, attachToRoot, component);
    }

    @Nullable
    public static PopupAvailablePaymentMethodListItemBinding bind(@NonNull View view) {
        // Wraps an existing item view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static PopupAvailablePaymentMethodListItemBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id lets the library check the view against this item layout. The cast assumes
        // a binding for it comes back.
        return (PopupAvailablePaymentMethodListItemBinding)bind(bindingComponent, view, R.layout.popup_available_payment_method_list_item);
    }
}
