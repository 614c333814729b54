/*
 * Lists operations a screen can ask to run once login finishes, each tagged with a string. Every
 * constant's string equals its own name, so getValue returns the same text as name(), including
 * for none.
 */
package com.beltador.rechargearound.utils;

// Enum representing operations which should be performed after login
public enum AfterLoginOperation {
    feedback("feedback"),
    reportProblem("reportProblem"),
    rating("rating"),
    reportProblemPalina("reportProblemPalina"),
    media("media"),
    startCharge("startCharge"),
    startReservation("startReservation"),
    reservation("reservation"),
    history("history"),
    promo("promo"),
    rfid_cards("rfid_cards"),
    redeemConventionCode("redeemConventionCode"),
    none("none");

    private String value;

    AfterLoginOperation(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
