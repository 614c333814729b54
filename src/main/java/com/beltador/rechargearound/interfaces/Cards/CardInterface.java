package com.beltador.rechargearound.interfaces.Cards;

import com.google.android.gms.vision.barcode.Barcode;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;

/**
 * Callbacks for reporting card-flow results: a card change, a chosen billing profile, a chosen
 * credit card, or a scanned barcode.
 */
public interface CardInterface {
    /**
     * This method listens to changes on a credit card item.
     *
     */
    void returnFromCardUpdate();
    /**
     * This method listens to a selected billing profile.
     *
     * @param billingProfile is billing profile model.
     */
    void returnFromChooseBillingProfile(BillingProfile billingProfile);
    /**
     * This method listens to a selected credit card item.
     *
     * @param creditCardItem is the card item selected.
     */
    void returnFromChooseCreditCardItem(CreditCardItem creditCardItem);
    /**
     * This method listens to a decoded bar code.
     *
     * @param barcode is decoded bar code.
     */
    void returnFromBarcodeDetection(Barcode barcode);
}
