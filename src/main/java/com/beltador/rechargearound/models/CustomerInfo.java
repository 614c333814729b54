/*
 * Holds customer details: owner and profile info strings, an array of website strings and a
 * Contact. It is Serializable, so serializing an instance with a non-null contact requires Contact
 * to be Serializable too.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    private String owner_info;
    private String profile_info;
    private String[] websites;
    private Contact contact;

    public String getOwnerInfo() {
        return owner_info;
    }

    public void setOwnerInfo(String owner) {
        this.owner_info = owner;
    }

    public String getProfileInfo() {
        return profile_info;
    }

    public void setProfileInfo(String profile) {
        this.profile_info = profile;
    }

    /**
     * Returns the stored array itself, so a caller changing its elements changes this object.
     */
    public String[] getWebsites() {
        return websites;
    }

    public void setWebsites(String[] websites) {
        this.websites = websites;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
