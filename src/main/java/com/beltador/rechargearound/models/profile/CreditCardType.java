/*
 * Describes a card's type with public fields and carries it across Android components either as a
 * Parcelable or as a Serializable. The Parcel constructor reads the id and the four strings in the
 * same order that writeToParcel writes them.
 */
package com.beltador.rechargearound.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CreditCardType implements Serializable, Parcelable {

    /**
     * Boxed so it can be absent, but it must be non-null before the object is written to a Parcel,
     * since writeInt unboxes it.
     */
    public Integer type_id;

    public String name;

    public String detail;

    public String instance;

    public String item_type;

    public CreditCardType(){

    }

    protected CreditCardType(Parcel in) {
        // A parcel always yields a concrete number here, so an object read back from a Parcel
        // never has a null id.
        type_id = in.readInt();
        name = in.readString();
        detail = in.readString();
        instance = in.readString();
        item_type = in.readString();
    }

    public static final Creator<CreditCardType> CREATOR = new Creator<CreditCardType>() {
        @Override
        public CreditCardType createFromParcel(Parcel in) {
            return new CreditCardType(in);
        }

        @Override
        public CreditCardType[] newArray(int size) {
            return new CreditCardType[size];
        }
    };

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type_id);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(instance);
        dest.writeString(item_type);
    }

}
