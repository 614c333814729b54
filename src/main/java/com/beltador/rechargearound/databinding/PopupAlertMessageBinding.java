/*
 * Exposes the views of the alert message popup as final typed fields and provides the static
 * factories that create its binding. Each inflate and bind overload without a component fills in
 * the default one. It then delegates to the deprecated overload, which calls inflateInternal or
 * the library's bind with the popup_alert_message layout. The protected constructor is filled by
 * the subclass after it has mapped the views.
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

public abstract class PopupAlertMessageBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView bodyMessage;

    @NonNull
    public final CustomButton confirmReadWarningPosition;

    @NonNull
    public final LinearLayout containerGif;

    @NonNull
    public final ImageView imageView;

    /**
     * Holds the layout's root RelativeLayout, taken from slot 0 by the subclass.
     */
    @NonNull
    public final RelativeLayout popupWarningPosition;

    @NonNull
    public final CustomTextView titleMessage;

    /**
     * Arguments come in field order, not layout slot order; the subclass passes bindings[4] first
     * as bodyMessage, so two same-typed text views swapped here would compile but show text in the
     * wrong place.
     */
    protected PopupAlertMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView bodyMessage, CustomButton confirmReadWarningPosition,
        LinearLayout containerGif, ImageView imageView, RelativeLayout popupWarningPosition,
        CustomTextView titleMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyMessage = bodyMessage;
        this.confirmReadWarningPosition = confirmReadWarningPosition;
        this.containerGif = containerGif;
        this.imageView = imageView;
        this.popupWarningPosition = popupWarningPosition;
        this.titleMessage = titleMessage;
    }

    @NonNull
    public static PopupAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice, adding only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false root only supplies
        // layout params.
        return ViewDataBinding.<PopupAlertMessageBinding>inflateInternal(
                inflater, R.layout.popup_alert_message, root, attachToRoot, component);
    }

    @NonNull
    public static PopupAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, so the view has no parent and is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false returns the inflated view detached and without parent layout
        // params.
        return ViewDataBinding.<PopupAlertMessageBinding>inflateInternal(
                inflater, R.layout.popup_alert_message, null, false, component);
    }

    @Nullable
    public static PopupAlertMessageBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    @Deprecated
    public static PopupAlertMessageBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id lets the library check the view against popup_alert_message. The cast
        // assumes a binding for this layout comes back.
        return (PopupAlertMessageBinding)bind(bindingComponent, view, R.layout.popup_alert_message);
    }
}
