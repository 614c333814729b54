/*
 * Describes one step of a route: travel mode, instruction text, start and end GoogleLocation, a
 * JsonGooglePolyline and a maneuver string, each with a plain getter and setter.
 */
package com.beltador.rechargearound.interfaces.Routes;

public class Step {
    /**
     * Every field starts null because the class relies on the implicit no-argument constructor.
     */
    private String travel_mode;
    /**
     * Returned exactly as stored; no markup is removed or escaped here, so callers showing plain
     * text must handle that themselves.
     */
    private String html_instructions;
    private GoogleLocation start_location;
    private GoogleLocation end_location;
    private JsonGooglePolyline polyline;
    /**
     * Stays null unless setManeuver is called, so callers reading it must allow for null.
     */
    private String maneuver;

    public String getTravelMode() {
        return travel_mode;
    }

    public void setTravelMode(String travel_mode) {
        this.travel_mode = travel_mode;
    }

    public String getHtmlInstructions() {
        return this.html_instructions;
    }

    public void setHtmlInstructions(String instructions) {
        this.html_instructions = instructions;
    }

    public GoogleLocation getStartLocation() {
        return this.start_location;
    }

    public void setStartLocation(GoogleLocation location) {
        this.start_location = location;
    }

    public GoogleLocation getEndLocation() {
        return this.end_location;
    }

    public void setEndLocation(GoogleLocation location) {
        this.end_location = location;
    }

    public JsonGooglePolyline getPolyline() {
        return this.polyline;
    }

    public void setPolyline(JsonGooglePolyline polyline) {
        this.polyline = polyline;
    }

    public String getManeuver() {
        return this.maneuver;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }
}
