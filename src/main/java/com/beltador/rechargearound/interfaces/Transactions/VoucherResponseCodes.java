/*
 * Exposes the two codes as strings: each static method returns its enum constant's name(), for
 * example "INVALID_VOUCHER".
 */
package com.beltador.rechargearound.interfaces.Transactions;

public class VoucherResponseCodes {

  public enum code {
    INVALID_VOUCHER, TRANSACTION_REFUSED,
  }

  public static String INVALID_VOUCHER() {
    return (code.INVALID_VOUCHER.name());
  }
  public static String TRANSACTION_REFUSED() {
    return (code.TRANSACTION_REFUSED.name());
  }
}
