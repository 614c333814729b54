/*
 * Represents a card with an id, visible code, type and status strings, alias and description, a
 * BillingProfile, a CreditCardItem and four dates. Type and status are stored as raw strings and
 * converted to the cardType and cardStatus enums on every get. Equality is decided by id alone.
 * The class declares both Serializable and Parcelable.
 */
package com.beltador.rechargearound.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;

import java.io.Serializable;
import java.util.Date;

public class Card implements Serializable, Parcelable {

    private String id;
    private String visible_code;
    /**
     * Raw string converted in getType. setType accepts any string, so a value that matches no
     * constant only fails when it is read.
     */
    private String type;
    private String description;
    private String alias;
    private String status;
    private BillingProfile billing_profile;
    private CreditCardItem payment_item;
    private Date valid_from;
    private Date valid_to;
    private Date create_date;
    private Date last_update_date;

    /**
     * Leaves every field null.
     */
    public Card() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisibleCode() {
        return visible_code;
    }

    public void setVisibleCode(String codice) {
        this.visible_code = codice;
    }

    /**
     * valueOf matches the constant name, such as Driver, not its stringValue "driver". A string
     * matching no name throws IllegalArgumentException, and a null type throws
     * NullPointerException.
     */
    public cardType getType() {
        return cardType.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String descrizione) {
        this.description = descrizione;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Uses the same conversion as getType: status must equal a cardStatus constant name exactly,
     * for example Active, or valueOf throws.
     */
    public cardStatus getStatus() {
        return cardStatus.valueOf(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BillingProfile getBillingProfile() {
        return billing_profile;
    }

    public void setBillingProfile(BillingProfile billingProfile) {
        this.billing_profile = billingProfile;
    }

    public CreditCardItem getPaymentItem() {
        return payment_item;
    }

    public void setPaymentItem(CreditCardItem paymentItem) {
        this.payment_item = paymentItem;
    }

    public Date getValidFrom() {
        return valid_from;
    }

    public void setValidFrom(Date validFrom) {
        this.valid_from = validFrom;
    }

    public Date getValidTo() {
        return valid_to;
    }

    public void setValidTo(Date validTo) {
        this.valid_to = validTo;
    }

    public Date getCreateDate() {
        return create_date;
    }

    public void setCreateDate(Date createDate) {
        this.create_date = createDate;
    }

    public Date getLastUpdateDate() {
        return last_update_date;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.last_update_date = lastUpdateDate;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Card) {
            Card card = (Card) object;
            if (this.getId().equals(card.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each constant's stringValue is its name in lowercase, for example Corporate gives
     * "corporate".
     */
    public enum cardType {
        Driver("driver"), Corporate("corporate");

        private final String stringValue;

        cardType(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    /**
     * Here each stringValue equals the constant name, so getStringValue and name() return the same
     * text.
     */
    public enum cardStatus {
        ToBeConfiguredAll("ToBeConfiguredAll"),
        ToBeConfiguredBillingProfile("ToBeConfiguredBillingProfile"), 
        ToBeConfiguredPaymentItem("ToBeConfiguredPaymentItem"), 
        Expired("Expired"), 
        Active("Active"), 
        BlockedByDriver("BlockedByDriver"), 
        BlockedByFleetManager("BlockedByFleetManager"), 
        Inhibited("Inhibited"), 
        ActiveLockedConfiguration("ActiveLockedConfiguration");

        private final String stringValue;

        cardStatus(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    /**
     * Returning 0 tells Parcelable the parceled content holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
