// Stand-in for Play services' AutoResolveHelper (play-services-wallet): when the task completes it
// hands the outcome to the activity's onActivityResult with the given request code, on the main
// looper: RESULT_OK with the PaymentData, RESULT_CANCELED for a cancelled payment, else
// RESULT_ERROR with the Status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";
    private static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.common.api.AutoResolveHelper.message";

    private AutoResolveHelper() {}

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isSuccessful()) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, completed.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                Exception e = completed.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus() : new Status(Status.ERROR, e.getMessage());
                if (status.isCanceled()) {
                    resultCode = Activity.RESULT_CANCELED;
                } else {
                    data.putExtra(EXTRA_STATUS_CODE, status.getStatusCode());
                    data.putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
                    resultCode = RESULT_ERROR;
                }
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    /** The Status of a RESULT_ERROR intent, or null when it carries none. */
    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) return null;
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, Status.ERROR), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    /** Calls the activity's own onActivityResult, as the payment sheet's result would. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method onActivityResult = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
