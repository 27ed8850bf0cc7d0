/*
 * Gson wrapper for payment details, with the detailsPayment value kept as a raw JsonElement. Its
 * structure is left to the caller to parse.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class HttpPaymentDetailObject {
    @SerializedName("detailsPayment")
    JsonElement detailsPayment;

    public JsonElement getDetailsPayment() {
        return detailsPayment;
    }

    @Override
    public String toString() {
        return "HttpPaymentDetailObject{" +
                "detailsPayment=" + detailsPayment +
                '}';
    }
}
