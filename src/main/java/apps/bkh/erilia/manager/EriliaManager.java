/*
 * Central data layer between the screens and the tenant web service. It holds the signed-in user's
 * credentials and the loaded contracts, leases, documents and contact. It sends its web-service
 * requests through APINetwork and reports results as EriliaEvent posts on the default EventBus or
 * through activity delegate callbacks. loadObjects starts a chain of asynchronous calls:
 * contracts, then leases, then each contract's claims, claim history and balance, then pending
 * payments for all contracts, then the first contract's details and device registration, ending
 * with LOADING_OBJECTS_OK. Each stage starts from the previous stage's callback, and completion
 * checks compare list sizes, so the contract, lease and assembled-contract lists are shared state
 * that must stay in step. Requests pick the production or pre-production endpoint from a flag in
 * shared preferences, except registration and password reset, which pick it from the e-mail
 * address.
 */
package apps.bkh.erilia.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import apps.bkh.erilia.activities.AccountActivity;
import apps.bkh.erilia.activities.DocumentsActivity;
import apps.bkh.erilia.activities.PayRentWebViewActivity;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.http.APINetwork;
import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.ContractInfosObject;
import apps.bkh.erilia.models.ContractLeaseObject;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.CustomerSupportObject;
import apps.bkh.erilia.models.DocumentsObject;
import apps.bkh.erilia.models.ForgotPasswordObject;
import apps.bkh.erilia.models.ForgotUserObject;
import apps.bkh.erilia.models.PaymentObject;
import apps.bkh.erilia.models.TenantObject;
import apps.bkh.erilia.models.UserObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.models.http.HttpClaimBaseObject;
import apps.bkh.erilia.models.http.HttpClaimsHistoricObject;
import apps.bkh.erilia.models.http.HttpContactObject;
import apps.bkh.erilia.models.http.HttpContractLeases;
import apps.bkh.erilia.models.http.HttpContractsObject;
import apps.bkh.erilia.models.http.HttpDocObject;
import apps.bkh.erilia.models.http.HttpDocumentsObject;
import apps.bkh.erilia.models.http.HttpPaymentDetailObject;
import apps.bkh.erilia.models.http.HttpUserContacts;
import apps.bkh.erilia.utils.APIParsingTool;
import apps.bkh.erilia.utils.FileTool;
import apps.bkh.erilia.utils.RedirectionUtil;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class used as manager for Erilia View Objects (VOs)
 * The controller should only call these methods.
 */
public class EriliaManager {

    public static String TAG = "EriliaManager";
    /**
     * Fallback message handed to the update delegates when a reply cannot be read or its error
     * object has no message.
     */
    private static final String UPDATE_ERROR = "Erreur pendant la mise à jour, Essayez plus tard.";
    private SharedPreferencesManager sharedPreferencesManager;
    private final APINetwork network;
    private final Gson gson;
    /**
     * Source of the tenant id, token and token id sent with most requests; replaced by
     * setUserObject.
     */
    private UserObject userObject; // UserObject as stored in preferences
    /**
     * Tenant object that came with the contract list; set by setContracts and returned by
     * getCurrentUser.
     */
    private TenantObject currentUser;
    private Context applicationContext;

    /**
     * Null until a contacts response carrying contacts has been received.
     */
    private CustomerSupportObject customerSupportObject;
    /**
     * Filled by createContractList as each contract's request chain ends, so its order follows
     * response arrival rather than the order of contractObjects.
     */
    private ArrayList<ContractAppObject> contractAppObjects = new ArrayList<>();
    /**
     * Parsed contracts; their count is the target that addContractAppObject waits for.
     */
    private ArrayList<ContractObject> contractObjects = new ArrayList<>();

    /**
     * Paired with contractObjects by list position in createContractList.
     */
    private ArrayList<ContractLeaseObject> leaseContractObjects = new ArrayList<>();
    /**
     * Document groups, also matched to contracts by list position.
     */
    private ArrayList<DocumentsObject> documentsObjects = new ArrayList<>();
    /**
     * Written from each contract's claims response; see getCurrentClaimNumber.
     */
    private int currentClaimNumber = 0;


    /**
     * Restores the last saved user from shared preferences, so requests can be built before
     * setUserObject is called. The Gson instance and network object are shared by the parsers and
     * all requests made here.
     */
    public EriliaManager(Context applicationContext, Gson gson, APINetwork apiNetwork) {
        this.applicationContext = applicationContext;
        sharedPreferencesManager = new SharedPreferencesManager(applicationContext);
        userObject = sharedPreferencesManager.getCurrentUser();
        this.gson = gson;
        this.network = apiNetwork;
    }

    /**
     * Starts three independent loads: documents, contracts (which continues into leases, claims,
     * balances and payments) and contacts. Their responses can arrive in any order.
     * contractAppObjects is not cleared here.
     */
    public void loadObjects() {
        loadDocuments();
        loadContracts();
        loadContacts();
    }
    /**
     * Requests one contract's payment history. A non-null body goes to
     * APIParsingTool.parsePaymentDetails, and nothing is kept on this manager. A null body
     * (Retrofit leaves it null on an HTTP error reply) or a transport failure posts
     * LOADING_PAYMENT_DETAIL_ERROR.
     */
    public void loadPaymentDetail(int contractId){
        Call<HttpPaymentDetailObject> paymentDetailObjectCall = network.getApiService(getIsPreProd())
                .getContractPaymentHistory(userObject.getIdTenant(),userObject.getToken(),userObject.getTokenID(),contractId);

        paymentDetailObjectCall.enqueue(new Callback<HttpPaymentDetailObject>() {
            @Override
            public void onResponse(Call<HttpPaymentDetailObject> call, Response<HttpPaymentDetailObject> response) {
                if(response.body() != null){
                    HttpPaymentDetailObject paymentDetailObject = response.body();
                    Log.d(TAG, "paymentDetailObjectCall OK " + response.body().toString());
                    APIParsingTool.parsePaymentDetails(paymentDetailObject,gson);
                }else{
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR));
                }
                }

            @Override
            public void onFailure(Call<HttpPaymentDetailObject> call, Throwable t) {
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_PAYMENT_DETAIL_ERROR));
                Log.d(TAG, "paymentDetailObjectCall KO " + t.toString());
            }
        });


    }

    /**
     * Fills the production or pre-production format string from EriliaConfiguration with token,
     * token id, tenant id and subType. Type 1 also passes docId. Types 2 and 3 use the same
     * receipt format and do not use docId. Any other type returns the empty starting string.
     */
    public String getDocumentUrlFromType(int type, String subType, String docId) {
        boolean isPreProd = getIsPreProd();
        String downloadUriStr = "";
        switch (type) {
            case 1:
                downloadUriStr = String.format(isPreProd ? EriliaConfiguration.MATURITY_NOTICY_URL_PREPROD : EriliaConfiguration.MATURITY_NOTICY_URL_PROD, userObject.getToken(), userObject.getTokenID(), userObject.getIdTenant(),subType, docId);
                break;
            case 2:
                downloadUriStr = String.format(isPreProd ? EriliaConfiguration.RECEIPT_URL_PREPROD : EriliaConfiguration.RECEIPT_URL_PROD, userObject.getToken(), userObject.getTokenID(), userObject.getIdTenant(), subType);
                break;
            case 3:
                downloadUriStr = String.format(isPreProd ? EriliaConfiguration.RECEIPT_URL_PREPROD : EriliaConfiguration.RECEIPT_URL_PROD, userObject.getToken(), userObject.getTokenID(), userObject.getIdTenant(), subType);
                break;

        }
        Log.d(TAG, "getDocumentUrlFromType  " + downloadUriStr);
        return downloadUriStr;
    }

    /**
     * Opens a document PDF and downloads it only when no copy is cached. The file sits in the
     * app's external documents directory. isAttachment is passed to RedirectionUtil.redirectToPdf
     * for both a cached and a freshly written file.
     */
    public void downloadDocument(int docId,final String docNumber, String docName,final boolean isAttachment) {
        // Example: docName "bail", docId 7 and docNumber "42" give "bail-7-42.pdf", so the same
        // three values always map to the same cached file.
        String fileName = docName+"-"+docId+"-"+docNumber+".pdf";
        final File attachmentFile = new File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
        // An existing file is reused without contacting the server, so this method never refreshes
        // a file with that name.
        if (attachmentFile.exists()) {
            RedirectionUtil.redirectToPdf(attachmentFile,applicationContext,isAttachment);
            Log.d(TAG, "file Exist");
        } else {
            Call<HttpDocObject> httpDocObjectCall = network.getApiService(getIsPreProd()).getDocument(userObject.getIdTenant(),userObject.getToken(),userObject.getTokenID(),docId,docNumber);
            httpDocObjectCall.enqueue(new Callback<HttpDocObject>() {
                @Override
                public void onResponse(Call<HttpDocObject> call, Response<HttpDocObject> response) {
                    if(response.isSuccessful() && response.body() != null && response.body().getDownloadReceipts() != null) {
                        Log.d(TAG, "success DownloadDoc");
                        // Only a "success" status writes the file; any other status posts
                        // FAIL_LOADING_DOC.
                        if ("success".equals(response.body().getDownloadReceipts().getStatus())) {
                            // The PDF arrives base64-encoded in the response
                            byte[] pdfBytes = Base64.decode(response.body().getDownloadReceipts().getPdfContent(), Base64.DEFAULT);

                            // The stream is closed whether the write succeeds or throws; a file
                            // left half written is deleted, so it is not reused as cached.
                            try (FileOutputStream fos = new FileOutputStream(attachmentFile)) {
                                fos.write(pdfBytes);
                                RedirectionUtil.redirectToPdf(attachmentFile, applicationContext, isAttachment);
                            } catch (FileNotFoundException e) {
                                Log.e(TAG, "downloadDocument FileNotFoundException");
                                e.printStackTrace();
                                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                            } catch (IOException e) {
                                Log.e(TAG, "downloadDocument IOException");
                                e.printStackTrace();
                                attachmentFile.delete();
                                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                            }
                        } else {
                            EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                        }
                    }else{
                        Log.e(TAG, "downloadDocument else");
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                    }
                }

                @Override
                public void onFailure(Call<HttpDocObject> call, Throwable t) {
                    Log.e(TAG, "downloadDocument error"+t.getMessage());
                }
            });
        }

    }


    /**
     * First link of the load chain. On success, setContracts replaces contractObjects before
     * LOAD_CONTRACT_OK is posted and the leases request starts, so listeners of that event already
     * see the new contracts.
     */
    void loadContracts() {
        Call<HttpContractsObject> getContractsCall = network.getApiService(getIsPreProd()).getContracts(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID());
        getContractsCall.enqueue(new Callback<HttpContractsObject>() {
            @Override
            public void onResponse(Call<HttpContractsObject> call, Response<HttpContractsObject> response) {
                // An empty or error response, or a missing contract list, posts the loading error
                // and stops the chain before leases are loaded.
                if(response.body() != null && response.body().getTenantElementsContracts() != null){
                    Log.d(TAG, "Get contracts OK " + response.body().getTenantElementsContracts().toString());
                    setContracts(response.body().getTenantElementsContracts());
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOAD_CONTRACT_OK));
                    loadLeases();
                } else {
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                }

            }

            @Override
            public void onFailure(Call<HttpContractsObject> call, Throwable t) {
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                Log.d(TAG, "Get contracts KO " + t.toString());
            }
        });
    }

    /**
     * Fetches the customer-support contact, independently of the contract chain. A body that
     * carries contacts replaces customerSupportObject through setContact. A transport failure
     * posts LOADING_OBJECTS_ERROR.
     */
    private void loadContacts() {
        network.getApiService(getIsPreProd()).getContacts(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID()).enqueue(new Callback<HttpUserContacts>() {
            @Override
            public void onResponse(Call<HttpUserContacts> call, Response<HttpUserContacts> response) {
                if(response.body() != null) {
                    if (response.body().getTenantContacts() != null) {
                        Log.d(TAG, "loadContacts OK " + response.body().getTenantContacts().toString());
                        setContact(response.body().getTenantContacts());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpUserContacts> call, Throwable t) {
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
            }
        });
    }

    /**
     * Runs alongside the contract chain. Whether createContractList finds document groups to
     * attach depends on this response having arrived before the leases response. A null body,
     * missing documents or a transport failure posts LOADING_OBJECTS_ERROR.
     */
    private void loadDocuments() {
        Call<HttpDocumentsObject> documentObjectsCall = network.getApiService(getIsPreProd()).getDocuments(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID());
        documentObjectsCall.enqueue(new Callback<HttpDocumentsObject>() {
            @Override
            public void onResponse(Call<HttpDocumentsObject> call, Response<HttpDocumentsObject> response) {
                if(response.body() != null){
                    if(response.body().getTenantDocuments() != null) {
                        Log.d(TAG, "documents OK" + response.body().getTenantDocuments().toString());
                        // The list is replaced before LOAD_DOC_OK, so listeners that call
                        // getDocumentsObjects on that event read the new groups.
                        setDocuments(response.body());
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOAD_DOC_OK));
                    }else {
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                    }
                }else{
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                }

            }

            @Override
            public void onFailure(Call<HttpDocumentsObject> call, Throwable t) {
                Log.d(TAG, "documents KO " + t.getMessage());
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
            }
        });
    }


    /**
     * Second link of the chain, started only from a successful contracts response.
     */
    private void loadLeases() {
        final Call<HttpContractLeases> getLeasesCall = network.getApiService(getIsPreProd()).getLeases(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID());

        getLeasesCall.enqueue(new Callback<HttpContractLeases>() {
            @Override
            public void onResponse(Call<HttpContractLeases> call, Response<HttpContractLeases> response) {
                // Same checks as for the contracts; createContractList runs only after setLeases
                // has replaced the lease list.
                if(response.body() != null && response.body().getTenantContractLeases() != null) {
                    Log.d(TAG, "getLeases OK " + response.body().getTenantContractLeases().toString());
                    setLeases(response.body());
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOAD_LEASES_OK));
                    createContractList();
                } else {
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                }
            }

            @Override
            public void onFailure(Call<HttpContractLeases> call, Throwable t) {
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
            }
        });
    }


    /**
     * Create contracts list and Fetch All informations
     */
    private void createContractList() {
        // Contracts, leases and documents are matched only by position. Nothing is built unless
        // there is at least one contract and exactly one lease per contract. Otherwise no event is
        // posted and the chain stops here.
        if (contractObjects.size() > 0 && contractObjects.size() == leaseContractObjects.size()) {
            for (int i = 0; i < contractObjects.size(); i++) {
                // Each contract gets its own final ContractAppObject, so the nested callbacks
                // below keep filling the right one after the loop moves on.
                final ContractAppObject contractAppObject = new ContractAppObject();
                final ContractObject contractObject = contractObjects.get(i);
                contractAppObject.setContractObject(contractObject);
                contractAppObject.setLeaseContractObject(leaseContractObjects.get(i));
                // An empty balance until the balance call answers, so a contract that ends on a
                // failure branch still shows.
                contractAppObject.setBalanceInfoObject(APIParsingTool.parseBalanceInfo(null, gson));
                if (documentsObjects.size() > i) {
                    // Documents are also taken by the same index i; a contract with no document
                    // group of its own gets none.
                    contractAppObject.setDocumentObjects(documentsObjects.get(i).getDocumentObjects());
                }
                final int contractId = contractObject.getId();
                // Per contract, three requests run one inside another's callback: claims, then
                // claim history, then balance info. Every success and failure branch below ends in
                // addContractAppObject, which lets the completion count reach the number of
                // contracts.
                Call<ResponseBody> getClaimCall = network.getApiService(getIsPreProd()).getClaims(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID(), contractId);
                getClaimCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
                        // Starts from an empty object so the parser still runs when the response has
                        // no body or reading it throws an IOException.
                        HttpClaimBaseObject claimsObject = new HttpClaimBaseObject();
                        try {

                            if (responseBody.body() != null) {
                                String responseString = responseBody.body().string();
                                claimsObject = gson.fromJson(responseString, HttpClaimBaseObject.class);
                            }
                        } catch (IOException ex) {
                            System.err.println(ex.getMessage());
                        }

                        // The first parse starts from a new empty list, so the contract's claims
                        // at this point come only from this response.
                        ArrayList<ClaimObject> claimObjects = APIParsingTool.parseClaims(claimsObject,gson,new ArrayList<ClaimObject>());

                        contractAppObject.setClaimObjects(claimObjects);
                        contractAppObject.sortClaims();
                        // Overwritten by each contract's claims response. It ends up holding the
                        // claim count of whichever contract answered last, taken before the
                        // history is merged in.
                        currentClaimNumber = contractAppObject.getClaimObjects().size();
                        network.getApiService(getIsPreProd()).getHistoric(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID(), contractObject.getId()).enqueue(new Callback<HttpClaimsHistoricObject>() {
                            @Override
                            public void onResponse(Call<HttpClaimsHistoricObject> call, Response<HttpClaimsHistoricObject> response) {
                                Log.d(TAG, "loadClaimsHistory OK " + String.valueOf(response.body()));

                                // The history is parsed with the contract's current claims passed
                                // as the starting list, and the returned list replaces them. A
                                // null history body is passed to the parser unchanged.
                                ArrayList<ClaimObject> claimObjects = APIParsingTool.parseClaims(response.body(), gson, contractAppObject.getClaimObjects());
                                contractAppObject.setClaimObjects(claimObjects);

                                String balanceInfoUrl = EriliaConfiguration.BALANCE_INFO_URL_PROD;
                                if (getIsPreProd()) {
                                    balanceInfoUrl = EriliaConfiguration.BALANCE_INFO_URL_PREPROD;
                                }
                                // The full URL is the environment base, then
                                // /app/ws/user/balance/infos/, then token, token id, tenant id and
                                // the contract's integer reference, separated by slashes.
                                balanceInfoUrl += "/app/ws/user/balance/infos" + "/" + userObject.getToken() + "/" + userObject.getTokenID() + "/" + userObject.getIdTenant() + "/" + contractObject.getReferenceInt();

                                // Any HTTP status counts as a response here. The body, null on an
                                // error reply, goes to parseBalanceInfo, and the result replaces
                                // the placeholder balance before the contract is appended.
                                network.getApiService(getIsPreProd()).getBalanceInfo(balanceInfoUrl, Collections.emptyMap()).enqueue(new Callback<JsonElement>() {
                                    @Override
                                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                        Log.d(TAG, "getBalanceInfo OK " + String.valueOf(response.body()));
                                        contractAppObject.setBalanceInfoObject(APIParsingTool.parseBalanceInfo(response.body(), gson));
                                        addContractAppObject(contractAppObject);
                                    }

                                    @Override
                                    public void onFailure(Call<JsonElement> call, Throwable t) {
                                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOAD_BALANCE_INFO_KO));
                                        Log.d(TAG, "Get Balance Info KO " + t.toString());
                                        // Failed contracts are still appended so the count can
                                        // reach contractObjects.size().
                                        addContractAppObject(contractAppObject);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<HttpClaimsHistoricObject> call, Throwable t) {
                                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_CLAIM_ERROR));
                                Log.d(TAG, "Get contracts KO " + t.toString());
                                addContractAppObject(contractAppObject);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_CLAIM_ERROR));
                        Log.d(TAG, "Get contracts KO " + t.toString());
                        addContractAppObject(contractAppObject);
                    }
                });
            }
        }
    }

    /**
     * Appends a contract, on its success or a failure branch; the append that makes the list
     * reach the contract count starts the debt pass.
     */
    private void addContractAppObject(ContractAppObject contractAppObject) {
        // Only the append that makes this list exactly as long as contractObjects starts the debt
        // pass. Entries left over from an earlier load would throw that equality off.
        contractAppObjects.add(contractAppObject);
        if (contractObjects.size() == contractAppObjects.size()) {
            adjustContractsDebt();
        }
    }

    /**
     * Fetch the current debt for each contract
     */
    private void adjustContractsDebt() {
        // Posted once, when every contract has been assembled and before any pending-payments
        // request is sent.
        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOAD_CLAIMS_OBJS));
        // Counts the pending-payment answers, so the one that arrives last, whichever contract it
        // is for, ends the pass.
        final int[] contractCounter = {0};
        // One pending-payments request per assembled contract. The counter above is a one-element
        // array so that the anonymous callbacks, which may only capture effectively final locals,
        // can still increment it.
        for (final ContractAppObject contractAppObject : contractAppObjects) {
            Log.d(TAG, "Adjusting contract " + contractAppObject.getContractObject().getId());
            Call<JsonElement> contractPendingPaymentCall = network.getApiService(getIsPreProd()).getContractPendingPayments(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID(), contractAppObject.getContractObject().getId());
            contractPendingPaymentCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d(TAG, "contractPendingPaymentCall OK " + String.valueOf(response.body()));
                    // The parsed pending payments adjust this contract's balance in place.
                    contractAppObject.updateBalance(APIParsingTool.parsePendingPayments(response.body()));
                    // Completion is keyed to the last response received, so every balance is
                    // updated before loadContractInfos runs.
                    if (++contractCounter[0] == contractAppObjects.size()) {
                        loadContractInfos();
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e(TAG, "contractPendingPaymentCall KO " + t.getLocalizedMessage());
                    // Only a failure of the last answer posts the error; earlier failures are
                    // logged and otherwise ignored.
                    if (++contractCounter[0] == contractAppObjects.size()) {
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_ERROR));
                    }
                }
            });
        }
    }


    /**
     * Linear search of the assembled contracts by id. Returns 0 when none matches, which includes
     * every call made before the chain has assembled any contract.
     */
    public float getContractCurrentPayment(int contractID) {
        for (ContractAppObject contractAppObject : this.contractAppObjects) {
            if (contractAppObject.getContractObject().getId() == contractID) {
                return contractAppObject.getCurrentPayment();
            }
        }
        return 0;
    }

    /**
     * add User device id to notification
     */
    private void addDevices() {
        // Firebase supplies the instance token asynchronously. Its success listener sends one
        // add-device request per assembled contract, with the contract reference and the tenant
        // id, to the add-device URL of the current environment. When setUserObject calls this
        // before contracts are loaded, the loop has nothing to register.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                boolean isPreProd = getIsPreProd();
                String addDeviceUrl = EriliaConfiguration.ADD_DEVICE_URL_PROD;
                if (isPreProd) {
                    addDeviceUrl = EriliaConfiguration.ADD_DEVICE_URL_PREPROD;
                }
                String deviceId = instanceIdResult.getToken();
                if (!deviceId.equals("")) {

                    for (ContractAppObject contractAppObject : contractAppObjects) {
                        // Spaces are stripped from the reference, so "12 345 6" is sent as
                        // "123456".
                        String referenceNoSpaces = contractAppObject.getContractObject().getReference().replaceAll(" ","");
                        network.getApiService(getIsPreProd())
                                .addDevice(addDeviceUrl, referenceNoSpaces, userObject.getIdTenant(), deviceId, "Android", "Prod")
                                .enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                                        if (response.body() != null && response.body().toString() != null) {
                                            Log.d(TAG, "NotificationProcess addDevices OK " + response.body().toString());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JSONObject> call, Throwable t) {
                                        Log.e(TAG, "NotificationProcess addDevices KO " + t.getLocalizedMessage());
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Fetch the details of the first contract, then register the device
     */
    private void loadContractInfos() {
        // Final link of the chain, reached only when the last pending-payments answer succeeds.
        // Details are requested only for contractAppObjects.get(0), the first contract to finish
        // its chain, which is not necessarily the first in contractObjects.
        boolean isPreProd = getIsPreProd();
        String contractDetailUrl = EriliaConfiguration.WS_CONTRACT_DETAIL_PROD;
        if (isPreProd) {
            contractDetailUrl = EriliaConfiguration.WS_CONTRACT_DETAIL_PREPROD;
        }
        // The format string is filled with token, token id, tenant id and the first assembled
        // contract's integer reference; the same URL is built again for the request.
        Log.d(TAG, "loadCOntractInfos " + String.format(contractDetailUrl, userObject.getToken(), userObject.getTokenID(), userObject.getIdTenant(), contractAppObjects.get(0).getContractObject().getReferenceInt()));
        network.getApiService(getIsPreProd())
                .getContractInfos(String.format(contractDetailUrl, userObject.getToken(), userObject.getTokenID(), userObject.getIdTenant(), contractAppObjects.get(0).getContractObject().getReferenceInt()))
                .enqueue(new Callback<ContractInfosObject>() {
                    @Override
                    public void onResponse(Call<ContractInfosObject> call, Response<ContractInfosObject> response) {
                        if (response.body() != null) {
                            if (response.body().toString() != null) {
                                Log.d(TAG, "loadContractInfos OK " + response.body().toString());
                            }
                            // Checked again because this callback runs later, and
                            // resetContractAppObjects may have emptied the list in the meantime.
                            if (contractAppObjects.size() > 0) {
                                contractAppObjects.get(0).setContractInfos(response.body());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ContractInfosObject> call, Throwable t) {
                        Log.e(TAG, "loadContractInfos KO " + t.getLocalizedMessage());
                    }
                });
        // Device registration and LOADING_OBJECTS_OK run right after the details request is
        // enqueued, without waiting for its reply. Listeners of that event may therefore read the
        // first contract before its details are set.
        addDevices();
        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.LOADING_OBJECTS_OK));
    }


    /**
     * Replaces the credentials used by later requests. They are saved to shared preferences only
     * when userLogIn is true; otherwise the stored user is left unchanged for the next start.
     * Device registration is attempted at once, over whatever contracts are assembled at that
     * moment.
     */
    public void setUserObject(UserObject pUserObject, boolean userLogIn) {
        userObject = pUserObject;
        if (userLogIn) {
            sharedPreferencesManager.saveUserSharedPreferences(userObject);
        }
        addDevices();
    }


    /**
     * Replaces the lease list with a newly parsed one, which createContractList pairs with
     * contractObjects by index.
     */
    public void setLeases(HttpContractLeases leases) {
        leaseContractObjects.clear();
        leaseContractObjects = APIParsingTool.parseLeases(leases.getTenantContractLeases(), gson);
    }
    /**
     * The old list is cleared before being replaced, so a caller still holding the list from
     * getDocumentsObjects sees it empty rather than holding stale groups.
     */
    public void setDocuments(HttpDocumentsObject documentsObject) {
        documentsObjects.clear();
        documentsObjects = APIParsingTool.parseDocuments(documentsObject.getTenantDocuments(), gson);
    }

    /**
     * The parsed contract count drives both createContractList and the completion check in
     * addContractAppObject. The tenant object is kept for getCurrentUser.
     */
    public void setContracts(TenantObject tenantObject) {
        contractObjects.clear();
        contractObjects = APIParsingTool.parseContracts(tenantObject, gson);
        currentUser = tenantObject;
    }


    public UserObject getUserObject() {
        return userObject;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setContact(HttpContactObject httpContactObject) {
        customerSupportObject = httpContactObject.getCustomerSupportObject();
    }

    public CustomerSupportObject getCustomerSupportObject() {
        return customerSupportObject;
    }

    public TenantObject getCurrentUser() {
        return currentUser;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Returns the live list, which grows as contract chains complete and is emptied by
     * resetContractAppObjects.
     */
    public ArrayList<ContractAppObject> getContractAppObjects() {
        return contractAppObjects;
    }

    /**
     * Call this before reloading; otherwise leftover entries keep addContractAppObject's size
     * check from matching the new contract count.
     */
    public void resetContractAppObjects() {
        contractAppObjects.clear();
    }

    /**
     * True as soon as one assembled contract has at least one claim. False when none do, or when
     * nothing has been assembled yet.
     */
    public boolean hasClaims() {
        for (ContractAppObject contractAppObject : contractAppObjects) {
            if (contractAppObject.getClaimObjects().size() > 0) {
                return true;
            }
        }
        return false;
    }


    public ArrayList<DocumentsObject> getDocumentsObjects() {
        return documentsObjects;
    }

    /**
     * The environment comes from the e-mail address, not from the stored flag. A null body
     * (including an HTTP error reply) or a transport failure shows the error toast and posts
     * REGISTER_KO. Any other reply shows the confirmation toast and posts REGISTER_OK.
     */
    public void userRegister(String email, String firstName, String lastName, String password, String birthDate, String contractNumber) {
        boolean isPreProd = false;
        // Only addresses with a plus sign and a number not starting with 0 just before the @,
        // followed by one of the two test domains in the pattern, select pre-production.
        // Pattern.matches requires the whole address to match.
        isPreProd = Pattern.matches(".*\\+[1-9][0-9]*@(landlord|studio)\\.example", email);

        network.getApiService(isPreProd).registerUser(email, lastName, firstName, birthDate, contractNumber, password).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (response.body() == null) {
                    Toast.makeText(applicationContext, "Erreur pendant l'inscription, Essayez plus tard.", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.REGISTER_KO));
                    return;
                }
                Toast.makeText(applicationContext, "Vous avez du recevoir un email avec les instructions pour finaliser l'inscription.", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.REGISTER_OK));
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                Toast.makeText(applicationContext, "Erreur pendant l'inscription, Essayez plus tard.", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.REGISTER_KO));
            }
        });
    }

    /**
     * Looks up a user name from a name and a contract number. The reply is read as loose JSON, and
     * only an object body is examined further.
     */
    public void userForgot(ForgotUserObject forgotUserObject) {

        network.getApiService(getIsPreProd()).userForgot(forgotUserObject.getName(), forgotUserObject.getContractNumber()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.body() != null) {
                    Log.d(TAG, "forgotUser OK1 " + response.body().toString());
                    JsonElement jsonElement = response.body();
                    if (jsonElement.isJsonObject()) {
                        Log.d(TAG, "forgotUser OK2 " + jsonElement.getAsJsonObject().toString());
                        JsonObject jsonObject = response.body().getAsJsonObject();

                        // With no getTenantUsername key, the user-not-found toast is shown. If the
                        // key is present but holds no username, nothing is shown.
                        if (!response.body().getAsJsonObject().has("getTenantUsername")) {
                            Toast.makeText(applicationContext, "Cette utilisateur n'existe pas", Toast.LENGTH_LONG).show();
                        } else {
                            jsonObject = response.body().getAsJsonObject();
                            Log.d(TAG, "forgotUser OK3 " + jsonObject.toString());
                            if (jsonObject.get("getTenantUsername").getAsJsonObject().has("username")) {
                                // When found, the user name is shown in a long toast and not
                                // returned or posted anywhere else.
                                Toast.makeText(applicationContext, "Votre nom d'utilisateur est : " + jsonObject.get("getTenantUsername").getAsJsonObject().get("username").getAsString(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(applicationContext, "Erreur pendant la recherche de votre identifiant, Essayez plus tard.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * As in userRegister, the environment comes from matching the username against the same
     * pattern. A null body returns silently. Any non-null reply shows the reset-link toast, and a
     * transport failure shows the wrong-address toast.
     */
    public void pwdForget(ForgotPasswordObject forgotPasswordObject) {
        boolean isPreProd = false;
        isPreProd = Pattern.matches(".*\\+[1-9][0-9]*@(landlord|studio)\\.example", forgotPasswordObject.getUsername());

        network.getApiService(isPreProd).pwdForgot(forgotPasswordObject.getUsername()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                Log.d("TAG", String.valueOf(response.body()));
                if (response.body() == null) {
                    return;
                }

                Log.d(TAG, "forgotUser OK " + response.body().toString());
                Toast.makeText(applicationContext, "Merci! Un email contenant un lien de réinitialisation de votre mot de passe vient de vous être envoyé.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                Toast.makeText(applicationContext, "Votre adresse email d'identification est incorrecte, merci de la saisir à nouveau ou de cliquer sur \"Identifiant perdu\"", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches a PDF from a ready-made URL. There is no cache check, so the file is rewritten after
     * each successful reply. An HTTP error or a transport failure posts FAIL_LOADING_DOC.
     */
    public void downloadDocumentUrl(String urlToHit, final int contractId, final boolean toEmail, final String fileName) {
        Log.d(TAG, "downloadDocumentUrl" + urlToHit);
        Call<ResponseBody> documentCall = network.getApiService(getIsPreProd()).getDocument(urlToHit);
        documentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "server contacted and has file");
                    // Example: fileName "attestation" and contractId 12 give "attestation-12.pdf".
                    String filePath = fileName+"-"+contractId+".pdf";
                    final File attachmentFile = new File(applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filePath);

                    boolean writtenToDisk = FileTool.writeAttestationToFile(response.body(), attachmentFile);

                    Log.d(TAG, "file download was a success? " + writtenToDisk);
                    if (writtenToDisk) {
                        // The PDF is opened only when FileTool reports the write succeeded, and
                        // toEmail is passed through as RedirectionUtil's attachment flag.
                        RedirectionUtil.redirectToPdf(attachmentFile, applicationContext, toEmail);
                    }
                } else {
                    Log.d(TAG, "server contact failed");
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "payRentCall KO " + t.getMessage());
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
            }
        });
    }

    /**
     * Fetches the charge-regularisation listing and passes the delegate the first entry whose DATE
     * contains documentName. A null body, a missing files object, no match, unreadable JSON or a
     * transport failure posts FAIL_LOADING_DOC instead.
     */
    public void downloadRegulCharges(final DocumentsActivity.UpdateCallbackInterface delegate, final String documentName){
        network.getApiService(getIsPreProd()).getRegulCharges(userObject.getIdTenant(), userObject.getToken(), userObject.getTokenID(),"RC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ArrayList<JSONObject> jsonObjectList = new ArrayList<>();
                if (response.body() == null) {
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Expected shape is getSubscriptionService, then contractsList, then files, an
                    // object of keyed entries. If either outer object is missing, getJSONObject
                    // throws JSONException, which is handled below.
                    if(!jsonObject.getJSONObject("getSubscriptionService").getJSONObject("contractsList").isNull("files") ){
                        jsonObject = jsonObject.getJSONObject("getSubscriptionService").getJSONObject("contractsList").getJSONObject("files");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Entries that are not objects are skipped. An object entry without a
                            // DATE string throws JSONException and ends the search. DATE is
                            // matched by substring, not equality.
                            if(jsonObject.get(key) instanceof JSONObject) {
                                if (jsonObject.getJSONObject(key).getString("DATE").contains(documentName)) {
                                    jsonObjectList.add(jsonObject.getJSONObject(key));
                                }
                            }
                        }

                    }else{
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                    }
                    // When several entries match, only the first one reached by the key iterator
                    // is passed to the delegate.
                    if(jsonObjectList.size() > 0) {
                        delegate.onFetchFinished(jsonObjectList.get(0));
                    }else{
                        EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                } catch (IOException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.getMessage();
                EventBus.getDefault().post(new EriliaEvent(EriliaEventType.FAIL_LOADING_DOC));
            }
        });
    }

    /**
     * Sends the e-mail and SMS subscription choices for the current user and reports the result to
     * the AccountActivity delegate.
     */
    public void updateSubscriptionInfo(String email, String sms, final AccountActivity.UpdateCallbackInterface delegate) {
        network.getApiService(getIsPreProd()).updateSubscriptionInfo(
                userObject.getIdTenant(),
                userObject.getToken(),
                userObject.getTokenID(),
                email,
                sms
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "updateSubscriptionInfo succeeded");
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        // An "error" object in a successful HTTP response is passed to the
                        // delegate as its message; an empty string means success. A parse failure
                        // or an error without a message passes UPDATE_ERROR. HTTP errors never
                        // call the delegate.
                        if (obj.has("error")) {
                            String errorMessage = obj.getJSONObject("error").optString("message", UPDATE_ERROR);
                            delegate.onUpdateFinished(errorMessage);
                        } else {
                            delegate.onUpdateFinished("");
                        }
                        System.out.println(obj);
                    } catch (IOException e) {
                        e.printStackTrace();
                        delegate.onUpdateFinished(UPDATE_ERROR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        delegate.onUpdateFinished(UPDATE_ERROR);
                    }
                } else {
                    Log.d(TAG, "updateSubscriptionInfo failed");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "UpdateContactInfo KO " + t.getMessage());
            }
        });
    }

    /**
     * Sends the payment parameters, converted to a query map, to the payment object's bank URL. A
     * successful raw body goes to the delegate, which is not called on an HTTP error or a
     * transport failure.
     */
    public void sendWebviewRequest(PaymentObject paymentObject,final PayRentWebViewActivity.UpdateCallbackInterface delegate) {
        network.getApiService(getIsPreProd()).webviewRequest(
                paymentObject.getBankUrl(),
                paymentObject.getParams().paramsToQueryMap()
                ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    delegate.onResponseWebviewRequest(response.body());
                    }
                }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "Webview request KO " + t.getMessage());
            }
        });
    }

    /**
     * Sends the three phone numbers. The reply is read exactly as in updateSubscriptionInfo: an
     * error object passes its message, a reply without one passes an empty string, and an
     * unreadable reply passes UPDATE_ERROR.
     */
    public void updateContactInfo(String phone, String mobilePhone, String workPhone, final AccountActivity.UpdateCallbackInterface delegate) {
        network.getApiService(getIsPreProd()).updateContactInfo(
                userObject.getIdTenant(),
                userObject.getToken(),
                userObject.getTokenID(),
                phone,
                mobilePhone,
                workPhone
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "UpdateContactInfo succeeded");
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.has("error")) {
                            String errorMessage = obj.getJSONObject("error").optString("message", UPDATE_ERROR);
                            delegate.onUpdateFinished(errorMessage);
                        } else {
                            delegate.onUpdateFinished("");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        delegate.onUpdateFinished(UPDATE_ERROR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        delegate.onUpdateFinished(UPDATE_ERROR);
                    }
                } else {
                    Log.d(TAG, "UpdateContactInfo failed");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "UpdateContactInfo KO " + t.getMessage());
            }
        });
    }


    /**
     * Claim count of the contract whose claims response arrived last in the load chain; 0 before
     * any has arrived.
     */
    public int getCurrentClaimNumber() {
        return currentClaimNumber;
    }


    /**
     * Records that the tutorial was completed, in the same preference that getTutorial reads.
     */
    public void setTutorialOk() {
        sharedPreferencesManager.saveUserTutorial();
    }

    public boolean getTutorial() {
        return sharedPreferencesManager.getTutorial();
    }

    /**
     * getIsPreProd reads preferences on every call, so requests built after this use the new
     * environment, while requests already enqueued keep theirs.
     */
    public void setIsPreProd(boolean isPreProd) {
        sharedPreferencesManager.saveUserIsPreProd(isPreProd);
    }
    /**
     * Consulted each time a request is built, rather than cached, so the stored flag is always the
     * current source.
     */
    public boolean getIsPreProd() {
        return sharedPreferencesManager.getIsPreProd();
    }

}
