/*
 * Declares the binding type for the card_socket layout, exposing one view, imgDetail. Static
 * inflate methods create the layout and static bind methods wrap an existing root. Each
 * non-deprecated overload delegates with DataBindingUtil's default component to a deprecated one,
 * which calls the library with R.layout.card_socket.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;

public abstract class CardSocketBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDetail;

  /**
   * Only imgDetail is stored here; the layout's root view is not passed to this constructor.
   */
  protected CardSocketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDetail = imgDetail;
  }

  @NonNull
  public static CardSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only provides layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_socket, root, attachToRoot, component);
  }

  @NonNull
  public static CardSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds the returned root view to a hierarchy.
    return ViewDataBinding.<CardSocketBinding>inflateInternal(inflater, R.layout.card_socket, null, false, component);
  }

  public static CardSocketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardSocketBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a card_socket root for the library to build this binding and for the cast
    // to hold.
    return (CardSocketBinding)bind(component, view, R.layout.card_socket);
  }
}
