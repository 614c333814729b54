/*
 * Keeps a twelve-field billing form in two-way sync with two models. Ten fields follow a
 * BillingInfoBindingModel, and the brand and model fields follow a VehicleBindingModel. Model
 * changes arrive through the observers registered in setBillingInfo and setVehicleData;
 * onFieldChange turns them into bits in mDirtyFlags and a rebind is requested. executeBindings
 * later takes and clears those bits and rewrites only the views whose masks match. User edits flow
 * the other way, through the InverseBindingListener fields, which copy view text into whichever
 * model is currently held; mDirtyFlags is read and written under the instance lock.
 */
package com.beltador.rechargearound.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.models.binding.billingInfo.VehicleBindingModel;

/**
 * Concrete binding; the view fields and the mBillingInfo and mVehicleData references it reads and
 * writes come from PopupBillingInfoBinding.
 */
public class PopupBillingInfoBindingImpl extends PopupBillingInfoBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 13 to 31 of the bindings array that mapBindings fills; these
        // views carry ids but no bound expressions, while slot 0 (root) and slots 1 to 12 (the
        // bound edit texts) are located without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.billing_form_wrapper, 13);
        sViewsWithIds.put(R.id.billingNameWrapper, 14);
        sViewsWithIds.put(R.id.billingSurnameWrapper, 15);
        sViewsWithIds.put(R.id.billingVatWrapper, 16);
        sViewsWithIds.put(R.id.billingEmailWrapper, 17);
        sViewsWithIds.put(R.id.billingAddressWrapper, 18);
        sViewsWithIds.put(R.id.billingStreetNumberWrapper, 19);
        sViewsWithIds.put(R.id.billingCityWrapper, 20);
        sViewsWithIds.put(R.id.billingDistrictWrapper, 21);
        sViewsWithIds.put(R.id.billingCapWrapper, 22);
        sViewsWithIds.put(R.id.billingCountryWrapper, 23);
        sViewsWithIds.put(R.id.billingBrandWrapper, 24);
        sViewsWithIds.put(R.id.billingModelWrapper, 25);
        sViewsWithIds.put(R.id.saveBillingInfo, 26);
        sViewsWithIds.put(R.id.autocompleteContainer, 27);
        sViewsWithIds.put(R.id.autocompleteWrapper, 28);
        sViewsWithIds.put(R.id.container, 29);
        sViewsWithIds.put(R.id.autocompleteEditText, 30);
        sViewsWithIds.put(R.id.autocompleteCancel, 31);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener billingAddressandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once executeBindings has attached it with setTextWatcher; it
        // copies the current text into the billing model's address, and the edit is not stored
        // anywhere while no billing model is set.
        @Override
        public void onChange() {
            // billingAddress text -> billingInfo.address
            java.lang.String text = TextViewBindingAdapter.getTextString(billingAddress);
            // Reading the field once into a local keeps the null check and the setter call on the
            // same object even if setBillingInfo swaps the model in between.
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setAddress(text);
            }
        }
    };
    /**
     * Same pattern as the address listener, but it writes into the vehicle model, so it depends on
     * mVehicleData rather than mBillingInfo being set.
     */
    private InverseBindingListener billingBrandandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingBrand text -> vehicleData.brand
            java.lang.String text = TextViewBindingAdapter.getTextString(billingBrand);
            VehicleBindingModel vehicleData = mVehicleData;
            if (vehicleData != null) {
                vehicleData.setBrand(text);
            }
        }
    };
    /**
     * Feeds the billing model's cap from billingCap; nothing is kept while mBillingInfo is null.
     */
    private InverseBindingListener billingCapandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingCap text -> billingInfo.cap
            java.lang.String text = TextViewBindingAdapter.getTextString(billingCap);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCap(text);
            }
        }
    };
    /**
     * Feeds the billing model's city from billingCity.
     */
    private InverseBindingListener billingCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingCity text -> billingInfo.city
            java.lang.String text = TextViewBindingAdapter.getTextString(billingCity);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCity(text);
            }
        }
    };
    /**
     * Feeds the billing model's country from billingCountry.
     */
    private InverseBindingListener billingCountryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingCountry text -> billingInfo.country
            java.lang.String text = TextViewBindingAdapter.getTextString(billingCountry);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setCountry(text);
            }
        }
    };
    /**
     * Feeds the billing model's district from billingDistrict.
     */
    private InverseBindingListener billingDistrictandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingDistrict text -> billingInfo.district
            java.lang.String text = TextViewBindingAdapter.getTextString(billingDistrict);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setDistrict(text);
            }
        }
    };
    /**
     * Feeds the billing model's email from billingEmail.
     */
    private InverseBindingListener billingEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingEmail text -> billingInfo.email
            java.lang.String text = TextViewBindingAdapter.getTextString(billingEmail);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setEmail(text);
            }
        }
    };
    /**
     * Second of the two vehicle listeners, writing the model text into mVehicleData.
     */
    private InverseBindingListener billingModelandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingModel text -> vehicleData.model
            java.lang.String text = TextViewBindingAdapter.getTextString(billingModel);
            VehicleBindingModel vehicleData = mVehicleData;
            if (vehicleData != null) {
                vehicleData.setModel(text);
            }
        }
    };
    /**
     * Writes billingName into firstName, so the view name and the model property differ here.
     */
    private InverseBindingListener billingNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingName text -> billingInfo.firstName
            java.lang.String text = TextViewBindingAdapter.getTextString(billingName);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setFirstName(text);
            }
        }
    };
    /**
     * Writes billingStreetNumber into the underscore-named street_number property.
     */
    private InverseBindingListener billingStreetNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingStreetNumber text -> billingInfo.street_number
            java.lang.String text = TextViewBindingAdapter.getTextString(billingStreetNumber);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setStreet_number(text);
            }
        }
    };
    /**
     * Writes billingSurname into lastName.
     */
    private InverseBindingListener billingSurnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingSurname text -> billingInfo.lastName
            java.lang.String text = TextViewBindingAdapter.getTextString(billingSurname);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setLastName(text);
            }
        }
    };
    /**
     * Writes billingVat into vat, the last of the ten billing-model listeners.
     */
    private InverseBindingListener billingVatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // billingVat text -> billingInfo.vat
            java.lang.String text = TextViewBindingAdapter.getTextString(billingVat);
            BillingInfoBindingModel billingInfo = mBillingInfo;
            if (billingInfo != null) {
                billingInfo.setVat(text);
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 32-slot array: slot 0 is the root, slots 1 to 12
     * hold the bound edit texts, and slots 13 to 31 follow sViewsWithIds; the private constructor
     * then hands those slots to the superclass.
     */
    public PopupBillingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private PopupBillingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields; it must match registration ids 0 (billing
        // model) and 1 (vehicle model) used by the setters and onFieldChange.
        super(bindingComponent, root, 2
            , (com.beltador.rechargearound.views.CustomTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (com.beltador.rechargearound.views.GooglePlaceEditText) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[24]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[29]
            , (com.beltador.rechargearound.views.CustomButton) bindings[26]
            );
        // Clears the tags that mapBindings used to find each bound view, now that the references
        // are stored.
        this.billingAddress.setTag(null);
        this.billingBrand.setTag(null);
        this.billingCap.setTag(null);
        this.billingCity.setTag(null);
        this.billingCountry.setTag(null);
        this.billingDistrict.setTag(null);
        this.billingEmail.setTag(null);
        this.billingModel.setTag(null);
        this.billingName.setTag(null);
        this.billingStreetNumber.setTag(null);
        this.billingSurname.setTag(null);
        this.billingVat.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so the library can later find the binding from the
        // view.
        setRootTag(root);
        // Without this first invalidation no pass would run, no text would be written and none of
        // the twelve text watchers would be attached.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4000, rather than adding to them. Every mask in
     * executeBindings includes 0x4000, so the next pass rewrites all twelve texts. It is also the
     * only bit that attaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. This includes the initial -1 value that mDirtyFlags holds before
     * the constructor calls invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids come from BR. Any other id leaves the state untouched and returns false, and a
     * value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: billingInfo, 34: vehicleData
        if (BR.billingInfo == variableId) {
            setBillingInfo((BillingInfoBindingModel) variable);
        }
        else if (BR.vehicleData == variableId) {
            setVehicleData((VehicleBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration runs first, moving observation from the previous model to the new one, or
     * dropping it for null. Bit 0x1 then makes the next pass re-read all ten billing fields. For
     * example, swapping models sets 0x1, which matches every billing mask such as 0x4041 for
     * address, but not 0x4000, so the watchers stay as they are.
     */
    public void setBillingInfo(@Nullable BillingInfoBindingModel BillingInfo) {
        updateRegistration(0, BillingInfo);
        this.mBillingInfo = BillingInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.billingInfo);
        super.requestRebind();
    }
    /**
     * Bit 0x2 covers only the brand and model views, through masks 0x5002 and 0x6002; the ten
     * billing fields are not touched by a vehicle swap.
     */
    public void setVehicleData(@Nullable VehicleBindingModel VehicleData) {
        updateRegistration(1, VehicleData);
        this.mVehicleData = VehicleData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vehicleData);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration id passed to updateRegistration. Returning true tells the
     * base class a rebind is needed, and any id other than 0 or 1 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBillingInfo((BillingInfoBindingModel) object, fieldId);
            case 1 :
                return onChangeVehicleData((VehicleBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property to its own bit, from 0x4 for firstName through 0x800 for country,
     * and _all to 0x1 so every billing field is re-read. For example, a firstName change sets 0x4,
     * which only mask 0x4005 matches, so just billingName is rewritten. Unknown property ids
     * return false and cause no rebind.
     */
    private boolean onChangeBillingInfo(BillingInfoBindingModel BillingInfo, int fieldId) {
        if (fieldId == BR._all) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.firstName) {
            // firstName
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.lastName) {
            // lastName
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.vat) {
            // vat
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            // email
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.address) {
            // address
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.street_number) {
            // street_number
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.city) {
            // city
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.district) {
            // district
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.cap) {
            // cap
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.country) {
            // country
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * brand maps to 0x1000 and model to 0x2000, while _all maps to 0x2, which both vehicle masks
     * include.
     */
    private boolean onChangeVehicleData(VehicleBindingModel VehicleData, int fieldId) {
        if (fieldId == BR._all) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.brand) {
            // brand
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.model) {
            // model
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs the binding pass: it turns the dirty bits into reads from the models and then into
        // setText calls on the matching views.
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits, and those bits are handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts as null, so a field whose model is null is written as null and the
        // view is cleared.
        java.lang.String billingInfoLastName = null;
        java.lang.String billingInfoCap = null;
        java.lang.String billingInfoCity = null;
        java.lang.String billingInfoDistrict = null;
        java.lang.String vehicleDataBrand = null;
        java.lang.String billingInfoVat = null;
        java.lang.String billingInfoCountry = null;
        java.lang.String billingInfoFirstName = null;
        com.beltador.rechargearound.models.binding.billingInfo.VehicleBindingModel vehicleData = mVehicleData;
        com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;
        java.lang.String billingInfoEmail = null;
        java.lang.String vehicleDataModel = null;
        java.lang.String billingInfoStreetNumber = null;
        java.lang.String billingInfoAddress = null;

        // 0x4ffd covers 0x4000, bit 0x1 and every billing field bit from 0x4 to 0x800. It leaves
        // out only the vehicle bits 0x2, 0x1000 and 0x2000, so a vehicle-only change skips all
        // billing reads.
        if ((dirtyFlags & 0x4ffdL) != 0) {


            // Each field mask is the full-rebind bit, plus the field's own bit, plus the
            // whole-model bit. For lastName, 0x4000 | 0x8 | 0x1 gives 0x4009.
            if ((dirtyFlags & 0x4009L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.lastName
                        billingInfoLastName = billingInfo.getLastName();
                    }
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.cap
                        billingInfoCap = billingInfo.getCap();
                    }
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.city
                        billingInfoCity = billingInfo.getCity();
                    }
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.district
                        billingInfoDistrict = billingInfo.getDistrict();
                    }
            }
            if ((dirtyFlags & 0x4011L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.vat
                        billingInfoVat = billingInfo.getVat();
                    }
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.country
                        billingInfoCountry = billingInfo.getCountry();
                    }
            }
            if ((dirtyFlags & 0x4005L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.firstName
                        billingInfoFirstName = billingInfo.getFirstName();
                    }
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.email
                        billingInfoEmail = billingInfo.getEmail();
                    }
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.street_number
                        billingInfoStreetNumber = billingInfo.getStreet_number();
                    }
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                    if (billingInfo != null) {
                        // read billingInfo.address
                        billingInfoAddress = billingInfo.getAddress();
                    }
            }
        }
        // 0x7002 combines 0x4000, the brand bit 0x1000, the model bit 0x2000 and the whole-vehicle
        // bit 0x2.
        if ((dirtyFlags & 0x7002L) != 0) {


            if ((dirtyFlags & 0x5002L) != 0) {
                    if (vehicleData != null) {
                        // read vehicleData.brand
                        vehicleDataBrand = vehicleData.getBrand();
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                    if (vehicleData != null) {
                        // read vehicleData.model
                        vehicleDataModel = vehicleData.getModel();
                    }
            }
        }
        // Uses the same mask as the read of the address, so a view is only written when its value
        // was just read.
        if ((dirtyFlags & 0x4041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingAddress, billingInfoAddress);
        }
        // Watchers are attached only when 0x4000 is set, which happens in the constructor and in
        // invalidateAll. Model swaps reuse the listeners already attached, and since those
        // listeners read mBillingInfo or mVehicleData at call time, they follow the new model.
        if ((dirtyFlags & 0x4000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingBrand, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingBrandandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCap, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCapandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCountry, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCountryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingDistrict, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingDistrictandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingModel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingModelandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingStreetNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingStreetNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingSurnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingVat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingVatandroidTextAttrChanged);
        }
        // Brand uses mask 0x5002, the full-rebind bit plus the brand bit plus the whole-vehicle
        // bit.
        if ((dirtyFlags & 0x5002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingBrand, vehicleDataBrand);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCap, billingInfoCap);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCity, billingInfoCity);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCountry, billingInfoCountry);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingDistrict, billingInfoDistrict);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingEmail, billingInfoEmail);
        }
        // Model uses mask 0x6002, the same scheme with the model bit 0x2000.
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingModel, vehicleDataModel);
        }
        // billingName is fed from firstName, matching the inverse listener's direction.
        if ((dirtyFlags & 0x4005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingName, billingInfoFirstName);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingStreetNumber, billingInfoStreetNumber);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingSurname, billingInfoLastName);
        }
        // Last write of the pass. A watcher firing from these setText calls writes the same text
        // back into the model.
        if ((dirtyFlags & 0x4011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingVat, billingInfoVat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
