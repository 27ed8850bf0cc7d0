/*
 * Gson model of one tenant record, with each field bound to an upper-case JSON key by
 * @SerializedName. Getters only read fields, so a TenantObject is filled by deserialization and
 * not changed afterwards. The contracts are kept as a raw JsonElement, so the caller chooses how
 * to parse them. The three integers are flags that default to 0, and the email defaults to an
 * empty string.
 */
package apps.bkh.erilia.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TenantObject {
    @SerializedName("ID_IDENTITE")
    private String idTenant;
    @SerializedName("NOM_COMPLET")
    private String nameTenant;


    @SerializedName("TELEPHONE_DOMICILE")
    private String phoneHome;
    @SerializedName("TELEPHONE_MOBILE")
    private String phoneMobile;
    @SerializedName("TELEPHONE_TRAVAIL")
    private String phoneWork;

    @SerializedName("DATE_DE_NAISSANCE")
    private Date birthDate;
    @SerializedName("CIVILITE")
    private String gender;

    /**
     * Kept as an untyped JsonElement, so it may be an array, an object or JsonNull, depending on
     * what the server sent.
     */
    @SerializedName("contracts")
    private JsonElement contracts;

    /**
     * Stays 0 when the key is missing from the JSON, because the field initializer runs before
     * Gson fills the object.
     */
    @SerializedName("RECEPTION_SMS")
    private int receiveSMS = 0;
    @SerializedName("RECEPTION_EMAIL")
    private int receiveEmail = 0;
    /**
     * Defaults to "" for a missing key, but a JSON null can still set it to null, which is why
     * getEmail checks.
     */
    @SerializedName("EMAIL")
    private String email = "";



    public String getIdTenant() {
        return idTenant;
    }

    public String getNameTenant() {
        return nameTenant;
    }

    public JsonElement getContracts() {
        return contracts;
    }


    public String getPhoneHome() {
        return phoneHome;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public int getReceiveSMS() {
        return receiveSMS;
    }

    public int getReceiveEmail() {
        return receiveEmail;
    }

    public String getEmail() {
        // Turns a null field into "", so callers never get null from this getter.
        if(this.email != null) return this.email;
        else return "";
    }

    @Override
    public String toString() {
        // Email is not part of this string, although every other field is.
        return "TenantObject{" +
                "idTenant='" + idTenant + '\'' +
                ", nameTenant='" + nameTenant + '\'' +
                ", phoneHome='" + phoneHome + '\'' +
                ", phoneMobile='" + phoneMobile + '\'' +
                ", phoneWork='" + phoneWork + '\'' +
                ", birthDate=" + birthDate +
                ", gender='" + gender + '\'' +
                ", contracts=" + contracts +
                ", receiveSMS=" + receiveSMS +
                ", receiveEmail=" + receiveEmail +
                '}';
    }
}
