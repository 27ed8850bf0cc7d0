/*
 * Gson wrapper that reads an HttpContactObject from the tenantContacts key. Any customer-support
 * data is reached through that object.
 */
package apps.bkh.erilia.models.http;

public class HttpUserContacts {
    HttpContactObject tenantContacts;

    public HttpContactObject getTenantContacts() {
        return tenantContacts;
    }

    @Override
    public String toString() {
        return "HttpUserContacts{" +
                "tenantContacts=" + tenantContacts.toString() +
                '}';
    }
}
