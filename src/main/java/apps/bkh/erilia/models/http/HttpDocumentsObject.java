/*
 * Gson wrapper with the documents list as a raw JsonElement under tenantDocuments.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;

public class HttpDocumentsObject {
    JsonElement tenantDocuments;

    public JsonElement getTenantDocuments() {
        return tenantDocuments;
    }
}
