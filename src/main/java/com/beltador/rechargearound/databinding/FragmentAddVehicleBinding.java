/*
 * Gives typed access to the views of the add-vehicle form and provides static factories that
 * inflate R.layout.fragment_add_vehicle or bind a view already built from it. The form has four
 * CustomEditText inputs, each inside a LinearLayout, plus a Switch, two CustomTextViews and two
 * CustomButtons. The subclass in this package fills the final fields once through the protected
 * constructor. Each factory without a component argument forwards to its counterpart with the
 * default component.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Cannot be created directly; obtain it from inflate or bind and use the fields.
 */
public abstract class FragmentAddVehicleBinding extends ViewDataBinding {
  /**
   * All fields are final and non-null, set only in the constructor.
   */
  @NonNull
  public final CustomButton addVehicle;

  @NonNull
  public final CustomTextView addVehicleDescription;

  @NonNull
  public final CustomEditText brand;

  @NonNull
  public final LinearLayout brandWrapper;

  @NonNull
  public final CustomButton deleteVehicle;

  @NonNull
  public final CustomTextView makeDefaultDesc;

  @NonNull
  public final CustomEditText model;

  @NonNull
  public final LinearLayout modelWrapper;

  @NonNull
  public final Switch switchMakeDefault;

  @NonNull
  public final CustomEditText targa;

  @NonNull
  public final LinearLayout targaWrapper;

  @NonNull
  public final CustomEditText type;

  @NonNull
  public final LinearLayout typeWrapper;

  /**
   * Parameter order follows field declaration order. With four CustomEditText and four
   * LinearLayout arguments, a swapped pair compiles but binds the wrong view.
   */
  protected FragmentAddVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton addVehicle, CustomTextView addVehicleDescription, CustomEditText brand,
      LinearLayout brandWrapper, CustomButton deleteVehicle, CustomTextView makeDefaultDesc,
      CustomEditText model, LinearLayout modelWrapper, Switch switchMakeDefault,
      CustomEditText targa, LinearLayout targaWrapper, CustomEditText type, LinearLayout typeWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addVehicle = addVehicle;
    this.addVehicleDescription = addVehicleDescription;
    this.brand = brand;
    this.brandWrapper = brandWrapper;
    this.deleteVehicle = deleteVehicle;
    this.makeDefaultDesc = makeDefaultDesc;
    this.model = model;
    this.modelWrapper = modelWrapper;
    this.switchMakeDefault = switchMakeDefault;
    this.targa = targa;
    this.targaWrapper = targaWrapper;
    this.type = type;
    this.typeWrapper = typeWrapper;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(), which is null when no default was
   * registered.
   */
  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new view is added to root; when false, root only provides layout
   * parameters, as in LayoutInflater.
   */
  @Deprecated
  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddVehicleBinding>inflateInternal(inflater, R.layout.fragment_add_vehicle, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree with no parent that the caller must place in a container.
   */
  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddVehicleBinding>inflateInternal(inflater, R.layout.fragment_add_vehicle, null, false, component);
  }

  /**
   * Builds the binding around an existing view rather than inflating a new one.
   */
  public static FragmentAddVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the helper builds, and the cast narrows its
    // base-type result.
    return (FragmentAddVehicleBinding)bind(component, view, R.layout.fragment_add_vehicle);
  }
}
