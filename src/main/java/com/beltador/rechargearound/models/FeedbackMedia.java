/*
 * Describes one media item of a feedback: the feedback id, a media type, a file URI string and a
 * moderated flag, all held as plain fields with getters and setters.
 */
package com.beltador.rechargearound.models;

public class FeedbackMedia {
    private int idFeedback;
    private String media_type;
    private String file_uri;
    private boolean moderated;

    public int getIdFeedback() {
        return idFeedback;
    }

    public void setIdFeedback(int idFeedback) {
        this.idFeedback = idFeedback;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getFile_uri() {
        return file_uri;
    }

    public void setFile_uri(String file_uri) {
        this.file_uri = file_uri;
    }

    /**
     * The boolean getter is named getModerated rather than isModerated. The primitive field reads
     * false until it is set.
     */
    public boolean getModerated() {
        return moderated;
    }

    public void setModerated(boolean moderated) {
        this.moderated = moderated;
    }
}
