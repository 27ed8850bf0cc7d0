/*
 * Pairs a title with an amount kept as text, built by the constructor or by Gson from TITLE and
 * MONTANT, and only read afterwards; it is the entry type of PaymentDetailsInfosGeneralObject's
 * list.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailInfosObject {

    @SerializedName("TITLE")
    private String title;

    @SerializedName("MONTANT")
    private String montant;

    public PaymentDetailInfosObject(String title, String montant) {
        this.title = title;
        this.montant = montant;
    }


    public String getTitle() {
        return title;
    }

    public String getMontant() {
        return montant;
    }

    @Override
    public String toString() {
        return "PaymentDetailInfosObject{" +
                "title='" + title + '\'' +
                ", montant='" + montant + '\'' +
                '}';
    }
}
