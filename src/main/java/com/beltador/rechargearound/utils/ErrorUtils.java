/*
 * Maps server error code strings to localized messages from string resources, grouped by the flow
 * that produces them: fiscal and VAT codes, sign-up fields, account deletion and vouchers. Codes
 * the switch does not list fall back to the generic remote error.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;

import com.beltador.rechargearound.R;

public class ErrorUtils {

    /**
     * A switch on a String compares with equals, so matching is case-sensitive and a null error
     * throws NullPointerException.
     */
    public static String getErrorMessageFromCode(String error, Context context){

        int _id = 0;

        switch (error){

            //INVALID FISCAL CODE
            case "INVALID_FISCALCODE":
                _id = R.string.invalid_fiscalcode;
                break;
            case "MISSING_FISCALCODE":
                _id = R.string.missing_fiscalcode;
                break;
            case "LENGTH_FISCALCODE":
                _id = R.string.fiscalcode_length;
                break;

            //INVALID VAT CODE
            case "ALREADY_EXISTS_VATCODE":
                _id = R.string.vatcode_already_exist;
                break;


            //ALREADY EXISTS
            case "ALREADY_EXISTS_FISCALCODE":
                _id = R.string.already_exist_fiscalcode;
                break;

            //SIGNUP ERROR
            case "FIRSTNAME_MANDATORY":
                _id = R.string.error_firstname_mandatory;
                break;

            case "LASTNAME_MANDATORY":
                _id = R.string.error_lastname_mandatory;
                break;

            case "INVALID_FIRST_NAME_OR_LAST_NAME":
                _id = R.string.error_invalid_name;
                break;

            case "INVALID_PHONE_NUMBER":
                _id = R.string.error_invalid_phonenumber;
                break;

            case "INVALID_EMAIL":
                _id = R.string.error_invalid_email;
                break;

            case "INVALID_ADDRESS":
                _id = R.string.error_invalid_address;
                break;

            case "VATCODE_MANDATORY":
                _id = R.string.error_vatcode_mandatory;
                break;

            case "INVALID_SDI":
                _id = R.string.error_invalid_sdi;
                break;

            case "COMPANYNAME_MANDATORY":
                _id = R.string.error_companyname_mandatory;
                break;

            //DELETE ACCOUNT
            case "ACTIVE_TRANSACTION_CANNOT_DELETE_CARD_IN_USE":
                _id = R.string.error_cannot_delete_card_in_use;
                break;
            case "TRANSACTION_UNDER_CONDITIONS":
                _id = R.string.error_transaction_under_conditions;
                break;

            //VOUCHER
            case "EXPIRED_VOUCHER":
                _id = R.string.voucher_expired;
                break;

            case "INVALID_VOUCHER":
                _id = R.string.voucher_not_valid;
                break;

            // DUPLICATE always maps to the duplicate-voucher message, whatever flow sent it.
            case "DUPLICATE":
                _id = R.string.voucher_duplicate;
                break;

            // These three codes give the same message as the default branch.
            case "NOT_FOUND":
            case "REMOTE_ERROR":
            case "MISSING_BILLINGID_OR_TAXCODE":
                _id = R.string.error_remote;
                break;

            default:
                _id = R.string.error_remote;
                break;
        }

        // The message is resolved through the context's resources, so it follows the current
        // locale.
        return context.getResources().getString(_id);
    }
}
