/*
 * Holds an insurer name and an end date, decoded by Gson from NOM and DATE_FIN.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class InsuranceObject implements Serializable {

    @SerializedName("NOM")
    private String name;

    @SerializedName("DATE_FIN")
    private Date endDate;

    public String getName() {
        return name;
    }

    /**
     * Returns the stored mutable Date itself, so a caller that changes it changes this object too.
     */
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        return "InsuranceObject{" +
                "name='" + name + '\'' +
                ", endDate=" + endDate +
                '}';
    }
}
