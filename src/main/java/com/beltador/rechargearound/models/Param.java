package com.beltador.rechargearound.models;

/**
 * A JSON body parameter: key and a value of any type (text, number, boolean or an object).
 */
public class Param {
    private String key;
    private Object value;

    public Param() {
    }

    public Param(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
