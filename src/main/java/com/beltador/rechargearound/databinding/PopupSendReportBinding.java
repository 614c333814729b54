/*
 * Holds typed, non-null references to the views of the popup_send_report layout for code that
 * drives a report screen: header text, a text field, a media list, a send button, and a
 * FrameLayout with three action rows. The inflate overloads create the views and the binding
 * together, and bind attaches a binding to an existing popup_send_report tree. As in the other
 * popup bindings, the overloads without a component argument supply DataBindingUtil's default
 * component and forward to the deprecated forms. The constructor assigns each field once, in
 * alphabetical order, from views a subclass has found.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupSendReportBinding extends ViewDataBinding {

    /**
     * A plain Button, so only the standard Button API is available without a cast.
     */
    @NonNull
    public final Button buttonSendReport;

    @NonNull
    public final LinearLayout containerButtonSendReport;

    @NonNull
    public final LinearLayout containerDescriptionReport;

    @NonNull
    public final LinearLayout containerReport;

    @NonNull
    public final CustomTextView distanceKmHour;

    @NonNull
    public final CustomEditText editTextReport;

    @NonNull
    public final LinearLayout goLocationContainer;

    @NonNull
    public final CustomTextView goText;

    @NonNull
    public final LinearLayout headerPalina;

    @NonNull
    public final LinearLayout openGallery;

    @NonNull
    public final CustomTextView palinaAddress;

    /**
     * The only ImageView among the fields, kept in slot 8 by PopupSendReportBindingImpl.
     */
    @NonNull
    public final ImageView palinaImage;

    @NonNull
    public final CustomTextView palinaInfo;

    @NonNull
    public final CustomTextView palinaName;

    /**
     * Only the RecyclerView is exposed here; adapter and layout manager are left for the caller to
     * set.
     */
    @NonNull
    public final RecyclerView recyclerViewMedia;

    @NonNull
    public final CustomTextView reportDescription;

    /**
     * The only FrameLayout field; openGallery, takePhoto and takeVideo have the ids listed after
     * it in PopupSendReportBindingImpl.
     */
    @NonNull
    public final FrameLayout standardBottomSheet;

    @NonNull
    public final LinearLayout takePhoto;

    /**
     * takePicture is a RelativeLayout, while its neighbours takePhoto and takeVideo are
     * LinearLayouts, so code that handles all three must use the right type.
     */
    @NonNull
    public final RelativeLayout takePicture;

    @NonNull
    public final LinearLayout takeVideo;

    /**
     * Parameters follow the field order, not the slot order used by PopupSendReportBindingImpl.
     * With eight CustomTextView or CustomEditText views and eight LinearLayouts, a swapped
     * argument still compiles but attaches the wrong view to a field.
     */
    protected PopupSendReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buttonSendReport, LinearLayout containerButtonSendReport,
        LinearLayout containerDescriptionReport, LinearLayout containerReport,
        CustomTextView distanceKmHour, CustomEditText editTextReport,
        LinearLayout goLocationContainer, CustomTextView goText, LinearLayout headerPalina,
        LinearLayout openGallery, CustomTextView palinaAddress, ImageView palinaImage,
        CustomTextView palinaInfo, CustomTextView palinaName, RecyclerView recyclerViewMedia,
        CustomTextView reportDescription, FrameLayout standardBottomSheet, LinearLayout takePhoto,
        RelativeLayout takePicture, LinearLayout takeVideo) {
        // PopupSendReportBindingImpl passes 0 here, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSendReport = buttonSendReport;
        this.containerButtonSendReport = containerButtonSendReport;
        this.containerDescriptionReport = containerDescriptionReport;
        this.containerReport = containerReport;
        this.distanceKmHour = distanceKmHour;
        this.editTextReport = editTextReport;
        this.goLocationContainer = goLocationContainer;
        this.goText = goText;
        this.headerPalina = headerPalina;
        this.openGallery = openGallery;
        this.palinaAddress = palinaAddress;
        this.palinaImage = palinaImage;
        this.palinaInfo = palinaInfo;
        this.palinaName = palinaName;
        this.recyclerViewMedia = recyclerViewMedia;
        this.reportDescription = reportDescription;
        this.standardBottomSheet = standardBottomSheet;
        this.takePhoto = takePhoto;
        this.takePicture = takePicture;
        this.takeVideo = takeVideo;
    }

    @NonNull
    public static PopupSendReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the global default component, which is null unless one was set, and defers to
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSendReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.popup_send_report and returns the binding created for its root.
        return ViewDataBinding.<PopupSendReportBinding>inflateInternal(inflater, R.layout.popup_send_report, root, attachToRoot, component);
    }

    @NonNull
    public static PopupSendReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSendReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the caller receives a detached tree to place
        // itself.
        return ViewDataBinding.<PopupSendReportBinding>inflateInternal(inflater, R.layout.popup_send_report, null, false, component);
    }

    public static PopupSendReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupSendReportBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the binding is looked up for popup_send_report, the same layout
        // this class describes.
        return (PopupSendReportBinding)bind(component, view, R.layout.popup_send_report);
    }
}
