package com.beltador.rechargearound.interfaces.Login;

/**
 * Base of the token requests; the anonymous grant sends no fields of its own.
 */
public class LoginAnonymousRequest {
}
