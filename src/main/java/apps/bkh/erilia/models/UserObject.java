/*
 * Holds a signed-in session: a tenant id plus a cookie value and a server id. Gson fills it from
 * the login JSON, or it is built directly with the three-argument constructor. Every field starts
 * as "", so a new empty instance counts as signed out.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

public class UserObject {
    @SerializedName("iIdIdentity")
    private String idTenant = "";

    @SerializedName("sCookie")
    private String token = "";

    @SerializedName("sCookieSrvId")
    private String tokenID = "";

    public UserObject() {
    }

    public UserObject(String idTenant, String token, String tokenID){
        this.idTenant = idTenant;
        this.token = token;
        this.tokenID = tokenID;
    }

    public String getIdTenant() {
        return idTenant;
    }

    public String getToken() {
        return token;
    }

    public String getTokenID() {
        return tokenID;
    }

    @Override
    public String toString() {
        return "UserObject{" +
                "idTenant=" + idTenant +
                ", token='" + token + '\'' +
                ", tokenID='" + tokenID + '\'' +
                '}';
    }

    public boolean isConnected() {
        // Signed in means the tenant id is not empty: a default-constructed instance gives false,
        // while new UserObject("42", t, s) gives true.
        return !idTenant.equals("");
    }


}
