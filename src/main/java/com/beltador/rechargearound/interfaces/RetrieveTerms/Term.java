package com.beltador.rechargearound.interfaces.RetrieveTerms;

/**
 * Address of a page that the app opens in a web view.
 */
public class Term {
    private String reference;

    public String getReference() {
        return reference;
    }
}
