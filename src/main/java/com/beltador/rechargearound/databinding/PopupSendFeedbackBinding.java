/*
 * Holds typed, non-null references to the views of the popup_send_feedback layout, so callers
 * reach them directly instead of looking each one up by id. The static inflate overloads build the
 * view tree and its binding in one step, while bind wraps a view tree that already exists. The
 * overloads without a component argument fill in DataBindingUtil's default component and forward
 * to the deprecated forms, which do the work through ViewDataBinding. A subclass locates the
 * views, and the constructor sets every field once from them.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupSendFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout containerSendFeedback;

    @NonNull
    public final CustomEditText feedback;

    @NonNull
    public final CustomTextView feedbackDesc;

    @NonNull
    public final CustomTextView palinaAddress;

    @NonNull
    public final CustomTextView palinaDescription;

    @NonNull
    public final CustomTextView palinaOwner;

    @NonNull
    public final RatingBar rating;

    @NonNull
    public final CustomButton sendFeedback;

    @NonNull
    public final LinearLayout sendFeedbackBody;

    /**
     * Each view arrives already cast to its field type. Four parameters share the CustomTextView
     * type, so swapping two of them in a subclass call still compiles but wires the wrong text
     * view to a field.
     */
    protected PopupSendFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout containerSendFeedback, CustomEditText feedback, CustomTextView feedbackDesc,
        CustomTextView palinaAddress, CustomTextView palinaDescription, CustomTextView palinaOwner,
        RatingBar rating, CustomButton sendFeedback, LinearLayout sendFeedbackBody) {
        // _localFieldCount tells ViewDataBinding how many observable field slots to track;
        // PopupSendFeedbackBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerSendFeedback = containerSendFeedback;
        this.feedback = feedback;
        this.feedbackDesc = feedbackDesc;
        this.palinaAddress = palinaAddress;
        this.palinaDescription = palinaDescription;
        this.palinaOwner = palinaOwner;
        this.rating = rating;
        this.sendFeedback = sendFeedback;
        this.sendFeedbackBody = sendFeedbackBody;
    }

    @NonNull
    public static PopupSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was set globally, or null
        // if none was, and that value travels unchanged to inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.popup_send_feedback under the given parent and returns
        // the binding for the new root view.
        return ViewDataBinding.<PopupSendFeedbackBinding>inflateInternal(inflater, R.layout.popup_send_feedback, root, attachToRoot, component);
    }

    @NonNull
    public static PopupSendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Same defaulting as the three-argument overload, but for a popup with no parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupSendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and attachToRoot false return the root view detached, so the caller must
        // add it to a dialog, window or container itself.
        return ViewDataBinding.<PopupSendFeedbackBinding>inflateInternal(inflater, R.layout.popup_send_feedback, null, false, component);
    }

    public static PopupSendFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupSendFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on ViewDataBinding returning the binding created for
        // popup_send_feedback, which is the layout id passed here.
        return (PopupSendFeedbackBinding)bind(component, view, R.layout.popup_send_feedback);
    }
}
