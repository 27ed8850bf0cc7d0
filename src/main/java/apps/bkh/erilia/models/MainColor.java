package apps.bkh.erilia.models;

/**
 * Colour theme of a contract's balance, computed by BalanceInfoObject.setColor: green when the
 * balance is up to date, red when a real debt remains after the draw, purple for a real debt before
 * it, blue for a bank-fire payer and orange otherwise.
 */
public enum MainColor {
    green,
    red,
    blue,
    orange,
    purple
}
