/*
 * Holds one occupant's last name, first name and birth date, decoded by Gson from NOM, PRENOM and
 * DATE_DE_NAISSANCE. Nothing here changes the fields after decoding, and getBirthDate returns the
 * stored Date itself rather than a copy.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class LeaseOccupantObject implements Serializable {

    @SerializedName("NOM")
    private String name;

    @SerializedName("PRENOM")
    private String firstName;

    @SerializedName("DATE_DE_NAISSANCE")
    private Date birthDate;


    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    @Override
    public String toString() {
        return "LeaseOccupantObject{" +
                "name='" + name + '\'' +
                ", firstName='" + firstName + '\'' +
                ", birthDate=" + birthDate +
                '}';
    }
}
