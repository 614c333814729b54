/*
 * Declares typed handles for the three views of the image_palina_item layout: a Lottie animation
 * view, an ImageView and a LinearLayout. It also holds the static inflate and bind entry points.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with R.layout.image_palina_item,
 * and every bind overload reaches the inherited bind with the same id. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A concrete subclass fills the three final
 * fields through the protected constructor, their only assignment.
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

public abstract class ImagePalinaItemBinding extends ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final android.widget.ImageView imageViewPalina;
    @NonNull
    public final android.widget.LinearLayout reviewContainer;

    /**
     * Arguments are positional, and a subclass must keep this order: animation view, then image
     * view, then container.
     */
    protected ImagePalinaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.airbnb.lottie.LottieAnimationView animationView,
        android.widget.ImageView imageViewPalina, android.widget.LinearLayout reviewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.imageViewPalina = imageViewPalina;
        this.reviewContainer = reviewContainer;
    }

    @NonNull
    public static ImagePalinaItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, matching the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static ImagePalinaItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The object returned for this layout id is cast to this type. With attachToRoot true the
        // tree joins root; with false, root only supplies layout parameters.
        return (ImagePalinaItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_palina_item, root, attachToRoot, component);
    }

    @NonNull
    public static ImagePalinaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static ImagePalinaItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the tree is returned detached.
        return (ImagePalinaItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.image_palina_item, null, false, component);
    }

    public static ImagePalinaItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static ImagePalinaItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated image_palina_item layout; the binding found for
        // it is cast to this type.
        return (ImagePalinaItemBinding)bind(component, view, R.layout.image_palina_item);
    }
}
