/*
 * Adds no fields or methods to BaseResponseBeltador, so it holds only base data.
 */
package com.beltador.rechargearound.interfaces.AcceptAgreements;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

public class AcceptAgreementsResponse extends BaseResponseBeltador{
}
