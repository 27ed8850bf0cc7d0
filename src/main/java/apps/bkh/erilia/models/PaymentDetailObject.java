/*
 * Holds one account line decoded by Gson: a label, debit and credit amounts and a posting date,
 * all as raw strings, plus QUITTANCE_DETAIL left as a JsonElement. No field is parsed or checked
 * here, so callers must convert the amounts and date and inspect the JsonElement's shape
 * themselves.
 */
package apps.bkh.erilia.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class PaymentDetailObject {

    @SerializedName("LIBELLE")
    private String libelle;

    @SerializedName("MONTANT_DEBIT")
    private String montantDebit;

    @SerializedName("MONTANT_CREDIT")
    private String montantCredit;

    @SerializedName("DATE_ECRITURE")
    private String dateDetail;

    @SerializedName("QUITTANCE_DETAIL")
    private JsonElement quittanceDetail;


    public String getLibelle() {
        return libelle;
    }

    public String getMontantDebit() {
        return montantDebit;
    }

    public String getMontantCredit() {
        return montantCredit;
    }

    public String getDateDetail() {
        return dateDetail;
    }

    public JsonElement getQuittanceDetail() {
        return quittanceDetail;
    }

    /**
     * The JsonElement prints as its JSON text, and a null one prints as "null".
     */
    @Override
    public String toString() {
        return "PaymentDetailObject{" +
                "libelle='" + libelle + '\'' +
                ", montantDebit='" + montantDebit + '\'' +
                ", montantCredit='" + montantCredit + '\'' +
                ", dateDetail='" + dateDetail + '\'' +
                ", quittanceDetail=" + quittanceDetail +
                '}';
    }
}
