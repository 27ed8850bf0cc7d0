/*
 * Holds a label, a name and a date string decoded by Gson from LIBELLE, NOM and DATE, each "" when
 * its key is missing. It is the element type of ContractsList's files list, and the date is never
 * parsed here.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegulChargeObject implements Serializable {


    @SerializedName("LIBELLE")
    private String libelle = "";

    @SerializedName("NOM")
    private String name = "";

    @SerializedName("DATE")
    private String date = "";


    public String getLibelle() {
        return libelle;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "ContractInfosObject{" +
                "libelle='" + libelle + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
