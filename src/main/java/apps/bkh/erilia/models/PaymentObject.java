/*
 * Holds payment parameters and a bank URL.
 */
package apps.bkh.erilia.models;

import android.net.Uri;

import java.io.Serializable;

public class PaymentObject implements Serializable {

    PaymentParamsObject params;

    String bankUrl="";

    /**
     * Replaces nulls with "" in the fields setEmpty covers on every call, then returns the same
     * object; throws if params is null.
     */
    public PaymentParamsObject getParams() {
        params.setEmpty();
        return params;
    }

    /**
     * Percent-encodes the email in place but keeps the listed characters, so "a b@x" becomes
     * "a%20b%40x"; because '%' is kept, a second call changes nothing.
     */
    public void escapeParams (){
        params.vads_cust_email= Uri.encode(params.vads_cust_email, "#&=*-_.,:!?()/~'%");
    }

    public String getBankUrl() {
        return bankUrl;
    }

    @Override
    public String toString() {
        return "PaymentObject{" +
                "params=" + params +
                ", bankUrl='" + bankUrl + '\'' +
                '}';
    }
}
