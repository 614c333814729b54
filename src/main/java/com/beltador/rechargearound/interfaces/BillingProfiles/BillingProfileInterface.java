package com.beltador.rechargearound.interfaces.BillingProfiles;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Callback that receives a decoded QR barcode for billing-profile handling.
 */
public interface BillingProfileInterface {
    /**
     * This method receives the decoded QR code result barcode
     *
     * @param barcode is decoded QR code
     */
    void returnFromQrcodeDetection(Barcode barcode);
}
