/*
 * Top of a chain: this container holds a RegulChargesObject, which holds a ContractsList, which
 * holds RegulChargeObject files; each level starts with a non-null default, which toString relies
 * on.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;

public class RegulChargesContainer implements Serializable {

    private RegulChargesObject getSubscriptionService=new RegulChargesObject();

    public RegulChargesObject getGetSubscriptionService() {
        return getSubscriptionService;
    }

    @Override
    public String toString() {
        return "RegulChargesContainer{" +
                "getSubscriptionService='" + getSubscriptionService.toString() + '\'' +
                '}';
    }
}
