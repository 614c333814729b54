package com.beltador.rechargearound.interfaces.InfoAccount;

import java.io.Serializable;

/**
 * A charge in progress on the account. status is one of PREPARING, CHARGING, FINISHING, ENDED;
 * start_date reads as yyyy-MM-dd'T'HH:mm:ss(.SSS). Passed in a Bundle, so it is Serializable.
 */
public class ActiveTransaction implements Serializable {
    private String id;
    private Long code;
    private String status;
    private String start_date;
    private Integer cancelling_charging_seconds;
    private LocationsTransaction location;

    public String getId() {
        return id;
    }

    public Long getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return start_date;
    }

    public Integer getCancelling_charging_seconds() {
        return cancelling_charging_seconds;
    }

    public LocationsTransaction getLocation() {
        return location;
    }
}
