/*
 * Answer envelope whose data is a list of Card, read alongside the success, code and reason fields
 * it inherits.
 */
package com.beltador.rechargearound.interfaces.Cards;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Card;

import java.util.ArrayList;

public class CardsResponse extends BaseResponseBeltador {
    private ArrayList<Card> data;

    public ArrayList<Card> getData() {
        return data;
    }
}
