/*
 * Declares no fields, so an instance of this request carries no data.
 */
package com.beltador.rechargearound.interfaces.AcceptAgreements;

public class AcceptAgreementsRequest {
}
