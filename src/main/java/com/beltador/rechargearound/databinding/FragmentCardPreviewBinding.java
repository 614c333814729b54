/*
 * Gives the card preview layout a typed binding whose one view handle is the included card item's
 * own binding. Callers either inflate the layout through an inflate overload or attach to an
 * already inflated root with bind. Each undeprecated overload differs from its deprecated partner
 * only by supplying the default binding component.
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

public abstract class FragmentCardPreviewBinding extends ViewDataBinding {
  @NonNull
  public final CardSingleItemBinding cardItem;

  protected FragmentCardPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardSingleItemBinding cardItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardItem = cardItem;
  }

  @NonNull
  public static FragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardPreviewBinding>inflateInternal(inflater, R.layout.fragment_card_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and attachToRoot false. Parent layout params are
    // therefore not applied, and the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentCardPreviewBinding>inflateInternal(inflater, R.layout.fragment_card_preview, null, false, component);
  }

  public static FragmentCardPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The (component, view, layout id) argument order selects ViewDataBinding's static bind rather
    // than this class's bind(View, Object), so the call does not recurse.
    return (FragmentCardPreviewBinding)bind(component, view, R.layout.fragment_card_preview);
  }
}
