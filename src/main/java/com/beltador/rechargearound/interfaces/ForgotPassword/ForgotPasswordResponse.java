package com.beltador.rechargearound.interfaces.ForgotPassword;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Only the base response fields apply; no payload is declared.
 */
public class ForgotPasswordResponse extends BaseResponseBeltador {
    // No params are to be returned
}
