/*
 * Holds a contract id and number with a list of RegulChargeObject entries; all three have defaults
 * (empty strings, empty list), so a key missing from the JSON leaves them non-null.
 */
package apps.bkh.erilia.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractsList implements Serializable {


    private String idContrat = "";
    private String numeroContrat = "";
    private ArrayList<RegulChargeObject> files=new ArrayList<RegulChargeObject>();

    public String getIdContrat() {
        return idContrat;
    }

    public String getNumeroContrat() {
        return numeroContrat;
    }

    public ArrayList<RegulChargeObject> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        // The null check on files keeps toString working even if the list was set to null.
        return "ContractInfosObject{" +
                "idContrat='" + idContrat + '\'' +
                ", numeroContrat='" + numeroContrat + '\'' +
                ", files='" + (files!=null?files.toString():"null") + '\'' +
                '}';
    }
}
