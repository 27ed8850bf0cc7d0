package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractInfosObject implements Serializable {

    private String module = "";
    @SerializedName("type_logement")
    private String typeLogement = "";
    private String residence = "";

    public String getModule() {
        return module;
    }

    public String getTypeLogement() {
        return typeLogement;
    }

    public String getResidence() {
        return residence;
    }

    @Override
    public String toString() {
        return "ContractInfosObject{" +
                "module='" + module + '\'' +
                ", typeLogement='" + typeLogement + '\'' +
                ", residence='" + residence + '\'' +
                '}';
    }
}
