package com.beltador.rechargearound.interfaces.Register;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds no fields or methods to BaseResponseBeltador.
 */
public class RegisterResponse extends BaseResponseBeltador {
}
