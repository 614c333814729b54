/*
 * Abstract base with no members, extended by payment method entries such as PaymentMethodHeader.
 */
package com.beltador.rechargearound.models;

public abstract class PaymentMethod {
}
