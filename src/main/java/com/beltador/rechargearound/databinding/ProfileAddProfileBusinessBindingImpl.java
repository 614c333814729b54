/*
 * Binds a business billing-profile form to a BillingInfoBindingModel in both directions. The
 * constructor sorts the inflated views into 49 slots, hands them to the base binding and calls
 * invalidateAll, so the first executeBindings pass fills the thirteen edit fields and attaches a
 * text watcher to each. From model to view, setBillingInfo or a property change reported through
 * onFieldChange sets bits in mDirtyFlags, and executeBindings calls only the getters whose bits
 * are set, then pushes the values with setText. From view to model, each InverseBindingListener
 * fires on a text edit, reads that field's text and calls a model setter. mDirtyFlags is the state
 * these paths share, and every write after construction happens under the object's lock.
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;

/**
 * Implements the abstract binding for one layout, with billingInfo as its only variable and its
 * only observed object.
 */
public class ProfileAddProfileBusinessBindingImpl extends ProfileAddProfileBusinessBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array for views that are only looked up, not
     * bound to data.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, mapBindings fills slots only from layout tags and from the id table
        // built below.
        sIncludes = null;
        // Slots 14 to 48 come from this table. Slots 0 to 13 hold the root and the thirteen bound
        // edit fields, whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 14);
        sViewsWithIds.put(R.id.profile_type, 15);
        sViewsWithIds.put(R.id.container_initials, 16);
        sViewsWithIds.put(R.id.img_type, 17);
        sViewsWithIds.put(R.id.corporate_banner, 18);
        sViewsWithIds.put(R.id.billing_form_wrapper, 19);
        sViewsWithIds.put(R.id.billingFiscalCodeWrapper, 20);
        sViewsWithIds.put(R.id.billingVatWrapper, 21);
        sViewsWithIds.put(R.id.container_second_step, 22);
        sViewsWithIds.put(R.id.billingCompanyNameWrapper, 23);
        sViewsWithIds.put(R.id.billingAddressWrapper, 24);
        sViewsWithIds.put(R.id.container_third_step, 25);
        sViewsWithIds.put(R.id.billingCapWrapper, 26);
        sViewsWithIds.put(R.id.billingCityWrapper, 27);
        sViewsWithIds.put(R.id.billingDistrictWrapper, 28);
        sViewsWithIds.put(R.id.container_unlock_fields, 29);
        sViewsWithIds.put(R.id.unlock_fields_desc, 30);
        sViewsWithIds.put(R.id.switch_unlock_fields, 31);
        sViewsWithIds.put(R.id.profile_billing_email_top_label, 32);
        sViewsWithIds.put(R.id.billingEmailWrapper, 33);
        sViewsWithIds.put(R.id.container_corporate, 34);
        sViewsWithIds.put(R.id.billingSDIWrapper, 35);
        sViewsWithIds.put(R.id.billingNameWrapper, 36);
        sViewsWithIds.put(R.id.billingSurnameWrapper, 37);
        sViewsWithIds.put(R.id.billingPhoneWrapper, 38);
        sViewsWithIds.put(R.id.billingProfileNameWrapper, 39);
        sViewsWithIds.put(R.id.make_default_desc, 40);
        sViewsWithIds.put(R.id.switch_make_default, 41);
        sViewsWithIds.put(R.id.saveProfile, 42);
        sViewsWithIds.put(R.id.deleteProfile, 43);
        sViewsWithIds.put(R.id.autocompleteContainer, 44);
        sViewsWithIds.put(R.id.autocompleteWrapper, 45);
        sViewsWithIds.put(R.id.container, 46);
        sViewsWithIds.put(R.id.autocompleteEditText, 47);
        // The highest slot is 48, which is why the public constructor asks mapBindings for 49
        // slots.
        sViewsWithIds.put(R.id.autocompleteCancel, 48);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * View-to-model path for the address field; the constructor attaches it as that field's text
     * watcher on a full rebind.
     */
    private androidx.databinding.InverseBindingListener billingAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String at the moment of the change, so the model
            // receives what the user typed.
            String billingAddressTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingAddress);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            // With no model bound, the edit stays in the view only and is lost on the next rebind
            // that sets a model.
            if (billingInfo != null) {
                billingInfo.setAddress(billingAddressTextString);
            }
        }
    };
    /**
     * Copies edits from the cap field into the model's cap property, using the same read, local
     * copy and null check as the address listener.
     */
    private androidx.databinding.InverseBindingListener billingCapandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingCapTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingCap);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                // If the model notifies on this setter, onChangeBillingInfo sets flag 4 and a
                // later pass writes the same value back to this field.
                billingInfo.setCap(billingCapTextString);
            }
        }
    };
    /**
     * Copies edits from the city field into the model's city property.
     */
    private androidx.databinding.InverseBindingListener billingCityandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingCityTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingCity);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setCity(billingCityTextString);
            }
        }
    };
    /**
     * Copies edits from the company name field into the model's company_name property.
     */
    private androidx.databinding.InverseBindingListener billingCompanyNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingCompanyNameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingCompanyName);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setCompany_name(billingCompanyNameTextString);
            }
        }
    };
    /**
     * Copies edits from the district field into the model's district property.
     */
    private androidx.databinding.InverseBindingListener billingDistrictandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingDistrictTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingDistrict);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setDistrict(billingDistrictTextString);
            }
        }
    };
    /**
     * Copies edits from the email field into the model's email property.
     */
    private androidx.databinding.InverseBindingListener billingEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingEmailTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingEmail);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setEmail(billingEmailTextString);
            }
        }
    };
    /**
     * Copies edits from the billingFiscalCode field into the model.
     */
    private androidx.databinding.InverseBindingListener billingFiscalCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingFiscalCodeTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingFiscalCode);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setVat(billingFiscalCodeTextString);
            }
        }
    };
    /**
     * Copies edits from the first-name field into the model's firstName property.
     */
    private androidx.databinding.InverseBindingListener billingNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingNameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingName);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setFirstName(billingNameTextString);
            }
        }
    };
    /**
     * Copies edits from the phone field into the model's phone_number property.
     */
    private androidx.databinding.InverseBindingListener billingPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingPhoneTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingPhone);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setPhone_number(billingPhoneTextString);
            }
        }
    };
    /**
     * Copies edits from the profile-name field into the model's alias property, which
     * executeBindings reads back into the same field.
     */
    private androidx.databinding.InverseBindingListener billingProfileNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingProfileNameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingProfileName);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setAlias(billingProfileNameTextString);
            }
        }
    };
    /**
     * Copies edits from the SDI field into the model's sdi property.
     */
    private androidx.databinding.InverseBindingListener billingSDIandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingSDITextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingSDI);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setSdi(billingSDITextString);
            }
        }
    };
    /**
     * Copies edits from the surname field into the model's lastName property.
     */
    private androidx.databinding.InverseBindingListener billingSurnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingSurnameTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingSurname);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setLastName(billingSurnameTextString);
            }
        }
    };
    /**
     * Copies edits from the VAT field into the model's vat property; a notified vat change sets
     * flag 1, which refreshes both views that display vat.
     */
    private androidx.databinding.InverseBindingListener billingVatandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String billingVatTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(billingVat);
            // localize variables for thread safety
            // billingInfo
            com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

            if (billingInfo != null) {
                billingInfo.setVat(billingVatTextString);
            }
        }
    };

    /**
     * Entry point used after inflation: mapBindings walks the view tree under root and returns an
     * array of 49 view slots for the private constructor.
     */
    public ProfileAddProfileBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Hands each slot to the parent constructor. The cast order must match the parent's parameter
     * order, or a view lands in the wrong field or the cast fails at runtime.
     */
    private ProfileAddProfileBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, matching local field id 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (com.beltador.rechargearound.views.CustomTextView) bindings[48]
            , (android.widget.LinearLayout) bindings[44]
            , (com.beltador.rechargearound.views.GooglePlaceEditText) bindings[47]
            , (android.widget.LinearLayout) bindings[45]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[23]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[33]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[36]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[12]
            , (android.widget.LinearLayout) bindings[38]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[39]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[37]
            , (com.beltador.rechargearound.views.CustomEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[34]
            , (com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (com.beltador.rechargearound.views.CustomButton) bindings[43]
            , (android.widget.ImageView) bindings[17]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[40]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[32]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[15]
            , (com.beltador.rechargearound.views.CustomButton) bindings[42]
            , (android.widget.Switch) bindings[41]
            , (android.widget.Switch) bindings[31]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[30]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the tags free
        // for other code.
        this.billingAddress.setTag(null);
        this.billingCap.setTag(null);
        this.billingCity.setTag(null);
        this.billingCompanyName.setTag(null);
        this.billingDistrict.setTag(null);
        this.billingEmail.setTag(null);
        this.billingFiscalCode.setTag(null);
        this.billingName.setTag(null);
        this.billingPhone.setTag(null);
        this.billingProfileName.setTag(null);
        this.billingSDI.setTag(null);
        this.billingSurname.setTag(null);
        this.billingVat.setTag(null);
        // Slot 0 is the layout root. It is kept here because the parent constructor has no
        // parameter for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Schedules the first binding pass with flag 13 set, which both fills the fields and
        // installs the watchers.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the dirty bits with flag 13 alone. Every mask in executeBindings
     * includes 0x2000, so the next pass rereads every property, rewrites every field and
     * reattaches all thirteen watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Called outside the lock, so the lock is held only for the flag write and not while the
        // rebind is scheduled.
        requestRebind();
    }

    /**
     * Pending means any dirty bit is still set, i.e. executeBindings has not yet consumed the
     * latest change.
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
     * Generic setter used by the binding framework with a BR id. Only BR.billingInfo is accepted;
     * any other id leaves the binding unchanged and returns false, and a wrong object type for
     * billingInfo fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: billingInfo
        if (BR.billingInfo == variableId) {
            setBillingInfo((com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the bound model and schedules a rebind. Passing null is allowed: flag 0 is set, and
     * every field mask includes 0x1, so the next pass calls setText on all thirteen fields with
     * null.
     */
    @Override
    public void setBillingInfo(@Nullable com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo) {
        // Stops observing the old model and starts observing the new one under local field id 0.
        // This must happen before the assignment so that property changes from the new model reach
        // onFieldChange.
        updateRegistration(0, billingInfo);
        this.mBillingInfo = billingInfo;
        synchronized(this) {
            // Flag 0 means the whole model changed, so every property getter is called again in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know that its billingInfo variable was replaced.
        notifyPropertyChanged(BR.billingInfo);
        super.requestRebind();
    }

    /**
     * Called by the base binding when an observed object reports a change. Local id 0 is the only
     * registration, made by setBillingInfo; any other id is ignored with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBillingInfo((com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property change into one dirty bit. A true result tells the base binding to
     * schedule a rebind; false means the property is not shown in this layout.
     */
    private boolean onChangeBillingInfo(com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel BillingInfo, int fieldId) {
        // billingInfo itself
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // billingInfo.vat
        else if (fieldId == BR.vat) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // billingInfo.company_name
        else if (fieldId == BR.company_name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // billingInfo.address
        else if (fieldId == BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // billingInfo.cap
        else if (fieldId == BR.cap) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // billingInfo.city
        else if (fieldId == BR.city) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // billingInfo.district
        else if (fieldId == BR.district) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // billingInfo.email
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // billingInfo.sdi
        else if (fieldId == BR.sdi) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // billingInfo.firstName
        else if (fieldId == BR.firstName) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // billingInfo.lastName
        else if (fieldId == BR.lastName) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // billingInfo.phone_number
        else if (fieldId == BR.phone_number) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // billingInfo.alias
        else if (fieldId == BR.alias) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Changes to model properties not listed above do not dirty the binding and do not cause a
        // rebind.
        return false;
    }

    /**
     * Runs on the rebind the framework scheduled. It reads the model once, then writes only the
     * views whose flags are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // the views are being written sets fresh bits for another pass instead of being wiped out
        // by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals default to null, so a field that is written while no model is bound receives
        // null from setText.
        java.lang.String billingInfoAddress = null;
        java.lang.String billingInfoCap = null;
        java.lang.String billingInfoCity = null;
        java.lang.String billingInfoCompanyName = null;
        java.lang.String billingInfoDistrict = null;
        java.lang.String billingInfoEmail = null;
        java.lang.String billingInfoAlias = null;
        java.lang.String billingInfoLastName = null;
        java.lang.String billingInfoPhoneNumber = null;
        java.lang.String billingInfoSdi = null;
        java.lang.String billingInfoVat = null;
        java.lang.String billingInfoFirstName = null;
        // billingInfo
        com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel billingInfo = mBillingInfo;

        // 0x3fff covers flags 0 to 13, so any dirty bit enters the read phase. Each read below
        // also needs a non-null model.
        if ((dirtyFlags & 0x3fffL) != 0) {

                // Each mask combines invalidate-all (0x2000), whole-model (0x1) and one property
                // bit. Here 0x2009 = 0x2000 | 0x8 | 0x1, so address is reread after invalidateAll,
                // a new model, BR._all or an address change.
                if ((dirtyFlags & 0x2009L) != 0 && billingInfo != null) {
                    // read billingInfo.address
                    billingInfoAddress = billingInfo.getAddress();
                }
                if ((dirtyFlags & 0x2011L) != 0 && billingInfo != null) {
                    // read billingInfo.cap
                    billingInfoCap = billingInfo.getCap();
                }
                if ((dirtyFlags & 0x2021L) != 0 && billingInfo != null) {
                    // read billingInfo.city
                    billingInfoCity = billingInfo.getCity();
                }
                if ((dirtyFlags & 0x2005L) != 0 && billingInfo != null) {
                    // read billingInfo.company_name
                    billingInfoCompanyName = billingInfo.getCompany_name();
                }
                if ((dirtyFlags & 0x2041L) != 0 && billingInfo != null) {
                    // read billingInfo.district
                    billingInfoDistrict = billingInfo.getDistrict();
                }
                if ((dirtyFlags & 0x2081L) != 0 && billingInfo != null) {
                    // read billingInfo.email
                    billingInfoEmail = billingInfo.getEmail();
                }
                // 0x3001 = 0x2000 | 0x1000 | 0x1, with 0x1000 being flag 12 for alias.
                if ((dirtyFlags & 0x3001L) != 0 && billingInfo != null) {
                    // read billingInfo.alias
                    billingInfoAlias = billingInfo.getAlias();
                }
                if ((dirtyFlags & 0x2801L) != 0 && billingInfo != null) {
                    // read billingInfo.phone_number
                    billingInfoPhoneNumber = billingInfo.getPhone_number();
                }
                if ((dirtyFlags & 0x2101L) != 0 && billingInfo != null) {
                    // read billingInfo.sdi
                    billingInfoSdi = billingInfo.getSdi();
                }
                // 0x2003 includes flag 1 for vat; the single value read here feeds both setText
                // calls further down.
                if ((dirtyFlags & 0x2003L) != 0 && billingInfo != null) {
                    // read billingInfo.vat
                    billingInfoVat = billingInfo.getVat();
                }
                if ((dirtyFlags & 0x2201L) != 0 && billingInfo != null) {
                    // read billingInfo.firstName
                    billingInfoFirstName = billingInfo.getFirstName();
                }
                if ((dirtyFlags & 0x2401L) != 0 && billingInfo != null) {
                    // read billingInfo.lastName
                    billingInfoLastName = billingInfo.getLastName();
                }
        }
        // The view writes reuse the masks from the read phase, so a field is written exactly when
        // its value was read, or when it would have been read had the model been non-null.
        if ((dirtyFlags & 0x2009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingAddress, billingInfoAddress);
        }
        // Watchers are attached only on a full invalidation (flag 13), not on each property
        // change, so they are installed on the first pass without being reattached every time a
        // field changes.
        if ((dirtyFlags & 0x2000L) != 0) {

            // Passes null for the before, on and after callbacks, so the only callback wired up is
            // the inverse listener that writes back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCap, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCapandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingCompanyName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingCompanyNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingDistrict, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingDistrictandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingFiscalCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingFiscalCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingProfileName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingProfileNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingSDI, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingSDIandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingSurnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.billingVat, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, billingVatandroidTextAttrChanged);
        }
        // Cap is rewritten on invalidate-all, a new model, or flag 4 (0x10).
        if ((dirtyFlags & 0x2011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCap, billingInfoCap);
        }
        // City is rewritten on invalidate-all, a new model, or flag 5 (0x20).
        if ((dirtyFlags & 0x2021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCity, billingInfoCity);
        }
        // Company name uses flag 2 (0x4).
        if ((dirtyFlags & 0x2005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingCompanyName, billingInfoCompanyName);
        }
        // District uses flag 6 (0x40).
        if ((dirtyFlags & 0x2041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingDistrict, billingInfoDistrict);
        }
        // Email uses flag 7 (0x80); a change there touches no other view.
        if ((dirtyFlags & 0x2081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingEmail, billingInfoEmail);
        }
        // A vat change (flag 1) writes the same value into both billingFiscalCode and billingVat.
        if ((dirtyFlags & 0x2003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingFiscalCode, billingInfoVat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingVat, billingInfoVat);
        }
        // First name uses flag 9 (0x200) and is shown in billingName.
        if ((dirtyFlags & 0x2201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingName, billingInfoFirstName);
        }
        // Phone number uses flag 11 (0x800).
        if ((dirtyFlags & 0x2801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingPhone, billingInfoPhoneNumber);
        }
        // Alias uses flag 12 (0x1000) and is shown in billingProfileName.
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingProfileName, billingInfoAlias);
        }
        // SDI uses flag 8 (0x100).
        if ((dirtyFlags & 0x2101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingSDI, billingInfoSdi);
        }
        // Last name uses flag 10 (0x400) and is shown in billingSurname.
        if ((dirtyFlags & 0x2401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.billingSurname, billingInfoLastName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billingInfo
        flag 1 (0x2L): billingInfo.vat
        flag 2 (0x4L): billingInfo.company_name
        flag 3 (0x8L): billingInfo.address
        flag 4 (0x10L): billingInfo.cap
        flag 5 (0x20L): billingInfo.city
        flag 6 (0x40L): billingInfo.district
        flag 7 (0x80L): billingInfo.email
        flag 8 (0x100L): billingInfo.sdi
        flag 9 (0x200L): billingInfo.firstName
        flag 10 (0x400L): billingInfo.lastName
        flag 11 (0x800L): billingInfo.phone_number
        flag 12 (0x1000L): billingInfo.alias
        flag 13 (0x2000L): invalidate all
    flag mapping end*/
}
