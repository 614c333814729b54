package com.beltador.rechargearound.interfaces.RetrieveFaq;

/**
 * Address of a page that the app opens in a web view.
 */
public class Faq {
    private String reference;

    public String getReference() {
        return reference;
    }
}
