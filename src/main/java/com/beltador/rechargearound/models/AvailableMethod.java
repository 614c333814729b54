/*
 * Describes one available method: its type, accepted card types, English and Italian names, detail
 * type, instance kind, an enabled flag and an AmountLock. isSingle derives its answer from the
 * instance kind. The class is Serializable, so serializing it with a non-null fund_lock also
 * requires AmountLock to be Serializable.
 */
package com.beltador.rechargearound.models;

import com.beltador.rechargearound.utils.AmountLock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class AvailableMethod implements Serializable {
    private String type;
    /**
     * The getter returns the stored list itself, so a caller changing it changes this object.
     */
    private ArrayList<String> card_types;
    private String name_en;
    private String name_it;
    private String detail_type;
    /**
     * Compared case-insensitively in isSingle, so "Single" and "SINGLE" both count as single.
     */
    private String instance;
    private boolean enabled;
    /**
     * Null until set.
     */
    private AmountLock fund_lock;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getCard_types() {
        return card_types;
    }

    public void setCard_types(ArrayList<String> card_types) {
        this.card_types = card_types;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_it() {
        return name_it;
    }

    public void setName_it(String name_it) {
        this.name_it = name_it;
    }

    public String getDetail_type() {
        return detail_type;
    }

    public void setDetail_type(String detail_type) {
        this.detail_type = detail_type;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Lowercases instance and compares it with "single". instance must be non-null here, since
     * calling toLowerCase on null throws NullPointerException.
     */
    public boolean isSingle() {
        return Objects.equals(instance.toLowerCase(), "single");
    }

    public AmountLock getFund_lock() {
        return fund_lock;
    }

    public void setFund_lock(AmountLock fund_lock) {
        this.fund_lock = fund_lock;
    }

    @Override
    public String toString() {
        return "AvailableMethodsResponse{" +
                "type='" + type + '\'' +
                ", card_types=" + card_types +
                ", name_en='" + name_en + '\'' +
                ", name_it='" + name_it + '\'' +
                ", detail_type='" + detail_type + '\'' +
                ", instance='" + instance + '\'' +
                ", enabled=" + enabled +
                '}';
    }
}
