package com.beltador.rechargearound.models;

/**
 * A request parameter: key and text value. Callers use it mostly raw and sometimes as
 * Pair&lt;String, String&gt;; the String bounds keep String accessors in both forms.
 */
public class Pair<K extends String, V extends String> {
    private K key;
    private V value;

    public Pair() {
    }

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
