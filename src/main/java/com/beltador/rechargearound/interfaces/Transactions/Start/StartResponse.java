package com.beltador.rechargearound.interfaces.Transactions.Start;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds no fields to BaseResponseBeltador. The reply carries only the base status.
 */
public class StartResponse extends BaseResponseBeltador {

}
