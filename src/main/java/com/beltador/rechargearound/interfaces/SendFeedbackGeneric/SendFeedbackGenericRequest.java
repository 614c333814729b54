/*
 * Carries a generic feedback submission with location and provider ids, an Attachment, body text,
 * a timestamp and a DeviceInfo, each exposed through camel-case getters and setters.
 */
package com.beltador.rechargearound.interfaces.SendFeedbackGeneric;

import com.beltador.rechargearound.models.Attachment;
import com.beltador.rechargearound.models.DeviceInfo;

public class SendFeedbackGenericRequest {

    private String location_id;
    /**
     * An int, so an unset provider reads 0; SendFeedbackRequest stores the same kind of id as a
     * String.
     */
    private int provider_id;
    /**
     * Null until setAttachment is called; nothing in this class requires one.
     */
    private Attachment attachment;
    private String body;
    private String timestamp;
    /**
     * Unlike the other fields this one is camelCase, so any mapping that goes by field names sees
     * deviceInfo here rather than device_info as in SendFeedbackRequest.
     */
    private DeviceInfo deviceInfo;

    public SendFeedbackGenericRequest() {
        super();
    }

    public String getLocationId() {
        return this.location_id;
    }

    public void setLocationId(String locationId) {
        this.location_id = locationId;
    }

    public int getProviderId() {
        return this.provider_id;
    }

    public void setProviderId(int providerId) {
        this.provider_id = providerId;
    }

    public Attachment getAttachment() {
        return this.attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
