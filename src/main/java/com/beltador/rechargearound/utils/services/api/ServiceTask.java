/*
 * Runs one named backend request per task off the UI thread and hands the result to a listener on
 * the UI thread. doInBackground loads base URLs and client credentials from resources and the
 * session from the "Preferences" file, and logs in anonymously when no token is stored. It then
 * calls contactService, which gets the URL from completeUrl, builds and sends the HTTP request,
 * and passes the stored status and body to manageResponse for Gson parsing and session updates. On
 * a 401 it refreshes the token or falls back to an anonymous login, and retries the service at
 * most once. onPostExecute then uses the status code and any user_message to decide whether to
 * show an alert and whether to call the delegate. These steps share the instance fields
 * responseCode, responseBody, codeResponseServiceForRefresh and the token copies, so nested calls
 * save and restore the fields that later steps read.
 */
package com.beltador.rechargearound.utils.services.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.AcceptAgreements.AcceptAgreementsResponse;
import com.beltador.rechargearound.interfaces.Agreements.AgreementsResponse;
import com.beltador.rechargearound.interfaces.AvailableMethods.AvailableMethodsResponse;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.CPOList.CPOListResponse;
import com.beltador.rechargearound.interfaces.Cards.CardResponse;
import com.beltador.rechargearound.interfaces.Cards.CardsResponse;
import com.beltador.rechargearound.interfaces.ChangePassword.ChangePasswordResponse;
import com.beltador.rechargearound.interfaces.ConnectorList.ConnectorListResponse;
import com.beltador.rechargearound.interfaces.CreditCards.CreditCardStatusResponse;
import com.beltador.rechargearound.interfaces.DistanceMatrix.DistanceMatrixResponse;
import com.beltador.rechargearound.interfaces.Favorites.FavoritesResponse;
import com.beltador.rechargearound.interfaces.FeedbackCategories.FeedbackCategoriesResponse;
import com.beltador.rechargearound.interfaces.ForgotPassword.ForgotPasswordResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.BillingProfileTypesResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.NotificationsResponse;
import com.beltador.rechargearound.interfaces.InfoAccount.VatFiscalCodeResponse;
import com.beltador.rechargearound.interfaces.Itinerary.ItineraryResponse;
import com.beltador.rechargearound.interfaces.LocationDetail.LocationDetailResponse;
import com.beltador.rechargearound.interfaces.LocationList.FavLocationListResponse;
import com.beltador.rechargearound.interfaces.LocationList.LocationListResponse;
import com.beltador.rechargearound.interfaces.Login.LoginAnonymousResponse;
import com.beltador.rechargearound.interfaces.LoginBeltador.LoginBeltadorResponse;
import com.beltador.rechargearound.interfaces.LoginSocial.LoginSocialResponse;
import com.beltador.rechargearound.interfaces.NetworkList.NetworkListResponse;
import com.beltador.rechargearound.interfaces.OneShot.OneShotStartResponse;
import com.beltador.rechargearound.interfaces.Operators.OperatorsListResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.AddPaymentMethodResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.ListPaymentMethodsResponse;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatusResponse;
import com.beltador.rechargearound.interfaces.Places.PlacesResponse;
import com.beltador.rechargearound.interfaces.Promo.PromoContentResponse;
import com.beltador.rechargearound.interfaces.Promo.PromoResponse;
import com.beltador.rechargearound.interfaces.RefreshToken.RefreshTokenResponse;
import com.beltador.rechargearound.interfaces.Register.RegisterResponse;
import com.beltador.rechargearound.interfaces.Reservations.ReservationListResponse;
import com.beltador.rechargearound.interfaces.Reservations.ReservePalinaResponse;
import com.beltador.rechargearound.interfaces.ResetPassword.ResetPasswordResponse;
import com.beltador.rechargearound.interfaces.RetrieveAssets.RetrieveAssetsResponse;
import com.beltador.rechargearound.interfaces.RetrieveFaq.RetrieveFaqResponse;
import com.beltador.rechargearound.interfaces.RetrieveNotes.RetrieveNotesResponseWrapper;
import com.beltador.rechargearound.interfaces.RetrieveTerms.RetrieveTermResponse;
import com.beltador.rechargearound.interfaces.Reviews.AccountFeedbacksResponse;
import com.beltador.rechargearound.interfaces.Reviews.RatingResponse;
import com.beltador.rechargearound.interfaces.Reviews.ReviewsResponse;
import com.beltador.rechargearound.interfaces.Routes.RoutesResponse;
import com.beltador.rechargearound.interfaces.SendFeedback.SendFeedbackResponse;
import com.beltador.rechargearound.interfaces.SendFeedbackGeneric.SendFeedbackGenericResponse;
import com.beltador.rechargearound.interfaces.SocketStatus.SocketStatusResponse;
import com.beltador.rechargearound.interfaces.Start.RechargeStartResponse;
import com.beltador.rechargearound.interfaces.Transactions.FundLockAmountResponse;
import com.beltador.rechargearound.interfaces.Transactions.List.TransactionsListResponse;
import com.beltador.rechargearound.interfaces.Transactions.OneShotUrlResponse;
import com.beltador.rechargearound.interfaces.Transactions.SignatureResponse;
import com.beltador.rechargearound.interfaces.TransactionsActive.TransactionActiveResponse;
import com.beltador.rechargearound.interfaces.Vehicle.BrandsResponse;
import com.beltador.rechargearound.interfaces.Vehicle.ModelsResponse;
import com.beltador.rechargearound.interfaces.Vehicle.VehiclesResponse;
import com.beltador.rechargearound.interfaces.Voucher.VoucherDetailResponse;
import com.beltador.rechargearound.interfaces.Voucher.VoucherResponse;
import com.beltador.rechargearound.interfaces.wallet.VoucherWalletResponse;
import com.beltador.rechargearound.models.DeviceInfo;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.profile.Account;
import com.beltador.rechargearound.models.profile.AnonymousAccount;
import com.beltador.rechargearound.states.recharge.RechargeStates;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CheckConnection;
import com.beltador.rechargearound.utils.services.SocketManagerService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * Each task serves a single call, and execute must receive a Context, the service name and a
 * parameter list, in that order. Most per-request state lives in instance fields that
 * doInBackground writes and onPostExecute reads. Those fields therefore describe only the last
 * request the task made, which may be a nested login, refresh or log call rather than the
 * requested service.
 */
public class ServiceTask extends AsyncTask<Object, Object, Object> {

    /**
     * output may be a typed response, a BaseResponseBeltador, the raw body String (after a 400 with
     * no parsed result) or null. codeResponse may be -1 when no response arrived.
     */
    public interface AsyncResponse {
        /**
         * Called on the UI thread from onPostExecute, at most once per task. Some outcomes produce
         * no call at all: a 401 that is still the final status, a 409 for any service but
         * addVoucher, and a non-2xx reply carrying a user_message for a service outside
         * bypassUserMessageHandling.
         */
        void processFinish(Object output, String service, int codeResponse);
    }

    /**
     * Set by the constructor. onPostExecute calls it without a null check, and any exception it
     * throws is caught and logged there.
     */
    public AsyncResponse delegate = null;

    /**
     * Taken from params[0] in doInBackground and used later on the UI thread for dialogs, loaders
     * and the login redirect.
     */
    private Context context;
    private URL url;
    /**
     * Query and form builder shared by the request paths. Each path that appends to it first
     * assigns a fresh Uri.Builder, so pairs from one request never reach the next.
     */
    private Uri.Builder builder;
    private InputStream in;
    /**
     * Name of the requested service, from params[1]. Nested login, refresh and log calls pass
     * their own name to contactService and leave this field unchanged, so onPostExecute and
     * contactServiceLoginAnonymous always refer to the caller's service.
     */
    private String service;

    /**
     * Static, and reassigned from resources at the start of every doInBackground, so
     * GetPaymentMethodUrl sees the values loaded by the latest task that has started.
     */
    public static String base_url;
    public static String web_base_url;
    /**
     * Base of the token and revocation endpoints; all other endpoints use base_url, web_base_url
     * or a full URL from resources.
     */
    private String base_url_auth = null;
    /**
     * Loaded from resources and sent as form fields in every token, refresh and logout request.
     */
    private String client_id = null;
    private String client_secret = null;

    /**
     * True when the stored session came from loginSocial. Together with always_connected, it
     * decides in doInBackground whether a 401 leads to a token refresh.
     */
    private boolean loginSocial;

    private final static String TAG = "LogService";

    /**
     * Reader left by the two POST readers; manageGetResponseBody declares its own local reader and
     * closes it.
     */
    private BufferedReader rd = null;
    /**
     * Body and status of the latest HTTP exchange in this task, written by the three response
     * readers and read by manageResponse and onPostExecute. A status of -1 means no response was
     * read, either because none arrived yet or because the itinerary path reset it after an
     * exception.
     */
    private String responseBody=null;
    private int responseCode = -1;
    private String responseMessage=null;

    /**
     * Sent as app_version in the token requests; the anonymous login removes any "-DEV" text from
     * it first.
     */
    private static final String versionName = "3.6.2";

    private static final String AuthPreferences = "AuthPref";
    /**
     * Handle on the "Preferences" file holding token, token_refresh, always_connected,
     * login_social, user_logged, mobile_code and registration_id. editor is fetched again before
     * each group of writes and committed with apply.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    /**
     * In-memory copies read once per task. loginAnonymous updates both tokens here and a
     * successful refreshToken updates tokenShared, so a retry in the same task sends the new
     * token.
     */
    private String tokenShared;
    private String tokenRefreshShared;
    /**
     * When true, a 401 leads to a token refresh even for a session that did not come from
     * loginSocial.
     */
    private boolean alwaysConnectedShared;
    /**
     * HTTP status of the last request that contactService sent, assigned as soon as each response
     * is read. doInBackground compares it with tokenExpiredCode and 200 to pick its recovery path.
     * The refresh-failure branch of manageResponse saves and restores it around the nested log
     * call.
     */
    private int codeResponseServiceForRefresh;
    /**
     * Per-install id, created once as a random UUID and sent as mobile_code in token requests and
     * in account registration.
     */
    private String mobileCodeShared;

    /**
     * Static, so the 1000 ms throttle in executeRefreshTokenFailedApiCall applies across every
     * task in the process, not only this one.
     */
    private static long lastRefreshTokenFailedCallTime = 0;

    /**
     * Only the delegate is stored here; the context, service and parameters arrive later through
     * execute.
     */
    public ServiceTask(AsyncResponse delegate){
        this.delegate = delegate;
    }

    /**
     * Reads the same "Preferences" key that doInBackground sends as the bearer token. It returns
     * an empty string when no token is stored, for example before the first anonymous login has
     * completed.
     */
    public static String GetBearerToken(Context context) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Runs on a worker thread, and its return value becomes the argument of onPostExecute. That
     * value is normally manageResponse's result for the last attempt at the requested service, and
     * it is null when that attempt failed with an exception.
     */
    @Override
    protected Object doInBackground(Object... params) {
        Object ret = null;
        // params must hold a Context, the service name and a List, in that order. A wrong type
        // fails these casts before any request is made, and doInBackground has no catch around
        // them.
        context=(Context) params[0];
        service=(String)params[1];

        // This is an unchecked cast. Services such as updateInfoAccount pass Param elements rather
        // than Pair, and each branch of contactService casts elements to the type it expects only
        // as it iterates them.
        List<Pair> parameters = (List<Pair>) params[2];

        // Without a Context neither resources nor preferences can be read, so the task ends with a
        // null result and sends no request.
        if(context==null)
            return null;

        // URLs and client credentials are reloaded from resources on every run, and the static
        // base_url and web_base_url are overwritten each time.
        base_url_auth =context.getResources().getString(R.string.base_url_auth);
        base_url =context.getResources().getString(R.string.base_url);
        web_base_url =context.getResources().getString(R.string.web_base_url);
        client_id=context.getResources().getString(R.string.client_id);
        client_secret=context.getResources().getString(R.string.client_secret);

        sharedPref = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        tokenShared = sharedPref.getString("token", "");

        tokenRefreshShared = sharedPref.getString("token_refresh", "");
        alwaysConnectedShared = sharedPref.getBoolean("always_connected", false);
        loginSocial = sharedPref.getBoolean("login_social", false);
        mobileCodeShared = sharedPref.getString("mobile_code", "");
        // On the first run a random UUID becomes the persistent mobile_code. It is read back right
        // after apply, which updates the in-memory preferences at once even though the disk write
        // happens asynchronously.
        if(mobileCodeShared.equals("")){
            editor = sharedPref.edit();

            String code = UUID.randomUUID().toString();
            editor.putString("mobile_code", code);
            editor.apply();

            mobileCodeShared = sharedPref.getString("mobile_code", "");
        }

        // No stored token means no session yet, so an anonymous login runs first and its result is
        // discarded. Its branch in manageResponse stores the new token and updates tokenShared,
        // which the main call below then sends.
        if(tokenShared.equals("")){
            ServiceTask.this.contactService("loginAnonymous", null);
        }

        // First attempt at the requested service. Afterwards codeResponseServiceForRefresh holds
        // this call's HTTP status, which selects the recovery path below.
        ret = ServiceTask.this.contactService(service, parameters);
        
        // Only a 401 starts recovery. Any other status, error codes included, is returned as it is
        // and handled by onPostExecute.
        if(codeResponseServiceForRefresh == tokenExpiredCode){

            // With no stored refresh token there is nothing to refresh, so the anonymous fallback
            // runs straight away.
            if (!tokenRefreshShared.equals("")) {

                // && binds tighter than ||, so this reads loginSocial || alwaysConnectedShared. A
                // social session refreshes whenever a refresh token is stored, and any other
                // session refreshes only when always_connected is set. For example, a password
                // login with always_connected false goes straight to the anonymous fallback.
                if (loginSocial || !loginSocial && alwaysConnectedShared) {

                    // On success, manageResponse stores the new access token in preferences and in
                    // tokenShared. On failure it redirects to login and logs the failure, and for
                    // a logged-in user on a 400 it also clears the session. It restores
                    // codeResponseServiceForRefresh afterwards so that the check below sees the
                    // refresh's own status.
                    Object refreshResponse = contactService("refreshToken", null);
                    if(codeResponseServiceForRefresh == 200) {
                        // Retry with the refreshed token. This second result replaces the 401
                        // result even if the retry fails again.
                        ret = contactService(service, parameters);
                    }else{
                        // The refresh failed. The refresh's parsed error becomes the result if the
                        // anonymous login fails too.
                        ret = contactServiceLoginAnonymous(refreshResponse, parameters);
                    }

                } else {
                    // The session is not eligible for a refresh. The original 401 result is kept
                    // unless the anonymous login succeeds and its retry replaces it.
                    ret = contactServiceLoginAnonymous(ret, parameters);
                }
            }else{
                ret = contactServiceLoginAnonymous(ret, parameters);
            }
        }
        
        return ret;
    }

    /**
     * Logs in anonymously and, only when that login returns 200, repeats the task's service with
     * the new anonymous token. When the login fails, ret is returned unchanged. The redirect and
     * the failure log run in every case, so the user is sent to the login page even after a
     * successful anonymous retry.
     */
    private Object contactServiceLoginAnonymous(Object ret, List<Pair> parameters){
        this.contactService("loginAnonymous", null);
        if(codeResponseServiceForRefresh == 200)
            ret = ServiceTask.this.contactService(service, parameters);

        // handleRedirectToLoginPage acts only when the context is a MainActivity.
        handleRedirectToLoginPage();
        // The log call below is a full request through contactService and overwrites responseCode
        // and responseBody. Saving and restoring them makes onPostExecute judge the retried call
        // rather than the log call. For example, if the retry returns 200 and the log returns 500,
        // onPostExecute still sees the retry's 200 and its body.
        int savedResponseCode = responseCode;
        String savedResponseBody = responseBody;
        executeRefreshTokenFailedApiCall();
        responseCode = savedResponseCode;
        responseBody = savedResponseBody;

        return ret;
    }

    /**
     * Posts a fixed error message and level to the utility log endpoint through contactService.
     * One task can reach it twice, from the refreshToken branch of manageResponse and again from
     * contactServiceLoginAnonymous. The throttle below drops the second call when it comes within
     * 1000 ms of the first.
     */
    private void executeRefreshTokenFailedApiCall()
    {
        long currentTime = System.currentTimeMillis();
        // For example, with the last call at 10 000 ms, a call at 10 400 is skipped. A call at 11
        // 000 runs, because the difference of 1000 is not below 1000.
        if (currentTime - lastRefreshTokenFailedCallTime < 1000) return; //It has been called in the last 1000ms, stop the process to avoid too many calls
        lastRefreshTokenFailedCallTime = currentTime;

        // Built from Param rather than Pair because the PostUtilityLog branch of contactService
        // casts each element to Param.
        List<Param> postParams = new ArrayList<>();
        Param messageParam = new Param();
        messageParam.setKey("message");
        messageParam.setValue("Refresh token failed");
        Param levelParam = new Param();
        levelParam.setKey("level");
        levelParam.setValue("Error");
        postParams.add(messageParam);
        postParams.add(levelParam);

        // This nested request overwrites responseCode, responseBody and
        // codeResponseServiceForRefresh. Each caller restores the fields it still needs
        // afterwards.
        contactService("PostUtilityLog", postParams);
    }

    /**
     * Reads the status and full body for requests that write no body: GETs, DELETEs and the
     * body-less POST and PUT paths. A 200 or 201 is read from the input stream and every other
     * status from the error stream. Lines are joined without separators, so a body of "{",
     * "\"a\":1", "}" on three lines becomes {"a":1}.
     */
    private int manageGetResponseBody(HttpsURLConnection conn) throws IOException {
        // getResponseCode sends the request if it has not been sent yet, so the method and headers
        // must all be set before this call.
        responseCode = conn.getResponseCode();

        responseMessage = conn.getResponseMessage();

        BufferedReader rd;
        if(responseCode != 200 && responseCode != 201){
            rd = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }else{
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        }

        StringBuffer response = new StringBuffer();
        String responseLine;
        while ((responseLine = rd.readLine()) != null) {
            response.append(responseLine);
        }

        rd.close();

        responseBody = new String(response);

        return responseCode;
    }

    /**
     * Writes postParameters as UTF-8 text, which for the token and logout endpoints is a
     * form-encoded query, and then reads the status and body into the fields. Only a 200 is read
     * from the input stream; any other status, 201 included, is read from the error stream.
     */
    private int managePostResponseBody(HttpsURLConnection conn, String postParameters) throws IOException {
        // getOutputStream connects the request, so the headers and method must already be set, as
        // every caller does before calling this.
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
        writer.write(postParameters);
        writer.flush();
        writer.close();
        os.close();

        responseCode = conn.getResponseCode();
        responseMessage = conn.getResponseMessage();

        BufferedInputStream bi;
        if(responseCode == 200 ){
            bi = new BufferedInputStream(conn.getInputStream());
        }else{
            bi = new BufferedInputStream(conn.getErrorStream());
        }

        rd = new BufferedReader(new InputStreamReader(bi));
        StringBuffer response = new StringBuffer();
        String responseLine;
        while ((responseLine = rd.readLine()) != null) {
            response.append(responseLine);
        }

        responseBody = new String(response);

        return responseCode;
    }

    /**
     * Sends jsonParameters as the raw UTF-8 body and reads the reply the same way as
     * managePostResponseBody. An empty string, as delete_account passes, sends an empty body.
     */
    private int managePostJsonResponseBody(HttpsURLConnection conn, String jsonParameters) throws IOException {
        OutputStream os = conn.getOutputStream();

        os.write(jsonParameters.getBytes(StandardCharsets.UTF_8));

        os.close();

        responseCode = conn.getResponseCode();
        responseMessage = conn.getResponseMessage();


        BufferedInputStream bi = null;
        if(responseCode == 200 ){
            bi = new BufferedInputStream(conn.getInputStream());
        } else {
            // getErrorStream returns null when the server sent no error body, and the input stream
            // is then tried instead.
            if (conn.getErrorStream() != null) {
                bi = new BufferedInputStream(conn.getErrorStream());
            } else {
                if (conn.getInputStream() != null) {
                    bi = new BufferedInputStream(conn.getInputStream());
                }
            }
        }

        rd = new BufferedReader(new InputStreamReader(bi));
        StringBuffer response = new StringBuffer();
        String responseLine;
        while ((responseLine = rd.readLine()) != null) {
            response.append(responseLine);
        }

        responseBody = new String(response);

        return responseCode;
    }

    private final int rangeViewAlert = 5000;  //Millisecondi nei quali non visualizza un altro alert
    private final String VALUE_AGREEMENT_UPDATE = "KO_AGREEMENT_UPDATE";
    /**
     * HTTP 401. Both the recovery in doInBackground and the callback-free branch in onPostExecute
     * depend on this value.
     */
    private final int tokenExpiredCode = 401;

    /**
     * Maps a service name to its endpoint URL without a query string. Several URLs embed
     * MainActivity.language at call time. Some carry {ID}, {id} or {provider_id} placeholders that
     * contactService fills from the parameters. params is not read here, and a name with no
     * matching case returns null.
     */
    private String completeUrl(String service, List params){

        String targetUrl = null;

        switch (service) {
            // All four token grants share one endpoint and differ only in the form fields
            // contactService sends. loginSocial sets no grant_type of its own; it sends only the
            // fixed fields plus the caller's pairs.
            case "loginAnonymous":
            case "refreshToken":
            case "loginBeltador":
            case "loginSocial":
                targetUrl= base_url_auth +"/connect/token";
                break;

            case "logout":
                targetUrl = base_url_auth + "/connect/revocation";
                break;

            case "forgotPassword":
                targetUrl = base_url + "/api/account/password/forgot";
                break;


            /* TOC */

            case "start":
                targetUrl = base_url + "/api/transaction/start";
                break;

            case "roamingstart":
                targetUrl = base_url + "/api/transaction/roamingstart";
                break;

            case "proximity":
                targetUrl = base_url + "/api/transaction/start/proximity";
                break;

            case "oneShotStart":
                // One-shot start and stop are sent to web_base_url, the same base that
                // GetPaymentMethodUrl uses for addPaymentMethod.
                targetUrl = web_base_url + "/one-shot/start";
                break;

            case "oneShotAvailablemethods":
                targetUrl = base_url + "/api/payment/one_shot/availablemethods";
                break;

            case "oneShotUrl":
                targetUrl = base_url + "/api/payment/one_shot/url";
                break;

            case "oneShotFundLockAmount":
                targetUrl = base_url + "/api/payment/one_shot/fund_lock_amount";
                break;

            case "oneShotStop":
                targetUrl = web_base_url + "/one-shot/stop";
                break;

            case "transactionsList":
                targetUrl = base_url + "/api/transaction/list";
                break;

            case "transactionsActiveList":
                targetUrl = base_url + "/api/transaction/active";
                break;

            case "paymentTransactionStatus":
                targetUrl = base_url + "/api/payment/transaction/status";
                break;

            case "check_voucher":
                targetUrl = base_url + "/api/transaction/check_voucher";
                break;

            case "CHECK_PHONE_NUMBER":
                targetUrl = base_url + "/api/account/phonenumber_verification";
                break;

            case "voucherAppliable":
                targetUrl = base_url + "/api/wallet/appliable";
                break;

            case "favsAdd":
                targetUrl = base_url + "/api/account/favs/add";
                break;

            case "favsRemove":
                targetUrl = base_url + "/api/account/favs/remove";
                break;

            case "acceptAgreements":
                targetUrl = base_url + "/api/account/accept_agreements";
                break;

            case "getPromo":
                // The language is read at call time, so the same service can reach a different URL
                // after MainActivity.language changes. For example, language "it" gives base_url +
                // "/api/promo/it".
                targetUrl = base_url + "/api/promo/" + MainActivity.language;
                break;

            case "getPromoAgreements":
                // {ID} is replaced in contactService by the value of the "id" pair, and the other
                // pairs become query parameters.
                targetUrl = base_url + "/api/resource/promo/{ID}/" + MainActivity.language + "/agreements";
                break;

            case "getPromoTerms":
                targetUrl = base_url + "/api/resource/promo/{ID}/" + MainActivity.language + "/terms";
                break;

            case "getPromoContent":
                targetUrl = base_url + "/api/resource/promo/{ID}/" + MainActivity.language + "/content";
                break;

            case "postPromoAcceptAgreements":
                targetUrl = base_url + "/api/promo/{ID}/accept_agreements";
                break;

            case "putPromoSubscribe":
                targetUrl = base_url + "/api/promo/{ID}/subscribe";
                break;

            case "putPromoUnsubscribe":
                targetUrl = base_url + "/api/promo/{ID}/unsubscribe";
                break;

            case "getCards":
                targetUrl = base_url + "/api/rfid/cards";
                break;

            case "getCard":
                // getCard and deleteCard share this URL. getCard is sent as a JSON POST, and
                // deleteCard as a DELETE with a JSON body.
                targetUrl = base_url + "/api/rfid";
                break;

            case "updateCard":
                targetUrl = base_url + "/api/rfid/update";
                break;

            case "checkCardValidity":
                targetUrl = base_url + "/api/rfid/check";
                break;

            case "deleteCard":
                targetUrl = base_url + "/api/rfid";
                break;

            case "assetsList":
                targetUrl = base_url + "/api/resource/assets";
                break;

            case "getRfidUrl":
                targetUrl = base_url + "/api/resource/rfid/content/{ID}";
                break;

            case "lockUnlockCard":
                targetUrl = base_url + "/api/rfid/block";
                break;

            // All five wallet operations share one URL and differ only by method: getWallet and
            // getVoucher use GET, addVoucher POST, updateVoucher PUT and deleteVoucher DELETE.
            case "getWallet":
            case "addVoucher":
            case "updateVoucher":
            case "deleteVoucher":
            case "getVoucher":
                targetUrl = base_url + "/api/wallet";
                break;

            case "signature":
                targetUrl = base_url + "/api/Payment/signature";
                break;


            case "googleDirections":
                // A full URL from a string resource rather than from base_url; contactService adds
                // a key resource to its query.
                targetUrl = context.getResources().getString(R.string.google_directions_url);
                break;

            case "listActiveReservations":
                targetUrl = base_url + "/api/transaction/active_reservations/list";
                break;

            case "listHistoryReservations":
                targetUrl = base_url + "/api/transaction/history_reservations";
                break;


            /* MAP */

            case "locationList":
                targetUrl = base_url + "/api/location";
                break;

            case "operators":
                targetUrl = base_url + "/api/location/operators";
                break;

            case "CPO":
                targetUrl = base_url + "/api/location/cpo";
                break;

            case "network":
                targetUrl = base_url + "/api/location/networks";
                break;

            case "connectionType":
                targetUrl = base_url + "/api/location/" + MainActivity.language + "/connector_types";
                break;

            case "locationDetail":
                targetUrl = base_url + "/api/location";
                break;

            case "locationDetailBySocket":
                targetUrl = base_url + "/api/location/bysocket";
                break;

            case "socket_status":
                targetUrl = base_url + "/api/location/socket_status";
                break;

            case "reservePalina":
                targetUrl = base_url + "/api/transaction/reserve";
                break;

            case "deletePalinaReservation":
                targetUrl = base_url + "/api/transaction/reserve/cancel";
                break;

            case "distanceMatrix":
                targetUrl = context.getResources().getString(R.string.matrix_distance_url);
                break;

            case "itinerary":
                targetUrl = base_url + "/api/location/itinerary";
                break;

            case "palingRating": // Rating medio
                // Both placeholders are filled by the palingRating branch of contactService. For
                // example, provider_id "P1" and id "12" give base_url +
                // "/api/location/average_rating/P1/12".
                targetUrl = base_url + "/api/location/average_rating/{provider_id}/{id}";
                break;


            /* PALINA ! */

            case "palinaMedias":
                targetUrl = base_url + "/api/report/locationMediaFeedback";
                break;

            case "palinaReviews":  // Locations recensioni
                // palinaReviews reads and sendPalinaReview posts to the same path; contactService
                // picks the method for each.
                targetUrl = base_url + "/api/report/locationFeedback";
                break;

            case "sendPalinaReview":
                targetUrl = base_url + "/api/report/locationFeedback";
                break;

            case "palinaReviewDelete":
                targetUrl = base_url + "/api/report";
                break;

            case "palinaAddMedia":
                targetUrl = base_url + "/api/report/locationMediaFeedback";
                break;

            case "accountFeedbacks":
                targetUrl = base_url + "/api/report/user";
                break;

            case "feedbakCategories":
                targetUrl = base_url + "/api/report/categories";
                break;

            case "sendFeedbackLocation":
                targetUrl = base_url + "/api/report/locationIssue";
                break;

            case "sendFeedbackGeneric":
                targetUrl = base_url + "/api/report/generalIssue";
                break;

            case "sendFeedbackMedia":
                targetUrl = base_url + "/api/report/attachMedia";
                break;

            case "sendFeedbackCharge":
                targetUrl = base_url + "/api/report/locationFeedback";
                break;

            case "accountFavorites":
                targetUrl = base_url + "/api/account/favs";
                break;


            case "register_account":
                targetUrl = base_url + "/api/account/register_account";
                break;

            case "validateSocial":
                targetUrl = base_url + "/api/account/validate_social";
                break;

            case "UPDATE_ACCOUNT_DATA":
                targetUrl = base_url + "/api/account/update_account";
                break;

            case "agreements":
                targetUrl = base_url + "/api/resource/" + MainActivity.language + "/agreements";
                break;

            case "editAgreements":
                targetUrl = base_url + "/api/account/agreements";
                break;

            case "acceptAgreementsOptionals":
                targetUrl = base_url + "/api/account/accept_optional_agreements";
                break;




            case "GetBillingProfileTypes":
                targetUrl = base_url + "/api/account/" + MainActivity.language + "/billing_profile_types";
                break;

            case "infoAccount":
                targetUrl = base_url + "/api/account";
                break;

            case "infoAccountPlus":
                targetUrl = base_url + "/api/account/details";
                break;

            case "fundLockAmount":
                targetUrl = base_url + "/api/payment/fund_lock_amount";
                break;

            case "stop":
                targetUrl = base_url + "/api/transaction/stop";
                break;



            /* Vehicle */

            case "vehicleBrands":
                targetUrl = base_url + "/api/resource/vehicle/brands";
                break;

            case "vehicleModels":
                targetUrl = base_url + "/api/resource/vehicle/model";
                break;

            case "getVehicles":
            // getVehicles uses GET, addVehicle posts JSON, and deleteVehicle sends a DELETE with
            // the id added as a path segment.
            case "deleteVehicle":
            case "addVehicle":
                targetUrl = base_url + "/api/account/vehicle";
                break;


            case "UpdateNotifications":
                targetUrl = base_url + "/api/account/notifications";
                break;



            /* Google Places */

            case "getGooglePlaces":
            // getGooglePlaces uses GET, postGooglePlace is a POST with query parameters, and
            // deleteGooglePlace is a DELETE with query parameters, all on one URL.
            case "deleteGooglePlace":
            case "postGooglePlace":
                targetUrl = base_url + "/api/account/google_place";
                break;

            // noteDelete and noteModify append the id as a path segment in contactService, while
            // noteAdd posts JSON to the bare URL.
            case "noteAdd":
                targetUrl =  base_url + "/api/account/note";
                break;
            case "noteDelete":
                targetUrl = base_url + "/api/account/note";
                break;
            case "noteModify":
                targetUrl = base_url + "/api/account/note";
                break;
            case "notesRetrieve":
                targetUrl = base_url + "/api/account/notes";
                break;



            /* Various Content */

            case "terms":
                targetUrl = base_url + "/api/resource/" + MainActivity.language + "/terms";
                break;

            case "faqs":
                targetUrl = base_url + "/api/resource/" + MainActivity.language + "/faqs";
                break;

            case "changePwd":
                targetUrl = base_url + "/api/account/password/change";
                break;



            case "redeemFleetToken":
                targetUrl = base_url + "/api/account/fleet/redeem";
                break;

            case "checkFleetToken":
                targetUrl = base_url + "/api/account/fleet/check";
                break;

            case "delete_account":
                targetUrl = base_url + "/api/account/delete";
                break;

            case "GetVatCodeVerification":
                targetUrl = base_url + "/api/account/vatcode_verification";
                break;

            case "GetFiscalCodeVerification":
                targetUrl = base_url + "/api/account/fiscalcode_verification";
                break;

            case "updateInfoAccount":
                targetUrl = base_url + "/api/account/update";
                break;

            case "AddBillingProfile":
            // AddBillingProfile posts a JSON body, and DeleteBillingProfile sends a DELETE with
            // its pairs in the query string.
            case "DeleteBillingProfile":
                targetUrl = base_url + "/api/account/billing_profile";
                break;

            case "GetNotifications":
                targetUrl = base_url + "/api/account/" + MainActivity.language + "/notification_types";
                break;

            case "resetPassword":
                targetUrl = base_url + "/api/account/password/reset";
                break;

            case "PostUtilityLog":
                targetUrl = base_url + "/api/utility/log";
                break;


            case "availablemethods":
                targetUrl = base_url + "/api/Payment/availablemethods";
                break;

            case "getPaymentToken":
                targetUrl = base_url + "/api/Payment/registration/create";
                break;

            case "getPaymentMethodStatus":
                targetUrl = base_url + "/api/Payment/registration/status";
                break;

            case "updatePaymentMethod":
            case "listPaymentMethod":
            case "deletePaymentMethod":
                targetUrl = base_url + "/api/Payment/item";
                break;

            case "payments_items":
                targetUrl = base_url + "/api/Payment/items";
                break;
        }
        return targetUrl;
    }

    /**
     * Static helper for payment-method URLs that callers use outside a task. It reads the static
     * base URLs, so it returns meaningful values only after some task's doInBackground has loaded
     * them. Any other service name returns base_url itself. For addPaymentMethod, the URL ends
     * with an empty registrationId query value.
     */
    public static String GetPaymentMethodUrl(String service) {
        String ret = base_url;

            switch (service) {

                case "getPaymentToken":
                    ret = base_url + "/api/PaymentMethod/registration/create";
                    break;

                case "addPaymentMethod":
                    ret = web_base_url + "/payment?registrationId=";
                    break;

            }
        return ret;
    }



    /**
     * Opens an HTTPS connection with caching off, redirects not followed, and 60-second connect
     * and read timeouts. Because redirects are not followed, a 3xx status reaches onPostExecute
     * unchanged and falls into its generic alert branch. The cast fails for a URL that is not
     * https, and contactService catches that failure.
     */
    private HttpsURLConnection createConnection (String targetUrl) throws IOException {

        URL url = new URL(targetUrl);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setInstanceFollowRedirects(false);
        conn.setUseCaches(false);
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);

        return conn;
    }

    /**
     * Passed to setRequestMethod through name(); contactService chooses the verb for each service.
     */
    private enum RequestMethods {
        GET, POST, PUT, DELETE
    }


    /**
     * Turns the status and body of the last request into the object that doInBackground returns.
     * It also applies the session side effects of the login, logout, refresh and delete_account
     * services. Each case either parses unconditionally, parses only on listed statuses, or breaks
     * to the final return null. Gson returns null for a null body, so the unconditional cases give
     * null after the itinerary path's caught exception. A Gson syntax error propagates to
     * contactService, which then returns null.
     */
    private Object manageResponse(String service, int responseCode, String responseBody, List params) {

        // Logs this.service, the task's requested service, even when the parameter names a nested
        // login, refresh or log call.
        Logger.d("SERVICE: " + this.service + " - HTTP CODE= " + responseCode + "- BODY= \uD83D\uDD3D");
        Logger.t("no-header").json(responseBody);

        switch (service) {

            /* MAP */

            case "locationDetail":
            case "locationDetailBySocket":
                // Any status other than 200 reaches the final return null. For a 400,
                // onPostExecute then passes the raw body string to the delegate instead.
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, LocationDetailResponse.class);
                break;

            case "locationList":
                // Parsed on every status, so an error body comes back as a LocationListResponse
                // rather than null.
                return new Gson().fromJson(responseBody, LocationListResponse.class);

            case "connectionType":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, ConnectorListResponse.class);
                break;

            case "network":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, NetworkListResponse.class);
                break;

            case "operators":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, OperatorsListResponse.class);
                break;

            case "CPO":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, CPOListResponse.class);
                break;

            case "itinerary":
                // A 400 body is also written to the error log; every status other than 200 gives a
                // null result.
                Log.d(TAG, "ITINERARY HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, ItineraryResponse.class);
                else if (responseCode == 400)
                    Log.e("RESPONSE", responseBody);
                break;

            case "reservePalina":
                Log.d(TAG, "reserve palina HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, ReservePalinaResponse.class);
                else if (responseCode == 400)
                    Log.e("RESPONSE", responseBody);
                else if (responseCode == 404)
                    Log.e("RESPONSE", responseBody);
                break;


            /* Palina ! */

            case "feedbakCategories":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, FeedbackCategoriesResponse.class);
                break;

            case "palinaMedias":
            case "palinaReviews":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, ReviewsResponse.class);
                break;

            case "palingRating":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, RatingResponse.class);
                break;

            case "palinaAddMedia":
            case "sendFeedbackLocation":
            case "sendPalinaReview":
            case "sendFeedbackGeneric":
                // Parsed on every status, so error replies reach the delegate typed as well.
                return new Gson().fromJson(responseBody, SendFeedbackGenericResponse.class);

            case "sendFeedbackCharge":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, SendFeedbackResponse.class);
                break;

            case "accountFeedbacks":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, AccountFeedbacksResponse.class);
                break;

            case "addVoucher":
            case "palinaReviewDelete":
            case "deleteVoucher":
                // A 409 is parsed too, but onPostExecute delivers a 409 only for addVoucher. For
                // the other two services a 409 result reaches no callback.
                if (responseCode == 200 || responseCode == 409) {
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                }
                break;


            /* Router */

            case "transactionsList":
                Log.d(TAG, "transactionList HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, TransactionsListResponse.class);
                else if (responseCode == 400)
                    Log.e("RESPONSE", responseBody);
                else if (responseCode == 404)
                    Log.e("RESPONSE", responseBody);
                break;

            case "listHistoryReservations":
            case "listActiveReservations":
                Log.d(TAG, "reservations HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, ReservationListResponse.class);
                else if (responseCode == 400)
                    Log.e("RESPONSE", responseBody);
                else if (responseCode == 404)
                    Log.e("RESPONSE", responseBody);
                break;

            case "fundLockAmount":
            case "oneShotFundLockAmount":
                // Parsed on every status, errors included.
                return new Gson().fromJson(responseBody, FundLockAmountResponse.class);

            case "deletePalinaReservation":
                Log.d(TAG, "cancel reservations HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                break;

            case "check_voucher":
                Log.d(TAG, "check_voucher HTTP CODE= " + responseCode);
                return new Gson().fromJson(responseBody, VoucherResponse.class);

            case "deleteGooglePlace":
            case "postGooglePlace":
            case "putPromoSubscribe":
            case "putPromoUnsubscribe":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                break;


            case "proximity":
            case "roamingstart":
            case "start":
                // The only case that catches its own parse error. A body that is not valid JSON
                // yields null, and checkForCreditCardsError treats a null result for start and
                // roamingstart as a reason to show the alert.
                try {
                    return new Gson().fromJson(responseBody, RechargeStartResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "updateInfoAccount":
            case "UPDATE_ACCOUNT_DATA":
            case "CHECK_PHONE_NUMBER":
            case "AddBillingProfile":
            case "DeleteBillingProfile":
            case "UpdateNotifications":
            case "PostUtilityLog":
            case "sendFeedbackMedia":
                // Parsed whatever the status and logged with the service name as the tag.
                BaseResponseBeltador baseCall = new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                Log.d(service, "RESPONSE -> " + responseBody);
                return baseCall;

            case "delete_account":
                // A successful delete clears the stored tokens and flags and the static account,
                // in the same way as logout. The body is parsed whatever the status.
                if (responseCode == 200) {
                    editor = sharedPref.edit();
                    editor.putString("token", "");
                    editor.putString("token_refresh", "");
                    editor.putBoolean("always_connected", false);
                    editor.putBoolean("user_logged", false);
                    editor.putBoolean("login_social", false);
                    MainActivity.account = null;
                    editor.apply();
                }
                return new Gson().fromJson(responseBody, BaseResponseBeltador.class);

            case "GetVatCodeVerification":
            case "GetFiscalCodeVerification":
                // Verification replies are parsed on every status, so a 404 reaches the delegate
                // typed. These two services are also excluded from the 403/404/500 alert in
                // onPostExecute.
                return new Gson().fromJson(responseBody, VatFiscalCodeResponse.class);

            case "GetNotifications":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, NotificationsResponse.class);
                break;

            case "GetBillingProfileTypes":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, BillingProfileTypesResponse.class);
                break;

            case "infoAccount":
            case "infoAccountPlus":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, InfoAccountResponse.class);
                break;


            case "redeemFleetToken":
            case "checkFleetToken":
            /* Plugandpayment */
            case "deleteCard":
            case "deletePaymentMethod":
            case "updatePaymentMethod":
            case "stop":
            case "oneShotStop":
            case "lockUnlockCard":
                // Parsed on every status, so an error reply reaches onPostExecute as a
                // BaseResponseBeltador and its user_message, if any, is shown. For stop and
                // oneShotStop, a non-2xx reply with a message also ends the recharge state through
                // handleUserMessageError.
                return new Gson().fromJson(responseBody, BaseResponseBeltador.class);

            case "updateCard":
            case "checkCardValidity":
            case "getCard":
                // A 200 parses into CardResponse, and any other status into BaseResponseBeltador
                // so that its user_message can be shown. checkCardValidity is in
                // bypassUserMessageHandling, so its error result still reaches the delegate.
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, CardResponse.class);
                else
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);

            case "getCards":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, CardsResponse.class);
                else
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);

            case "oneShotStart":
                Log.d(service + ": RESPONSE ->", responseBody);
                return new Gson().fromJson(responseBody, OneShotStartResponse.class);

            case "oneShotUrl":
                return new Gson().fromJson(responseBody, OneShotUrlResponse.class);

            case "oneShotAvailablemethods":
                return new Gson().fromJson(responseBody, AvailableMethodsResponse.class);

            case "availablemethods":
                // A 400 body is parsed into the same type as a success, so the delegate receives
                // it typed rather than as a raw string.
                if (responseCode == 200 || responseCode == 400)
                    return new Gson().fromJson(responseBody, AvailableMethodsResponse.class);
                break;

            case "transactionsActiveList":
                Log.d(service + ": RESPONSE ->", responseBody);
                return new Gson().fromJson(responseBody, TransactionActiveResponse.class);

            case "paymentTransactionStatus":
                Log.d(service + ": RESPONSE ->", responseBody);
                return new Gson().fromJson(responseBody, PaymentTransactionStatusResponse.class);

            case "signature":
                return new Gson().fromJson(responseBody, SignatureResponse.class);


            case "favsRemove":
            case "favsAdd":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, FavoritesResponse.class);
                break;

            case "getPromo":
                if (responseCode == 200) {
                    return new Gson().fromJson(responseBody, PromoResponse.class);
                }
                break;

            case "getPromoAgreements":
            case "editAgreements":
            case "agreements":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, AgreementsResponse.class);
                break;

            case "getPromoContent":
            case "getRfidUrl":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, PromoContentResponse.class);
                else
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);

            case "assetsList":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, RetrieveAssetsResponse.class);
                break;

            case "getWallet":
                // A 400 body is parsed into the wallet type too, and onPostExecute delivers that
                // object instead of the raw body.
                if(responseCode == 200 || responseCode == 400)
                    return new Gson().fromJson(responseBody, VoucherWalletResponse.class);
                break;

            case "getVoucher":
                if(responseCode == 200 || responseCode == 400 )
                    return new Gson().fromJson(responseBody, VoucherDetailResponse.class);
                break;

            case "voucherAppliable":
                if (responseCode == 200 || responseCode == 400)
                    return new Gson().fromJson(responseBody, VoucherWalletResponse.class);
                break;

            case "googleDirections":
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, RoutesResponse.class);
                break;

            case "distanceMatrix":
                if(responseCode == 200) {
                    DistanceMatrixResponse dms = new Gson().fromJson(responseBody, DistanceMatrixResponse.class);
                    // The request's parameters are attached to the parsed response, so the caller
                    // can match the result to the request that produced it.
                    dms.setUrlParams(params);
                    return dms;
                }
                break;


            /* Auth */

            case "loginSocial":
                // Only the 200 branch changes state, and unlike loginBeltador it leaves
                // MainActivity.anonymousAccount and the menu timers alone. A failed login is still
                // parsed into LoginSocialResponse and returned.
                Object ris = null;
                if(responseCode == 200) {
                    LoginSocialResponse lsr = new Gson().fromJson(responseBody, LoginSocialResponse.class);
                    String acToken = lsr.getAccessToken();
                    String reToken = lsr.getRefreshToken();

                    // Stores both tokens and marks the session as a logged-in social one, which
                    // makes doInBackground refresh on a later 401.
                    editor = sharedPref.edit();
                    editor.putString("token", acToken);
                    editor.putString("token_refresh", reToken);
                    editor.putBoolean("user_logged", true);
                    editor.putBoolean("login_social", true);
                    editor.apply();
                    MainActivity.account = new Account();
                    ris = lsr;
                }else {
                    LoginSocialResponse loginSocialResponse = new Gson().fromJson(responseBody, LoginSocialResponse.class);
                    ris = loginSocialResponse;
                }
                Log.d(TAG, "manageResponse: LOGIN_SOCIAL Response -> " + responseCode);
                return ris;

            case "loginBeltador":
                if(responseCode == 200){
                    MainActivity.resetMenuDrawerTimers();
                    LoginBeltadorResponse response = new Gson().fromJson(responseBody, LoginBeltadorResponse.class);
                    String acToken = response.getAccessToken();
                    String reToken = response.getRefreshToken();
                    // With login_social false, a later 401 leads to a refresh only when
                    // always_connected is set.
                    editor = sharedPref.edit();
                    editor.putString("token", acToken);
                    editor.putString("token_refresh", reToken);
                    editor.putBoolean("user_logged", true);
                    editor.putBoolean("login_social", false);
                    editor.apply();
                    // A password login drops the anonymous account and installs a fresh Account.
                    MainActivity.anonymousAccount = null;
                    MainActivity.account = new Account();
                    return response;
                }
                
                return new Gson().fromJson(responseBody, LoginBeltadorResponse.class);

            case "logout":
                // Only a 200 clears the stored tokens and flags and the static account. This case
                // always ends in return null, so onPostExecute receives null whatever the status.
                if( responseCode == 200 ){
                    editor = sharedPref.edit();
                    editor.putString("token", "");
                    editor.putString("token_refresh", "");
                    editor.putBoolean("always_connected", false);
                    editor.putBoolean("user_logged", false);
                    editor.putBoolean("login_social", false);
                    MainActivity.account = null;
                    editor.apply();
                }
                break;

            case "loginAnonymous":
                // Marks the session as not logged in and replaces the static account with a fresh
                // AnonymousAccount. tokenShared and tokenRefreshShared are updated in memory too,
                // because this task goes on sending requests with them. login_social and
                // always_connected keep their stored values.
                if (responseCode == 200) {
                    MainActivity.resetMenuDrawerTimers();
                    LoginAnonymousResponse response = new Gson().fromJson(responseBody, LoginAnonymousResponse.class);
                    String acToken = response.getAccessToken();
                    String reToken = response.getRefreshToken();
                    editor = sharedPref.edit();
                    editor.putString("token", acToken);
                    editor.putString("token_refresh", reToken);
                    editor.putBoolean("user_logged", false);
                    MainActivity.account = null;
                    MainActivity.anonymousAccount = new AnonymousAccount();
                    editor.apply();
                    tokenShared = acToken;
                    tokenRefreshShared = reToken;
                    return response;
                }
                break;

            case "refreshToken":
                // Only the access token is replaced; the stored refresh token stays the same.
                if (responseCode == 200) {
                    RefreshTokenResponse response = new Gson().fromJson(responseBody, RefreshTokenResponse.class);
                    String acToken = response.getAccessToken();
                    editor = sharedPref.edit();
                    editor.putString("token", acToken);
                    editor.apply();
                    tokenShared = acToken;
                } else {
                    // Parsed before the state checks, so the error result is returned even when
                    // the session is cleared.
                    BaseResponseBeltador res = new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                    // A 400 for a logged-in user ends the session. Any other failure, or a failure
                    // for an anonymous session, keeps the stored tokens but still redirects and
                    // logs.
                    if (responseCode == 400 && sharedPref.getBoolean("user_logged", false)) {
                        editor = sharedPref.edit();
                        editor.putString("token", "");
                        editor.putString("token_refresh", "");
                        editor.putBoolean("always_connected", false);
                        editor.putBoolean("user_logged", false);
                        editor.putBoolean("login_social", false);
                        MainActivity.account = null;
                        editor.apply();
                        refreshTokenWrongMessage = true;
                    }
                    handleRedirectToLoginPage();
                    // The log request overwrites codeResponseServiceForRefresh. Restoring it lets
                    // doInBackground see the refresh's own status and take the anonymous fallback.
                    // For example, with a refresh that returns 400 and a log that returns 200,
                    // doInBackground would otherwise read 200 and retry with a token that was
                    // never refreshed.
                    int refreshCode = codeResponseServiceForRefresh;
                    executeRefreshTokenFailedApiCall();
                    codeResponseServiceForRefresh = refreshCode;
                    return res;
                }
                break;

            case "listPaymentMethod":
                if (responseCode == 200 || responseCode == 400) {
                    return new Gson().fromJson(responseBody, ListPaymentMethodsResponse.class);
                }
                break;

            case "getPaymentToken":
                // A 201 or 400 is also parsed into AddPaymentMethodResponse.
                if (responseCode == 200 || responseCode == 201 || responseCode == 400){
                    return new Gson().fromJson(responseBody, AddPaymentMethodResponse.class);
                }
                break;

            case "getPaymentMethodStatus":
                if (responseCode == 200){
                    return new Gson().fromJson(responseBody, CreditCardStatusResponse.class);
                }
                break;

            case "payments_items":
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, ListPaymentMethodsResponse.class);
                break;


            case "forgotPassword":
                if (responseCode == 200) {
                    return new Gson().fromJson(responseBody, ForgotPasswordResponse.class);
                }
                break;

            case "resetPassword":
                return new Gson().fromJson(responseBody, ResetPasswordResponse.class);

            case "changePwd":
                if (responseCode == 200) {
                    return new Gson().fromJson(responseBody, ChangePasswordResponse.class);
                }
                break;

            case "acceptAgreements":
            case "postPromoAcceptAgreements":
            case "acceptAgreementsOptionals":
                return new Gson().fromJson(responseBody, AcceptAgreementsResponse.class);

            case "register_account":
                return new Gson().fromJson(responseBody, RegisterResponse.class);

            case "socket_status":
                return new Gson().fromJson(responseBody, SocketStatusResponse.class);

            case "terms":
            case "getPromoTerms":
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, RetrieveTermResponse.class);
                break;

            case "faqs":  /* Retrieve */
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, RetrieveFaqResponse.class);
                break;


            case "vehicleModels":
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, ModelsResponse.class);
                break;

            case "vehicleBrands":
                if(responseCode == 200)
                    return new Gson().fromJson(responseBody, BrandsResponse.class);
                break;

            case "getVehicles":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, VehiclesResponse.class);
                break;


            case "accountFavorites":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, FavLocationListResponse.class);
                break;

            case "getGooglePlaces":  /* Retrieve */
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, PlacesResponse.class);
                break;

            case "notesRetrieve":
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, RetrieveNotesResponseWrapper.class);
                break;


            /* Fallback */
            default:
                // Reached by services without a case of their own, such as validateSocial,
                // updateVoucher, addVehicle, deleteVehicle and the note services. Only a 200 is
                // parsed, into BaseResponseBeltador. A 400 or 404 body is logged, and the result
                // is null.
                Log.i(TAG, "SERVICE: " + this.service + " - HTTP CODE= " + responseCode);
                if (responseCode == 200)
                    return new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                else if (responseCode == 400)
                    Log.e("RESPONSE", responseBody);
                else if (responseCode == 404)
                    Log.e("RESPONSE", responseBody);
                break;
        }

        return null;
    }


    /**
     * Set by the refreshToken branch of manageResponse when a 400 clears a logged-in session. As
     * an instance field it lasts only for this task.
     */
    private boolean refreshTokenWrongMessage = false;

    /**
     * Sends one request for service and returns manageResponse's result for it. Each case sets the
     * URL, method, content type and bearer header, and serialises params in the form its endpoint
     * expects: form fields, query string, path segments, or a JSON object built from Pair or Param
     * entries. It stores the status in codeResponseServiceForRefresh. Any exception, including a
     * wrong element type in params or a Gson parse error, is caught and printed, and the method
     * returns null.
     */
    private Object contactService(String service, List params){
        Object obj = null;
        String urlForService = completeUrl(service, params);
        Gson gson = new Gson();

        HttpsURLConnection conn = null;

        try {

            switch (service) {

                case "loginAnonymous": {

                    // A form-encoded token request with no Authorization header. params may be
                    // null here, and any pairs given are added as extra form fields.
                    conn = createConnection(urlForService);

                    conn.addRequestProperty("content-type","application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    builder=new Uri.Builder()
                            .appendQueryParameter("grant_type", "anonymous")
                            .appendQueryParameter("client_id", client_id)
                            .appendQueryParameter("client_secret", client_secret)
                            .appendQueryParameter("mobile_code", mobileCodeShared)
                            .appendQueryParameter("scope","offline_access")
                            .appendQueryParameter("app_version", versionName.replace("-DEV", ""))
                            .appendQueryParameter("platform", "android");
                    if(params!=null){
                        for(Pair a : (List<Pair>) params){
                            builder.appendQueryParameter(a.getKey(),a.getValue());
                        }
                    }
                    // getEncodedQuery gives "k=v&k2=v2" with each value percent-encoded, which is
                    // the body format of application/x-www-form-urlencoded. For example, a value
                    // "a b" is sent as a%20b.
                    String query = builder.build().getEncodedQuery();

                    Log.d(TAG, "Service: " + urlForService);

                    // doInBackground checks this status for 200 before retrying the service with
                    // the anonymous token.
                    codeResponseServiceForRefresh = managePostResponseBody(conn, query);

                    break;
                }

                case "loginBeltador": {
                    conn = createConnection(urlForService);

                    conn.addRequestProperty("content-type","application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    builder=new Uri.Builder()
                            .appendQueryParameter("grant_type", "user_password")
                            .appendQueryParameter("client_id", client_id)
                            .appendQueryParameter("client_secret", client_secret)
                            .appendQueryParameter("mobile_code", mobileCodeShared)
                            .appendQueryParameter("scope","offline_access")
                            .appendQueryParameter("app_version", versionName)
                            .appendQueryParameter("platform", "android");
                    // params must be non-null here, unlike in loginAnonymous; the caller's pairs
                    // are added after the fixed fields.
                    for(Pair a : (List<Pair>) params){
                        builder.appendQueryParameter(a.getKey(),a.getValue());
                    }

                    String registration_id = sharedPref.getString("registration_id", null);

                    // When a registration_id is stored, it is sent together with a second platform
                    // field valued ANDROID, so the form then holds two platform entries.
                    if(registration_id != null){
                        builder.appendQueryParameter("registration_id", registration_id)
                                .appendQueryParameter("platform", "ANDROID");
                    }

                    String query = builder.build().getEncodedQuery();
                    codeResponseServiceForRefresh = managePostResponseBody(conn, query);
                    Log.d(TAG, "URL: " + urlForService);

                    break;
                }

                case "loginSocial": {
                    conn = createConnection(urlForService);

                    conn.addRequestProperty("content-type","application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());
                    
                    builder = new Uri.Builder()
                            .appendQueryParameter("client_id", client_id)
                            .appendQueryParameter("client_secret", client_secret)
                            .appendQueryParameter("mobile_code", mobileCodeShared)
                            .appendQueryParameter("scope", "offline_access")
                            .appendQueryParameter("app_version", versionName)
                            .appendQueryParameter("platform", "android");

                    // No grant_type is set in this branch, so any grant field must come from the
                    // caller's pairs, and params must be non-null.
                    for(Pair a : (List<Pair>) params){
                        builder.appendQueryParameter(a.getKey(),a.getValue());
                    }

                    if(sharedPref.getBoolean("user_logged", false)){
                        String registration_id = sharedPref.getString("registration_id", null);

                        if(registration_id != null){
                            builder.appendQueryParameter("registration_id", registration_id)
                                    .appendQueryParameter("platform", "ANDROID");
                        }
                    }
                    String registration_id = sharedPref.getString("registration_id", null);

                    if(registration_id != null){
                        builder.appendQueryParameter("registration_id", registration_id)
                                .appendQueryParameter("platform", "ANDROID");
                    }

                    String queryS = builder.build().getEncodedQuery();

                    Log.d(TAG, "manageResponse: LOGIN_SOCIAL Request -> (" + urlForService + ")");
                    codeResponseServiceForRefresh = managePostResponseBody(conn, queryS);

                    break;
                }

                case "logout": {
                    conn = createConnection(urlForService);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());
                    conn.addRequestProperty("content-type","application/x-www-form-urlencoded");

                    // Revokes the current access token. The form carries only the token and the
                    // client credentials, and no bearer header is sent.
                    builder = new Uri.Builder()
                            .appendQueryParameter("token", tokenShared)
                            .appendQueryParameter("client_id", client_id)
                            .appendQueryParameter("client_secret", client_secret);

                    codeResponseServiceForRefresh = managePostResponseBody(conn, builder.build().getEncodedQuery());
                    break;
                }

                case "register_account": {
                    conn = createConnection(urlForService);

                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // params must be a mutable list of Pair, because mobile_code and
                    // registration_id are appended to the caller's own list. registration_id is
                    // the string "NULL" when none is stored. The map keeps one value per key and
                    // later pairs win, so a caller-supplied mobile_code is replaced by the stored
                    // one.
                    Pair mobileCodePair = new Pair();
                    mobileCodePair.setKey("mobile_code");
                    mobileCodePair.setValue(mobileCodeShared);
                    params.add(mobileCodePair);

                    String regIdS = sharedPref.getString("registration_id", "NULL");

                    Pair regIdPair = new Pair();
                    regIdPair.setKey("registration_id");
                    regIdPair.setValue(regIdS);
                    params.add(regIdPair);

                    Map<String, String> map = new ArrayMap<>();

                    for (Pair p : (List<Pair>) params) {
                        map.put(p.getKey(), p.getValue());
                    }

                    String json = gson.toJson(map);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, json);
                    break;
                }

                case "delete_account": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // An empty body: the account is identified by the bearer token alone.
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, "");
                    break;
                }

                case "refreshToken": {
                    conn = createConnection(urlForService);

                    conn.addRequestProperty("content-type","application/x-www-form-urlencoded");
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // Exchanges tokenRefreshShared for a new access token. Unlike the logins it
                    // sends no scope field, and it adds culture_code only when
                    // MainActivity.language is set.
                    builder=new Uri.Builder()
                            .appendQueryParameter("grant_type", "refresh_token")
                            .appendQueryParameter("client_id", client_id)
                            .appendQueryParameter("client_secret", client_secret)
                            .appendQueryParameter("mobile_code", mobileCodeShared)
                            .appendQueryParameter("refresh_token", tokenRefreshShared)
                            .appendQueryParameter("app_version", versionName)
                            .appendQueryParameter("platform", "android");

                    String registration_id = sharedPref.getString("registration_id", null);
                    if(registration_id != null){
                        builder.appendQueryParameter("registration_id", registration_id);
                    }

                    //Culture
                    if(MainActivity.language != null){
                        builder.appendQueryParameter("culture_code", MainActivity.language);
                    }

                    // A 200 here lets doInBackground retry the service with the token that
                    // manageResponse has just stored.
                    codeResponseServiceForRefresh = managePostResponseBody(conn, builder.build().getEncodedQuery());

                    break;
                }

                case "resetPassword":
                case "changePwd":
                case "signature": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // Each pair becomes a string field of a flat JSON object; when keys repeat,
                    // the last pair wins.
                    Map<String, String> mapPassword = new ArrayMap<>();
                    for (Pair p : (List<Pair>) params) {
                        mapPassword.put(p.getKey(), p.getValue());
                    }

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, gson.toJson(mapPassword));
                    break;
                }

                case "sendFeedbackCharge":
                case "palinaAddMedia":
                case "sendPalinaReview":
                case "sendFeedbackLocation": {

                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // Four keys move into a nested device_info object, and the remaining pairs
                    // stay at the top level. is_charge becomes a boolean that is true only for the
                    // exact string "true", so "True" is sent as false. For example, pairs device,
                    // os, is_charge=true and text give top-level text and is_charge:true, plus a
                    // device_info object holding the device and os values.
                    Map<String, Object> mapDevice = new ArrayMap<>();
                    DeviceInfo deviceInfo = new DeviceInfo();

                    for (Pair p : (List<Pair>) params) {
                        switch (p.getKey()){
                            case "device":
                                deviceInfo.setDevice(p.getValue());
                               break;
                            case "os":
                                deviceInfo.setOs(p.getValue());
                                break;
                            case "battery_level":
                                deviceInfo.setBatteryLevel(p.getValue());
                                break;
                            case "connectivity":
                                deviceInfo.setConnectivity(p.getValue());
                                break;
                            case "is_charge":
                                mapDevice.put(p.getKey(), Objects.equals(p.getValue(), "true"));
                                break;
                            default:
                                mapDevice.put(p.getKey(), p.getValue());
                        }
                    }

                    mapDevice.put("device_info", deviceInfo);
                    String jsonPhone = gson.toJson(mapDevice);
                    Log.d("feedback location url ", urlForService);
                    Log.d("feedback location ", jsonPhone);

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonPhone);

                    break;
                }

                case "sendFeedbackGeneric": {

                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // Same layout as the branch above, except that is_charge gets no special
                    // handling and stays a string.
                    Map<String, Object> mapDevice = new ArrayMap<>();
                    DeviceInfo deviceInfo = new DeviceInfo();

                    for (Pair p : (List<Pair>) params) {
                        switch (p.getKey()){
                            case "device":
                                deviceInfo.setDevice(p.getValue());
                                break;
                            case "os":
                                deviceInfo.setOs(p.getValue());
                                break;
                            case "battery_level":
                                deviceInfo.setBatteryLevel(p.getValue());
                                break;
                            case "connectivity":
                                deviceInfo.setConnectivity(p.getValue());
                                break;
                            default:
                                mapDevice.put(p.getKey(), p.getValue());
                        }
                    }

                    mapDevice.put("device_info", deviceInfo);
                    String jsonGeneric = gson.toJson(mapDevice);
                    Log.d("feedback generic url ", urlForService);
                    Log.d("feedback generic ", jsonGeneric);

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonGeneric);

                    break;
                }

                case "updateInfoAccount":
                case "UPDATE_ACCOUNT_DATA":
                case "addVehicle":
                case "AddBillingProfile":
                case "noteAdd": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // These services pass Param elements rather than Pair, and each value goes
                    // into the map unchanged, so Gson writes it with its own type.
                    Map<String, Object> mapAccount = new ArrayMap<>();
                    for (Param p : (List<Param>) params) {
                        mapAccount.put(p.getKey(), p.getValue());
                    }
                    String jsonAccount = gson.toJson(mapAccount);
                    Log.d(TAG, "Service: " + urlForService + jsonAccount);

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonAccount);
                    break;
                }

                case "UpdateNotifications": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // each entry of params is a list of Param, sent as one JSON object
                    List<Map<String, Object>> notifications = new ArrayList<>();
                    for (List<Param> group : (List<List<Param>>) params) {
                        Map<String, Object> mapNotification = new ArrayMap<>();
                        for (Param p : group) {
                            mapNotification.put(p.getKey(), p.getValue());
                        }
                        notifications.add(mapNotification);
                    }
                    // The body is a JSON array with one object per group. For example, two groups
                    // give [{...},{...}], and an empty params list sends [].
                    String jsonNotifications = gson.toJson(notifications);
                    Log.d(TAG, "Service: " + urlForService + jsonNotifications);

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonNotifications);
                    break;
                }

                case "acceptAgreements":
                case "acceptAgreementsOptionals": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // user_id and culture stay at the top level, and every other pair becomes a
                    // boolean inside agreements. Boolean.valueOf is true only for "true" in any
                    // letter case. For example, user_id=42, culture=en, privacy=TRUE and
                    // marketing=yes give user_id "42", culture "en" and agreements {privacy:true,
                    // marketing:false}.
                    Map<String, Object> mapAgreements = new ArrayMap<>();
                    Map<String, Boolean> mapParam = new HashMap<>();

                    for (Pair p : (List<Pair>) params) {
                        if (p.getKey().equals("user_id") || p.getKey().equals("culture")) {
                            mapAgreements.put(p.getKey(), p.getValue());
                        } else {
                            mapParam.put(p.getKey(), Boolean.valueOf(p.getValue()));
                        }
                    }
                    mapAgreements.put("agreements", mapParam);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, gson.toJson(mapAgreements));
                    break;
                }

                case "oneShotStart":
                case "oneShotStop":
                case "favsAdd":
                case "favsRemove":
                case "checkFleetToken":
                case "redeemFleetToken": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    // A flat JSON object built from Param entries; the URL and body are logged
                    // before sending.
                    Map<String, Object> mapParameter = new ArrayMap<>();
                    for(Param p : (List<Param>) params){
                        mapParameter.put(p.getKey(), p.getValue());
                    }

                    String jsonString = gson.toJson(mapParameter);
                    Log.d(TAG,service+": -> URL: " + urlForService);
                    Log.d(TAG,service+": -> REQUEST: " + jsonString);

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonString);
                    break;
                }

                case "postGooglePlace":
                case "itinerary":
                    Log.d(TAG, "ITINERARY HTTP CALL");
                    try {
                        // country, start_date and end_date are dropped, and the other pairs go
                        // into the query string. The request is a POST whose body is never
                        // written, which is why manageGetResponseBody reads the reply. For
                        // example, from=A and to=B give base_url +
                        // "/api/location/itinerary?from=A&to=B".
                        builder=new Uri.Builder();
                        for(Pair a : (List<Pair>) params){
                            if (!a.getKey().equals("country") && !a.getKey().equals("end_date") && !a.getKey().equals("start_date")) {
                                builder.appendQueryParameter(a.getKey(), a.getValue());
                            }
                        }

                        Log.d(TAG, "URL: " + urlForService + builder);
                        // Appending the builder adds "?k=v&..." to the URL, or nothing when no
                        // pair was kept.
                        conn = createConnection(urlForService + builder);

                        conn.addRequestProperty("content-type", "application/json");
                        conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                        conn.setDoOutput(true);
                        conn.setRequestMethod(RequestMethods.POST.name());
                        codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    } catch (Exception e) {
                        // An exception here is caught locally, so manageResponse still runs, with
                        // responseCode -1 and responseBody null.
                        responseCode = -1;
                        responseBody = null;
                        Log.e(TAG, e.getMessage());
                    }
                    break;

                case "updatePaymentMethod": {
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.PUT.name());

                    Map<String, Object> mapPayment = new ArrayMap<>();
                    for (Param p : (List<Param>) params) {
                        mapPayment.put(p.getKey(), p.getValue());
                    }

                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, gson.toJson(mapPayment));
                    break;
                }

                case "palinaReviewDelete":
                case "deletePaymentMethod":
                case "noteDelete": {
                    // Each pair whose key is "id" in any letter case adds a path segment, in list
                    // order, and all other pairs are ignored. For example, ID=15 for noteDelete
                    // gives base_url + "/api/account/note/15". The DELETE is sent without a body.
                    for (Pair p : (List<Pair>) params) {
                        if (p.getKey().equalsIgnoreCase("id")) {
                            urlForService = urlForService + "/" + p.getValue();
                        }
                    }
                    conn = createConnection(urlForService);

                    Log.d(TAG, "Service: " + urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.DELETE.name());
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;
                }

                case "noteModify": {
                    // id becomes a path segment and every other pair a query parameter, and the
                    // PUT is sent without a body. For example, id=3 and text=hi give base_url +
                    // "/api/account/note/3?text=hi".
                    builder = new Uri.Builder();
                    for (Pair p : (List<Pair>) params) {
                        if (p.getKey().equalsIgnoreCase("id")) {
                            urlForService = urlForService + "/" + p.getValue();
                        } else {
                            builder.appendQueryParameter(p.getKey(), p.getValue());
                        }
                    }
                    conn = createConnection(urlForService + builder);

                    Log.d(TAG, "Service: " + urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.PUT.name());
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;
                }

                case "locationDetail":
                case "locationDetailBySocket":
                case "socket_status": {
                    builder = new Uri.Builder();

                    // provider and evses_id become two path segments and culture is the only query
                    // parameter; other keys are ignored. A missing key leaves an empty segment.
                    // For example, provider=P1, evses_id=E9 and culture=en give base_url +
                    // "/api/location/P1/E9?culture=en".
                    String provider_id = "", evses_id = "";
                    for(Pair a : (List<Pair>) params) {
                        if (a.getKey().equals("provider")) provider_id = a.getValue();
                        if (a.getKey().equals("evses_id")) evses_id = a.getValue();
                        if (a.getKey().equals("culture")) builder.appendQueryParameter(a.getKey(),a.getValue());
                    }
                    String newUrl = urlForService + "/" + provider_id + "/" + evses_id;
                    Log.d(TAG, "Service: " + newUrl + builder);
                    conn = createConnection(newUrl + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.GET.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;
                }

                case "locationList":
                case "operators":
                case "CPO":
                case "network":
                case "connectionType":
                case "forgotPassword":
                case "assetsList":
                case "faqs":
                case "terms":
                case "infoAccount":
                case "infoAccountPlus":
                case "reservePalina":
                case "googleDirections":
                case "distanceMatrix":
                case "start":
                case "roamingstart":
                case "proximity":
                case "stop":
                case "listHistoryReservations":
                case "listActiveReservations":
                case "deletePalinaReservation":
                case "transactionsList":
                case "paymentTransactionStatus":
                case "transactionsActiveList":
                case "validateSocial":
                case "agreements":
                case "editAgreements":
                case "vehicleBrands":
                case "vehicleModels":
                case "check_voucher":
                case "CHECK_PHONE_NUMBER":
                case "listPaymentMethod":
                case "oneShotAvailablemethods":
                case "oneShotUrl":
                case "oneShotFundLockAmount":
                case "getPaymentToken":
                case "addPaymentMethod":
                case "getPaymentMethodStatus":
                case "getVehicles":
                case "getPromo":
                case "getGooglePlaces":
                case "GetBillingProfileTypes":
                case "payments_items":
                    // Every pair goes into the query string unchanged; a null params list sends
                    // the bare URL.
                    builder=new Uri.Builder();
                    if(params!=null){
                        for(Pair a : (List<Pair>) params){
                            builder.appendQueryParameter(a.getKey(),a.getValue());
                        }
                    }
                    // The two map services get a key from resources, and googleDirections also
                    // gets avoid=ferries. Their URLs come from resources rather than base_url, but
                    // they still carry the bearer header set below.
                    if (service.equals("googleDirections")) {
                        builder.appendQueryParameter("key", context.getResources().getString(R.string.google_maps_distance_matrix));
                        builder.appendQueryParameter("avoid", "ferries");
                    } else if (service.equals("distanceMatrix")) {
                        builder.appendQueryParameter("key", context.getResources().getString(R.string.google_maps_distance_matrix));
                    }
                    Log.d(TAG, "Service: " + urlForService + builder);
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.GET.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                case "palingRating":
                    // Only id and provider_id are read, each replacing its placeholder. The
                    // builder stays empty, so nothing is appended to the URL.
                    builder=new Uri.Builder();
                    if(params!=null){
                        for(Pair p: (List<Pair>) params) {
                            if(p.getKey().equals("id")){
                                urlForService = urlForService.replace("{id}", p.getValue());
                            }
                            else if(p.getKey().equals("provider_id")){
                                urlForService = urlForService.replace("{provider_id}", p.getValue());
                            }
                        }
                    }
                    Log.d(TAG, "Service: " + urlForService + builder);
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.GET.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                case "palinaMedias":
                case "availablemethods":
                case "palinaReviews":
                case "feedbakCategories":
                case "GetVatCodeVerification":
                case "GetFiscalCodeVerification":
                case "GetNotifications":
                case "accountFeedbacks":
                case "accountFavorites":
                case "getWallet":
                case "voucherAppliable":
                case "fundLockAmount":
                case "getVoucher":
                case "notesRetrieve":
                    // Same GET shape as the group above, without the map-service keys.
                    builder=new Uri.Builder();
                    if(params!=null){
                        for(Pair a : (List<Pair>) params){
                            builder.appendQueryParameter(a.getKey(),a.getValue());
                        }
                    }

                    Log.d(TAG, "Service: " + urlForService + builder);
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.GET.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                case "getCards":
                case "getCard":
                case "checkCardValidity":
                case "PostUtilityLog": {
                    // A JSON POST built from Param entries; a null params list sends {}.
                    // PostUtilityLog takes this path from executeRefreshTokenFailedApiCall, which
                    // supplies Param entries.
                    Map<String, Object> mapCards = new ArrayMap<>();
                    if (params != null) {
                        for (Param p : (List<Param>) params) {
                            mapCards.put(p.getKey(), p.getValue());
                        }
                    }
                    Log.d(TAG, "Service: " + urlForService + builder);
                    String jsonCards = gson.toJson(mapCards);
                    conn = createConnection(urlForService);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonCards);
                    break;
                }

                case "addVoucher": {
                    // The pairs are sent as a flat JSON object. onPostExecute treats a 400 or 409
                    // reply for addVoucher differently from other services.
                    Map<String, String> mapVoucher = new ArrayMap<>();
                    for (Pair p : (List<Pair>) params) {
                        mapVoucher.put(p.getKey(), p.getValue());
                    }
                    String jsonVoucher = gson.toJson(mapVoucher);
                    conn = createConnection(urlForService);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonVoucher);
                    break;
                }

                case "deleteCard": {
                    // A DELETE with a JSON body, so managePostJsonResponseBody writes it; the
                    // pairs travel in the body, not in the URL.
                    Map<String, String> mapDelete = new ArrayMap<>();
                    for (Pair p : (List<Pair>) params) {
                        mapDelete.put(p.getKey(), p.getValue());
                    }
                    String jsonDelete = gson.toJson(mapDelete);
                    conn = createConnection(urlForService);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.DELETE.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonDelete);
                    break;
                }

                case "deleteGooglePlace":
                case "DeleteBillingProfile":
                case "deleteVoucher":
                    // A DELETE without a body; all pairs travel in the query string.
                    builder=new Uri.Builder();
                    if(params!=null){
                        for(Pair a : (List<Pair>) params){
                            builder.appendQueryParameter(a.getKey(),a.getValue());
                        }
                    }
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(true);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setRequestMethod(RequestMethods.DELETE.name());
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                case "updateVoucher": {
                    // A PUT to the shared wallet URL, with the pairs as a JSON object.
                    Map<String, String> mapVoucher = new ArrayMap<>();
                    for (Pair p : (List<Pair>) params) {
                        mapVoucher.put(p.getKey(), p.getValue());
                    }
                    String jsonVoucher = gson.toJson(mapVoucher);
                    conn = createConnection(urlForService);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.PUT.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonVoucher);
                    break;
                }

                case "updateCard":
                case "lockUnlockCard": {

                    // A PUT with Param entries as a JSON object; both services share this body
                    // shape and differ only by URL.
                    Map<String, Object> mapCard = new ArrayMap<>();
                    for (Param p : (List<Param>) params)
                        mapCard.put(p.getKey(), p.getValue());

                    String jsonParam = gson.toJson(mapCard);
                    conn = createConnection(urlForService);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.PUT.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonParam);
                    break;
                }

                case "deleteVehicle": {
                    // Only the id pair is used, as a path segment. The body written is an empty
                    // JSON object, {}, because the map is never filled.
                    Map<String, String> mapVehicle = new ArrayMap<>();
                    String vehicleId = null;
                    for (Pair p : (List<Pair>) params) {
                        if (p.getKey().equals("id")) {
                            vehicleId = p.getValue();
                        }
                    }
                    String jsonVehicle = gson.toJson(mapVehicle);
                    conn = createConnection(urlForService + "/" + vehicleId);

                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.DELETE.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonVehicle);
                    break;
                }

                case "getPromoContent":
                case "getRfidUrl":
                case "getPromoTerms":
                case "getPromoAgreements":
                    // id fills the {ID} placeholder, and every other pair becomes a query
                    // parameter. For example, getPromoTerms with id=7 and language en gives
                    // base_url + "/api/resource/promo/7/en/terms".
                    builder=new Uri.Builder();
                    if (params != null) {
                        for (Pair a : (List<Pair>) params) {
                            if (a.getKey().equals("id")) {
                                String actualUrl = urlForService.replace("{ID}", a.getValue());
                                urlForService = actualUrl;
                            } else {
                                builder.appendQueryParameter(a.getKey(), a.getValue());
                            }
                        }
                    }

                    Log.d(TAG, "Service: " + urlForService + builder);
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.GET.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                case "postPromoAcceptAgreements": {
                    // Combines the promo path with the agreements body. id fills {ID}, user_id and
                    // culture stay at the top level, and every other pair becomes a boolean inside
                    // agreements, as in the acceptAgreements branch.
                    Map<String, Boolean> mapParam = new HashMap<>();
                    Map<String, Object> mapProm = new ArrayMap<>();

                    for (Pair p : (List<Pair>) params) {

                        if (p.getKey().equals("id")){
                            urlForService = urlForService.replace("{ID}", p.getValue());
                        } else if (p.getKey().equals("user_id") || p.getKey().equals("culture")) {
                            mapProm.put(p.getKey(), p.getValue());
                        } else {
                            mapParam.put(p.getKey(), Boolean.valueOf(p.getValue()));
                        }
                    }
                    conn = createConnection(urlForService);
                    conn.addRequestProperty("content-type", "application/json");
                    conn.addRequestProperty("Authorization", "bearer " + tokenShared);
                    conn.setDoOutput(true);
                    conn.setRequestMethod(RequestMethods.POST.name());

                    mapProm.put("agreements", mapParam);
                    String jsonParameter = gson.toJson(mapProm);
                    codeResponseServiceForRefresh = managePostJsonResponseBody(conn, jsonParameter);

                    break;
                }

                case "putPromoSubscribe":
                case "putPromoUnsubscribe":
                    // id fills {ID}, a lock pair is consumed as a {LOCK} placeholder rather than
                    // sent, and every other pair goes to the query. The PUT is sent without a
                    // body.
                    builder=new Uri.Builder();
                    if (params != null) {
                        for(Pair a : (List<Pair>) params) {
                            if (a.getKey().equals("id")) {
                                urlForService = urlForService.replace("{ID}", a.getValue());
                            }
                            else if (a.getKey().equals("lock")) {
                                urlForService = urlForService.replace("{LOCK}", a.getValue());
                            }
                            else {
                                builder.appendQueryParameter(a.getKey(), a.getValue());
                            }
                        }
                    }

                    Log.d(TAG, "Service: " + urlForService + builder);
                    conn = createConnection(urlForService + builder);

                    conn.setDoOutput(false);
                    conn.setRequestMethod(RequestMethods.PUT.name());
                    conn.addRequestProperty("content-type", "application/json");
                    conn.setRequestProperty("Authorization", "bearer " + tokenShared);
                    codeResponseServiceForRefresh = manageGetResponseBody(conn);
                    break;

                default:
                    // unknown service: no request, the last response is handed to manageResponse
                    conn = null;
                    break;
            }

            // Runs for every case, including the itinerary path after its local catch and the
            // default case, with the field values left by the last read. A request that throws
            // before this line skips parsing, and the method returns null.
            obj = manageResponse(service, responseCode, responseBody, params);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs after success and after failure; conn stays null when no connection was opened.
            if (conn != null) conn.disconnect();
        }

        return obj;
    }

    /**
     * Throttles the generic error alerts across all screens through the static
     * MainActivity.timestampViewAlert. It returns true when no alert has been stamped yet or when
     * the last one is at least rangeViewAlert old. For example, with the last alert at 10 000 ms,
     * a check at 13 000 gives 3000, below 5000, so false; a check at 15 000 gives true.
     */
    private boolean checkViewAlertServiceConnection(){
        Timestamp actualTimeStamp = new Timestamp(System.currentTimeMillis());
        if(MainActivity.timestampViewAlert == null){
            return true;
        }

        long diff = actualTimeStamp.getTime() - MainActivity.timestampViewAlert.getTime();

        long diffMilliSec = diff;

        if(diffMilliSec < rangeViewAlert){
            return false;
        }

        return true;
    }

    /**
     * Services whose result reaches the delegate even when the reply is not 2xx and carries a
     * user_message. The message dialog is still shown for them.
     */
    final List<String> bypassUserMessageHandling = new ArrayList<String>() {{
        add("check_voucher");
        add("checkCardValidity");
        add("checkFleetToken");
    }};
    /**
     * Runs on the UI thread with doInBackground's result, judged by the responseCode and
     * responseBody left by the last request. Two nearly identical branches handle a
     * BaseResponseBeltador without a user_message and any other result. Any exception, whether
     * from a cast, a parse or the delegate itself, is caught and logged, and no further callback
     * follows.
     */
    @Override
    protected void onPostExecute(Object result) {

        try {
            if(result instanceof BaseResponseBeltador){
                BaseResponseBeltador baseBeltador = (BaseResponseBeltador) result;
                String message = baseBeltador.getUser_message();

                // A non-empty server message always shows a dialog first. For example, stop
                // returning 400 with a message shows it, skips the delegate, resets the recharge
                // state and hides loaders. check_voucher returning 400 with a message shows it and
                // still calls the delegate.
                if(message!=null && !message.isEmpty()) {
                    AlertUtils.ShowDialog(this.context,message);

                    // Here 2xx means any status from 200 to 299, which is wider than the 200/201
                    // test in the branches below.
                    if ((responseCode >= 200 && responseCode < 300) || bypassUserMessageHandling.contains(service))
                        delegate.processFinish(result, service, responseCode);
                    else {
                        handleUserMessageError();
                        Loader.hideAllLoaders(this.context);
                    }
                }
                else {
                    // Static flag on MainActivity, set whenever a result without a user_message is
                    // processed.
                    MainActivity.moreServiceCalled = true;
                    // in case of error, pass also null result
                    if (responseCode == 200 || responseCode == 201) {
                        delegate.processFinish(result, service, responseCode);
                    } else if (responseCode == 400) {
                        // These two services get the 400 body parsed again. Every other service
                        // receives its parsed result, or the raw body string when manageResponse
                        // returned null.
                        if (service.equals("updateInfoAccount") ||
                                service.equals("addVoucher")){

                            // On a 400 the body is parsed again, so these two services always
                            // receive a BaseResponseBeltador.
                            BaseResponseBeltador baseCall = new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                            delegate.processFinish(baseCall, service, responseCode);
                        }
                        else {
                            if (result == null)
                                result = responseBody;
                            delegate.processFinish(result, service, responseCode);
                        }
                    } else if (responseCode == tokenExpiredCode) {

                    } else if (responseCode == 403 || responseCode == 404 || responseCode == 500){

                        // A 401 that is still the final status falls into the empty branch above,
                        // with no alert and no callback. For 403, 404 and 500 the four listed
                        // services never get the alert. The others get it when the throttle allows
                        // and checkForCreditCardsError agrees, and every service still gets the
                        // callback.
                        if (!service.equals("CHECK_PHONE_NUMBER") &&
                                !service.equals("locationDetailBySocket") &&
                                !service.equals("GetFiscalCodeVerification") &&
                                !service.equals("GetVatCodeVerification"))
                        {
                            Log.d(TAG, service + " - " + responseCode + " - " + responseBody);
                            boolean viewAlert = checkViewAlertServiceConnection();
                            // The time is stamped only when the dialog is actually shown, which
                            // starts a new 5000 ms window.
                            if(viewAlert && checkForCreditCardsError(result)){
                                AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);

                                Timestamp sendTimeStamp = new Timestamp(System.currentTimeMillis());
                                MainActivity.timestampViewAlert = sendTimeStamp;
                            }
                        }
                        delegate.processFinish(result, service, responseCode);
                    } else if (responseCode == 409) {
                        // A 409 reaches only addVoucher; for any other service the task ends with
                        // no callback.
                        if (service.equals("addVoucher")) {
                            delegate.processFinish(result, service, responseCode);
                        }
                    } else if (responseCode == 422) {

                        // A 422 is always delivered, and reservePalina also shows the generic
                        // alert without going through the throttle.
                        delegate.processFinish(result, service, responseCode);
                        if(service.equals("reservePalina")) {
                            AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);
                        }
                    }
                    else {
                        // Every other status lands here, including -1 when no response was read
                        // and 3xx from a redirect that was not followed. It shows a throttled
                        // alert, which reports a missing connection when
                        // CheckConnection.connectionEnabled returns null and the generic message
                        // otherwise, and then calls the delegate.
                        boolean viewAlert = checkViewAlertServiceConnection();
                        if(viewAlert){
                            if(CheckConnection.connectionEnabled(this.context) == null) {
                                AlertUtils.ShowDialog(this.context, R.string.alert_conection_not_found);
                            } else {
                                AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);
                            }
                            Timestamp sendTimeStamp = new Timestamp(System.currentTimeMillis());
                            MainActivity.timestampViewAlert = sendTimeStamp;
                        }

                        delegate.processFinish(result, service, responseCode);
                    }
                }
            }
            else {
                // A result that is not a BaseResponseBeltador gets the same code handling without
                // the user_message check. A 401 here gets no callback either.
                MainActivity.moreServiceCalled = true;
                if (responseCode == 200 || responseCode == 201)
                {
                    delegate.processFinish(result, service, responseCode);
                } else if (responseCode == 400) {
                    if (service.equals("updateInfoAccount") ||
                            service.equals("addVoucher"))
                    {
                        BaseResponseBeltador baseCall = new Gson().fromJson(responseBody, BaseResponseBeltador.class);
                        delegate.processFinish(baseCall, service, responseCode);
                    }
                    else {
                        // For example, a 400 for locationDetail makes manageResponse return null,
                        // so the delegate receives the raw body string.
                        if (result == null)
                            result = responseBody;
                        delegate.processFinish(result, service, responseCode);
                    }
                } else if (responseCode == tokenExpiredCode) {

                }  else if (responseCode == 403 || responseCode == 404 || responseCode == 500) {

                    // Same exclusions, throttle and payment-code check as in the first branch.
                    if (!service.equals("CHECK_PHONE_NUMBER") &&
                            !service.equals("locationDetailBySocket") &&
                            !service.equals("GetFiscalCodeVerification") &&
                            !service.equals("GetVatCodeVerification"))
                    {
                        Log.d(TAG, service + " - " + responseCode + " - " + responseBody);
                        boolean viewAlert = checkViewAlertServiceConnection();
                        if(viewAlert && checkForCreditCardsError(result)){
                            AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);

                            Timestamp sendTimeStamp = new Timestamp(System.currentTimeMillis());
                            MainActivity.timestampViewAlert = sendTimeStamp;
                        }
                    }
                    delegate.processFinish(result, service, responseCode);
                } else if (responseCode == 409) {
                    if (service.equals("addVoucher")) {
                        delegate.processFinish(result, service, responseCode);
                    }
                } else if (responseCode == 422) {

                    delegate.processFinish(result, service, responseCode);
                    if(service.equals("reservePalina")) {
                        AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);
                    }
                }
                else {

                    // For example, two failing requests 2 seconds apart that both reach this point
                    // show a single dialog, because the second finds the stamp less than 5000 ms
                    // old. Both still get the callback.
                    boolean viewAlert = checkViewAlertServiceConnection();
                    if(viewAlert){
                        if(CheckConnection.connectionEnabled(this.context) == null) {
                            AlertUtils.ShowDialog(this.context, R.string.alert_conection_not_found);
                        } else {
                            AlertUtils.ShowDialog(this.context, R.string.alert_message_service_comunication_wrong);
                        }
                        Timestamp sendTimeStamp = new Timestamp(System.currentTimeMillis());
                        MainActivity.timestampViewAlert = sendTimeStamp;
                    }

                    delegate.processFinish(result, service, responseCode);
                }
            }

        } catch (Exception e) {
            Log.e("ERROR", "+++++++++++++++++++++++++++++++++++++++++");
            e.printStackTrace();
            Log.e("ERROR", "+++++++++++++++++++++++++++++++++++++++++");
        }

    }

    /**
     * Runs only after a non-2xx reply with a user_message for a service outside the bypass list,
     * and no delegate call follows on that path. For stop and oneShotStop it moves the current
     * socket's recharge flow to END_PROCESS, and every other service is left as it is.
     */
    private void handleUserMessageError() {
        switch (service) {
            case "stop":
            case "oneShotStop":
                try {
                    // Any failure along this call chain, such as there being no current socket, is
                    // logged and ignored.
                    SocketManagerService.shared(context).getCurrentSocket().getListener()
                            .switchStopRechargeState(RechargeStates.END_PROCESS);
                }
                catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
                break;
        }
    }

    /**
     * Returns true when the generic alert should show. For start and roamingstart, the three
     * payment codes suppress it, and a null result shows it. The cast requires a
     * BaseResponseBeltador here.
     */
    private boolean checkForCreditCardsError(Object result) {
        // locationDetail never shows the generic alert on a 403, 404 or 500.
        if (service.equals("locationDetail"))
            return false;
        else {
            //Doppia gestione per le chiamate di ricarica a telefono o roaming, se presente errore non viene mostrato l'errore generico
            if (service.equals("start") || service.equals("roamingstart")) {

                if (result == null)
                    return true;

                BaseResponseBeltador result2 = (BaseResponseBeltador) result;
                // The server code is compared with enum constant names. For example, code
                // PAYMENT_MISSING_ITEM gives false, so no generic dialog is shown, but the
                // delegate is still called with the result.
                if (result2.getCode().equals(RechargeStates.PAYMENT_INCOMPLETE_USER.name()) ||
                        result2.getCode().equals(RechargeStates.PAYMENT_MISSING_ITEM.name()) ||
                        result2.getCode().equals(RechargeStates.PAYMENT_SELECTION_REQUIRED.name())) {
                    return false;
                }
                else
                    return true;
            }
            else
                return true;
        }
    }

    /**
     * Acts only when the task's context is a MainActivity. loginAnonymous is called directly on
     * the calling thread, which is the worker thread because both callers run inside
     * doInBackground. The redirect is posted to the UI thread.
     */
    private void handleRedirectToLoginPage() {
        if (this.context instanceof MainActivity) {
            MainActivity context = (MainActivity) this.context;
            context.loginAnonymous();
            context.runOnUiThread(context::redirectToLoginForSessionExpired);
        }
    }
}
