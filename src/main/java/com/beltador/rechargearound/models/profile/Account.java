/*
 * Represents a signed-in account built from an account-info response, copying its email, active
 * transactions and limitations into the inherited InfoAccount state. areBillingInfoFilled then
 * reports whether the stored personal data has enough detail for billing.
 */
package com.beltador.rechargearound.models.profile;

import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.models.InfoAccount;

public class Account extends InfoAccount
{


    public Account() {}

    /**
     * The response and its data must not be null, since both are read without checks.
     */
    public Account(InfoAccountResponse infoAccountResponse)
    {
        setEmail(infoAccountResponse.getData().getEmail());
        setActiveTransactionsList(infoAccountResponse.getData().getActiveTransactionsList());
        setLimitations(infoAccountResponse.getData().getLimitations());
    }


    /**
     * Requires a non-empty first name, last name, city and street, plus either a fiscal code or a
     * VAT code. Postal code and district are not checked, and missing personal data gives false.
     */
    public boolean areBillingInfoFilled() {
        boolean isFilled = false;

        PersonalData personalData = getPersonalData();
        if(personalData == null) {
            return false;
        }

        isFilled = personalData.getFirstName() != null && personalData.getFirstName().length() > 0 &&
                personalData.getLastName() != null && personalData.getLastName().length() > 0 &&
                        ((personalData.getFiscalCode() != null && personalData.getFiscalCode().length() > 0) ||
                                (personalData.getVatCode() != null && personalData.getVatCode().length() > 0)) &&
                personalData.getCity() != null && personalData.getCity().length() > 0 &&
                personalData.getStreet() != null && personalData.getStreet().length() > 0;

        return isFilled;
    }

}
