/*
 * Gson model of one follow-up entry on a claim, with COM_SUIVI and DATE keys. The comment stays a
 * JsonElement, so its shape is left to the caller.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class HttpClaimFollowObject {
    @SerializedName("COM_SUIVI")
    private JsonElement comment;

    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @SerializedName("DATE")
    private String date;

    public JsonElement getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "HttpClaimFollowObject{" +
                "comment='" + comment.getAsString() + '\'' +
                '}';
    }
}
