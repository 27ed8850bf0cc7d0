/*
 * Describes one contract decoded by Gson from upper-case JSON keys, including bank details,
 * payment mode, debit day and the balance solde. Besides getters, it formats the reference and
 * balance for display and changes the balance locally through updateBalance.
 */
package apps.bkh.erilia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class ContractObject implements Serializable {


    @SerializedName("REFERENCE")
    private String reference = "";

    @SerializedName("TITULAIRE")
    private String titulaire;

    @SerializedName("BANQUE")
    private String bankName ;

    @SerializedName("BIC")
    private String bic ;

    @SerializedName("IBAN")
    private String iban ;

    @SerializedName("SOLDE")
    private float solde = 0;

    /**
     * Stays -1 when the JSON has no ID key.
     */
    @SerializedName("ID")
    private int id = -1;

    @SerializedName("TYPE")
    private String type = "";


    @SerializedName("MODE_PAIEMENT")
    private String modePayment;


    /**
     * Defaults to "01" when the JSON has no JOUR_PRELEVEMENT key.
     */
    @SerializedName("JOUR_PRELEVEMENT")
    private String dayPrelevement = "01";



    public String getDayPrelevement(){
        return dayPrelevement;

    }

    public String getModePayment(){
        return modePayment;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTitulaire() {
        return titulaire;
    }

    public String getBic() {
        return bic;
    }

    public String getIban() {
        return iban;
    }

    @Override
    public String toString() {
        return "ContractObject{" +
                "reference='" + reference + '\'' +
                ", solde='" + solde + '\'' +
                ", id=" + id +
                ", type='" + type + '\'' +
                ", modePayment='"+modePayment+'\''+
                ", dayPrelevement='"+dayPrelevement+'\''+

                '}';
    }

    public String getReference() {
        return reference;
    }

    /**
     * Drops the first two characters and parses the rest, e.g. "AB123" gives 123; a reference
     * shorter than two characters or a non-numeric remainder throws.
     */
    public int getReferenceInt() {
        return Integer.valueOf(reference.substring(2));
    }

    /**
     * Removes every '|' from the reference, e.g. "12|34" becomes "Contrat n°1234".
     */
    public String getReferenceFormatted(){
        return "Contrat n°" + reference.replace("|","");
    }

    public float getSolde() {
        return solde;
    }

    /**
     * Shows the absolute value with two decimals in the device locale, so -12.5 gives "12.50" or
     * "12,50"; isSoldeOk supplies the sign.
     */
    public String getSoldeFormatted() {
        return String.format(Locale.getDefault(), "%.02f", Math.abs(solde));
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSoldeOk(){
        return solde >= 0;
    }

    public boolean hasPrelevement(){
        // True only for the exact, case-sensitive code "P"; null gives false.
        return modePayment != null && modePayment.equals("P");
    }

    /**
     * Adds to the stored balance in place, so repeated calls add repeatedly; a null amount throws
     * on unboxing.
     */
    public void updateBalance(Float montantPrelevement){
        this.solde+=montantPrelevement;

    }
}
