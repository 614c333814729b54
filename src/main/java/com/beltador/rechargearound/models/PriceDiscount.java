package com.beltador.rechargearound.models;

/**
 * A voucher's rule: discount_type "none", "relative" (discount in %) or absolute (discount in €),
 * and an included quantity in unit_type "kwh" or "minutes".
 */
public class PriceDiscount {
    private String discount_type;
    private double discount;
    private double quantity;
    private String unit_type;

    public String getDiscountType() {
        return discount_type;
    }

    public double getDiscount() {
        return discount;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getUnitType() {
        return unit_type;
    }
}
