package com.beltador.rechargearound.utils;

/**
 * This enum class represents the possible operators of a palina.
 */
public enum PalinaOperators {
    /**
     * The constants carry no extra data; name() gives their text form.
     */
    BELTADOR,
    HUBJECT,
    OTHER;
}
