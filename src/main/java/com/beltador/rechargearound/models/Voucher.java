package com.beltador.rechargearound.models;

/**
 * A wallet voucher. status is compared upper-cased with VoucherStatus names; dates read as
 * yyyy-MM-dd'T'HH:mm:ss.
 */
public class Voucher {
    private String code;
    private String alias;
    private String status;
    private String start_date;
    private String expiry_date;
    private PriceDiscount rule;
    private int chargeboxes_in_scope;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAlias() {
        return alias;
    }

    public String getStatus() {
        return status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public PriceDiscount getRule() {
        return rule;
    }

    public int getChargeboxes_in_scope() {
        return chargeboxes_in_scope;
    }

    public enum VoucherStatus {
        /**
         * Valid from a start date still to come.
         */
        VALID_FUTURE
    }
}
