package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * One price line of a connector: name, value, unit_of_price ("€" or another unit) and tags.
 * tags is never null; a blank component (free charge) has no tags.
 */
public class PriceComponent implements Serializable {
    private String name;
    private double value;
    private String unit_of_price;
    private String[] tags = new String[0];

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public String getUnitOfPrice() {
        return unit_of_price;
    }

    public String[] getTags() {
        return tags;
    }
}
