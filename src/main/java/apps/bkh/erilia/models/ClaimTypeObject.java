/*
 * The serializable bundle that FAQLinkManager puts under the CLAIM_OBJECT intent extra: the claim
 * kind, its title, its numeric ids and the tenant's contract. The three-argument constructor
 * leaves the title as an empty string, which is the case for the insurance-change claim. No
 * setters exist, so the values are fixed once the object is built.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;

public class ClaimTypeObject implements Serializable {

    private ClaimType claimType;
    private String title = "";
    private ClaimParamObject claimParamObject;
    private ContractObject contractObject;

    public ClaimTypeObject(ClaimType claimType, ClaimParamObject claimParamObject, ContractObject contractObject) {
        this.claimType = claimType;
        this.claimParamObject = claimParamObject;
        this.contractObject = contractObject;
    }

    public ClaimTypeObject(ClaimType claimType, String title, ClaimParamObject claimParamObject, ContractObject contractObject) {
        this.claimType = claimType;
        this.title = title;
        this.claimParamObject = claimParamObject;
        this.contractObject = contractObject;
    }

    public ClaimType getClaimType() {
        return claimType;
    }

    public String getTitle() {
        return title;
    }

    public ClaimParamObject getClaimParamObject() {
        return claimParamObject;
    }

    public ContractObject getContractObject() {
        return contractObject;
    }
}
