/*
 * Describes one reservation: an id string, a length in minutes, start and end dates as unparsed
 * strings, a cancelled flag, and the location and connector it applies to. It can be built empty
 * and filled through setters, or built in one step with the full constructor. The static
 * GetTestCard factory uses that constructor to produce a fixed sample reservation.
 */
package com.beltador.rechargearound.interfaces.Reservations;

import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.LocationInfo;

public class Reservation {

    private String reservation_gid;
    /**
     * Primitive int, so an unset length reads as 0 minutes.
     */
    private int minutes;
    private String start_date;
    private String end_date;
    /**
     * Boxed Boolean, so cancelled can be null as well as true or false, and unboxing a null value
     * throws a NullPointerException.
     */
    private Boolean cancelled;
    private LocationInfo location_info;
    private Connectors connector_info;

    /**
     * Leaves the object fields null and minutes at 0 until the setters run.
     */
    public Reservation() {
    }

    public Reservation(String reservation_gid, int minutes, String start_date,
                       String end_date, Boolean cancelled, LocationInfo location_info, Connectors connector_info) {
        this.reservation_gid = reservation_gid;
        this.minutes = minutes;
        this.start_date = start_date;
        this.end_date = end_date;
        this.cancelled = cancelled;
        this.location_info = location_info;
        this.connector_info = connector_info;
    }

    public String getReservationGid() {
        return reservation_gid;
    }

    public void setReservationGid(String reservation_gid) {
        this.reservation_gid = reservation_gid;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public String getEndDate() {
        return end_date;
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public LocationInfo getLocationInfo() {
        return location_info;
    }

    public void setLocationInfo(LocationInfo location_info) {
        this.location_info = location_info;
    }

    /**
     * connector_info has a getter but no setter, so only the full constructor can assign it; on an
     * instance built with the empty constructor it stays null.
     */
    public Connectors getConnectorInfo() {
        return connector_info;
    }

    /**
     * Builds a reservation from fixed literals: empty id and end date, 30 minutes, not cancelled,
     * with a sample LocationInfo and Connectors passed in. Each call creates new objects.
     */
    public static Reservation GetTestCard() {
        LocationInfo locationInfo = new LocationInfo("1IM609800048", "Sample Station",
                "Example Street 1", "Sample Town", "",
                "IT", "", "58246e19-1f19-e711-80e4-005056bc6864",
                "63246e19-1f19-e711-80e4-005056bc6864", null, 0);
        Connectors connectorInfo = new Connectors("63246e19-1f19-e711-80e4-005056bc6864", "IT*REV*E88*207",
                "AVAILABLE", "IEC_62196_T2", 22.00, "AC_3_PHASE", 400,
                32, false, null);
        Reservation model = new Reservation("", 30, "2019-04-03T17:46:00",
                "", false, locationInfo, connectorInfo);
        return model;
    }
}
