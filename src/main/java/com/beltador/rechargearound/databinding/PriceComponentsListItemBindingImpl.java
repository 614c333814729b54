/*
 * Binds the price list item layout. Five child ids map to slots 1 to 5, with the root in slot 0,
 * and the constructor passes them into the parent's fields. With no variables or observed fields,
 * the class only keeps one dirty flag that executeBindings clears.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beltador.rechargearound.R;

public class PriceComponentsListItemBindingImpl extends PriceComponentsListItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers here do not follow the constructor's argument order. price is slot 4 but is
    // passed first, so a new id needs both its slot and its argument position checked.
    sViewsWithIds.put(R.id.priceDescription, 1);
    sViewsWithIds.put(R.id.priceImageContainer, 2);
    sViewsWithIds.put(R.id.priceImage, 3);
    sViewsWithIds.put(R.id.price, 4);
    sViewsWithIds.put(R.id.tagsContainer, 5);
  }

  public PriceComponentsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is root slot 0 plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PriceComponentsListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
        , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[5]
        );
    // The root in slot 0 is also the priceWrapper field, so its tag is cleared through that field
    // instead of a separate root field.
    this.priceWrapper.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Ignores every id and value and still returns true, because the layout declares no
      // variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases because the binding observes no local fields, so every change falls
    // through to false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole binding step and makes hasPendingBindings return false.
        mDirtyFlags = 0x0L;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
