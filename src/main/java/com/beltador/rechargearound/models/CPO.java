/*
 * Filter item that moves between parts of the app in two ways: as a Parcelable through the Parcel
 * constructor, CREATOR and writeToParcel, and as a plain bean through its getters and setters.
 * Equality and hashing look only at code, so sets and lists treat items with the same code as one
 * item, whatever their name, description or image.
 */
package com.beltador.rechargearound.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A selectable filter item (operator, network, voucher, billing profile). Two items are equal when
 * their codes are. Stored with Gson in the filter preferences and passed in Bundles as Parcelable.
 */
public class CPO implements Parcelable {
    private String code;
    private String[] codes;
    private String name;
    private String description;
    private String image_uri;

    public CPO() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them (code, codes, name, description,
     * image_uri); changing one side without the other shifts every later value.
     */
    protected CPO(Parcel in) {
        code = in.readString();
        codes = in.createStringArray();
        name = in.readString();
        description = in.readString();
        image_uri = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild items from a
     * Parcel.
     */
    public static final Creator<CPO> CREATOR = new Creator<CPO>() {
        @Override
        public CPO createFromParcel(Parcel in) {
            return new CPO(in);
        }

        @Override
        public CPO[] newArray(int size) {
            return new CPO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeStringArray(codes);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image_uri);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String[] getCodes() {
        return codes;
    }

    public void setCodes(String[] codes) {
        this.codes = codes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUri() {
        return image_uri;
    }

    public void setImageUri(String image_uri) {
        this.image_uri = image_uri;
    }

    /**
     * Two items whose code is null are also equal, and hashCode gives both of them 0, which
     * matches equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CPO)) return false;
        return Objects.equals(code, ((CPO) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }
}
