/*
 * Callback that hands a listener lists of cards, CPOs and billing profiles together with a
 * clearFilter Boolean.
 */
package com.beltador.rechargearound.interfaces.Transactions;

import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.profile.BillingProfile;

import java.util.ArrayList;

public interface TransactionFilter {
    void didReceiveData(ArrayList<Card> arrayCards, ArrayList<CPO> arrayCPO, ArrayList<BillingProfile> arrayBillingProfiles, Boolean clearFilter);
}
