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
 * Typed holder for the views of R.layout.fragment_favorites: the favourites list and the button that shows them on the map.
 */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.beltador.rechargearound.views.CustomButton viewOnMap;

    protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        com.beltador.rechargearound.views.CustomButton viewOnMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.viewOnMap = viewOnMap;
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentFavoritesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favorites, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentFavoritesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_favorites, null, false, component);
    }

    public static FragmentFavoritesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFavoritesBinding)bind(component, view, R.layout.fragment_favorites);
    }
}
