/*
 * Holds integer ids for data-binding properties, one public static final int per name, numbered
 * from 0 upward in alphabetical order of the names. Binding code uses these ids to say which
 * property changed or which variable to set.
 */
package com.beltador.rechargearound;

public class BR {
  /**
   * Id 0 is _all, which stands for every property at once, so a change notification with it
   * refreshes all bound values.
   */
  public static final int _all = 0;
  public static final int address = 1;
  public static final int alias = 2;
  public static final int billingInfo = 3;
  public static final int brand = 4;
  public static final int cap = 5;
  public static final int city = 6;
  public static final int code = 7;
  public static final int company_name = 8;
  public static final int connectorDescription = 9;
  public static final int conntectorTitle = 10;
  public static final int coordinates = 11;
  public static final int country = 12;
  public static final int date = 13;
  public static final int district = 14;
  public static final int email = 15;
  public static final int endTime = 16;
  public static final int firstName = 17;
  public static final int label = 18;
  public static final int lastName = 19;
  public static final int leftProgress = 20;
  public static final int location = 21;
  public static final int model = 22;
  public static final int phone_number = 23;
  public static final int plate = 24;
  public static final int reservation = 25;
  public static final int reservationEnded = 26;
  public static final int rightProgress = 27;
  public static final int sdi = 28;
  public static final int startTime = 29;
  public static final int street_number = 30;
  public static final int timeRemaining = 31;
  public static final int title = 32;
  public static final int vat = 33;
  public static final int vehicleData = 34;
}
