/*
 * Maps each claim code used in web links to the title shown for that claim. FAQLinkManager scans
 * values() in declaration order and takes the first constant whose code equals the link's ligmot
 * value. Every code below is distinct, so the order does not change which constant matches.
 * MODIFIER_PRELEVEMENT and ENVOI_RIB_RESILIATION share a title but not a code, and they lead to
 * different claim kinds: CHANGE_RIB and ONLY_ATTACHMENT.
 */
package apps.bkh.erilia.models;

public enum ClaimWebType {

    AJOUTER_PRELEVEMENT("Mise en place du prélèvement", "PRE01"),
    MODIFIER_PRELEVEMENT("Mise à jour des coordonnées bancaires", "PRE02"),
    DIVORCE("Divorce", "MBDIV"),
    SEPARATION("Séparation ", "MBSEP"),
    DECES("Décès", "MBDEC"),
    MARIAGE("Mariage", "MBMAR"),
    PACS("PACS ", "MBPAC"),
    STOP_PACS("Rupture de PACS", "MBRPC"),
    ENVOI_RIB_RESILIATION("Mise à jour des coordonnées bancaires", "RIB01"),
    FLUIDE("Contestation liée au fluide", "FLU01"),
    AMENAGEMENT("Demande d’aménagement spécifique", "DAS01"),
    DIFF_REGLEMENT("Difficulté de règlement régulier ", "REG01"),
    ATTESTATION_CAF("Attestation CAF", "CAF01"),
    REGROUPEMENT_PARTIE_COMMUNE("Regroupement dans parties communes", "ABU01"),
    ABANDON_DETRITUS("Abandon de Détritus", "ABO01"),
    AGRESSIVITE_MENACE("Agressivité menace", "AGR01"),
    NUISANCE_ANIMAUX("Nuisances animaux", "ANI01"),
    USAGE_NON_CONFORME("Usage non conforme", "EST01"),
    HYGIENE_SALUBRITE("Hygiène salubrité", "HYG01"),
    SECURITE("Sécurité", "SEC01"),
    NUISANCE_SONORES("Nuisances sonores", "SON01"),
    VANDALISME("Vandalisme", "VAN01"),
    ENLEVEMENT_EPAVE("Enlèvement épave", "EPA01"),
    AUTORISATION_TRAVAUX("Demande autorisation travaux", "DAT01"),
    DESORDRE_MATERIEL("Désordre matériel", "DES01"),
    DIFF_RENT("Difficulté de règlement loyer", "LOY01"),
    CONSEIL_RDV("Prise de rdv visite conseil ", "EDC01"),
    SORTIE_RDV("Prise de rdv EDL de sortie", "EDL01"),
    MUTATION("Demande de mutation", "MUT02"),
    DOMICILIATION_PRO("Domiciliation pro", "PRO01"),
    VISITE_CONSEIL_RDV("Visite conseil", "RDV01"),
    SORTIE_EDL_RDV("Etat des lieux de sortie", "RDV02"),
    ENTRETIEN_PARTIE_COMMUNE("Réclamation entretien parties communes", "PCI01"),
    PROBLEME_EQUIPEMENT("Problème technique ou problème d'équipements", "DES02");


    private final String title;
    /**
     * Compared case-sensitively with equals, so a link must give the code exactly as written here.
     */
    private final String code;

    ClaimWebType(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
