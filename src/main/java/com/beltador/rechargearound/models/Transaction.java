/*
 * A plain data holder for one charging transaction, filled through its setters and read through
 * its getters: identifiers, start and end times and durations kept as text, energy and amount as
 * doubles, and nested location, payment and card objects. GetTestItem builds a filled sample
 * instance. getFormattedAddress turns the nested location into one display line. The nested enum
 * lists three payment states and is not read by the class itself.
 */
package com.beltador.rechargearound.models;

public class Transaction {

    private String id;

    /**
     * Start and end times are stored as text and never parsed here; any date arithmetic is up to
     * the caller.
     */
    private String start_date;
    private String end_date;

    private double energy_consumed;
    /**
     * Starts at 0, so a transaction whose amount was never set reads as zero rather than failing.
     */
    private double total_amount = 0;
    /**
     * Durations are text, in the sample built by GetTestItem shaped as hours, minutes and seconds
     * separated by colons.
     */
    private String charging_period;
    private String inactivity_period;
    private String voucher_code;
    private String billing_id;

    private LocationInfo location_info;
    private Payment payment;

    private Card rfid_card;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getStart_date() {
        return start_date;
    }
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public double getEnergy_consumed() {
        return energy_consumed;
    }
    public void setEnergy_consumed(double energy_consumed) {
        this.energy_consumed = energy_consumed;
    }

    public String getVoucher_code() {
        return voucher_code;
    }
    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public  LocationInfo getLocation_info() {
        return location_info;
    }
    public void setLocation_info(LocationInfo location_info) {
        this.location_info = location_info;
    }

    public String getCharging_period() {
        return charging_period;
    }
    public void setCharging_period(String charging_period) {
        this.charging_period = charging_period;
    }


    public String  getInactivity_period() {
        return inactivity_period;
    }
    public void setInactivity_period(String inactivity_period) {
        this.inactivity_period = inactivity_period;
    }

    /**
     * total_amount is written only by the initializer and setTotalAmoumt, and read only by
     * getTotalAmount.
     */
    public double getTotalAmount() { return total_amount; }
    public void setTotalAmoumt(double total_amount) { this.total_amount = total_amount; }

    public String getBilling_id() { return billing_id; }
    public void setBilling_id(String billing_id) { this.billing_id = billing_id; }

    public Payment getPayment() { return payment; }
    public void setPayment(Payment payment) { this.payment = payment; }

    public Card getRfid_card() { return rfid_card; }
    public void setRfid_card(Card rfid_card) { this.rfid_card = rfid_card; }

    public enum PaymentStatus {
        Paid,
        Unpaid,
        ThirdPartyPaid,
    }

    /**
     * Builds a sample with fixed values and a location; voucher_code, billing_id, payment and
     * rfid_card stay null, so code that displays this item must handle those nulls.
     */
    public static Transaction GetTestItem() {
        Transaction item = new Transaction();
        item.setId("370e784d-3872-e911-80c1-00505684072b");
        item.setStart_date("2019-05-09T10:56:41");
        item.setEnd_date("2019-05-09T10:59:20");
        item.setEnergy_consumed(0.24);
        item.setCharging_period("00:01:18");
        item.setInactivity_period("00:01:21");
        item.setTotalAmoumt(5.07);

        LocationInfo location_info = new LocationInfo();
        location_info.setStreet("Via Esempio 10");
        location_info.setCity("Milano");
        location_info.setCountry("IT");
        location_info.setRegion("MI");
        location_info.setZipCode("00000");
        location_info.setProviderId(0);
        location_info.setLocationId("6489ca57-4a55-e911-80c1-00505684072b");
        location_info.setConnectorId("6a89ca57-4a55-e911-80c1-00505684072b");
        item.setLocation_info(location_info);

        return  item;
    }

    /**
     * Joins street, city and region in that order with single spaces, wrapping the region in
     * parentheses and skipping any part that is null or empty. For example, street "A", no city
     * and region "MI" give "A (MI)". It returns an empty string when location_info is null or
     * every part is empty.
     */
    public String getFormattedAddress() {
        String result = "";
        if (location_info != null) {
            if (location_info.getStreet() != null && !location_info.getStreet().isEmpty()) {
                result += location_info.getStreet();
            }
            if (location_info.getCity() != null && !location_info.getCity().isEmpty()) {
                // A space is added only when something already precedes, so the result never
                // starts with a space.
                if (!result.isEmpty())
                    result += " ";
                result += location_info.getCity();
            }
            if (location_info.getRegion() != null && !location_info.getRegion().isEmpty()) {
                if (!result.isEmpty())
                    result += " ";
                result += "("+location_info.getRegion()+")";
            }
        }
        return result;
    }
}
