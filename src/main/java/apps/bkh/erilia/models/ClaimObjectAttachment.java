package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One file attached to a claim on the server, decoded by Gson from an ATTACHMENTS entry. Serializable
 * because it travels inside ClaimObject as an Intent extra.
 */
public class ClaimObjectAttachment implements Serializable {

    /**
     * File name on the server, the value sent as nameFile to getFileData.
     */
    @SerializedName("NAME")
    private String name = "";

    /**
     * MIME type, e.g. "image/jpeg".
     */
    @SerializedName("TYPE")
    private String type = "";

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ClaimObjectAttachment{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
