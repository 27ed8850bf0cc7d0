/*
 * Holds the host URLs, relative paths, String.format templates and key names used across the app.
 * Most come in production and pre-production pairs that callers choose between at run time.
 */
package apps.bkh.erilia.configuration;

public class EriliaConfiguration {
    //API URL
    public static String API_URL_PROD = "https://services.tenant-portal.example/pih/bus/";
    /**
     * Both API bases end in "/", which Retrofit requires of a base URL. APINetwork builds one
     * service per value.
     */
    public static String API_URL_PREPROD = "https://services-preprod.tenant-portal.example/pih/bus/";

    //API URL
    public static String ADD_CLAIM_BASE_URL = "app/mes-demandes/ajout/add?ligmot=";

    //API URL
    public static String UPDATE_INSURANCE_URL = "/user/rents/insurance/update";

    //Objects
    public final static String CONTRACT_OBJECT = "CURRENT_CONTRACT";
    /**
     * Final key strings, unlike the reassignable URL fields, naming a contract object and a claim
     * object.
     */
    public final static String CLAIM_OBJECT = "CLAIM_OBJECT";

    //DEV
    public static int SPLASH_SCREEN_TIMER = 0;

    //Devices add
    public static String ADD_DEVICE_URL_PROD = "https://services.tenant-portal.example/push/public/add-device.php";
    public static String ADD_DEVICE_URL_PREPROD = "https://services-preprod.tenant-portal.example/push/public/add-device.php";

    //CMS
    public static String WS_CONTRACT_DETAIL_PROD = "https://tenant-portal.example/mobile/my_account/%s/%s/%s/%d";
    /**
     * Takes three strings and one integer: format(WS_CONTRACT_DETAIL_PROD, "a", "b", "c", 7) ends
     * in "/a/b/c/7". A non-integer for %d throws IllegalFormatConversionException.
     */
    public static String WS_CONTRACT_DETAIL_PREPROD = "https://preprod.tenant-portal.example/mobile/my_account/%s/%s/%s/%d";

    //CMS
    public static String RECEIPT_URL_PROD = "https://tenant-portal.example/mobile/receipt/%s/%s/%s/%s";
    public static String RECEIPT_URL_PREPROD = "https://preprod.tenant-portal.example/mobile/receipt/%s/%s/%s/%s";

    /**
     * Has five %s slots, one more than the receipt templates, so passing only four arguments
     * throws MissingFormatArgumentException.
     */
    public static String MATURITY_NOTICY_URL_PROD = "https://tenant-portal.example/mobile/maturity-noticy/%s/%s/%s/%s/%s";
    public static String MATURITY_NOTICY_URL_PREPROD = "https://preprod.tenant-portal.example/mobile/maturity-noticy/%s/%s/%s/%s/%s";

    //CMS
    public static String RENT_PRELEVEMENT_URL = "ligmot=PRE01&params=6-20-105-305";

    //CMS
    public static String RENT_PRELEVEMENT2_URL = "/comment-passer-au-prelevement-automatique-pour-payer-mon-loyer";

    /* FAQ */
    //CMS
    public static String FAQ_BASE_PROD = "https://www.cms-site.example";

    //CMS
    public static String HELP_CONTACTS_URL = "/espace-location/aide/mes-contacts";

    //CMS
    public static String MY_RENT_URL = "/espace-location/mon-loyer";

    //CMS
    public static String MY_DOCUMENTS_URL = "/espace-location/mes-documents";

    //CMS
    public static String API_SEARCH_PROD = "https://www.tenant-portal.example/app/search";
    /**
     * Complete search endpoints, unlike the relative CMS paths above, which carry no host of their
     * own.
     */
    public static String API_SEARCH_PREPROD = "https://preprod.tenant-portal.example/app/search";

    //CMS
    public static String BALANCE_INFO_URL_PROD = "https://www.landlord.example";
    /**
     * Host only, no trailing "/": the balance path and the session segments are appended to it.
     */
    public static String BALANCE_INFO_URL_PREPROD = "https://preprod.landlord.example";

    //CMS
    public static String MY_DOCUMENTS_BASE_URL_PROD = "https://tenant-portal.example/";
    /**
     * These bases end in "/", unlike the balance hosts, so a relative path is appended directly,
     * e.g. base + "x" gives ".../x".
     */
    public static String MY_DOCUMENTS_BASE_URL_PREPROD = "https://preprod.tenant-portal.example/";

}
