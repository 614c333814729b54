/*
 * Declares typed handles for the two views of the fragment_vehicles layout and the static ways to
 * obtain them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_vehicles, and each bind overload ends in the inherited bind with the same
 * layout id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass fills the two final fields through the protected constructor, the only place
 * they are assigned.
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

public abstract class FragmentVehiclesBinding extends ViewDataBinding {
    @NonNull
    public final com.beltador.rechargearound.views.CustomButton addVehicle;
    @NonNull
    public final com.beltador.rechargearound.views.ContainerVehicleList containerVehicleList;

    /**
     * The local field count is handed to ViewDataBinding unchanged; the subclass in this document
     * passes 0 because it observes nothing.
     */
    protected FragmentVehiclesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beltador.rechargearound.views.CustomButton addVehicle,
        com.beltador.rechargearound.views.ContainerVehicleList containerVehicleList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addVehicle = addVehicle;
        this.containerVehicleList = containerVehicleList;
    }

    @NonNull
    public static FragmentVehiclesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers that supply none get the same result as
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentVehiclesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The object returned for this layout id is cast to this type. With attachToRoot true the
        // tree is added to root; with false, root only supplies layout parameters.
        return (FragmentVehiclesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vehicles, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentVehiclesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the tree comes back detached and without
        // parent-derived layout parameters.
        return (FragmentVehiclesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vehicles, null, false, component);
    }

    public static FragmentVehiclesBinding bind(@NonNull View view) {
        // Uses the default component, matching the behavior of the no-component inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentVehiclesBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_vehicles layout; the binding found for
        // it is cast to this type.
        return (FragmentVehiclesBinding)bind(component, view, R.layout.fragment_vehicles);
    }
}
