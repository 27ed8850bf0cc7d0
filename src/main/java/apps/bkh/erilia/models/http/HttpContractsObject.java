/*
 * Gson wrapper that reads a full TenantObject from the key tenantElementsContracts.
 */
package apps.bkh.erilia.models.http;

import apps.bkh.erilia.models.TenantObject;

public class HttpContractsObject {
    TenantObject tenantElementsContracts;

    public TenantObject getTenantElementsContracts() {
        return tenantElementsContracts;
    }

    @Override
    public String toString() {
        return "HttpContractsObject{" +
                "tenantElementsContracts=" + tenantElementsContracts.toString() +
                '}';
    }
}
