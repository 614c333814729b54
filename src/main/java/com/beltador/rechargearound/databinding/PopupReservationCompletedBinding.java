/*
 * Gives typed access to the four id-bearing views of popup_reservation_completed and provides
 * static factories for that layout. The inflate and bind overloads without a component argument
 * forward to deprecated twins with DataBindingUtil.getDefaultComponent(). Those twins pass
 * R.layout.popup_reservation_completed to ViewDataBinding. PopupReservationCompletedBindingImpl
 * sets the final fields once through the protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class PopupReservationCompletedBinding extends ViewDataBinding {
    /**
     * Receives slot 0 of the subclass's bindings array, which is the layout's root, so it equals
     * getRoot().
     */
    @NonNull
    public final RelativeLayout popupWarningPosition;

    @NonNull
    public final CustomButton reservationCompletedButton;

    @NonNull
    public final CustomTextView reservationCompletedMessage;

    @NonNull
    public final CustomTextView reservationCompletedTitle;

    /**
     * Arguments follow the fields alphabetically; the message and title are both CustomTextView,
     * so swapping them would compile but label each view with the other's field.
     */
    protected PopupReservationCompletedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout popupWarningPosition,
        CustomButton reservationCompletedButton, CustomTextView reservationCompletedMessage,
        CustomTextView reservationCompletedTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popupWarningPosition = popupWarningPosition;
        this.reservationCompletedButton = reservationCompletedButton;
        this.reservationCompletedMessage = reservationCompletedMessage;
        this.reservationCompletedTitle = reservationCompletedTitle;
    }

    @NonNull
    public static PopupReservationCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only supplies layout params unless attachToRoot is true, in which case the
        // root is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupReservationCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal performs the inflation; the generic argument types the returned binding.
        return ViewDataBinding.<PopupReservationCompletedBinding>inflateInternal(inflater, R.layout.popup_reservation_completed, root, attachToRoot, component);
    }

    @NonNull
    public static PopupReservationCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the caller must attach getRoot() wherever the popup is shown.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupReservationCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PopupReservationCompletedBinding>inflateInternal(inflater, R.layout.popup_reservation_completed, null, false, component);
    }

    public static PopupReservationCompletedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupReservationCompletedBinding bind(@NonNull View view,
            @Nullable Object component) {
        // For a view already inflated from popup_reservation_completed; the result is cast from
        // ViewDataBinding and carries no @NonNull.
        return (PopupReservationCompletedBinding)bind(component, view, R.layout.popup_reservation_completed);
    }
}
