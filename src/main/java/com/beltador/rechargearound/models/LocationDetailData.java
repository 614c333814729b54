/*
 * Adds detail-only fields on top of Locations. Every added field has only a getter. After the
 * three-argument constructor, which passes just owner, street and city up to Locations, all the
 * added fields stay null, 0 or false.
 */
package com.beltador.rechargearound.models;

/**
 * A location's full detail: the list fields plus name, networks, opening hours, pictures and
 * contacts. Kept in the one-shot cache, so it is Serializable (through Locations).
 */
public class LocationDetailData extends Locations {
    private String identifier;
    private String name;
    /**
     * Primitive int, so a missing floor reads as 0 and can't be told apart from an explicit 0.
     */
    private int floor_level;
    /**
     * Serializing this object also serializes networks, opening times, schedules and customer
     * info, so those types must be Serializable when set; ContactInfo already is.
     */
    private Network[] networks;
    private OpeningTimes opening_times;
    private OpeningSchedules opening_schedules;
    /**
     * Defaults to false when absent.
     */
    private boolean available_now;
    private String picture_url;
    private ContactInfo contact_info;
    private CustomerInfo customer_info;
    private String help_available;
    private String[] enabled_report_types;

    public LocationDetailData() {
    }

    public LocationDetailData(String owner, String street, String city) {
        super(owner, street, city);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public int getFloorLevel() {
        return floor_level;
    }

    public Network[] getNetworks() {
        return networks;
    }

    public OpeningTimes getOpeningTimes() {
        return opening_times;
    }

    public OpeningSchedules getOpeningSchedules() {
        return opening_schedules;
    }

    public boolean isAvailableNow() {
        return available_now;
    }

    public String getPictureUrl() {
        return picture_url;
    }

    public ContactInfo getContactInfo() {
        return contact_info;
    }

    public CustomerInfo getCustomerInfo() {
        return customer_info;
    }

    public String getHelp_available() {
        return help_available;
    }

    public String[] getEnabled_report_types() {
        return enabled_report_types;
    }
}
