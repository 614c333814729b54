/*
 * Gives typed access to the views of the communication_single_item layout: the card, three text
 * views and a divider. No bindable variables are declared, so the class only supplies view
 * references, and any content is written through those fields. Instances come from the inflate
 * overloads, which build R.layout.communication_single_item, or from bind, which wraps an already
 * inflated root view. Both return the concrete subclass.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

public abstract class CommunicationSingleItemBinding extends ViewDataBinding {
  /**
   * This card is the layout's root; the subclass fills it from slot 0 of its view array.
   */
  @NonNull
  public final CardView communicationSingleItemCard;

  @NonNull
  public final CustomTextView descriptionText;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView timeText;

  @NonNull
  public final CustomTextView titleText;

  /**
   * The subclass passes each view from its mapped slot, and every field is assigned once.
   */
  protected CommunicationSingleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView communicationSingleItemCard, CustomTextView descriptionText,
      View divider, CustomTextView timeText, CustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communicationSingleItemCard = communicationSingleItemCard;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @NonNull
  public static CommunicationSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunicationSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.communication_single_item under root and returns the binding cast to this
    // type; when attachToRoot is true the view is added to root.
    return ViewDataBinding.<CommunicationSingleItemBinding>inflateInternal(inflater, R.layout.communication_single_item, root, attachToRoot, component);
  }

  @NonNull
  public static CommunicationSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunicationSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the view is returned detached and without
    // parent layout params.
    return ViewDataBinding.<CommunicationSingleItemBinding>inflateInternal(inflater, R.layout.communication_single_item, null, false, component);
  }

  public static CommunicationSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunicationSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a communication_single_item layout, because the
    // layout id chooses which binding class is created.
    return (CommunicationSingleItemBinding)bind(component, view, R.layout.communication_single_item);
  }
}
