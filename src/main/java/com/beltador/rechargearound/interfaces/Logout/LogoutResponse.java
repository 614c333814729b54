package com.beltador.rechargearound.interfaces.Logout;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds no fields or methods to BaseResponseBeltador.
 */
public class LogoutResponse extends BaseResponseBeltador {
}
