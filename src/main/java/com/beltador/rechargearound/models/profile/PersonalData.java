/*
 * Holds the account holder's billing data; reset fills it from the billing form and setCountryCode
 * is the only other writer. It has no alias, phone, company, Sdi or payer fields, and is neither
 * Serializable nor Parcelable.
 */
package com.beltador.rechargearound.models.profile;

import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;

/**
 * The account holder's own billing data, read from the account and sent as "personal_data".
 */
public class PersonalData {
    private String first_name;
    private String last_name;
    private String email;
    private String fiscal_code;
    /**
     * No method here assigns vat_code; reset puts the form's vat into fiscal_code, so vat_code
     * keeps whatever value it already had.
     */
    private String vat_code;
    private String street;
    private String street_number;
    private String city;
    private String district;
    private String zip_code;
    private String country_code;

    /**
     * Copies the billing info form into this data: names, email, address, and the form's vat
     * field as fiscal code. countryCode becomes the country.
     */
    public void reset(BillingInfoBindingModel billingInfo, String countryCode) {
        // Every field but vat_code is overwritten with the form's value as it is, null included,
        // so blank form fields clear stored data.
        first_name = billingInfo.getFirstName();
        last_name = billingInfo.getLastName();
        email = billingInfo.getEmail();
        street = billingInfo.getAddress();
        street_number = billingInfo.getStreet_number();
        city = billingInfo.getCity();
        district = billingInfo.getDistrict();
        zip_code = billingInfo.getCap();
        fiscal_code = billingInfo.getVat();
        // countryCode comes from the caller, not the form, and replaces any earlier country.
        country_code = countryCode;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getFiscalCode() {
        return fiscal_code;
    }

    public String getVatCode() {
        return vat_code;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return street_number;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getZipCode() {
        return zip_code;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }
}
