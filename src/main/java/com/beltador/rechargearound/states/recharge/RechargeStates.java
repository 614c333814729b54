package com.beltador.rechargearound.states.recharge;

/**
 * Steps of the recharge, reservation, stop and payment flows. Constants are declared in flow
 * groups, and that declaration order fixes each ordinal(), so inserting or moving a constant
 * changes the ordinals of every constant after it.
 */
public enum RechargeStates {
    // used to manage the start of the process by QRCODE
    START_BY_SCAN,
    QRCODE_PALINA_FOUND,
    CHECK_CHARGE_DISTANCE,
    TOO_DISTANT_FOR_CHARGE,
    CHECK_IF_RESERVABLE,
    CHECK_RESERVE_DISTANCE,
    TOO_DISTANT_FOR_RESERVE,
    CHECK_USER_LOGIN_FOR_RESERVE,
    CHECK_USER_LOGIN_FOR_CHARGE,
    USER_LOGGEDIN_CHARGE,
    USER_LOGGEDIN_CHARGE_NO_VOUCHER,
    USER_LOGGEDIN_RESERVE,
    /**
     * The not-logged-in case has three variants: one-shot request, plain, and reservation.
     */
    USER_NOT_LOGGEDIN_ONE_SHOT_REQUEST,
    USER_NOT_LOGGEDIN,
    USER_NOT_LOGGEDIN_FOR_RESERVE,

    // show wrapper with loading
    EMPTY_SHOW_WRAPPER,

    // used in case reservation (singleton) is requested

    RESERVE_PALINA,

    //used in case charge is requested
    CAN_CHARGE,
    CAN_RESERVE,
    CANT_RESERVE,
    START_CHARGE,
    USER_USE_VOUCHER,
    USE_VOUCHER,
    SCAN_QRCODE_VOUCHER,
    OPEN_WALLET,
    GOT_QRCODE,
    QRCODE_VOUCHER_FOUND,
    REVIEW_ONE_SHOT,
    REVIEW_ONE_SHOT_FREE,
    QRCODE_VOUCHER_CANCELED,


    // used for one shot requests
    CHECK_IF_PALINA_IS_PUBLIC,
    PALINA_NOT_PUBLIC,
    PALINA_PUBLIC,


    START_PROCESS,
    INSERT_BILLING_INFO,
    CHECK_PALINA_COST,
    PALINA_FREE,

    // used in case reservation is select
    PALINA_RESERVED,
    END_RESERVE_PROCESS,
    ERROR_RESERVING_PALINA,

    // used to manage payments
    PALINA_FOR_A_FEE,
    CHECK_BILLING_INFO,
    BILLING_INFO_OK,
    PAYMENT_MISSING_ITEM,
    PAYMENT_INCOMPLETE_USER,
    PAYMENT_SELECTION_REQUIRED,
    BILLING_PROFILE_MISSING_ITEM,
    INVALID_BILLINGID,
    TRANSACTION_UNDER_CONDITIONS,
    TRANSACTION_REFUSED,
    RESERVATION_REFUSED,

    INVALID_VOUCHER,
    CREDIT_CARD_SELECTED,

    CHECK_FOR_CABLE_CONNECTION,
    CABLE_CONNECTED,

    END_PROCESS,

    END_PROCESS_ERROR_NO_TRANSACTION,
    END_PROCESS_ONE_SHOT,

    // use to manage the stop of recharge by QRCODE
    QRCODE_PALINA_CANCELED,
    RECHARGE_STARTED,

    // used in case charge stop is requested
    STOP_ONE_SHOT_RECHARGE,
    STOP_RECHARGE,
    CHECK_FOR_ACTIVE_TRANSACTION,
    NO_ACTIVE_TRANSACTION,
    CHECK_STOP_CHARGE_DISTANCE,
    TOO_DISTANT_FOR_STOP_CHARGE,
    CHECK_USER_LOGIN_FOR_STOP,
    USER_LOGGEDIN_STOP,
    // complete charge
    COMPLETE_CHARGE,
    COMPLETE_CHARGE_ONE_SHOT,
    RESET_SOCKET_ONE_SHOT,

    SEND_CHARGE_FEEDBACK,
    RECHARGE_STOPPED,
    // used in case reservation cancel is requested
    CANCEL_RESERVATION,
    END_CANCEL_RESERVE_PROCESS,


    // used to manage the final phases
    EXECUTE_STOP_RECHARGE,
    EXECUTE_STOP_ONE_SHOT_RECHARGE,

    /**
     * REPAY_UNKNOWN sits before the repay error code group, apart from the specific codes.
     */
    REPAY_UNKNOWN,

    // repay error codes
    REPAY_NOT_FOUND,
    REPAY_INVALID_CLIENT,
    REPAY_TRANSACTION_NOT_FOUND,
    REPAY_INVALID_PARAMS,
    REPAY_REMOTE_ERROR,
    REPAY_INVALID_TOKEN,
    REPAY_INVALID_DATES,
    REPAY_INVALID_SIGNATURE,
    REPAY_INVALID_DECODE,
    REPAY_PAYMENT_ITEM_NOT_FOUND,
    REPAY_UNSUPPORTED_ITEM,
    REPAY_TRANSACTION_EXISTING,
    REPAY_TRANSACTION_REFUSED,
    REPAY_CREDIT_CARD_VERIFICATION,
    REPAY_CREDIT_CARD_CHECK_ERROR,
    /**
     * REPAY_PAY_PLATFORM_* codes form their own subgroup after the general REPAY_* codes.
     */
    REPAY_PAY_PLATFORM_INSUFFICIENT_AVAILABILITY,
    REPAY_PAY_PLATFORM_PAYMENT_EXPIRED,
    REPAY_PAY_PLATFORM_AUTHORIZATION_DENIED,
    REPAY_PAY_PLATFORM_INVALID_PARAMS,
    REPAY_PAY_PLATFORM_INVALID_CURRENCY,
    REPAY_PAY_PLATFORM_NOT_FOUND,
    REPAY_PAY_PLATFORM_CARD_INVALID,
    REPAY_PAY_PLATFORM_CARD_BLOCKED,
    REPAY_PAY_PLATFORM_CARD_EXPIRED,
    REPAY_PAY_PLATFORM_CARD_DATE_INVALID,
    REPAY_PAY_PLATFORM_CARD_PIN_INVALID,
    REPAY_PAY_PLATFORM_CARD_CHECK_DIGIT_INVALID,
    REPAY_PAY_PLATFORM_CARD_EMAIL_INVALID,
    REPAY_PAY_PLATFORM_CARD_TOKEN_EXPIRED,
    /**
     * This is the last constant and has no trailing comma, so a new constant added after it needs
     * one.
     */
    LIMITED_USER_CANNOT_CHARGE

}
