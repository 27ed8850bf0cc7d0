/*
 * Gson wrapper whose JSON key matches the field name tenantClaims, with the claims list left as a
 * raw JsonElement.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;

public class HttpClaimBaseObject {
    private JsonElement tenantClaims;

    public JsonElement getTenantClaims() {
        return tenantClaims;
    }

    @Override
    public String toString() {
        return "HttpClaimsHistoricObject{" +
                "tenantClaimsHistoric=" + tenantClaims.toString() +
                '}';
    }
}
