/*
 * Declares the typed view fields for the add-note popup and the static factories that build a
 * binding for it. Each inflate overload fills in the default binding component when the caller
 * gives none. It then ends in inflateInternal with the popup_add_note layout, with or without a
 * parent. The bind methods wrap a view that is already inflated. The subclass supplies the views
 * to the protected constructor, which stores each one once in a final field.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupAddNoteBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerGif;

    @NonNull
    public final ImageView imageView;

    /**
     * Holds the root RelativeLayout of this layout; the subclass fills it from slot 0 of its
     * bindings array.
     */
    @NonNull
    public final RelativeLayout popupAccountErrorMessage;

    @NonNull
    public final CustomTextView popupAddNoteBody;

    @NonNull
    public final CustomButton popupAddNoteNotNowCta;

    @NonNull
    public final CustomTextView popupAddNoteTitle;

    @NonNull
    public final CustomButton popupAddNoteUnderstoodCta;

    /**
     * The subclass must pass views in this parameter order, which is not the order of the slots in
     * its id map; a swapped pair of same-typed arguments would compile but bind the wrong view.
     */
    protected PopupAddNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout containerGif, ImageView imageView, RelativeLayout popupAccountErrorMessage,
        CustomTextView popupAddNoteBody, CustomButton popupAddNoteNotNowCta,
        CustomTextView popupAddNoteTitle, CustomButton popupAddNoteUnderstoodCta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerGif = containerGif;
        this.imageView = imageView;
        this.popupAccountErrorMessage = popupAccountErrorMessage;
        this.popupAddNoteBody = popupAddNoteBody;
        this.popupAddNoteNotNowCta = popupAddNoteNotNowCta;
        this.popupAddNoteTitle = popupAddNoteTitle;
        this.popupAddNoteUnderstoodCta = popupAddNoteUnderstoodCta;
    }

    @NonNull
    public static PopupAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, so the view is inflated with no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PopupAddNoteBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the view gets no layout params from a parent and is
        // returned detached.
        return ViewDataBinding.<PopupAddNoteBinding>inflateInternal(
                inflater, R.layout.popup_add_note, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PopupAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true the inflated view is added to parent; the returned binding
        // still wraps the inflated layout.
        return ViewDataBinding.<PopupAddNoteBinding>inflateInternal(
                inflater, R.layout.popup_add_note, parent, attachToParent, component);
    }
    @NonNull
    public static PopupAddNoteBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupAddNoteBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the library can check the view against popup_add_note. The
        // cast assumes the result is a binding for this layout.
        return (PopupAddNoteBinding)bind(component, view, R.layout.popup_add_note);
    }

}
