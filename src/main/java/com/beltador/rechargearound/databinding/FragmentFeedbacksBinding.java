/*
 * Declares the public view fields of fragment_feedbacks and the static entry points that create
 * them; a subclass fills the fields through the protected constructor. Each inflate and bind
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * matching deprecated overload. That overload calls the ViewDataBinding inflate or bind helper
 * with R.layout.fragment_feedbacks and casts the result to this type.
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
 * Typed holder for the views of R.layout.fragment_feedbacks: the three-way filter segment, the empty-list icon and the list.
 */
public abstract class FragmentFeedbacksBinding extends ViewDataBinding {
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView allFeedbacks;
    @NonNull
    public final android.widget.ImageView backgroundIcon;
    @NonNull
    public final android.widget.LinearLayout containerSegment;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView notPublicFeedbacks;
    @NonNull
    public final com.beltador.rechargearound.views.CustomTextView publicFeedbacks;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Called by subclasses with views already found in the inflated tree. _localFieldCount is the
     * number of observables the subclass watches, and FragmentFeedbacksBindingImpl passes 0.
     */
    protected FragmentFeedbacksBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beltador.rechargearound.views.CustomTextView allFeedbacks,
        android.widget.ImageView backgroundIcon,
        android.widget.LinearLayout containerSegment,
        com.beltador.rechargearound.views.CustomTextView notPublicFeedbacks,
        com.beltador.rechargearound.views.CustomTextView publicFeedbacks,
        androidx.recyclerview.widget.RecyclerView recyclerView) {
        // The superclass is set up first, so the root and component are stored before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.allFeedbacks = allFeedbacks;
        this.backgroundIcon = backgroundIcon;
        this.containerSegment = containerSegment;
        this.notPublicFeedbacks = notPublicFeedbacks;
        this.publicFeedbacks = publicFeedbacks;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentFeedbacksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentFeedbacksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the new tree takes layout params from root but is not added to
        // it, so the caller must add it.
        return (FragmentFeedbacksBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feedbacks, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFeedbacksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    @NonNull
    public static FragmentFeedbacksBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root view's layout attributes have nothing to build layout
        // params from until the view is attached.
        return (FragmentFeedbacksBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feedbacks, null, false, component);
    }

    public static FragmentFeedbacksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type {@link androidx.databinding.DataBindingComponent}.
     */
    @Deprecated
    public static FragmentFeedbacksBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_feedbacks. The layout id tells the runtime
        // which binding to build, and views are looked up rather than inflated again.
        return (FragmentFeedbacksBinding)bind(component, view, R.layout.fragment_feedbacks);
    }
}
