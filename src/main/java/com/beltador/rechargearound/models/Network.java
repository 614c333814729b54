/*
 * Plain read-only data for a charging network: four text fields with getters and no constructor or
 * setter that assigns them, so each stays null unless set by other means; Serializable.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * A charging network (circuit) a station belongs to.
 */
public class Network implements Serializable {
    private String id;
    private String name;
    private String description;
    private String image_uri;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_uri() {
        return image_uri;
    }
}
