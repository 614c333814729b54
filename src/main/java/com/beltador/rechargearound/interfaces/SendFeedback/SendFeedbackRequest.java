/*
 * Carries a feedback submission: body text, rating, location and provider ids, timestamp and a
 * DeviceInfo, each read and written through camel-case accessors over snake_case fields.
 */
package com.beltador.rechargearound.interfaces.SendFeedback;

import com.beltador.rechargearound.models.DeviceInfo;

public class SendFeedbackRequest {

    private String body;
    /**
     * Kept as a String, not a number, so no range or format is checked here.
     */
    private String rating;
    private String location_id;
    /**
     * A String here, while SendFeedbackGenericRequest and ReviewsRequest hold the provider id as
     * an int.
     */
    private String provider_id;
    /**
     * Stored as given; no timestamp format is imposed or parsed.
     */
    private String timestamp;
    private DeviceInfo device_info;

    public SendFeedbackRequest() {
        super();
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRating() {
        return this.rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLocationId() {
        return this.location_id;
    }

    public void setLocationId(String locationId) {
        this.location_id = locationId;
    }

    public String getProviderId() {
        return this.provider_id;
    }

    public void setProviderId(String providerId) {
        this.provider_id = providerId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timeStamp) {
        this.timestamp = timeStamp;
    }

    public DeviceInfo getDeviceInfo() {
        return this.device_info;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.device_info = deviceInfo;
    }
}
