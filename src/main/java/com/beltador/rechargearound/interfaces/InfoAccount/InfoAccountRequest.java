package com.beltador.rechargearound.interfaces.InfoAccount;

/**
 * Empty request type for the account-info call.
 */
public class InfoAccountRequest {
    // Nothing to be sent
}
