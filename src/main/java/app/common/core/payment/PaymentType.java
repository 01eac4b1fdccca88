package app.common.core.payment;

/**
 * The payment service a wallet result comes from.
 */
public enum PaymentType {
    GoogleWallet
}
