/*
 * Gson wrapper holding the claims history as a raw JsonElement under the key tenantClaimsHistoric.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;

public class HttpClaimsHistoricObject {
    private JsonElement tenantClaimsHistoric;

    public JsonElement getTenantClaimsHistoric() {
        return tenantClaimsHistoric;
    }

    @Override
    public String toString() {
        // Returns an empty string instead of failing when the key was absent.
        if(tenantClaimsHistoric == null)
            return "";
        return "HttpClaimsHistoricObject{" +
                "tenantClaimsHistoric=" + tenantClaimsHistoric.toString() +
                '}';
    }
}
