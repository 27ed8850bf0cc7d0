/*
 * Gson wrapper for contract leases, read from the key tenantContractsLeases.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.JsonElement;

public class HttpContractLeases {
    JsonElement tenantContractsLeases;

    /**
     * The getter name differs from the field; the JSON key is the field name.
     */
    public JsonElement getTenantContractLeases() {
        return this.tenantContractsLeases;
    }
}
