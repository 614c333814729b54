/*
 * Describes who pays a profile's charges and travels inside BillingProfile both through Java
 * serialization and through a Parcel. The parcel constructor reads the two flags as bytes and then
 * description, in the order writeToParcel writes them.
 */
package com.beltador.rechargearound.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Who pays the charges of a billing profile. corporate: the company pays; needs_payment false:
 * no payment method is asked for, and description says why. Absent, the driver pays.
 */
public class RechargePayer implements Serializable, Parcelable {

    private boolean corporate;
    /**
     * Defaults to true and corporate to false, so a new payer is the driver-pays case that asks
     * for a payment method.
     */
    private boolean needs_payment = true;
    /**
     * Public, so callers can set it directly; getDescription reads the same field.
     */
    public String description;

    public RechargePayer() {
    }

    protected RechargePayer(Parcel in) {
        corporate = in.readByte() != 0;
        needs_payment = in.readByte() != 0;
        description = in.readString();
    }

    public static final Creator<RechargePayer> CREATOR = new Creator<RechargePayer>() {
        @Override
        public RechargePayer createFromParcel(Parcel in) {
            return new RechargePayer(in);
        }

        @Override
        public RechargePayer[] newArray(int size) {
            return new RechargePayer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (corporate ? 1 : 0));
        dest.writeByte((byte) (needs_payment ? 1 : 0));
        dest.writeString(description);
    }

    public boolean isCorporate() {
        return corporate;
    }

    public boolean isNeeds_payment() {
        return needs_payment;
    }

    public String getDescription() {
        return description;
    }
}
