/*
 * A single-method callback that receives the new name as a String, so it fits a lambda.
 */
package com.beltador.rechargearound.interfaces;

public interface OnConfirmRename {
    void onConfirmRename(String newName);
}
