/*
 * Callback that reports the boolean result of a retry-to-pay attempt.
 */
package com.beltador.rechargearound.interfaces.Transactions;

public interface RetryToPayWebView {
    void returnFromRetryToPayWith(boolean result);
}
