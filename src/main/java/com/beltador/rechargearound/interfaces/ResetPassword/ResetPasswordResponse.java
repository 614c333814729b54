package com.beltador.rechargearound.interfaces.ResetPassword;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds nothing to BaseResponseBeltador; only the type identifies a password-reset reply.
 */
public class ResetPasswordResponse extends BaseResponseBeltador {

}
