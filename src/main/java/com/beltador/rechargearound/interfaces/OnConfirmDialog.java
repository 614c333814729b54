/*
 * A single-method callback with no arguments and no result, so it fits a lambda.
 */
package com.beltador.rechargearound.interfaces;

public interface OnConfirmDialog {
    void onConfirmDialog();
}
