/*
 * Declares the sixteen public view fields of fragment_promo_membership and the static inflate and
 * bind entry points that produce them. A subclass locates the views and passes them to the
 * protected constructor, which assigns each one once; after that, callers reach views only through
 * these final fields. The overloads that take no component read
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed overloads.
 * Those call the ViewDataBinding helpers with R.layout.fragment_promo_membership and cast the
 * result.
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
 * Typed holder for the views of R.layout.fragment_promo_membership: toolbar, the two promo pages, the vehicle list and the activate and deactivate controls.
 */
public abstract class FragmentPromoMembershipBinding extends ViewDataBinding {
    /**
     * Fields are in alphabetical order, which is also the constructor parameter order, so a
     * subclass must pass the views in that order.
     */
    @NonNull
    public final com.beltador.rechargearound.views.CustomButton addVehicle;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.beltador.rechargearound.views.CustomButton confirmAction;
    @NonNull
    public final android.widget.LinearLayout containerButton;
    @NonNull
    public final android.widget.LinearLayout containerDeactivation;
    /**
     * Typed as the app's ContainerVehicleList class, so callers can use that class's own methods
     * without a cast.
     */
    @NonNull
    public final com.beltador.rechargearound.views.ContainerVehicleList containerVehicle;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView deactivateText;
    @NonNull
    public final android.widget.ImageView imageBar;
    @NonNull
    public final android.widget.LinearLayout listContainer;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView titleBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView vehicleMessage;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView vehicleTitle;
    @NonNull
    public final android.webkit.WebView webviewBottom;
    @NonNull
    public final android.webkit.WebView webviewTop;

    /**
     * Takes sixteen views plus the component, root and local field count. Position matters because
     * several views share a type, for example three LinearLayouts, four CustomTextViews and two
     * WebViews, so a swapped order still compiles but puts the wrong view in a field.
     */
    protected FragmentPromoMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beltador.rechargearound.views.CustomButton addVehicle,
        com.google.android.material.appbar.AppBarLayout appBarLayout,
        com.beltador.rechargearound.views.CustomButton confirmAction,
        android.widget.LinearLayout containerButton,
        android.widget.LinearLayout containerDeactivation,
        com.beltador.rechargearound.views.ContainerVehicleList containerVehicle,
        com.beltador.rechargearound.views.CustomTextView deactivateText,
        android.widget.ImageView imageBar,
        android.widget.LinearLayout listContainer,
        android.widget.ScrollView scrollView,
        com.beltador.rechargearound.views.CustomTextView titleBar,
        androidx.appcompat.widget.Toolbar toolbar,
        com.beltador.rechargearound.views.CustomTextView vehicleMessage,
        com.beltador.rechargearound.views.CustomTextView vehicleTitle,
        android.webkit.WebView webviewBottom,
        android.webkit.WebView webviewTop) {
        // The superclass is set up first, so the root and component are stored before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.addVehicle = addVehicle;
        this.appBarLayout = appBarLayout;
        this.confirmAction = confirmAction;
        this.containerButton = containerButton;
        this.containerDeactivation = containerDeactivation;
        this.containerVehicle = containerVehicle;
        this.deactivateText = deactivateText;
        this.imageBar = imageBar;
        this.listContainer = listContainer;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.vehicleMessage = vehicleMessage;
        this.vehicleTitle = vehicleTitle;
        this.webviewBottom = webviewBottom;
        this.webviewTop = webviewTop;
    }

    @NonNull
    public static FragmentPromoMembershipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentPromoMembershipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_promo_membership through the data-binding runtime, which also
        // builds the binding for the new tree. With attachToRoot true, the tree is added to root.
        return (FragmentPromoMembershipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_promo_membership, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPromoMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentPromoMembershipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FragmentPromoMembershipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_promo_membership, null, false, component);
    }

    public static FragmentPromoMembershipBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, looking views up instead of inflating
        // them again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentPromoMembershipBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes R.layout.fragment_promo_membership so the runtime builds this layout's binding
        // for the given view.
        return (FragmentPromoMembershipBinding)bind(component, view, R.layout.fragment_promo_membership);
    }
}
