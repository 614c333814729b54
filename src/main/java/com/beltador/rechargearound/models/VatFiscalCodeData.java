package com.beltador.rechargearound.models;

/**
 * Company data found for a VAT or fiscal code, used to fill in a business billing profile.
 * active_contracts locks the fields when true.
 */
public class VatFiscalCodeData {
    private String company_name;
    private String city;
    private String country_code;
    private String district;
    private String street;
    private String sdi;
    private String zip_code;
    private boolean active_contracts;

    public String getCompany_name() {
        return company_name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getSdi() {
        return sdi;
    }

    public String getZip_code() {
        return zip_code;
    }

    public boolean isActive_contracts() {
        return active_contracts;
    }
}
