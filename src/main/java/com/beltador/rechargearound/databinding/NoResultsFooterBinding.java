/*
 * Gives typed access to the single noresults CustomTextView of the no_results_footer layout. It
 * also provides the inflate and bind overloads, all of which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The shorter forms
 * add DataBindingUtil.getDefaultComponent(), and the concrete subclass supplies the view to the
 * protected constructor.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class NoResultsFooterBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView noresults;

  /**
   * Keeps the view that the subclass has already found, and forwards the local field count to
   * ViewDataBinding.
   */
  protected NoResultsFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView noresults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noresults = noresults;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters.
   */
  public static NoResultsFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoResultsFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<NoResultsFooterBinding>inflateInternal(inflater, R.layout.no_results_footer, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is used: the overload below passes a null root and false, so the inflated view is
   * detached.
   */
  public static NoResultsFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoResultsFooterBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return ViewDataBinding.<NoResultsFooterBinding>inflateInternal(inflater, R.layout.no_results_footer, null, false, bindingComponent);
  }

  /**
   * The view passed in must have been inflated from no_results_footer, because the result is cast
   * to this type.
   */
  public static NoResultsFooterBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoResultsFooterBinding bind(View view, Object bindingComponent) {
    return (NoResultsFooterBinding)bind(bindingComponent, view, R.layout.no_results_footer);
  }
}
