/*
 * Carries one support contact decoded by Gson from upper-case keys: identity id, civility id, last
 * name, first name and work phone. The fields are package-private but are read through getters,
 * and idSupport is 0 when ID_IDENTITE is absent.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

public class CustomerSupportObject {

    @SerializedName("ID_IDENTITE")
    int idSupport;

    @SerializedName("ID_CIVILITE")
    String idCivility;

    @SerializedName("NOM")
    String name;

    @SerializedName("PRENOM")
    String firstname;

    @SerializedName("TELEPHONE_TRAVAIL")
    String phoneNumber;



    public String getIdCivility() {
        return idCivility;
    }

    public int getIdSupport() {
        return idSupport;
    }

    public String getName() {
        return name;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Leaves out idCivility and firstname, so the text shows only the id, name and phone.
     */
    @Override
    public String toString() {
        return "CustomerSupportObject{" +
                "idSupport=" + idSupport +
                ", name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
