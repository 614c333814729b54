package com.beltador.rechargearound.models;

/**
 * An operator offered in the map filter, with how many locations it has and the operator codes
 * it stands for.
 */
public class FilterOperator {
    private int id;
    private String name;
    private int total_locations;
    private String image_uri;
    private String[] codes;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotal_locations() {
        return total_locations;
    }

    public String getImage_uri() {
        return image_uri;
    }

    public String[] getCodes() {
        return codes;
    }
}
