/*
 * Builds the JSON request objects that the Google Pay API expects and creates the PaymentsClient
 * that sends them. Every request starts from getBaseRequest (API version 2.0).
 * getIsReadyToPayRequest adds only the base card method, while getPaymentDataRequest adds the card
 * method with the gateway tokenization spec, plus transaction and merchant info. The test or
 * production environment and the gateway merchant id both come from string resources, and the
 * public request builders return an empty Optional if any JSON step throws.
 */
package com.beltador.rechargearound.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.beltador.rechargearound.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities to help with Google Pay API integration.
 */
public class GooglePayUtils {

    /**
     * One currency unit equals one million micros, and microsToString divides by this value.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    private GooglePayUtils() {}

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    public static PaymentsClient createPaymentsClient(Activity activity) {
        // parseBoolean gives true only for "true" in any letter case; any other resource value
        // selects the production environment.
        boolean isEnvTest = Boolean.parseBoolean(activity.getString(R.string.gpay_test_env));

        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(isEnvTest ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    private static JSONObject getGatewayTokenizationSpecification(Context context) throws JSONException {
        String PAYMENT_GATEWAY_TOKENIZATION_NAME = "gestpay";
        String GATEWAY_MERCHANT_ID = context.getString(R.string.gpay_gateway_merchant_id);
        // Built with double-brace initialization, so each object is an anonymous JSONObject
        // subclass filled in by its initializer block.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
                put("gatewayMerchantId", GATEWAY_MERCHANT_ID);
            }});
        }};
    }

    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray().put("MASTERCARD").put("VISA");
    }

    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray().put("CRYPTOGRAM_3DS");
    }

    /**
     * Shared by both request types; it has no tokenization spec, which getCardPaymentMethod adds
     * only for the payment data request.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        // Request the full billing address associated with the CARD payment method.
        parameters.put("billingAddressRequired", true);

        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");

        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    private static JSONObject getCardPaymentMethod(Context context) throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(context));

        return cardPaymentMethod;
    }

    /**
     * Gets the payer's base configuration settings and the allowed card payment method.
     */
    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            JSONArray allowedPaymentMethods = new JSONArray();
            JSONObject baseCardPaymentMethod = getBaseCardPaymentMethod();
            allowedPaymentMethods.put(baseCardPaymentMethod);
            isReadyToPayRequest.put("allowedPaymentMethods", allowedPaymentMethods);
            return Optional.of(isReadyToPayRequest);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * Provides the transaction info describing the order for a payment data request.
     */
    private static JSONObject getTransactionInfo(String amount) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", amount);
        // An ESTIMATED status lets the passed amount be an estimate rather than a final price; the
        // amount string is used as given, e.g. from microsToString.
        transactionInfo.put("totalPriceStatus", "ESTIMATED");
        transactionInfo.put("countryCode", "IT");
        transactionInfo.put("currencyCode", "EUR");

        return transactionInfo;
    }

    /**
     * Provides information about the merchant requesting payment information
     */
    private static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", "Sample Energy");
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     */
    public static Optional<JSONObject> getPaymentDataRequest(String estimatedTotalPrice, Context context) {
        try {
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(context)));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(estimatedTotalPrice));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());

            /* An optional shipping address requirement is a top-level property of the PaymentDataRequest JSON object. */
            paymentDataRequest.put("shippingAddressRequired", false);

            JSONObject shippingAddressParameters = new JSONObject();
            shippingAddressParameters.put("phoneNumberRequired", false);

            paymentDataRequest.put("shippingAddressParameters", shippingAddressParameters);

            return Optional.of(paymentDataRequest);

        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * Converts micros to a String format accepted by PaymentDataRequest.
     */
    public static String microsToString(long micros) {
        // Dividing by 10^6 always terminates, so divide() without a scale cannot throw; rounding
        // is half-even, e.g. 2500000 gives "2.50" and 1005000 gives "1.00".
        return new BigDecimal(micros).divide(MICROS).setScale(2, RoundingMode.HALF_EVEN).toString();
    }

}
