/*
 * Gson wrapper whose JSON key is getPaymentUrl, which is why the getter reads getGetPaymentUrl.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;

public class HttpPayRentObject {
    JsonElement getPaymentUrl;

    public JsonElement getGetPaymentUrl() {
        return getPaymentUrl;
    }
}
