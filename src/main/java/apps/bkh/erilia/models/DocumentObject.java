/*
 * Describes one document linked to a contract, decoded by Gson: two numeric ids, a date string
 * read from the TERME key, a reference and a URL. The date is kept as raw text and never parsed
 * here, and both ids are 0 when their keys are missing.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentObject implements Serializable {

    @SerializedName("ID")
    private int id;

    @SerializedName("ID_CONTRAT")
    private int idContract;

    @SerializedName("TERME")
    private String date;

    @SerializedName("REFERENCE")
    private String reference;

    @SerializedName("URL")
    private String url;

    public int getId() {
        return id;
    }

    public int getIdContract() {
        return idContract;
    }

    public String getDate() {
        return date;
    }

    public String getReference() {
        return reference;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "DocumentObject{" +
                "id=" + id +
                ", idContract=" + idContract +
                ", date='" + date + '\'' +
                ", reference='" + reference + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
