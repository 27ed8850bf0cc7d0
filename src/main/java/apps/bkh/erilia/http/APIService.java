/*
 * Declares the back-end calls as a Retrofit interface. Most are form-encoded POSTs whose paths
 * resolve against the base URL of the service APINetwork returns. Methods with an @Url parameter,
 * such as addDevice, go instead to a full address the caller supplies. Most requests carry the
 * same three session fields, iIdIdentity, sCookie and sCookieSrvId, before their own fields. Each
 * method only returns a Call, which sends nothing until execute or enqueue runs.
 */
package apps.bkh.erilia.http;

import apps.bkh.erilia.models.ContractInfosObject;
import apps.bkh.erilia.models.UserObject;
import apps.bkh.erilia.models.http.HttpClaimsHistoricObject;
import apps.bkh.erilia.models.http.HttpContractLeases;
import apps.bkh.erilia.models.http.HttpContractsObject;
import apps.bkh.erilia.models.http.HttpDocObject;
import apps.bkh.erilia.models.http.HttpDocumentsObject;
import apps.bkh.erilia.models.http.HttpPayRentObject;
import apps.bkh.erilia.models.http.HttpPaymentDetailObject;
import apps.bkh.erilia.models.http.HttpUserContacts;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Paths without a leading "/" resolve under the base path, so "tenant/user-login.php" lands under
 * ".../pih/bus/"; a leading "/" would drop "pih/bus/". Form field values are URL-encoded into the
 * body, and the Gson converter turns the reply into a UserObject.
 */
public interface APIService {
    //Users
    @FormUrlEncoded
    @POST("tenant/user-login.php")
    Call<UserObject> loginUser(@Field("user") String username, @Field("pass") String password);

    /**
     * The six values go out as form fields. birthDate and numContract are plain strings, so their
     * format is whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("tenant/user-register.php")
    Call<JSONObject> registerUser(@Field("email") String email, @Field("lastName") String lastName,
                                  @Field("firstName") String firstName, @Field("birthDate") String birthDate, @Field("numContract") String numContract, @Field("password") String password);

    /**
     * The server sees this value under the field name username, whatever the Java parameter is
     * called.
     */
    @FormUrlEncoded
    @POST("tenant/user-passwordreset.php")
    Call<JSONObject> pwdForgot(@Field("username") String email);

    @FormUrlEncoded
    @POST("tenant/user-forgetuser.php")
    Call<JsonElement> userForgot(@Field("tenantName") String lastname, @Field("contractNumber") String contract_num);

    //Devices
    //Add device (Push Notifications)
    @FormUrlEncoded
    @POST
    Call<JSONObject> addDevice(@Url() String url, @Field("idContrat") String idContract, @Field("idLocataire") String idUser, @Field("deviceToken") String deviceToken, @Field("deviceType") String deviceType, @Field("mode") String mode);

    /**
     * The ws query parameter in the path names the operation, while the session values travel in
     * the form body.
     */
    @FormUrlEncoded
    @POST("tenant/user-info.php?ws=tenantContacts")
    Call<HttpUserContacts> getContacts(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId);

    /**
     * A ResponseBody result is not converted, and it holds the connection until the caller reads
     * or closes it.
     */
    @FormUrlEncoded
    @POST("tenant/update-user-info.php?ws=UpdateContactInformation")
    Call<ResponseBody> updateContactInfo(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("phone") String phone, @Field("mobilePhone") String mobilePhone, @Field("workPhone") String workPhone);

    /**
     * The int contratid is sent as decimal text, so 42 becomes contratid=42 in the body.
     */
    @FormUrlEncoded
    @POST("tenant/user-info.php?ws=detailsPayment")
    Call<HttpPaymentDetailObject> getContractPaymentHistory(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("contratid") int contratid);

    @FormUrlEncoded
    @POST("tenant/update-user-info.php?ws=UpdateSubscription")
    Call<ResponseBody> updateSubscriptionInfo(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("email") String email, @Field("sms") String sms);

    @FormUrlEncoded
    @POST("tenant/user-documents.php?ws=tenantDocuments")
    Call<HttpDocumentsObject> getDocuments(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId);

    /**
     * Shares its name with the GET overload below, and Java picks between them by argument list.
     * This one posts the contract id and terms.
     */
    @FormUrlEncoded
    @POST("tenant/user-documents.php?ws=DownloadReceipts")
    Call<HttpDocObject> getDocument(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("idContract") int id, @Field("terms") String terms);

    @FormUrlEncoded
    @POST("tenant/user-documents.php?&ws=GetSubscriptionService")
    Call<ResponseBody> getRegulCharges(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("serviceType") String serviceType);

    /**
     * Uses the same script as getLeases below, told apart only by the ws value, and its reply is
     * parsed into a different type.
     */
    @FormUrlEncoded
    @POST("contrats/contrat-elements.php?ws=tenantElementsContracts")
    Call<HttpContractsObject> getContracts(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId);


    @FormUrlEncoded
    @POST("contrats/contrat-elements.php?ws=tenantContractsLeases")
    Call<HttpContractLeases> getLeases(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId);


    /**
     * Unlike the ws-qualified paths, this one has no query string, and the reply stays an unparsed
     * JsonElement.
     */
    @FormUrlEncoded
    @POST("contrats/paiement-info.php")
    Call<JsonElement> getContractPendingPayments(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("idContract") int idContract);

    /**
     * Each map entry becomes one form field, and Retrofit throws IllegalArgumentException for a
     * null key or value. An absolute url replaces the base URL, while a relative one resolves
     * against it.
     */
    @FormUrlEncoded
    @POST()
    Call<JsonElement> getBalanceInfo(@Url() String url, @FieldMap() Map<String, String> params);

    @GET()
    Call<ContractInfosObject> getContractInfos(@Url() String url);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> webviewRequest(@Url() String url, @FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST()
    Call<ResponseBody> payRentData(@Url() String url, @FieldMap() Map<String, String> params);

    /**
     * amount is sent as the caller's text, so its decimal separator is whatever that text holds.
     */
    @FormUrlEncoded
    @POST("contrats/paiement.php")
    Call<HttpPayRentObject> payRent(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("amount") String amount, @Field("idContract") int idContract);

    @GET()
    Call<ResponseBody> getDocument(@Url() String url);


    /**
     * Takes the same fields as getHistoric, but the reply is left as a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("solicitations/solicitation.php?ws=tenantClaims")
    Call<ResponseBody> getClaims(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("contratid") int contratid);

    /**
     * Multipart twin of addClaim on the same URL. Text values must arrive already wrapped as
     * RequestBody, and each part is named by its annotation. Each element of files is added as its
     * own part, so an empty array sends the fields alone.
     */
    @Multipart
    @POST("solicitations/solicitation-add.php?ws=addClaim")
    Call<ResponseBody> addClaimWithFiles(@Part("iIdIdentity") RequestBody iIdIdentity,
                                         @Part("sCookie") RequestBody sCookie,
                                         @Part("sCookieSrvId") RequestBody sCookieSrvId,
                                         @Part("idContract") RequestBody idContract,
                                         @Part("idCategory") RequestBody IdCategory,
                                         @Part("idType") RequestBody IdType,
                                         @Part("idReason") RequestBody IdReason,
                                         @Part("idNature") RequestBody idNature,
                                         @Part("comments") RequestBody comments,
                                         @Part MultipartBody.Part[] files);

    /**
     * Form-encoded variant with no file parts. The ids are ints sent as decimal text, and
     * description is sent under the field name comments.
     */
    @FormUrlEncoded
    @POST("solicitations/solicitation-add.php?ws=addClaim")
    Call<ResponseBody> addClaim(@Field("iIdIdentity") String iIdIdentity,
                                @Field("sCookie") String sCookie,
                                @Field("sCookieSrvId") String sCookieSrvId,
                                @Field("idContract") int idContract,
                                @Field("idCategory") int IdCategory,
                                @Field("idType") int IdType,
                                @Field("idReason") int IdReason,
                                @Field("idNature") int idNature,
                                @Field("comments") String description);

    @FormUrlEncoded
    @POST("solicitations/solicitation.php?ws=tenantClaimsHistoric")
    Call<HttpClaimsHistoricObject> getHistoric(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("contratid") int contratid);

    /**
     * Sends comments against the item whose id is idDemand.
     */
    @FormUrlEncoded
    @POST("solicitations/solicitation-add.php?ws=addFollow")
    Call<ResponseBody> addFollow(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("idDemand") int idDemand, @Field("comments") String comments);


    /**
     * Parts are matched by name, not position, so insuranceName coming before sCookieSrvId changes
     * only the part order on the wire. The dates are strings in whatever format the caller wraps.
     */
    @Multipart
    @POST("contrats/insurance.php")
    Call<ResponseBody> updateInsurance(@Part("iIdIdentity") RequestBody iIdIdentity,
                                       @Part("sCookie") RequestBody sCookie,
                                       @Part("insuranceName") RequestBody insuranceName,
                                       @Part("sCookieSrvId") RequestBody sCookieSrvId,
                                       @Part("idContract") RequestBody idContract,
                                       @Part("policy") RequestBody policy,
                                       @Part("startDate") RequestBody startDate,
                                       @Part("endDate") RequestBody endDate,
                                       @Part MultipartBody.Part[] files);


    /**
     * Asks for one file by nameFile and returns the reply as an unparsed JsonElement.
     */
    @FormUrlEncoded
    @POST("tenant/user-documents.php?ws=getFileData")
    Call<JsonElement> getFile(@Field("iIdIdentity") String iIdIdentity, @Field("sCookie") String sCookie, @Field("sCookieSrvId") String sCookieSrvId, @Field("nameFile") String nameFile);
}
