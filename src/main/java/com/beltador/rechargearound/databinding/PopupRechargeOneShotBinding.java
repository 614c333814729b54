/*
 * Exposes the fifteen id-bearing views of popup_recharge_one_shot as public final fields, and
 * provides static ways to inflate that layout or wrap an already inflated one. Each overload
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding with
 * R.layout.popup_recharge_one_shot. The root view is not among the fields, so code that needs it
 * calls getRoot(). The fields are filled once by PopupRechargeOneShotBindingImpl through the
 * protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public abstract class PopupRechargeOneShotBinding extends ViewDataBinding {
    @NonNull
    public final TextView centerTextView;

    /**
     * Guideline is a ConstraintLayout helper that draws nothing; it appears here only because the
     * layout gives it an id.
     */
    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout popupAccountErrorMessage;

    @NonNull
    public final ImageView popupRechargeOneShotBackButton;

    @NonNull
    public final LinearLayout popupRechargeOneShotBottomSection;

    @NonNull
    public final LinearLayout popupRechargeOneShotTopSection;

    @NonNull
    public final TextView rechargeOneShotLoginBody;

    @NonNull
    public final Button rechargeOneShotLoginButton;

    @NonNull
    public final TextView rechargeOneShotLoginSubText;

    @NonNull
    public final TextView rechargeOneShotLoginTitle;

    @NonNull
    public final TextView rechargeOneShotOneShotBody;

    @NonNull
    public final Button rechargeOneShotOneShotButton;

    @NonNull
    public final TextView rechargeOneShotOneShotSubText;

    @NonNull
    public final TextView rechargeOneShotOneShotTitle;

    /**
     * Views arrive in alphabetical field order. Seven arguments are TextView and two are Button,
     * so swapping two of these still compiles but would, for example, put the login button into
     * the one-shot button's field.
     */
    protected PopupRechargeOneShotBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView centerTextView, Guideline guidelineCenter,
        ImageView imageView, ConstraintLayout popupAccountErrorMessage,
        ImageView popupRechargeOneShotBackButton, LinearLayout popupRechargeOneShotBottomSection,
        LinearLayout popupRechargeOneShotTopSection, TextView rechargeOneShotLoginBody,
        Button rechargeOneShotLoginButton, TextView rechargeOneShotLoginSubText,
        TextView rechargeOneShotLoginTitle, TextView rechargeOneShotOneShotBody,
        Button rechargeOneShotOneShotButton, TextView rechargeOneShotOneShotSubText,
        TextView rechargeOneShotOneShotTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerTextView = centerTextView;
        this.guidelineCenter = guidelineCenter;
        this.imageView = imageView;
        this.popupAccountErrorMessage = popupAccountErrorMessage;
        this.popupRechargeOneShotBackButton = popupRechargeOneShotBackButton;
        this.popupRechargeOneShotBottomSection = popupRechargeOneShotBottomSection;
        this.popupRechargeOneShotTopSection = popupRechargeOneShotTopSection;
        this.rechargeOneShotLoginBody = rechargeOneShotLoginBody;
        this.rechargeOneShotLoginButton = rechargeOneShotLoginButton;
        this.rechargeOneShotLoginSubText = rechargeOneShotLoginSubText;
        this.rechargeOneShotLoginTitle = rechargeOneShotLoginTitle;
        this.rechargeOneShotOneShotBody = rechargeOneShotOneShotBody;
        this.rechargeOneShotOneShotButton = rechargeOneShotOneShotButton;
        this.rechargeOneShotOneShotSubText = rechargeOneShotOneShotSubText;
        this.rechargeOneShotOneShotTitle = rechargeOneShotOneShotTitle;
    }

    @NonNull
    public static PopupRechargeOneShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params to the inflated root; attachToRoot decides whether the
        // root is also added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupRechargeOneShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.popup_recharge_one_shot and returns the binding
        // created for it, typed by the explicit generic argument.
        return ViewDataBinding.<PopupRechargeOneShotBinding>inflateInternal(inflater, R.layout.popup_recharge_one_shot, root, attachToRoot, component);
    }

    @NonNull
    public static PopupRechargeOneShotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller places getRoot() itself, for example as a
        // dialog's content.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupRechargeOneShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false here means the parent-free overload never adds the view anywhere.
        return ViewDataBinding.<PopupRechargeOneShotBinding>inflateInternal(inflater, R.layout.popup_recharge_one_shot, null, false, component);
    }

    public static PopupRechargeOneShotBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupRechargeOneShotBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the ViewDataBinding returned for this layout id. The method declares no @NonNull
        // result, unlike the inflate overloads.
        return (PopupRechargeOneShotBinding)bind(component, view, R.layout.popup_recharge_one_shot);
    }
}
