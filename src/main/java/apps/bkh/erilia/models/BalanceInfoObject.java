/*
 * Holds a tenant's balance data as read from JSON, and derives a display colour from its flags.
 * The field initialisers give every value a default, so a key absent from the JSON keeps that
 * default. color has no JSON mapping of its own and stays green until setColor runs, so callers
 * must call setColor after the object is filled and before reading getColor.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Serialize name must match with backend !
public class BalanceInfoObject implements Serializable {

    /**
     * Green is the neutral value; setColor resets to it on each call, so calling it again after
     * the flags change gives a fresh result.
     */
    private MainColor color = MainColor.green;

    @SerializedName("balance")
    private String balance = "";

    @SerializedName("bank_fire_next_payment_date")
    private String bankFireNextPaymentDate = "";

    @SerializedName("current_date_day")
    private Integer currentDateDay = 0;

    @SerializedName("last_receipt_date")
    private Integer lastReceiptDate = 0;

    @SerializedName("draw_day")
    private Integer drawDay = 0;


    @SerializedName("draw_past")
    private Boolean drawPast = false;

    @SerializedName("formated_balance")
    private String formatedBalance = "";

    @SerializedName("is_bank_fire_payment_method")
    private Boolean isBankFirePaymentMethod = false;

    @SerializedName("is_negative_balance")
    private Boolean isNegativeBalance = false;

    @SerializedName("is_real_negative_balance")
    private Boolean isRealNegativeBalance = false;

    @SerializedName("payment_is_at_end_of_month")
    private Boolean paymentIsAtEndOfMonth = false;

    @SerializedName("payment_is_at_start_of_month")
    private Boolean paymentIsAtStartOfMonth = false;

    @SerializedName("receipt_amount")
    private Double receiptAmount = 0.0;

    public BalanceInfoObject() {

    }

    public MainColor getColor() {
        return color;
    }

    public String getBankFireNextPaymentDate() {
        return bankFireNextPaymentDate;
    }

    public Boolean getIsBankFirePaymentMethod() {
        return isBankFirePaymentMethod;
    }


    public String getBalance() {
        return balance;
    }

    public Integer getLastReceiptDate() {
        return lastReceiptDate;
    }

    public Boolean getRealNegativeBalance() {
        return isRealNegativeBalance;
    }

    public Boolean getPaymentIsAtEndOfMonth() {
        return paymentIsAtEndOfMonth;
    }

    public Boolean getPaymentIsAtStartOfMonth() {
        return paymentIsAtStartOfMonth;
    }

    /**
     * Works out the colour from isNegativeBalance, drawPast, isRealNegativeBalance and
     * isBankFirePaymentMethod. A non-negative balance stays green. A negative balance after the
     * draw date is red only when it is a real negative balance, and otherwise green. Before the
     * draw date, a real negative balance is purple, and otherwise the colour is blue for the
     * bank-fire payment method or orange. For example, negative, not past the draw date, not real,
     * with bank fire gives blue.
     */
    public void setColor() {
        color = MainColor.green;

        // The flags are Boolean objects, so a JSON null in any flag this method reads makes the
        // unboxing throw NullPointerException.
        if (isNegativeBalance) {

            {
                if(drawPast)
                {
                    if (isRealNegativeBalance)
                        color = MainColor.red;
                }
                else
                {
                    if (isRealNegativeBalance)
                        color = MainColor.purple;
                    else if(isBankFirePaymentMethod)
                        color = MainColor.blue;
                    else
                        color = MainColor.orange;
                }

            }

        }

    }

    @Override
    public String toString() {
        return "BalanceInfo{" +
                "color='" + color + '\'' +
                ", balance='" + balance + '\'' +
                ", bankFireNextPaymentDate=" + bankFireNextPaymentDate +
                ", currentDateDay='" + currentDateDay + '\'' +
                ", lastReceiptDate='" + lastReceiptDate + '\'' +
                ", drawDay='" + drawDay + '\'' +
                ", drawPast='" + drawPast + '\'' +
                ", formatedBalance='" + formatedBalance + '\'' +
                ", isBankFirePaymentMethod='" + isBankFirePaymentMethod + '\'' +
                ", isNegativeBalance='" + isNegativeBalance + '\'' +
                ", isRealNegativeBalance='" + isRealNegativeBalance + '\'' +
                ", paymentIsAtEndOfMonth='" + paymentIsAtEndOfMonth + '\'' +
                ", paymentIsAtStartOfMonth='" + paymentIsAtStartOfMonth + '\'' +
                ", receiptAmount='" + receiptAmount + '\'' +
                '}';
    }

}
