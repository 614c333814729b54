/*
 * Exposes the twelve id-bearing views of popup_select_argument_report as public final fields, and
 * supplies static inflate and bind factories for that layout. Overloads without a component
 * argument forward to deprecated twins with DataBindingUtil.getDefaultComponent(). Those twins
 * pass R.layout.popup_select_argument_report to ViewDataBinding. The root is not a field, so
 * callers use getRoot(). PopupSelectArgumentReportBindingImpl provides the views once through the
 * protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupSelectArgumentReportBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView argumentTitle;

    @NonNull
    public final LinearLayout containerDescriptionReport;

    @NonNull
    public final LinearLayout containerReport;

    @NonNull
    public final CustomTextView distanceKmHour;

    @NonNull
    public final LinearLayout goLocationContainer;

    @NonNull
    public final CustomTextView goText;

    @NonNull
    public final LinearLayout headerPalina;

    @NonNull
    public final CustomTextView palinaAddress;

    @NonNull
    public final ImageView palinaImage;

    @NonNull
    public final CustomTextView palinaInfo;

    @NonNull
    public final CustomTextView palinaName;

    /**
     * Nothing in these binding classes sets an adapter or layout manager on this list; the caller
     * must set both before it shows rows.
     */
    @NonNull
    public final RecyclerView recyclerViewArgument;

    /**
     * Views arrive in alphabetical field order. Six arguments are CustomTextView and four are
     * LinearLayout, so a swap within either group still compiles but misroutes fields, for example
     * palinaName and palinaInfo.
     */
    protected PopupSelectArgumentReportBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomTextView argumentTitle,
        LinearLayout containerDescriptionReport, LinearLayout containerReport,
        CustomTextView distanceKmHour, LinearLayout goLocationContainer, CustomTextView goText,
        LinearLayout headerPalina, CustomTextView palinaAddress, ImageView palinaImage,
        CustomTextView palinaInfo, CustomTextView palinaName, RecyclerView recyclerViewArgument) {
        super(_bindingComponent, _root, _localFieldCount);
        this.argumentTitle = argumentTitle;
        this.containerDescriptionReport = containerDescriptionReport;
        this.containerReport = containerReport;
        this.distanceKmHour = distanceKmHour;
        this.goLocationContainer = goLocationContainer;
        this.goText = goText;
        this.headerPalina = headerPalina;
        this.palinaAddress = palinaAddress;
        this.palinaImage = palinaImage;
        this.palinaInfo = palinaInfo;
        this.palinaName = palinaName;
        this.recyclerViewArgument = recyclerViewArgument;
    }

    @NonNull
    public static PopupSelectArgumentReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout params; with true, the inflated
        // root is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSelectArgumentReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Here inflateInternal inflates the layout and returns its binding, typed by the explicit
        // generic argument.
        return ViewDataBinding.<PopupSelectArgumentReportBinding>inflateInternal(inflater, R.layout.popup_select_argument_report, root, attachToRoot, component);
    }

    @NonNull
    public static PopupSelectArgumentReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the caller to put getRoot() into a container or
        // dialog.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSelectArgumentReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false flag mean this overload never attaches the view.
        return ViewDataBinding.<PopupSelectArgumentReportBinding>inflateInternal(inflater, R.layout.popup_select_argument_report, null, false, component);
    }

    public static PopupSelectArgumentReportBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupSelectArgumentReportBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The ViewDataBinding for this layout id is cast to this type; no @NonNull is declared on
        // the result.
        return (PopupSelectArgumentReportBinding)bind(component, view, R.layout.popup_select_argument_report);
    }
}
