package com.beltador.rechargearound.interfaces.Transactions.Stop;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Adds no fields to BaseResponseBeltador. The reply carries only the base status.
 */
public class StopResponse extends BaseResponseBeltador {

}
