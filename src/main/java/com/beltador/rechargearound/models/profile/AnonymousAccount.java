/*
 * Builds an account without a signed-in user from an account-info response, copying only the email
 * and the active transactions and no limitations.
 */
package com.beltador.rechargearound.models.profile;

import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.models.InfoAccount;

public class AnonymousAccount extends InfoAccount
{


    public AnonymousAccount() {}

    public AnonymousAccount(InfoAccountResponse infoAccountResponse)
    {
        setEmail(infoAccountResponse.getData().getEmail());
        setActiveTransactionsList(infoAccountResponse.getData().getActiveTransactionsList());
    }


}
