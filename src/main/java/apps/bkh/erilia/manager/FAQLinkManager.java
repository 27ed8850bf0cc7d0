/*
 * Turns a link URL into in-app navigation. getRedirection tests the URL by substring in a fixed
 * order and acts on the first hit: it opens the phone dialer or starts the rent, documents or
 * claim screen, then returns true. A URL that matches nothing returns false, so the caller can
 * handle it itself. Claim links carry a query of two named parameters, which are parsed into a
 * code and a ClaimParamObject. decodeAndRedirect then maps that code to a ClaimWebType, and from
 * there to a ClaimType for AddClaimActivity. No state is kept between calls.
 */
package apps.bkh.erilia.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import apps.bkh.erilia.activities.AddClaimActivity;
import apps.bkh.erilia.activities.MyDocumentsWebViewActivity;
import apps.bkh.erilia.activities.MyRentActivity;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.models.ClaimParamObject;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ClaimWebType;
import apps.bkh.erilia.models.ContractAppObject;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class FAQLinkManager {

    /**
     * Class.toString() yields the class name with a "class " prefix, so every log line carries
     * that full string as its tag.
     */
    public static String TAG = FAQLinkManager.class.toString();

    /**
     * Returns true when this method took the URL over, even if no screen ends up started, as with
     * a recognised claim link whose parameters do not parse; false means the caller should handle
     * the URL. url must not be null, since the first test calls contains on it. currentContract
     * may be null; each branch that reads its contract object checks for that first.
     */
    public static boolean getRedirection(String url, Context context, ContractAppObject currentContract) {

        Log.d(TAG, "Rediction? " + url);

        // The tests use contains rather than a prefix match, so a URL with "tel:" anywhere in it
        // goes to the dialer before any other rule is tried. The order of these branches decides
        // which screen wins when a URL matches more than one rule.
        if (url.contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills the number into the dialer; it does not place the call.
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } else if (url.contains(EriliaConfiguration.MY_RENT_URL)) {

            Intent intent = new Intent(context, MyRentActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            context.startActivity(intent);
            return true;

        } else if (url.contains(EriliaConfiguration.MY_DOCUMENTS_URL)) {

            Intent intent = new Intent(context, MyDocumentsWebViewActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            context.startActivity(intent);
            return true;

        } else if (url.contains(EriliaConfiguration.UPDATE_INSURANCE_URL)) {

            Intent intent = new Intent(context, AddClaimActivity.class);
            // As in the direct-debit branch below, without a contract there is no CLAIM_OBJECT.
            if (currentContract != null)
                intent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.CHANGE_INSURANCE, new ClaimParamObject(), currentContract.getContractObject()));
            context.startActivity(intent);
            return true;
        } else if (url.contains(EriliaConfiguration.RENT_PRELEVEMENT_URL) || url.contains(EriliaConfiguration.RENT_PRELEVEMENT2_URL)) {

            Intent intent = new Intent(context, AddClaimActivity.class);
            // The fixed ids 6, 20, 105, 305 are the same four values a params=6-20-105-305 claim
            // link yields. The title also equals AJOUTER_PRELEVEMENT's title, so both routes build
            // the same CHANGE_RIB claim.
            if (currentContract != null)
                intent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.CHANGE_RIB, "Mise en place du prélèvement", new ClaimParamObject(6, 20, 105, 305), currentContract.getContractObject()));
            // Of the claim paths, only this one and the direct-debit case in decodeAndRedirect
            // also send CURRENT_CONTRACT next to CLAIM_OBJECT.
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            context.startActivity(intent);
            return true;

        } else if (url.contains("mes-demandes") && url.contains("ajout") || url.contains("request") && url.contains("add")) {
            // && binds tighter than ||, so this branch takes a URL that holds both "mes-demandes"
            // and "ajout", or one that holds both "request" and "add".
            Log.e(TAG, "Something to parse " + url);

            try {
                // new URL throws MalformedURLException for a string without a known protocol, such
                // as a bare path, and that case returns false below.
                URL currentUrl = new URL(url);
                String query = currentUrl.getQuery();
                // getQuery() returns null for a URL with no query string, which gives no pairs.
                String[] pairs = query == null ? new String[0] : query.split("&");

                // Only the first two pairs are read, and each needs an '='; a third pair is
                // accepted but ignored. Any other count falls through and still returns true.
                if ((pairs.length == 2 || pairs.length == 3) && pairs[0].contains("=") && pairs[1].contains("=")) {
                    Log.e(TAG, "pairs " + pairs[0] + " " + pairs[1]);

                    String currentPair = pairs[0];
                    String currentQueryParam[];
                    int idx = currentPair.indexOf("=");
                    Log.e(TAG, "Ligmot " + currentPair);
                    // Only the parameter names are decoded at this point; the values are read only
                    // after both names have matched.
                    String ligmot = URLDecoder.decode(currentPair.substring(0, idx), "UTF-8");

                    currentPair = pairs[1];
                    idx = currentPair.indexOf("=");
                    Log.e(TAG, "Current Pair " + currentPair);
                    String type = URLDecoder.decode(currentPair.substring(0, idx), "UTF-8");

                    // Expects a query such as ligmot=PRE01&params=6-20-105-305. The names must be
                    // in this order.
                    if (ligmot.equals("ligmot") && type.equals("params")) {
                        // Each value is everything after the first '='. For example, ligmot=A=B
                        // gives the code A=B, which then matches no ClaimWebType.
                        String currentQuery = URLDecoder.decode(pairs[0].substring(pairs[0].indexOf("=") + 1), "UTF-8");
                        String currentParamsURL = URLDecoder.decode(pairs[1].substring(pairs[1].indexOf("=") + 1), "UTF-8");
                        // params holds four dash-separated integers, in the order category, type,
                        // nature, reason. A non-numeric part opens nothing.
                        currentQueryParam = currentParamsURL.split("-");
                        // split drops trailing empty strings, so 6-20-105-305- still gives four
                        // parts. By contrast, 6--20-105 gives four parts with an empty one, and
                        // Integer.valueOf throws on it. A value with three or five parts starts
                        // nothing.
                        if (currentQueryParam.length == 4) {
                            ClaimParamObject currentClaim = new ClaimParamObject(Integer.valueOf(currentQueryParam[0]), Integer.valueOf(currentQueryParam[1]), Integer.valueOf(currentQueryParam[2]), Integer.valueOf(currentQueryParam[3]));
                            Log.e(TAG, " currentQuery " + currentQuery + " " + currentClaim.toString());
                            // For ligmot=PRE01&params=6-20-105-305 this passes the code PRE01 and
                            // the ids 6, 20, 105, 305, and the call opens the claim screen as a
                            // CHANGE_RIB claim.
                            decodeAndRedirect(currentQuery, context, currentClaim , currentContract);
                        }
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (NumberFormatException e) {
                // A bad number is logged but does not lead to false: control falls through to
                // return true, so the link still counts as handled. The other two failures return
                // false.
                e.printStackTrace();
            }
            return true;
        }

        // Reached only when no branch matched, because every matching branch has already returned.
        return false;
    }

    /**
     * Starts the claim screen for the first ClaimWebType whose code equals currentQuery. Because
     * of that, a code shared by two constants always resolves to the earlier one. An unknown code
     * starts nothing, and so does a null currentContract.
     */
    private static void decodeAndRedirect(String currentQuery, Context context, ClaimParamObject currentClaim, ContractAppObject currentContract) {
        if (currentContract == null) {
            return;
        }
        // values() yields the constants in declaration order. getCode().equals is case-sensitive,
        // so pre01 does not match PRE01.
        for (ClaimWebType claimWebType : ClaimWebType.values()) {
            if (claimWebType.getCode().equals(currentQuery)) {
                Intent claimIntent;
                Log.e(TAG, " currentQuery " + claimWebType.getTitle());

                // The cases are grouped by the ClaimType they produce. Every case passes the
                // constant's own title and the parsed ids, so the claim title comes from
                // ClaimWebType, never from the URL. A constant added to ClaimWebType without a
                // case here would match its code but start nothing.
                switch (claimWebType) {
                    case AJOUTER_PRELEVEMENT:
                    case MODIFIER_PRELEVEMENT:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.CHANGE_RIB, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        claimIntent.putExtra("CURRENT_CONTRACT", currentContract);
                        context.startActivity(claimIntent);
                        break;
                    case DIVORCE:
                    case SEPARATION:
                    case DECES:
                    case MARIAGE:
                    case PACS:
                    case STOP_PACS:
                    case ENVOI_RIB_RESILIATION:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.ONLY_ATTACHMENT, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;
                    case FLUIDE:
                    case AMENAGEMENT:
                    case DIFF_REGLEMENT:
                    case ATTESTATION_CAF:
                    case REGROUPEMENT_PARTIE_COMMUNE:
                    case AGRESSIVITE_MENACE:
                    case ABANDON_DETRITUS:
                    case NUISANCE_ANIMAUX:
                    case USAGE_NON_CONFORME:
                    case HYGIENE_SALUBRITE:
                    case SECURITE:
                    case NUISANCE_SONORES:
                    case VANDALISME:
                    case AUTORISATION_TRAVAUX:
                    case ENLEVEMENT_EPAVE:
                    case DESORDRE_MATERIEL:
                    case PROBLEME_EQUIPEMENT:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.COMMENTS_ATTACHMENT, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;

                    case CONSEIL_RDV:
                    case DIFF_RENT:
                    case SORTIE_RDV:
                    case ENTRETIEN_PARTIE_COMMUNE:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.RDV_COMMENTS_ATTACHMENT, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;
                    case MUTATION:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.MUTATION, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;

                    case DOMICILIATION_PRO:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.DOMICILIATION_PRO, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;
                    // VISITE_CONSEIL_RDV and SORTIE_EDL_RDV build the same RDV_COMMENTS_ATTACHMENT
                    // claim as the group above; only the title and code they carry differ.
                    case VISITE_CONSEIL_RDV:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.RDV_COMMENTS_ATTACHMENT, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;
                    case SORTIE_EDL_RDV:
                        claimIntent = new Intent(context, AddClaimActivity.class);
                        claimIntent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.RDV_COMMENTS_ATTACHMENT, claimWebType.getTitle(), currentClaim, currentContract.getContractObject()));
                        context.startActivity(claimIntent);
                        break;
                }

                // Leaves the loop after the first match, whether or not the switch started a
                // screen.
                break;
            }
        }

        // Logs the code on every call that gets past the contract check, whether it matched or
        // not.
        Log.e(TAG, "CurrentQuery [" + currentQuery + "]");
    }
}
