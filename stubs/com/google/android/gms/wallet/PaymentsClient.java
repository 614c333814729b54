// Stand-in for Play services' PaymentsClient (play-services-wallet, which needs Google Pay and
// Google Play services on a device). Google Pay cannot be had here: isReadyToPay fails (the API is
// not there) and loadPaymentData ends cancelled, so nothing is ever paid. Only test code may make
// it answer paid, through setTestPaymentData.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PaymentsClient {

    private static String testPaymentDataJson;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /**
     * For tests only: the PaymentData JSON that Google Pay answers with from now on, or null to go
     * back to answering not ready and cancelled.
     */
    public static void setTestPaymentData(String paymentDataJson) {
        testPaymentDataJson = paymentDataJson;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        if (testPaymentDataJson != null) {
            source.setResult(true);
        } else {
            source.setException(new ApiException(new Status(Status.API_NOT_CONNECTED, "Google Pay is not available on this device")));
        }
        return source.getTask();
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        TaskCompletionSource<PaymentData> source = new TaskCompletionSource<>();
        if (testPaymentDataJson != null) {
            source.setResult(new PaymentData(testPaymentDataJson));
        } else {
            source.setException(new ApiException(new Status(Status.CANCELED, "Google Pay is not available on this device")));
        }
        return source.getTask();
    }
}
