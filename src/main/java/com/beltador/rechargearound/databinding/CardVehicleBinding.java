/*
 * Gives typed access to the views of the card_vehicle layout: one image, one linear layout and two
 * text views, plus the code and alias strings shown in the text views. A caller gets an instance
 * either from an inflate overload, which builds the layout from R.layout.card_vehicle, or from
 * bind, which wraps a view that is already inflated. Both paths go through ViewDataBinding and
 * return a concrete subclass that implements setCode and setAlias. The getters return whatever
 * string was last stored, and the subclass writes that string before it schedules a rebind.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CardVehicleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView defaultVehicle;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final CustomTextView textAlias;

  @NonNull
  public final CustomTextView textCode;

  /**
   * Holds the last value passed to setCode and is null until that happens; the subclass reads it
   * when it copies text into textCode.
   */
  @Bindable
  protected String mCode;

  @Bindable
  protected String mAlias;

  protected CardVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView defaultVehicle, LinearLayout linearLayout3, CustomTextView textAlias,
      CustomTextView textCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultVehicle = defaultVehicle;
    this.linearLayout3 = linearLayout3;
    this.textAlias = textAlias;
    this.textCode = textCode;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, so the view text changes
   * only when the bindings next run, not during this call.
   */
  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  public abstract void setAlias(@Nullable String alias);

  @Nullable
  public String getAlias() {
    return mAlias;
  }

  @NonNull
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns the binding cast to this type;
    // when attachToRoot is true the inflated view is also added to root.
    return ViewDataBinding.<CardVehicleBinding>inflateInternal(inflater, R.layout.card_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so no parent layout params are applied and the
    // view is returned unattached.
    return ViewDataBinding.<CardVehicleBinding>inflateInternal(inflater, R.layout.card_vehicle, null, false, component);
  }

  public static CardVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a card_vehicle layout, because the layout id passed
    // here selects which binding class is created.
    return (CardVehicleBinding)bind(component, view, R.layout.card_vehicle);
  }
}
