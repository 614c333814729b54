/*
 * Declares the single typed handle, a PaymentMethodsWebView, for the fragment_web_view_one_shot
 * layout, along with the static inflate and bind entry points. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id; the one taking a parent honours
 * attachToRoot, and the one without passes a null parent and false. The bind overloads reach the
 * inherited bind. The overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * and a concrete subclass supplies the view through the protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public abstract class FragmentWebViewOneShotBinding extends ViewDataBinding {
    @NonNull
    public final com.beltador.rechargearound.views.PaymentMethodsWebView bankWebView;

    /**
     * The protected constructor is the only place bankWebView is assigned; the local field count
     * is forwarded unchanged.
     */
    protected FragmentWebViewOneShotBinding(Object _bindingComponent, View _root,
        int _localFieldCount,
        com.beltador.rechargearound.views.PaymentMethodsWebView bankWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bankWebView = bankWebView;
    }

    @NonNull
    public static FragmentWebViewOneShotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so leaving it out gives the same result as the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentWebViewOneShotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The object returned for the layout id is cast to this type; with attachToRoot false,
        // root only supplies layout parameters.
        return (FragmentWebViewOneShotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view_one_shot, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWebViewOneShotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentWebViewOneShotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the returned tree is detached.
        return (FragmentWebViewOneShotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view_one_shot, null, false, component);
    }

    public static FragmentWebViewOneShotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentWebViewOneShotBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an inflated fragment_web_view_one_shot layout; the binding
        // found for it is cast to this type.
        return (FragmentWebViewOneShotBinding)bind(component, view, R.layout.fragment_web_view_one_shot);
    }
}
