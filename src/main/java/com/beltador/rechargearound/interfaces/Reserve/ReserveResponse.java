package com.beltador.rechargearound.interfaces.Reserve;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds nothing to BaseResponseBeltador; only the type tells reservation replies apart.
 */
public class ReserveResponse extends BaseResponseBeltador {
}
