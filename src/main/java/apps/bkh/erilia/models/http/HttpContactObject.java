/*
 * Gson wrapper that reads the CUSTOMERSUPPORT object into a CustomerSupportObject.
 */
package apps.bkh.erilia.models.http;

import apps.bkh.erilia.models.CustomerSupportObject;

import com.google.gson.annotations.SerializedName;

public class HttpContactObject {
    @SerializedName("CUSTOMERSUPPORT")
    CustomerSupportObject customerSupportObject;

    /**
     * Gson calls this no-arg constructor, so a response without CUSTOMERSUPPORT still leaves a
     * non-null default object. An explicit JSON null would replace it, which is why toString
     * checks for null.
     */
    public HttpContactObject() {
        this.customerSupportObject = new CustomerSupportObject();
    }

    public CustomerSupportObject getCustomerSupportObject() {
        return customerSupportObject;
    }

    @Override
    public String toString() {
        return "HttpContactObject{" +
                "customerSupportObject=" + (customerSupportObject != null ? customerSupportObject.toString() : "") +
                '}';
    }
}
