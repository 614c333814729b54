/*
 * Declares an enum for user states; it holds no constants.
 */
package com.beltador.rechargearound.states.user;

public enum UserStates {
}
