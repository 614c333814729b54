/*
 * Declares typed handles for the 24 views of the fragment_wallet layout, plus the static inflate
 * and bind entry points. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_wallet; the one taking a parent honours attachToRoot, and the one without
 * passes a null parent and false. The bind overloads reach the inherited bind with the same id.
 * Overloads that omit a component use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies every view through the protected constructor, the only place the final fields are set.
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

public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView alias;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView code;
    @NonNull
    public final android.widget.ImageButton collapseButton;
    @NonNull
    public final android.widget.LinearLayout containerCardView;
    @NonNull
    public final android.widget.LinearLayout containerVoucherDetail;
    /**
     * Holds the layout's root. The concrete binding passes slot 0 of its array here and keeps no
     * separate root field.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView duedate;
    @NonNull
    public final android.widget.LinearLayout editLayout;
    @NonNull
    public final com.beltador.rechargearound.views.CustomEditText editText;
    @NonNull
    public final android.widget.LinearLayout header;
    @NonNull
    public final android.widget.LinearLayout linearLayoutScanner;
    @NonNull
    public final android.widget.ImageView mapSnapshot;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView palinaCount;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView price;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView priceDescription;
    @NonNull
    public final android.widget.LinearLayout priceWrapper;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView rechargeStationDesc;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout scanButton;
    @NonNull
    public final android.widget.LinearLayout separatorPrice;
    @NonNull
    public final android.widget.FrameLayout sheetBehaviour;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView textView;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView textViewDesc;

    /**
     * The parameters arrive in alphabetical order of field name rather than layout order. A
     * subclass must pass each view in exactly this position, because neighbouring parameters often
     * share a type and a swap would not be caught by the casts.
     */
    protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beltador.rechargearound.views.CustomTextView alias,
        com.airbnb.lottie.LottieAnimationView animationView,
        com.beltador.rechargearound.views.CustomTextView code,
        android.widget.ImageButton collapseButton, android.widget.LinearLayout containerCardView,
        android.widget.LinearLayout containerVoucherDetail,
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
        com.beltador.rechargearound.views.CustomTextView duedate,
        android.widget.LinearLayout editLayout,
        com.beltador.rechargearound.views.CustomEditText editText,
        android.widget.LinearLayout header, android.widget.LinearLayout linearLayoutScanner,
        android.widget.ImageView mapSnapshot,
        com.beltador.rechargearound.views.CustomTextView palinaCount,
        com.beltador.rechargearound.views.CustomTextView price,
        com.beltador.rechargearound.views.CustomTextView priceDescription,
        android.widget.LinearLayout priceWrapper,
        com.beltador.rechargearound.views.CustomTextView rechargeStationDesc,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        android.widget.RelativeLayout scanButton, android.widget.LinearLayout separatorPrice,
        android.widget.FrameLayout sheetBehaviour,
        com.beltador.rechargearound.views.CustomTextView textView,
        com.beltador.rechargearound.views.CustomTextView textViewDesc) {
        // The local field count goes to ViewDataBinding unchanged; the subclass in this document
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.alias = alias;
        this.animationView = animationView;
        this.code = code;
        this.collapseButton = collapseButton;
        this.containerCardView = containerCardView;
        this.containerVoucherDetail = containerVoucherDetail;
        this.coordinatorLayout = coordinatorLayout;
        this.duedate = duedate;
        this.editLayout = editLayout;
        this.editText = editText;
        this.header = header;
        this.linearLayoutScanner = linearLayoutScanner;
        this.mapSnapshot = mapSnapshot;
        this.palinaCount = palinaCount;
        this.price = price;
        this.priceDescription = priceDescription;
        this.priceWrapper = priceWrapper;
        this.rechargeStationDesc = rechargeStationDesc;
        this.recyclerView = recyclerView;
        this.scanButton = scanButton;
        this.separatorPrice = separatorPrice;
        this.sheetBehaviour = sheetBehaviour;
        this.textView = textView;
        this.textViewDesc = textViewDesc;
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so omitting it gives the same result as passing it
        // explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The object returned for R.layout.fragment_wallet is cast to this type. When attachToRoot
        // is true the tree is added to root; when false, root only supplies layout parameters.
        return (FragmentWalletBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with a null parent and false, so the tree comes back detached.
        return (FragmentWalletBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
    }

    public static FragmentWalletBinding bind(@NonNull View view) {
        // Uses the default component, as the short inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_wallet layout; the binding found for
        // it is cast to this type.
        return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
    }
}
