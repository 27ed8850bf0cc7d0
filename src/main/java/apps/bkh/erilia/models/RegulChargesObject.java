/*
 * Wraps one ContractsList read from the contractsList key, starting with an empty one so
 * getContractsList and toString work when the key is missing.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegulChargesObject implements Serializable {

    @SerializedName("contractsList")
    private ContractsList contractsList =new ContractsList();




    public ContractsList getContractsList() {
        return contractsList;
    }


    @Override
    public String toString() {
        return "ContractInfosObject{" +
                "contractsList='" + contractsList.toString() + '\'' +
                '}';
    }
}
