/*
 * Holds one attachment as a media type string and its content in a String field named binary.
 * Accessors use camel-case names for media_type.
 */
package com.beltador.rechargearound.models;

public class Attachment {
    private String media_type;
    private String binary;

    public String getMediaType() {
        return media_type;
    }

    public void setMediaType(String media_type) {
        this.media_type = media_type;
    }

    public String getBinary() {
        return binary;
    }

    public void setBinary(String binary) {
        this.binary = binary;
    }
}
