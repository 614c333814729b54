/*
 * Holds fixed upper-case name lists for device wallet payment methods (Google Pay and Apple Pay,
 * each spelled with and without a space) and a null-tolerant upper-casing helper.
 */
package com.beltador.rechargearound.utils;

import java.util.Arrays;
import java.util.List;

public class PaymentMethodsUtils {

    // Online Wallet Payment Methods
    public static List<String> googlePayValues = Arrays.asList("GOOGLE PAY", "GOOGLEPAY");
    public static List<String> applePayValues = Arrays.asList("APPLE PAY", "APPLEPAY");
    public static List<String> allDevicePaymentMethods = Arrays.asList("APPLE PAY", "APPLEPAY", "GOOGLE PAY", "GOOGLEPAY");

    /**
     * Returns null for null input instead of throwing; otherwise upper-cases with the default
     * locale, so a value such as "Apple Pay" becomes "APPLE PAY" and can be matched against the
     * lists above.
     */
    public static String toSafeUpperCase(final String toUpper) {
        if (toUpper == null) {
            return null;
        }
        return toUpper.toUpperCase();
    }

}
