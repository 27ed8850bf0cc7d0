/*
 * Gathers what belongs to one contract: the contract record, its lease, claims, documents, balance
 * info, extra infos and the last payment amount. Instances start empty and are filled through
 * setters, or partly through the three-argument constructor. Payments go through updateBalance,
 * which both remembers the amount and adds it to the wrapped contract's balance, so the contract
 * object must be set before it is called.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ContractAppObject implements Serializable {
    ContractObject contractObject;
    ContractLeaseObject leaseContractObject;
    /**
     * Starts as an empty list; the constructor and setClaimObjects replace it with the caller's
     * own list reference, which may be null.
     */
    ArrayList<ClaimObject> claimObjects=new ArrayList<>();
    ArrayList<DocumentObject> documentObjects = new ArrayList<>();
    BalanceInfoObject balanceInfoObject;
    /**
     * Last amount passed to updateBalance; stays 0.0 until the first call.
     */
    private Float currentPayment=0.0f ;

    /**
     * Never null: it starts as an empty object and setContractInfos swaps a null argument for a
     * new empty one.
     */
    private ContractInfosObject contractInfos =new ContractInfosObject();

    public ContractAppObject() {
    }

    public ContractAppObject( ContractObject contractObject, ContractLeaseObject leaseContractObject, ArrayList<ClaimObject> claimObjects) {
        this.contractObject = contractObject;
        this.leaseContractObject = leaseContractObject;
        this.claimObjects = claimObjects;
    }

    public void setContractObject(ContractObject contractObject) {
        this.contractObject = contractObject;
    }

    public void setLeaseContractObject(ContractLeaseObject leaseContractObject) {
        this.leaseContractObject = leaseContractObject;
    }

    public void setClaimObjects(ArrayList<ClaimObject> claimObjects) {
        this.claimObjects = claimObjects;
    }

    public void setBalanceInfoObject(BalanceInfoObject balanceInfoObject) {
        this.balanceInfoObject = balanceInfoObject;
    }

    // Sorts claims from newest to oldest
    public void sortClaims(){
        // Sorts in place. Every claim's date must match the pattern below, or parseDateTime throws
        // and the sort stops; a null claim or HTTP object also throws. Comparing d2 to d1 reverses
        // the natural order, so a claim with a later timestamp lands ahead of an earlier one.
        Collections.sort(claimObjects, new Comparator<ClaimObject>(){
            public int compare(ClaimObject o1, ClaimObject o2){
                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime d1 = format.parseDateTime(o1.getHttpClaimObject().getDate());
                DateTime d2 = format.parseDateTime(o2.getHttpClaimObject().getDate());
                return DateTimeComparator.getInstance().compare(d2,d1);
            }
        });
    }

    public ContractObject getContractObject() {
        return contractObject;
    }

    public ContractLeaseObject getLeaseContractObject() {
        return leaseContractObject;
    }

    public ArrayList<ClaimObject> getClaimObjects() {
        return claimObjects;
    }

    public ArrayList<DocumentObject> getDocumentObjects() {
        return documentObjects;
    }

    public BalanceInfoObject getBalanceInfoObject() {
        return balanceInfoObject;
    }

    public void setDocumentObjects(ArrayList<DocumentObject> documentObjects) {
        this.documentObjects = documentObjects;
    }
    /**
     * Stores the amount, then adds it to the contract's solde; calling twice with 50 adds 100 to
     * solde while currentPayment stays 50. A null contract or a null amount throws, after
     * currentPayment has already been overwritten.
     */
    public void updateBalance(Float montantPrelevement){
        this.currentPayment=montantPrelevement;
        contractObject.updateBalance(montantPrelevement);
    }

    public void setContractInfos(ContractInfosObject contractInfos) {
        if(contractInfos!=null)
            this.contractInfos = contractInfos;
        else
            this.contractInfos=new ContractInfosObject();
    }

    public Float getCurrentPayment() {
        return currentPayment;
    }

    public ContractInfosObject getContractInfos() {
        return contractInfos;
    }
}
