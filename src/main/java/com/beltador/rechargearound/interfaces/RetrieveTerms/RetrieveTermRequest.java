/*
 * Request type with no fields; the constructor only calls the superclass constructor.
 */
package com.beltador.rechargearound.interfaces.RetrieveTerms;

public class RetrieveTermRequest {

    public RetrieveTermRequest() {
        super();
    }
}
