package com.beltador.rechargearound.models.profile;

/**
 * Kinds of payment method, by the text that names them in a payment item's type. NEW is the
 * "add a card" entry; it is compared with upper-cased details, so its value is upper case.
 */
public class CreditCard {

    public enum Type {
        NEW("NEW"),
        MASTERCARD("Mastercard"),
        VISA("Visa"),
        AMEX("Amex"),
        AVAILABLE_METHOD_SATISPAY("Satispay"),
        GOOGLE_PAY("GooglePay"),
        APPLE_PAY("ApplePay");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
