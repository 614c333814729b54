/*
 * Answer envelope that carries a single Card in data, alongside the inherited status fields.
 */
package com.beltador.rechargearound.interfaces.Cards;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Card;

public class CardResponse extends BaseResponseBeltador {
    private Card data;

    public Card getData() {
        return data;
    }
}
