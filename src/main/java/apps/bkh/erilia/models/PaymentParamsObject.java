/*
 * Holds the vads_* payment fields plus a signature and turns them into a form body. setEmpty
 * replaces nulls in seven fields with empty strings; paramsToQueryMap copies all thirty fields
 * into a map under their own names; paramsToBytes joins that map into a key=value&key=value string,
 * values percent-encoded, and encodes it as UTF-8. PaymentObject.getParams runs setEmpty, and
 * PaymentObject.escapeParams rewrites vads_cust_email in place.
 */
package apps.bkh.erilia.models;

import android.net.Uri;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaymentParamsObject  implements Serializable {

    String vads_action_mode;
    /**
     * These seven fields start as "" and setEmpty restores "" if they were set to null; the other
     * fields may stay null.
     */
    String vads_url_referral="";
    String vads_url_refused="";
    String vads_redirect_error_message="";
    String vads_redirect_success_message="";
    String vads_cust_email;
    String vads_url_error;
    String vads_cust_phone="";
    String vads_url_cancel;
    String vads_page_action;
    String vads_payment_config;
    String vads_currency;
    String vads_cust_zip;
    String vads_cust_title;
    String vads_cust_name;
    String vads_trans_date;
    String vads_ctx_mode;
    String vads_cust_address;
    String vads_cust_city;
    String vads_cust_id;
    String vads_url_success;
    String vads_trans_id;
    String vads_return_mode;
    String vads_cust_cell_phone;
    String signature;
    String vads_url_return;
    String vads_version;
    String vads_site_id;
    String vads_language;
    String vads_amount;



    /**
     * Covers only the seven fields listed here; every other field, signature included, may still
     * be null afterwards.
     */
    public void setEmpty(){
        if(vads_url_referral==null)
            vads_url_referral="";
        if(vads_url_refused==null)
            vads_url_refused="";
        if(vads_redirect_error_message==null)
            vads_redirect_error_message="";
        if(vads_redirect_success_message==null)
            vads_redirect_success_message="";
        if(vads_cust_email==null)
            vads_cust_email="";
        if(vads_url_error==null)
            vads_url_error="";
        if(vads_cust_phone==null)
            vads_cust_phone="";
    }

    /**
     * Builds a new HashMap with one entry per field, keyed by the exact field name, and keeps
     * entries whose value is null. HashMap iteration order is unspecified, so the order of pairs
     * in paramsToBytes is not this insertion order.
     */
    public Map<String, String> paramsToQueryMap() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("signature", signature);
        queryParams.put("vads_version", vads_version);
        queryParams.put("vads_url_success", vads_url_success);
        queryParams.put("vads_url_return", vads_url_return);
        queryParams.put("vads_url_refused", vads_url_refused);
        queryParams.put("vads_url_referral", vads_url_referral);
        queryParams.put("vads_url_error", vads_url_error);
        queryParams.put("vads_url_cancel", vads_url_cancel);
        queryParams.put("vads_trans_id", vads_trans_id);
        queryParams.put("vads_trans_date", vads_trans_date);
        queryParams.put("vads_site_id", vads_site_id);
        queryParams.put("vads_return_mode", vads_return_mode);
        queryParams.put("vads_redirect_success_message", vads_redirect_success_message);
        queryParams.put("vads_redirect_error_message", vads_redirect_error_message);
        queryParams.put("vads_payment_config", vads_payment_config);
        queryParams.put("vads_page_action", vads_page_action);
        queryParams.put("vads_language", vads_language);
        queryParams.put("vads_cust_zip", vads_cust_zip);
        queryParams.put("vads_cust_title", vads_cust_title);
        queryParams.put("vads_cust_phone", vads_cust_phone);
        queryParams.put("vads_cust_name", vads_cust_name);
        queryParams.put("vads_cust_id", vads_cust_id);
        queryParams.put("vads_cust_email", vads_cust_email);
        queryParams.put("vads_cust_city", vads_cust_city);
        queryParams.put("vads_cust_cell_phone", vads_cust_cell_phone);
        queryParams.put("vads_cust_address", vads_cust_address);
        queryParams.put("vads_currency", vads_currency);
        queryParams.put("vads_ctx_mode", vads_ctx_mode);
        queryParams.put("vads_amount", vads_amount);
        queryParams.put("vads_action_mode", vads_action_mode);
        return queryParams;
    }

    // Builds a "key=value&key=value" body, null values written as empty
    public byte[] paramsToBytes(){
        Map<String, String> queryParams=paramsToQueryMap();
        // i counts the entries written, so '&' goes between pairs but never after the last; an
        // empty map would give an empty body.
        int i=0;
        String data="";
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            data  += entry.getKey();
            data  += "=" ;
            // Values are percent-encoded and a null becomes empty, so {a=1+1, b=null} gives
            // "a=1%2B1&b=".
            data +=(entry.getValue()==null)?"":Uri.encode(entry.getValue());

            if(++i!=queryParams.size())
                data  += "&";
        }
        return data.getBytes(StandardCharsets.UTF_8);
    }
}
