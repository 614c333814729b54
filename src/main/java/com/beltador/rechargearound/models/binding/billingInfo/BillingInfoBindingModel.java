/*
 * Holds the editable billing form as an observable data-binding model, so layout views bound to
 * its getters refresh when a setter fires a change notice. Values arrive either field by field
 * from the views or in bulk from a PersonalData or BillingProfile, with the VAT field taking the
 * fiscal code unless a non-empty VAT code overrides it. Two checks read the current field state:
 * validate for a private customer, with extra rules when the country code is IT, and
 * validateBusiness for a company, where a corporate payer or the filled contact details decide the
 * result.
 */
package com.beltador.rechargearound.models.binding.billingInfo;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.PersonalData;
import com.beltador.rechargearound.models.profile.RechargePayer;

public class BillingInfoBindingModel extends BaseObservable
{

    private String firstName;
    private String lastName;
    private String vat;
    private String email;
    private String city;
    private String country;
    private String address;
    private String cap;
    private String street_number;
    private String district;
    private String company_name;
    private String phone_number;
    private String alias;
    private String Sdi;
    private boolean favourite;

    @Bindable
    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
        // Bound views refresh only for the id passed here, so each setter's BR id must stay
        // paired with its own property. Reusing another setter's id refreshes the wrong field.
        notifyPropertyChanged(BR.firstName);
    }

    @Bindable
    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String last_name)
    {
        this.lastName = last_name;
        notifyPropertyChanged(BR.lastName);
    }

    @Bindable
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
        notifyPropertyChanged(BR.city);
    }

    @Bindable
    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
        notifyPropertyChanged(BR.country);
    }

    @Bindable
    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getVat()
    {
        return this.vat;
    }

    public void setVat(String vat)
    {
        this.vat = vat;
        notifyPropertyChanged(BR.vat);
    }

    @Bindable
    public String getCap()
    {
        return cap;
    }

    public void setCap(String cap)
    {
        this.cap = cap;
        notifyPropertyChanged(BR.cap);
    }

    @Bindable
    public String getStreet_number()
    {
        return street_number;
    }

    public void setStreet_number(String street_number)
    {
        this.street_number = street_number;
        notifyPropertyChanged(BR.street_number);
    }

    @Bindable
    public String getDistrict()
    {
        return district;
    }

    public void setDistrict(String district)
    {
        this.district = district;
        notifyPropertyChanged(BR.district);
    }

    @Bindable
    public String getCompany_name()
    {
        return company_name;
    }

    public void setCompany_name(String company_name)
    {
        this.company_name = company_name;
        notifyPropertyChanged(BR.company_name);
    }

    @Bindable
    public String getPhone_number()
    {
        return phone_number;
    }

    public void setPhone_number(String phone_number)
    {
        this.phone_number = phone_number;
        notifyPropertyChanged(BR.phone_number);
    }

    @Bindable
    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
        notifyPropertyChanged(BR.alias);
    }

    public void setSdi(String Sdi)
    {
        this.Sdi = Sdi;
        notifyPropertyChanged(BR.sdi);
    }

    @Bindable
    public String getSdi()
    {
        return Sdi;
    }

    /**
     * Unlike the other setters, this one sends no change notice, so a bound view reading the
     * favourite flag is not refreshed by this call.
     */
    public void setFavorite(boolean favorite)
    {
        this.favourite = favorite;
    }

    public boolean isFavorite() {
        return favourite;
    }

    /**
     * Copies the personal fields and leaves phone number, alias, company name, SDI and favourite
     * as they were; personalData must not be null, since every line reads from it.
     */
    public void setPersonalData(PersonalData personalData)
    {
        setAddress(personalData.getStreet());

        setFirstName(personalData.getFirstName());
        setLastName(personalData.getLastName());
        setEmail(personalData.getEmail());
        setCity(personalData.getCity());
        // The fiscal code goes in first so the VAT field has a value even when no VAT code exists;
        // the check below then replaces it. For example, fiscal code "F" and VAT code "" leave vat
        // as "F", while VAT code "V" leaves "V".
        setVat(personalData.getFiscalCode());

        if(personalData.getVatCode() != null && personalData.getVatCode().length() > 0) {
            setVat(personalData.getVatCode());
        }

        setCap(personalData.getZipCode());
        setDistrict(personalData.getDistrict());
        setStreet_number(personalData.getStreetNumber());
    }

    /**
     * Fills the same fields as setPersonalData with the same fiscal-code-then-VAT-code rule, and
     * also copies the phone number, alias, favourite flag, company name and SDI that a billing
     * profile carries.
     */
    public void setBillingProfile(BillingProfile billingProfile)
    {
        setAddress(billingProfile.getStreet());

        setFirstName(billingProfile.getFirstName());
        setLastName(billingProfile.getLastName());
        setEmail(billingProfile.getEmail());
        setCity(billingProfile.getCity());
        setVat(billingProfile.getFiscalCode());

        if(billingProfile.getVatCode() != null && billingProfile.getVatCode().length() > 0) {
            setVat(billingProfile.getVatCode());
        }

        setCap(billingProfile.getZipCode());
        setDistrict(billingProfile.getDistrict());
        setStreet_number(billingProfile.getStreetNumber());

        setPhone_number(billingProfile.getPhone_number());
        setAlias(billingProfile.getAlias());
        setFavorite(billingProfile.isFavorite());
        setCompany_name(billingProfile.getCompany_name());
        setSdi(billingProfile.getSdi());
    }

    /**
     * Each base rule must hold: first name, last name, city, district and address are non-empty,
     * and the phone number is either empty or verified. Email and country are never checked. For
     * country code IT, matched ignoring case so "it" also counts, a non-empty and verified VAT and
     * a non-empty postal code are required as well. A null country code skips that extra step.
     */
    public boolean validate(String country_code, boolean is_phone_number_verified, boolean is_vat_verified)
    {
        boolean default_validation = !TextUtils.isEmpty(this.firstName) &&
                !TextUtils.isEmpty(this.lastName) &&
                !TextUtils.isEmpty(this.city) &&
                !TextUtils.isEmpty(this.district) &&
                !TextUtils.isEmpty(this.address) &&
                (TextUtils.isEmpty(this.phone_number) || (!TextUtils.isEmpty(this.phone_number) && is_phone_number_verified));

        if (!default_validation) {
            return false;
        }

        if (country_code != null && country_code.equalsIgnoreCase("IT")) {
            return !TextUtils.isEmpty(this.vat) &&
                    is_vat_verified &&
                    !TextUtils.isEmpty(this.cap);
        }

        // Only reached when the base rules passed, so this is always true.
        return default_validation;
    }

    /**
     * Company name, city, district, address and postal code must all be filled before anything
     * else counts. After that, a corporate payer is accepted at once. Otherwise, with no contact
     * person the result is whether a VAT is present; with first name, last name and a verified
     * phone number the result is true without a VAT check. A partial contact, such as a first name
     * alone, fails.
     */
    public boolean validateBusiness(boolean is_phone_number_verified, RechargePayer recharge_payer)
    {
        if(!TextUtils.isEmpty(this.company_name) &&
                !TextUtils.isEmpty(this.city) &&
                !TextUtils.isEmpty(this.district) &&
                !TextUtils.isEmpty(this.address) &&
                !TextUtils.isEmpty(this.cap)) {
            if(recharge_payer != null && recharge_payer.isCorporate()) {
                return true;
            } else {
                boolean vat_validation = !TextUtils.isEmpty(this.vat);

                // No contact person given: the VAT alone decides
                if(TextUtils.isEmpty(this.firstName) &&
                        TextUtils.isEmpty(this.lastName) &&
                        TextUtils.isEmpty(this.phone_number)) {
                    return vat_validation;
                }

                if(!TextUtils.isEmpty(this.firstName) &&
                        !TextUtils.isEmpty(this.lastName) &&
                        !TextUtils.isEmpty(this.phone_number) &&
                        is_phone_number_verified) {
                    return true;
                }
            }
        }
        // Reached when a required address field is empty, or when the contact details are only
        // partly filled or the phone number is unverified.
        return false;
    }
}
