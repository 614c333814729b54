/*
 * Request type with no fields; its only constructor just calls Object's constructor.
 */
package com.beltador.rechargearound.interfaces.RetrieveFaq;

public class RetrieveFaqRequest {

    public RetrieveFaqRequest() {
        super();
    }
}
