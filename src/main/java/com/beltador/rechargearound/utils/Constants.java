/*
 * Groups string constants in nested interfaces, whose fields are implicitly public, static and
 * final, so a value is read as Constants.Alert.AlertTypes.cardShop without creating any object.
 * Each AlertTypes value is spelled exactly like its field name.
 */
package com.beltador.rechargearound.utils;

public class Constants {

    public interface CardUrlTypes {
        String SHOP = "shop";
        String INFO = "info";
        String PROMO = "promo";
    }

    public interface Alert {
        String type = "type";

        public interface AlertTypes {
            String cardShop = "cardShop";
            String deleteBillingProfile = "deleteBillingProfile";
            String redeemFleetConventionCode = "redeemFleetConventionCode";
            String redeemFleetConventionCodeFromUniversalLink = "redeemFleetConventionCodeFromUniversalLink";
            String fleetConventionCodeRedeemed = "fleetConventionCodeRedeemed";
            String fleetConventionCodeRedeemedFromUniversalLink = "fleetConventionCodeRedeemedFromUniversalLink";
        }
    }

    public interface Features {
        String RFIDCARDS = "RfidCards";
    }

}
