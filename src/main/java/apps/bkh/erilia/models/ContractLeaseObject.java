package apps.bkh.erilia.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractLeaseObject implements Serializable {

    private LeaseAddressObject leaseAddressObject;
    private ArrayList<LeaseOccupantObject> otherOccupants;
    private InsuranceObject insuranceObject;

    public ContractLeaseObject(LeaseAddressObject leaseAddressObject, ArrayList<LeaseOccupantObject> otherOccupants, InsuranceObject insuranceObject) {
        this.leaseAddressObject = leaseAddressObject;
        this.otherOccupants = otherOccupants;
        this.insuranceObject = insuranceObject;
    }

    public LeaseAddressObject getLeaseAddressObject() {
        return leaseAddressObject;
    }

    public ArrayList<LeaseOccupantObject> getOtherOccupants() {
        return otherOccupants;
    }

    public InsuranceObject getInsuranceObject() {
        return insuranceObject;
    }

}
