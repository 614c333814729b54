/*
 * Keeps one billing profile as mutable data that can be Java-serialized or parcelled across
 * Android components. A Parcel carries no field names, so the parcel constructor must read exactly
 * the types and order writeToParcel writes, with the nested RechargePayer last. reset and
 * resetBusiness copy the billing form into the fields; resetBusiness runs reset first and then
 * overrides the tax code fields by profile type. Equality and hash use billing_id only, so a
 * profile held in a set or as a map key must keep that id fixed.
 */
package com.beltador.rechargearound.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;

import java.io.Serializable;
import java.util.Objects;

/**
 * A billing profile of the account, read from the server and sent back as "billing_profile".
 * type is a ProfileType text. Two profiles are equal when their billing ids are.
 */
public class BillingProfile implements Serializable, Parcelable {

    /**
     * id and billing_id are separate values; only billing_id decides equality.
     */
    private String id;
    private String billing_id;
    private String type;
    private String alias;
    private boolean favorite;
    private String first_name;
    private String last_name;
    private String email;
    private String fiscal_code;
    private String vat_code;
    private String company_name;
    private String street;
    private String street_number;
    private String city;
    private String district;
    private String zip_code;
    private String country_code;
    private String phone_number;
    private String sdi;
    /**
     * Never null: a profile the server sends without a payer, or one made here, is paid by the
     * driver with a payment method.
     */
    private RechargePayer recharge_payer = new RechargePayer();

    public BillingProfile() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BillingProfile(Parcel in) {
        id = in.readString();
        billing_id = in.readString();
        type = in.readString();
        alias = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for favorite.
        favorite = in.readByte() != 0;
        first_name = in.readString();
        last_name = in.readString();
        email = in.readString();
        fiscal_code = in.readString();
        vat_code = in.readString();
        company_name = in.readString();
        street = in.readString();
        street_number = in.readString();
        city = in.readString();
        district = in.readString();
        zip_code = in.readString();
        country_code = in.readString();
        phone_number = in.readString();
        sdi = in.readString();
        // Replaces the field's default with whatever was parcelled; the class loader lets the
        // nested type be resolved.
        recharge_payer = in.readParcelable(RechargePayer.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild profiles from a
     * Parcel; newArray only allocates, leaving every slot null.
     */
    public static final Creator<BillingProfile> CREATOR = new Creator<BillingProfile>() {
        @Override
        public BillingProfile createFromParcel(Parcel in) {
            return new BillingProfile(in);
        }

        @Override
        public BillingProfile[] newArray(int size) {
            return new BillingProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(billing_id);
        dest.writeString(type);
        dest.writeString(alias);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(email);
        dest.writeString(fiscal_code);
        dest.writeString(vat_code);
        dest.writeString(company_name);
        dest.writeString(street);
        dest.writeString(street_number);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(zip_code);
        dest.writeString(country_code);
        dest.writeString(phone_number);
        dest.writeString(sdi);
        dest.writeParcelable(recharge_payer, flags);
    }

    /**
     * Copies the private profile form into this profile: names, email, address, phone, alias,
     * and the form's vat field as fiscal code. countryCode becomes the country.
     */
    public void reset(BillingInfoBindingModel billingInfo, String countryCode) {
        // Form values overwrite the fields as they are, nulls included. id, billing_id, type,
        // favorite, company_name, vat_code, sdi and the payer are left untouched, so a vat_code
        // from an earlier business profile survives a private reset.
        first_name = billingInfo.getFirstName();
        last_name = billingInfo.getLastName();
        email = billingInfo.getEmail();
        street = billingInfo.getAddress();
        street_number = billingInfo.getStreet_number();
        city = billingInfo.getCity();
        district = billingInfo.getDistrict();
        zip_code = billingInfo.getCap();
        phone_number = billingInfo.getPhone_number();
        alias = billingInfo.getAlias();
        fiscal_code = billingInfo.getVat();
        country_code = countryCode;
    }

    /**
     * Copies the business profile form into this profile: as reset, plus company name and Sdi.
     * The form's vat field is the VAT code, except for an Onlus, whose form asks for a fiscal
     * code. The type becomes profileType.
     */
    public void resetBusiness(BillingInfoBindingModel billingInfo, String countryCode, ProfileType profileType) {
        // reset runs first so fiscal_code already holds the form's vat value when the branch below
        // picks which code field keeps it.
        reset(billingInfo, countryCode);
        company_name = billingInfo.getCompany_name();
        sdi = billingInfo.getSdi();
        // With a form vat of "X1", an Onlus ends with fiscal_code "X1" and vat_code null; any
        // other type ends with vat_code "X1" and fiscal_code null.
        if (profileType == ProfileType.Onlus) {
            vat_code = null;
        } else {
            fiscal_code = null;
            vat_code = billingInfo.getVat();
        }
        // profileType must not be null: the comparison above passes on null, but this call then
        // throws, after the fields were already overwritten.
        type = profileType.toString();
    }

    public String getId() {
        return id;
    }

    public String getBilling_id() {
        return billing_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(String last_name) {
        this.last_name = last_name;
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

    public String getCompany_name() {
        return company_name;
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

    /**
     * getZip_code and getZipCode return the same field, as do getCountryCode and getCountry_code;
     * either name reads the same value.
     */
    public String getZip_code() {
        return zip_code;
    }

    public String getZipCode() {
        return zip_code;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getSdi() {
        return sdi;
    }

    public void setSdi(String sdi) {
        this.sdi = sdi;
    }

    /**
     * Returns the held payer itself, so changes to it change this profile.
     */
    public RechargePayer getRechargePayer() {
        return recharge_payer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclasses and rejects null, so equals(null) is false.
        if (!(o instanceof BillingProfile)) return false;
        // Two profiles whose billing_id are both null compare equal.
        return Objects.equals(billing_id, ((BillingProfile) o).billing_id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null billing_id hashes to 0.
        return Objects.hashCode(billing_id);
    }
}
