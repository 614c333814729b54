package com.beltador.rechargearound.interfaces.ChangePassword;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Only the base response fields apply; no payload is declared.
 */
public class ChangePasswordResponse extends BaseResponseBeltador{
    // No params are to be returned
}
