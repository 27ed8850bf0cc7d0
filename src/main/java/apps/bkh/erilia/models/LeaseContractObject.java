/*
 * Holds lease data decoded by Gson: a billing address, insurance, and two occupant groups. The
 * occupant groups stay raw JsonElement values, so callers must check their shape (array, object or
 * JSON null) and convert them themselves.
 */
package apps.bkh.erilia.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaseContractObject implements Serializable {

    @SerializedName("BILLING_ADDRESS")
    private LeaseAddressObject leaseAddressObject;

    @SerializedName("OCCUPANTS_SIGNATAIRES")
    private JsonElement occupants;

    @SerializedName("OCCUPANTS_NONSIGNATAIRES")
    private JsonElement otherOccupants;

    @SerializedName("INSURANCE")
    private InsuranceObject insuranceObject;


    /**
     * Needs the address, other occupants and insurance all non-null, or it throws; the signing
     * occupants are not printed.
     */
    @Override
    public String toString() {
        return "LeaseContractObject{" +
                "leaseAddressObject=" + leaseAddressObject.toString() +
                ", otherOccupants=" + otherOccupants.toString() +
                ", insuranceObject=" + insuranceObject.toString() +
                '}';
    }

    public LeaseAddressObject getLeaseAddressObject() {
        return leaseAddressObject;
    }

    public JsonElement getOtherOccupants() {
        return otherOccupants;
    }

    public InsuranceObject getInsuranceObject() {
        return insuranceObject;
    }


    public JsonElement getOccupants() {
        return occupants;
    }
}
