/*
 * Declares the public view fields of fragment_promo and the static ways to obtain them: inflate
 * with or without a parent, or bind to a view already inflated. The overloads without a component
 * fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed
 * overloads. Those call the ViewDataBinding helpers for R.layout.fragment_promo and cast the
 * result to this type.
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

/**
 * Typed holder for the views of R.layout.fragment_promo: toolbar with menu icon and title, the promo page and the accept button.
 */
public abstract class FragmentPromoBinding extends ViewDataBinding {
    @NonNull
    public final com.beltador.rechargearound.views.CustomButton confirmAction;
    @NonNull
    public final android.widget.ImageView imageBar;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView titleBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.webkit.WebView webview;

    /**
     * Stores each view once in a final field. A subclass supplies the views from its mapped slots
     * and passes its observed-field count as _localFieldCount.
     */
    protected FragmentPromoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beltador.rechargearound.views.CustomButton confirmAction,
        android.widget.ImageView imageBar,
        com.beltador.rechargearound.views.CustomTextView titleBar,
        androidx.appcompat.widget.Toolbar toolbar,
        android.webkit.WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmAction = confirmAction;
        this.imageBar = imageBar;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentPromoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_promo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Without a parent, the root's layout params are not generated here, so the caller
        // attaches the view and supplies params.
        return (FragmentPromoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_promo, null, false, component);
    }

    public static FragmentPromoBinding bind(@NonNull View view) {
        // For a tree already inflated from fragment_promo, for example by a fragment's own inflate
        // call; views are mapped by id instead of being inflated again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentPromoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentPromoBinding)bind(component, view, R.layout.fragment_promo);
    }
}
