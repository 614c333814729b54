/*
 * Holds typed references to the views of the popup_promo_message layout and offers static ways to
 * create them. Each inflate or bind overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil.getDefaultComponent(). Those twins hand
 * R.layout.popup_promo_message to ViewDataBinding, which builds the PopupPromoMessageBindingImpl
 * subclass. That subclass fills the final fields once, through the protected constructor, so
 * callers only read them.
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

public abstract class PopupPromoMessageBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView bodyMessage;

    @NonNull
    public final CustomButton cancelButton;

    @NonNull
    public final CustomButton confirmButton;

    @NonNull
    public final LinearLayout containerGif;

    @NonNull
    public final ImageView imageView;

    /**
     * Receives slot 0 of the subclass's bindings array, which is the root view of the layout, so
     * this field and getRoot() name the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout popupWarningPosition;

    @NonNull
    public final CustomTextView titleMessage;

    /**
     * Parameters follow the fields in alphabetical order, not layout order. A subclass must pass
     * views in exactly this order: cancelButton and confirmButton are both CustomButton, so
     * swapping them would still compile but wire each field to the other widget.
     */
    protected PopupPromoMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView bodyMessage, CustomButton cancelButton, CustomButton confirmButton,
        LinearLayout containerGif, ImageView imageView, RelativeLayout popupWarningPosition,
        CustomTextView titleMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyMessage = bodyMessage;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.containerGif = containerGif;
        this.imageView = imageView;
        this.popupWarningPosition = popupWarningPosition;
        this.titleMessage = titleMessage;
    }

    @NonNull
    public static PopupPromoMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout params to the inflated root;
        // with true, the root is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupPromoMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The actual inflation for the parent-taking overloads happens here; the explicit type
        // argument lets inflateInternal return this binding type without a cast.
        return ViewDataBinding.<PopupPromoMessageBinding>inflateInternal(inflater, R.layout.popup_promo_message, root, attachToRoot, component);
    }

    @NonNull
    public static PopupPromoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupPromoMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and no attachment, the caller must place binding.getRoot() into a
        // container or dialog itself.
        return ViewDataBinding.<PopupPromoMessageBinding>inflateInternal(inflater, R.layout.popup_promo_message, null, false, component);
    }

    public static PopupPromoMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupPromoMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view already inflated from popup_promo_message. Unlike inflate, the method
        // declares no @NonNull result.
        return (PopupPromoMessageBinding)bind(component, view, R.layout.popup_promo_message);
    }
}
