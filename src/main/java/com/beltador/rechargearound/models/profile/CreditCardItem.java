/*
 * Holds one saved payment card as mapped by Gson from JSON keys such as "default" and "is_valid",
 * and lets it pass between Android components either as a Parcelable or as a Serializable. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * booleans stored as single bytes and the card type written as a nested Parcelable. The
 * description can be set only while it is still empty.
 */
package com.beltador.rechargearound.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardItem implements Serializable, Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("token")
    private String token;

    @SerializedName("expiry_date")
    private String expiry_date;

    @SerializedName("description")
    private String description;

    @SerializedName("default")
    private boolean defaultCard;

    @SerializedName("is_valid")
    private boolean is_valid;

    @SerializedName("type")
    private CreditCardType type;

    @SerializedName("alias")
    private String alias;

    public CreditCardItem(){

    }

    /**
     * Order is id, token, expiry date, description, default flag, valid flag, type, alias; any
     * change must be made in writeToParcel too, or later fields will be read from the wrong place.
     */
    protected CreditCardItem(Parcel in) {
        id = in.readInt();
        token = in.readString();
        expiry_date = in.readString();
        description = in.readString();
        // A byte of 0 means false and any other value means true, matching the 1 or 0 written in
        // writeToParcel.
        defaultCard = in.readByte() != 0;
        is_valid = in.readByte() != 0;
        type = in.readParcelable(CreditCardType.class.getClassLoader());
        alias = in.readString();
    }

    public static final Creator<CreditCardItem> CREATOR = new Creator<CreditCardItem>() {
        @Override
        public CreditCardItem createFromParcel(Parcel in) {
            return new CreditCardItem(in);
        }

        @Override
        public CreditCardItem[] newArray(int size) {
            return new CreditCardItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiryDate() {
        return expiry_date;
    }

    public void setExpiryDate(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public boolean isDefault() {
        return defaultCard;
    }

    public void setDefault(boolean aDefault) {
        defaultCard = aDefault;
    }

    public boolean isValid() {
        return is_valid;
    }

    public void setValid(boolean valid) {
        is_valid = valid;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Acts as write-once: with a stored description "A", a call with "B" keeps "A", while a null
     * or empty stored value lets the new one in.
     */
    public void setDescription(String description) {
        if(this.description != null && !this.description.isEmpty()) {
            return;
        }
        this.description = description;
    }

    public CreditCardType getType() {
        return type;
    }

    public void setType(CreditCardType type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(token);
        dest.writeString(expiry_date);
        dest.writeString(description);
        dest.writeByte((byte) (defaultCard ? 1 : 0));
        dest.writeByte((byte) (is_valid ? 1 : 0));
        // Writing the type as a Parcelable stores its class with it, so the reader above can
        // rebuild it with CreditCardType's class loader, and a null type is allowed.
        dest.writeParcelable(type, flags);
        dest.writeString(alias);
    }
}
