/*
 * Keeps eleven billing edit fields of a profile form in two-way sync with one
 * BillingInfoBindingModel. setBillingInfo stores the model, registers it as observable slot 0 and
 * marks every field dirty. The model's property changes arrive in onChangeBillingInfo, which sets
 * one dirty bit per property. executeBindings takes and clears those bits under the object's lock,
 * calls only the getters whose bits are set, and writes the results into the matching fields. In
 * the other direction, each field's text watcher pushes edits back through the model's setters;
 * the watchers are attached only on a pass that follows invalidateAll.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;

/**
 * Each view the base class exposes comes from one 39-slot array; the slot numbers in sViewsWithIds
 * and the casts in the private constructor must stay in step with each other.
 */
public class ProfileAddProfilePrivateBindingImpl extends ProfileAddProfilePrivateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings has no nested bindings to resolve.
        sIncludes = null;
        // Maps layout view ids to array slots starting at 12. Slots 0 through 11 are not listed
        // here: the constructor uses slot 0 for the root layout and slots 1 to 11 for the eleven
        // edit fields it binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 12);
        sViewsWithIds.put(R.id.profile_type, 13);
        sViewsWithIds.put(R.id.container_initials, 14);
        sViewsWithIds.put(R.id.img_type, 15);
        sViewsWithIds.put(R.id.corporate_banner, 16);
        sViewsWithIds.put(R.id.billing_form_wrapper, 17);
        sViewsWithIds.put(R.id.billingNameWrapper, 18);
        sViewsWithIds.put(R.id.billingSurnameWrapper, 19);
        sViewsWithIds.put(R.id.billingAddressWrapper, 20);
        sViewsWithIds.put(R.id.container_second_step, 21);
        sViewsWithIds.put(R.id.billingCapWrapper, 22);
        sViewsWithIds.put(R.id.billingCityWrapper, 23);
        sViewsWithIds.put(R.id.billingDistrictWrapper, 24);
        sViewsWithIds.put(R.id.billingVatWrapper, 25);
        sViewsWithIds.put(R.id.billingCountryWrapper, 26);
        sViewsWithIds.put(R.id.billingEmailWrapper, 27);
        sViewsWithIds.put(R.id.billingPhoneWrapper, 28);
        sViewsWithIds.put(R.id.billingProfileNameWrapper, 29);
        sViewsWithIds.put(R.id.make_default_desc, 30);
        sViewsWithIds.put(R.id.switch_make_default, 31);
        sViewsWithIds.put(R.id.saveProfile, 32);
        sViewsWithIds.put(R.id.deleteProfile, 33);
        // The autocomplete views take slots 34 to 38; 38 is the highest index used, which is why
        // the array size passed to mapBindings is 39.
        sViewsWithIds.put(R.id.autocompleteContainer, 34);
        sViewsWithIds.put(R.id.autocompleteWrapper, 35);
        sViewsWithIds.put(R.id.container, 36);
        sViewsWithIds.put(R.id.autocompleteEditText, 37);
        sViewsWithIds.put(R.id.autocompleteCancel, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers: write edited text back into billingInfo
    private InverseBindingListener billingAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String. If there is no model, the edit is not
            // stored anywhere, but the field still shows it.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingAddress);
            // Reads mBillingInfo once into a local, so the null check and the setter act on the
            // same model even if setBillingInfo replaces it between them.
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                // If the model's setter raises a property change, onChangeBillingInfo sets the
                // address bit and the next executeBindings writes the value back into this same
                // field.
                billingInfo.setAddress(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingCapandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingCap);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCap(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingCity);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCity(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingCountry);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCountry(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingDistrictandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingDistrict);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setDistrict(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingEmail);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setEmail(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingName);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                // The name field writes to firstName. Likewise, surname writes to lastName, phone
                // writes to phone_number, and profile name writes to alias.
                billingInfo.setFirstName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingPhone);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setPhone_number(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingProfileNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingProfileName);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setAlias(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingSurnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingSurname);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setLastName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener billingVatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(billingVat);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setVat(callbackArg_0);
            }
        }
    };

    public ProfileAddProfilePrivateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree under root and fills 39 entries, indexes 0 to 38,
        // from sViewsWithIds. The private constructor then casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ProfileAddProfilePrivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the model registered in
        // setBillingInfo. The arguments must follow the base constructor's parameter order, and
        // each cast must match the view type at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.beltador.rechargearound.views.CustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[34]
            , (com.beltador.rechargearound.views.GooglePlaceEditText) bindings[37]
            , (android.widget.LinearLayout) bindings[35]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[17]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[28]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[25]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[36]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[16]
            , (com.beltador.rechargearound.views.CustomButton) bindings[33]
            , (android.widget.ImageView) bindings[15]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[30]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[13]
            , (com.beltador.rechargearound.views.CustomButton) bindings[32]
            , (android.widget.Switch) bindings[31]
            );
        // Clears the tag on each bound view now that mapBindings has placed it in the array.
        this.billingAddress.setTag(null);
        this.billingCap.setTag(null);
        this.billingCity.setTag(null);
        this.billingCountry.setTag(null);
        this.billingDistrict.setTag(null);
        this.billingEmail.setTag(null);
        this.billingName.setTag(null);
        this.billingPhone.setTag(null);
        this.billingProfileName.setTag(null);
        this.billingSurname.setTag(null);
        this.billingVat.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup for that view can find it.
        setRootTag(root);
        // This runs last so that the first pass has only bit 0x1000 set; that pass reads every
        // getter and attaches the eleven text watchers. Until this call, mDirtyFlags still holds
        // its initial value of all ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x1000 is part of every field mask (for example
                // 0x1009 for address), so all fields refresh. It is also the only bit that
                // attaches the text watchers, so any bits set earlier are already covered.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the all-ones value held before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the billingInfo id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 3 is the variable id of billingInfo
        if (BR.billingInfo == variableId) {
            // A non-null value of the wrong type throws ClassCastException here. A null value
            // clears the model.
            setBillingInfo((BillingInfoBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBillingInfo(@Nullable BillingInfoBindingModel BillingInfo) {
        // Registering first moves the observer from the previous model to the new one in slot 0,
        // so changes on the old model stop reaching onFieldChange. Passing null only drops the old
        // registration.
        updateRegistration(0, BillingInfo);
        this.mBillingInfo = BillingInfo;
        synchronized(this) {
            // ORs bit 0x1, which is in every field mask, so the next pass re-reads all eleven
            // getters. With a null model each field gets null text. The watchers stay attached
            // because 0x1000 is not set.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed; requestRebind then schedules
        // the pass that applies bit 0x1.
        notifyPropertyChanged(BR.billingInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Any other slot reports that no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBillingInfo((BillingInfoBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into a dirty bit: 0x1 for the whole object, then firstName 0x2,
     * lastName 0x4, address 0x8, cap 0x10, city 0x20, district 0x40, vat 0x80, country 0x100,
     * email 0x200, phone_number 0x400 and alias 0x800. Returning true asks the base class for a
     * rebind; an unknown property returns false and sets nothing.
     */
    private boolean onChangeBillingInfo(BillingInfoBindingModel BillingInfo, int fieldId) {
        // BR._all means any property may have changed, so it maps to 0x1, the bit every field mask
        // includes.
        if (fieldId == BR._all) {
            // whole model changed
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.firstName) {
            // firstName
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.lastName) {
            // lastName
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.address) {
            // address
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.cap) {
            // cap
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.city) {
            // city
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.district) {
            // district
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.vat) {
            // vat
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.country) {
            // country
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            // email
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.phone_number) {
            // phone_number
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.alias) {
            // alias
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so a field whose bit is set while the model is null receives
        // null text.
        java.lang.String billingInfoPhoneNumber = null;
        java.lang.String billingInfoVat = null;
        java.lang.String billingInfoAlias = null;
        java.lang.String billingInfoCity = null;
        java.lang.String billingInfoEmail = null;
        java.lang.String billingInfoLastName = null;
        java.lang.String billingInfoFirstName = null;
        java.lang.String billingInfoCap = null;
        java.lang.String billingInfoAddress = null;
        // Reads mBillingInfo once, so every getter below uses the same model even if
        // setBillingInfo swaps it during the pass.
        com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;
        java.lang.String billingInfoCountry = null;
        java.lang.String billingInfoDistrict = null;

        // 0x1fff covers all thirteen bits: 0x1 for the model, 0x2 through 0x800 for the eleven
        // properties, and 0x1000 for invalidate. If none is set, no getter runs.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each read mask is 0x1000 | 0x1 | the property's own bit; for phone_number that is
            // 0x1000 | 0x400 | 0x1 = 0x1401. An email-only change (0x200) skips this read because
            // 0x200 & 0x1401 = 0.
            if ((dirtyFlags & 0x1401L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.phone_number
                    billingInfoPhoneNumber = billingInfo.getPhone_number();
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.vat
                    billingInfoVat = billingInfo.getVat();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.alias
                    billingInfoAlias = billingInfo.getAlias();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.city
                    billingInfoCity = billingInfo.getCity();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.email
                    billingInfoEmail = billingInfo.getEmail();
                }
            }
            // lastName uses 0x1000 | 0x4 | 0x1 = 0x1005, so a lastName change (0x4) reads only
            // this getter and, below, writes only the surname field.
            if ((dirtyFlags & 0x1005L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.lastName
                    billingInfoLastName = billingInfo.getLastName();
                }
            }
            if ((dirtyFlags & 0x1003L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.firstName
                    billingInfoFirstName = billingInfo.getFirstName();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.cap
                    billingInfoCap = billingInfo.getCap();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.address
                    billingInfoAddress = billingInfo.getAddress();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.country
                    billingInfoCountry = billingInfo.getCountry();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (billingInfo != null) {
                    // read billingInfo.district
                    billingInfoDistrict = billingInfo.getDistrict();
                }
            }
        }
        // Each write uses the same mask as its read, so a field is written only when its value was
        // just fetched; a mismatch would write the null default instead. The address text is
        // written before the watcher block and the other ten fields after it, so on the first pass
        // only those ten writes happen with a watcher already attached.
        if ((dirtyFlags & 0x1009L) != 0) {
            TextViewBindingAdapter.setText(this.billingAddress, billingInfoAddress);
        }
        // Only invalidateAll sets 0x1000, so the watchers are attached on the first pass and after
        // each later invalidateAll, never on an ordinary model change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Only the inverse listener is passed; the three per-event callbacks are null. The
            // listener is what makes the field two-way, because a text edit calls onChange, which
            // writes into the current model.
            TextViewBindingAdapter.setTextWatcher(this.billingAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingCap, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingCapandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingCity, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingCityandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingCountry, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingCountryandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingDistrict, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingDistrictandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingProfileName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingProfileNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingSurname, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingSurnameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.billingVat, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, billingVatandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            TextViewBindingAdapter.setText(this.billingCap, billingInfoCap);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            TextViewBindingAdapter.setText(this.billingCity, billingInfoCity);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            TextViewBindingAdapter.setText(this.billingCountry, billingInfoCountry);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            TextViewBindingAdapter.setText(this.billingDistrict, billingInfoDistrict);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            TextViewBindingAdapter.setText(this.billingEmail, billingInfoEmail);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            // The name field shows firstName, using mask 0x1003 = 0x1000 | 0x2 | 0x1.
            TextViewBindingAdapter.setText(this.billingName, billingInfoFirstName);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            TextViewBindingAdapter.setText(this.billingPhone, billingInfoPhoneNumber);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The profile name field shows alias, using mask 0x1801 = 0x1000 | 0x800 | 0x1.
            TextViewBindingAdapter.setText(this.billingProfileName, billingInfoAlias);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            TextViewBindingAdapter.setText(this.billingSurname, billingInfoLastName);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            // vat uses 0x1000 | 0x80 | 0x1 = 0x1081, so a country change (0x100) leaves this field
            // untouched.
            TextViewBindingAdapter.setText(this.billingVat, billingInfoVat);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
