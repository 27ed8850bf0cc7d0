/*
 * Holds one address string, filled by Gson from the adresse_complete key and left null if that key
 * is absent.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaseAddressObject implements Serializable {

    @SerializedName("adresse_complete")
    private String address;

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "LeaseAddressObject{" +
                "address='" + address + '\'' +
                '}';
    }
}
