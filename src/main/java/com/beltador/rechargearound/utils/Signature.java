package com.beltador.rechargearound.utils;

/**
 * Answer of the payment signature call: the page to open and its token.
 */
public class Signature {
    public String redirectUrl;
    public String token;
}
