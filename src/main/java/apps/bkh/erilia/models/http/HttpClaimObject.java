/*
 * Gson model of a single claim. It implements Serializable, and every field is an int or a String,
 * so the whole object can go through Java serialization as is. No setters exist, so the values
 * come only from deserialization.
 */
package apps.bkh.erilia.models.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpClaimObject implements Serializable {
    /**
     * Both ids are ints. If a key is missing from the JSON, its value stays 0.
     */
    @SerializedName("ID_DEMANDE")
    private int idClaim;
    /**
     * A separate number from idClaim, read from the NUMERO_PH key, so the two values can differ.
     */
    @SerializedName("NUMERO_PH")
    private int numClaim;

    @SerializedName("STATUS")
    private String status;

    @SerializedName("MOTIF")
    private String motif;

    /**
     * Stored as the unparsed server string, so any ordering or formatting must be done by the
     * caller.
     */
    @SerializedName("DATE")
    private String date;

    @SerializedName("COMMENT")
    private String comment;

    @SerializedName("ID_CONTRACT")
    private int idContract;

    public int getNumClaim() {
        return numClaim;
    }

    public int getIdClaim() {
        return idClaim;
    }

    public String getStatus() {
        return status;
    }

    public String getMotif() {
        return motif;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return "HttpClaimObject{" +
                "idClaim=" + idClaim +
                ", numClaim=" + numClaim +
                ", status='" + status + '\'' +
                ", motif='" + motif + '\'' +
                ", date='" + date + '\'' +
                ", comment='" + comment + '\'' +
                ", idContract=" + idContract +
                '}';
    }

    public int getIdContract() {
        return idContract;
    }
}
