package com.beltador.rechargearound.interfaces.InfoAccount;

/**
 * One billing profile type; the list comes in the order Private, IndividualCompany, Company, Onlus.
 */
public class BillingProfileType {
    private String description;

    public String getDescription() {
        return description;
    }
}
