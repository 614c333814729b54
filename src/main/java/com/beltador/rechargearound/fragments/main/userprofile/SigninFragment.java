/*
 * Runs the sign-in screen. A user can log in with a username and password, or through Facebook or
 * Google. Either way, the credentials or the provider token go, together with device info pairs,
 * to the "loginBeltador" or "loginSocial" service through ServiceTask. Both answers end in
 * manageUserAfterLogin. It hides the spinner. On status 200 it closes the profile screens and runs
 * any follow-up operation named in the fragment arguments. Otherwise it opens the terms screen or
 * shows an error dialog. Text watchers keep the sign-in button disabled until both fields hold
 * non-blank text. The biometric helpers either store the typed credentials in the "Preferences"
 * file or read them back to log in again.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.LoginBeltador.LoginBeltadorResponse;
import com.beltador.rechargearound.interfaces.LoginSocial.LoginSocialResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DeviceInfoUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.GoogleAccessTokenTask;
import com.beltador.rechargearound.utils.SettingUtils;
import com.beltador.rechargearound.utils.customedClass.LoginButtonFacebook;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.CustomTextView;
import com.sas.mkt.mobile.sdk.SASCollector;
import com.sas.mkt.mobile.sdk.SASCollectorEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The FacebookCallback receives the login button's result. The GoogleApiClient callbacks are
 * implemented with empty bodies. TextWatcher is attached to both credential fields so that every
 * edit re-evaluates the sign-in button.
 */
public class SigninFragment extends Fragment implements FacebookCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, TextWatcher {

    /**
     * Error code that manageUserAfterLogin matches, at any status, to show the "user not verified"
     * dialog.
     */
    private static final String KO_EMAIL_SENT = "KO_EMAIL_SENT";
    /**
     * Error code that manageUserAfterLogin matches to show the wrong-credentials dialog.
     */
    private static final String KO_INVALID_GRANT = "invalid_grant";
    /**
     * Static and assigned in onCreateView. The ServiceTask callbacks read it to cast it to
     * MainActivity and clear insolutiInitialized. manageSocialLogin also uses it to look up the
     * sign-in fragment currently registered.
     */
    private static FragmentActivity mainActivity;
    /**
     * onActivityResult compares incoming request codes with this one. A match goes to
     * handleSignInResult, and every other code is handed to the Facebook CallbackManager.
     */
    private static final int RC_SIGN_IN = 9001; // A constant int value to represent the sign-in intent
    private SignInButton signInButton; // A Google SignInButton object
    private CheckBox checkBoxAlwaysConnected;
    private CustomTextView textAlwaysConnected;
    private CustomTextView textOtherwise;
    private CustomButton loginActionButton;
    private LoginButtonFacebook loginButton;
    /**
     * Created in onCreateView. Facebook's onSuccess only arrives if onActivityResult forwards the
     * result here.
     */
    private CallbackManager callbackManager;
    /**
     * Static so that manageStaticFacebookLogin can set it without an instance. manageSocialLogin
     * reads it when social is "facebook".
     */
    private static String tokenFacebook;
    /**
     * Filled by GoogleAccessTokenTask just before manageSocialLogin("google") runs.
     * manageSocialLogin sends it for every social value other than "facebook".
     */
    private String tokenGoogle;
    private GoogleSignInResult result;
    private CustomEditText usernameSignIn;
    private CustomEditText passwordSignIn;
    private CustomTextView forgotPasswordSignIn;
    private View view;
    private final int OFFSET_SCROLL = 50;
    private final String FRAGMENT_ADD_REVIEW_TAG = "FRAGMENT_ADD_REVIEW_TAG";
    /**
     * Fragment arguments. manageUserAfterLogin calls getString on this directly, so a successful
     * login needs the arguments to be set.
     */
    private Bundle args;
    private ImageView hidePass;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Executor executor;
    /**
     * The "Preferences" file. It holds always_connected, app_tracking and the stored
     * usernameSignIn/passwordSignIn pair.
     */
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private String typeOfTerms;


    private final static int REQUEST_CODE = 9000;

    /**
     * manageUserAfterLogin opens the terms screen when it sees this code together with status 400,
     * instead of showing an error.
     */
    public final static String VALUE_AGREEMENT_NOT_ACCEPTED = "KO_AGREEMENT_ACCEPT";
    /**
     * Handled exactly like VALUE_AGREEMENT_NOT_ACCEPTED. The code itself is forwarded to the terms
     * screen.
     */
    public final static String VALUE_AGREEMENT_UPDATE = "KO_AGREEMENT_UPDATE";
    public final static String TERMS_SOCIAL_TAG = "TERMS_SOCIAL_TAG";

    /**
     * Sent as grant_type, compared in manageSocialLogin to pick the token, and passed on as social
     * to the terms screen.
     */
    public static final String SOCIAL_GOOGLE = "google";
    public static final String SOCIAL_FACEBOOK = "facebook";

    public static AlertDialog alertTerms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before any login can start, because the asynchronous callbacks depend on this
        // static reference.
        mainActivity = (MainActivity) getActivity();
        sharedPref = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.fragment_signin, container, false);
        checkBoxAlwaysConnected = view.findViewById(R.id.checkboxAlwaysConnected);
        // Replaces the checkbox's default button with the sign-in style drawable.
        checkBoxAlwaysConnected.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_style_sign_in));
        loginButton = view.findViewById(R.id.login_facebook_button);
        loginButton.setBackgroundResource(R.drawable.ic_badge_fb);
        // The Facebook button is reduced to a bare badge icon: it gets a background, a minimum
        // height and no compound drawables or text.
        loginButton.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.signin_social_icon_dimension));
        loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        loginButton.setText("");
        // Asks Facebook only for the email permission.
        loginButton.setReadPermissions("email");
        // Binding the button to this fragment makes the login result come back through this
        // fragment's onActivityResult.
        loginButton.setFragment(this);
        args = getArguments();
        Button googleButton = (Button) view.findViewById(R.id.login_google_button);
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.login_google_button) {
                    googleSignIn();
                }
            }
        });
        callbackManager = CallbackManager.Factory.create();
        // From here on the CallbackManager routes Facebook results to onSuccess, onCancel or
        // onError of this class.
        loginButton.registerCallback(callbackManager, this);
        usernameSignIn = view.findViewById(R.id.editUsernameSignIn);
        // Both fields share this fragment as their watcher, so a change in either one reruns
        // checkEnableClick.
        usernameSignIn.addTextChangedListener(this);
        passwordSignIn = view.findViewById(R.id.editPasswordSignIn);
        passwordSignIn.addTextChangedListener(this);
        textAlwaysConnected = view.findViewById(R.id.textAlwaysConnected);
        forgotPasswordSignIn = view.findViewById(R.id.forgotPasswordSignIn);
        forgotPasswordSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManagerService.shared(getContext()).loadResetPassword();
            }
        });
        textOtherwise = view.findViewById(R.id.textOtherwise);
        loginActionButton = view.findViewById(R.id.buttonSignIn);
        loginActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is: hide the keyboard, write always_connected, then post the
                // credentials.
                DisplayUtils.HideKeyboard(getActivity());
                manageAlwaysConnected();
                manageBeltadorLogin();
            }
        });
        //set listener for show and hide password
        hidePass = view.findViewById(R.id.hidePass);
        // Toggles between masked and visible password input and swaps the eye icon to match the
        // new state.
        hidePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching the visible text type means the password is currently shown, and this
                // branch masks it again.
                if (passwordSignIn.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    passwordSignIn.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    hidePass.setImageDrawable((getResources().getDrawable(R.drawable.ic_icon_filters_noeye)));
                } else {
                    // This shows the password.
                    passwordSignIn.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    hidePass.setImageDrawable((getResources().getDrawable(R.drawable.ic_icon_filters_eye)));
                }
                //move the cursor at the end of pass
                int position = passwordSignIn.getText().length();
                // Keeps the caret after the last character, so typing continues at the end after
                // the toggle.
                passwordSignIn.setSelection(position);
                passwordSignIn.requestFocus();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Returns true only when the biometric setting is on and both stored credential strings exist.
     * After autoLogin clears them on an error, it returns false.
     */
    private boolean isBiometricLoginEnabled() {
        return (SettingUtils.IsBiometricAuthEnabled(requireContext()) &&
                sharedPref.getString("usernameSignIn", null) != null &&
                sharedPref.getString("passwordSignIn", null) != null);
    }


    /**
     * Clearing the default account first makes Google show its account chooser again instead of
     * silently reusing the last account.
     */
    private void googleSignIn() {
        MainActivity.mGoogleApiLocationClient.clearDefaultAccountAndReconnect();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(MainActivity.mGoogleApiLocationClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            //Get the response from Google
            result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            result.getStatus();
            result.getSignInAccount();
            handleSignInResult(result);
            return;
        }
        // Reached only for request codes other than RC_SIGN_IN, which lets the Facebook SDK finish
        // its own login flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handle the Google sign-in result and log in with the obtained access token
     *
     * @param result the result from the sign in
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Get the access token
            GoogleAccessTokenTask task = new GoogleAccessTokenTask(new GoogleAccessTokenTask.AsyncTokenResponse() {
                @Override
                public void processTokenFinish(String token) {
                    tokenGoogle = token;
                    manageSocialLogin(SOCIAL_GOOGLE);
                }
            });
            task.execute(getActivity(), result.getSignInAccount().getAccount());

        } else {
            FragmentManagerService.shared(getContext()).hideSpinner();
        }
    }


    /**
     * Single exit for both login paths. Examples: status 200 takes the success branch whatever the
     * error is. Status 400 with "KO_AGREEMENT_UPDATE" opens the terms screen. Status 400 with
     * "KO_EMAIL_SENT" shows the not-verified dialog. A response with "invalid_grant" shows the
     * wrong-credentials dialog. Any other failure shows the communication error.
     */
    private void manageUserAfterLogin(String error, String email, int statusCode, String social) {
        FragmentManagerService.shared(getContext()).hideSpinner();
        if (statusCode == 200) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isBiometricLoginEnabled();
            }
            AfterLoginOperation afterLoginOperation = null;
            // Enum.valueOf throws IllegalArgumentException when the argument string is not an
            // exact AfterLoginOperation constant name.
            if (args.getString("afterLoginOperation") != null) {
                afterLoginOperation = AfterLoginOperation.valueOf(args.getString("afterLoginOperation"));
            }
            // Example: "promo" gives allowReset=false and inPromo=true. No argument, or "none",
            // gives allowReset=true and inPromo=false. Any other operation gives false for both.
            closeProfileFragment((afterLoginOperation == null || afterLoginOperation == AfterLoginOperation.none), afterLoginOperation != null ? afterLoginOperation.equals(AfterLoginOperation.promo) : false);
            if (args.getString("afterLoginOperation") != null) {
                // Any non-null operation goes here, including "none" and "promo". Those two match
                // no case in manageOperationAfterLogin, so the map refresh in the else branch does
                // not happen for them.
                manageOperationAfterLogin(args);
            } else {
                FragmentManagerService.shared(getContext()).refreshMap();
            }

            ((MainActivity) requireActivity()).getAvailablePaymentMethods();

        } else {
            int messageError;
            if (statusCode == 400 && error != null && (error.equals(VALUE_AGREEMENT_NOT_ACCEPTED) || error.equals(VALUE_AGREEMENT_UPDATE))) {
                // This branch does not return early, but nothing follows the if-chain, so it ends
                // here just like the others.
                openTermsAndConditions(email, social, error);
            } else if (error != null && error.equals(KO_EMAIL_SENT)) {
                messageError = R.string.alert_message_signup_user_not_verified;
                AlertUtils.ShowDialog(getContext(), messageError);
                return;
            } else if (error != null && error.equals(KO_INVALID_GRANT)) {
                messageError = R.string.alert_message_signin_wrong;
                AlertUtils.ShowDialog(getContext(), messageError);
                return;
            } else {
                messageError = R.string.alert_message_service_comunication_wrong;
                AlertUtils.ShowDialog(getContext(), messageError);
                return;
            }
        }
    }

    /**
     * Hides the "UP_SIGNIN_SIGNUP_TAG" fragment before the terms screen loads. The error code is
     * forwarded only when it is present.
     */
    private void openTermsAndConditions(String email, String social, String error) {
        FragmentManagerService.shared(getContext()).hideFragment("UP_SIGNIN_SIGNUP_TAG");
        if (error != null) {
            FragmentManagerService.shared(getContext()).loadTermsAndConditionsFragment(email, social, error);
        } else {
            FragmentManagerService.shared(getContext()).loadTermsAndConditionsFragment(email, social);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The callback is declared with the raw FacebookCallback type, so the result arrives as
        // Object and is cast to LoginResult here.
        LoginResult result = (LoginResult) o;
        tokenFacebook = result.getAccessToken().getToken();
        manageSocialLogin(SOCIAL_FACEBOOK);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {

    }

    /**
     * Static entry for code that holds a Facebook token but no fragment instance. It needs a
     * SigninFragment registered under "UP_SIGNIN_TAG"; if none is there, the cast or the call
     * fails.
     */
    public static void manageStaticFacebookLogin(String token, Context context) {
        tokenFacebook = token;
        ((SigninFragment) FragmentManagerService.shared(context).getFragment("UP_SIGNIN_TAG")).manageSocialLogin(SOCIAL_FACEBOOK);
    }


    /**
     * Manage the login to the Beltador app
     */
    public void manageBeltadorLogin() {

        // Posts username, then password, then the device info pairs, all read from the text fields
        // at the moment of the click.
        List<Pair> toPost = new ArrayList<>();
        Pair usernamePair = new Pair();
        usernamePair.setKey("username");
        usernamePair.setValue(usernameSignIn.getText().toString());
        toPost.add(usernamePair);
        Pair passwordPair = new Pair();
        passwordPair.setKey("password");
        passwordPair.setValue(passwordSignIn.getText().toString());
        toPost.add(passwordPair);
        String message = "";
        FragmentManagerService.shared(getContext()).showSpinner(message);
        toPost.addAll(DeviceInfoUtils.getDeviceInfoPairList(getActivity()));
        // Tracking runs only when "app_tracking" is true, and it defaults to false. The identity
        // is set first, and the two login events are queued from its completion callback.
        if (getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false)) {
            SASCollector.getInstance().identity(usernamePair.getValue(), "login_id", sasCollector -> {
                Map<String, String> allChannelParams = new HashMap<>();
                allChannelParams.put("email", usernamePair.getValue());
                List<SASCollectorEvent> sasCollectorEvents = new ArrayList<>();
                SASCollectorEvent sasCollectorEvent = new SASCollectorEvent("ra_login_email_form", allChannelParams);
                SASCollectorEvent sasCollectorEvent2 = new SASCollectorEvent("ra_login_login");
                sasCollectorEvents.add(sasCollectorEvent);
                sasCollectorEvents.add(sasCollectorEvent2);
                SASCollector.getInstance().addAppEvents(sasCollectorEvents);
            });
        }
        // The callback casts the response unconditionally. It clears insolutiInitialized before
        // the shared handling runs, with a null social value.
        ServiceTask serviceManager = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object response, String service, int statusResponse) {
                // This assumes the loginBeltador service always answers with a
                // LoginBeltadorResponse.
                LoginBeltadorResponse loginBeltadorResponse = (LoginBeltadorResponse) response;
                ((MainActivity) SigninFragment.mainActivity).insolutiInitialized = false;
                manageUserAfterLogin(loginBeltadorResponse.getError(), loginBeltadorResponse.getEmail(), statusResponse, null);
            }
        });
        serviceManager.execute(getContext(), "loginBeltador", toPost);

    }

    /**
     * Manage the login through a social provider (Facebook or Google)
     */
    public void manageSocialLogin(String social) {

        List<Pair> toPost = new ArrayList<>();
        Pair grantTypePair = new Pair();
        grantTypePair.setKey("grant_type");
        grantTypePair.setValue(social);
        toPost.add(grantTypePair);
        Pair providerTokenPair = new Pair();
        providerTokenPair.setKey("provider_token");
        if (social.equals(SOCIAL_FACEBOOK)) {
            providerTokenPair.setValue(tokenFacebook);
        } else {
            providerTokenPair.setValue(tokenGoogle);
        }
        toPost.add(providerTokenPair);
        toPost.addAll(DeviceInfoUtils.getDeviceInfoPairList(getActivity()));
        String message = "";
        FragmentManagerService.shared(getContext()).showSpinner(message);
        ServiceTask serviceManager = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object response, String service, int statusResponse) {
                LoginSocialResponse loginSocialResponse = (LoginSocialResponse) response;
                // Social logins write always_connected when the response arrives. The password
                // path writes it on the button click instead.
                setAlwaysConnected();
                ((MainActivity) SigninFragment.mainActivity).insolutiInitialized = false;
                MainActivity.resetMenuDrawerTimers();
                // The sign-in screen showing now handles the answer; after the terms it is not
                // this one, which sent the token.
                ((SigninFragment) FragmentManagerService.shared(mainActivity).getFragment(FragmentManagerService.UP_SIGNIN_TAG)).manageUserAfterLogin(loginSocialResponse.getError(), loginSocialResponse.getEmail(), statusResponse, social);
            }
        });
        serviceManager.execute(getActivity(), "loginSocial", toPost);
    }


    /**
     * Trimming makes whitespace-only input count as empty. Example: username " " with password "x"
     * leaves the button disabled at alpha 0.1.
     */
    private void checkEnableClick() {
        if (usernameSignIn.getText().toString().trim().equals("") || passwordSignIn.getText().toString().trim().equals("")) {
            loginActionButton.setEnabled(false);
            loginActionButton.setAlpha(0.1F);
        } else {
            loginActionButton.setEnabled(true);
            loginActionButton.setAlpha(1.0F);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields run this check after every edit, so the button state always reflects the
        // latest text in both.
        checkEnableClick();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Resets navigation only when allowed. In the promo flow it also shows the loader and removes
     * the fragments. callInfoAccount is called in every case, with the promo flag.
     */
    private void closeProfileFragment(boolean allowReset, boolean inPromo) {
        if (allowReset) {
            NavService.shared(getContext()).resetNavigation();
        }
        if (inPromo) {
            Loader.Show(getContext());
            FragmentManagerService.shared(getContext()).removeFragments();
        }
        ((MainActivity) mainActivity).callInfoAccount(inPromo);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Each case reads its own argument keys, so whoever opens the screen must provide the keys for
     * the operation it requests. Values without a case, such as none and promo, do nothing here.
     */
    private void manageOperationAfterLogin(Bundle argumentsBundle) {
        AfterLoginOperation afterLoginOperation = AfterLoginOperation.valueOf(argumentsBundle.getString("afterLoginOperation"));
        switch (afterLoginOperation) {
            case startCharge:
                // The profile fragment is removed before the local broadcast, so the charge flow
                // starts from the main screen.
                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");
                Intent intentCTA = new Intent("startChargeCTA");
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intentCTA);
                break;


            case rfid_cards:
                NavService.shared(getActivity()).navigateTo(R.id.menu_cards);
                break;
            case reportProblem:
                NavService.shared(getActivity()).navigateTo(R.id.menu_report);
                break;
            case feedback:
                NavService.shared(getActivity()).navigateTo(R.id.menu_feedback);
                break;
            case history:
                NavService.shared(getActivity()).navigateTo(R.id.menu_history);
                break;
            case reportProblemPalina:
                String id = argumentsBundle.getString("id");
                int providerID = argumentsBundle.getInt("providerID");
                String description = argumentsBundle.getString("description");
                String address = argumentsBundle.getString("address");
                // The same "palina_position" key is read in the rating/media case too.
                double[] position = argumentsBundle.getDoubleArray("palina_position");
                int drawableInt = argumentsBundle.getInt("drawableInt");
                FragmentManagerService.shared(getContext()).loadReportFragmentFromDetail(id, providerID, description, address, position, drawableInt);
                break;
            // rating and media share one branch and load the same review screen, with isPhoto read
            // from the arguments.
            case rating:
            case media:
                String location_id = argumentsBundle.getString("location_id");
                int provider_id = argumentsBundle.getInt("provider_id");
                String name = argumentsBundle.getString("palina_name");
                String addressText = argumentsBundle.getString("palina_address");
                double[] positionGPS = argumentsBundle.getDoubleArray("palina_position");
                Boolean isPhoto = argumentsBundle.getBoolean("isPhoto");
                String rating = argumentsBundle.getString("palina_rating");
                int drawable = argumentsBundle.getInt("palina_image");
                FragmentManagerService.shared(getContext()).loadReviewFragmentFromDetail(location_id, provider_id, name, addressText, positionGPS, isPhoto, rating, drawable, true);
                break;
            case redeemConventionCode:
                List<Pair> params = new ArrayList<>();
                Pair codePair = new Pair("conventionCode",argumentsBundle.getString("conventionCode"));
                params.add(codePair);
                FragmentManagerService.shared(getContext()).loadGenericAlert(null, "redeemFleetConventionCodeFromUniversalLink",params,null);
                // The cast assumes the user profile fragment is still registered, since the
                // generic alert was just loaded.
                UserProfileFragment fragment = (UserProfileFragment) FragmentManagerService.shared(getContext()).getFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");
                fragment.closeFragmentUserProfile(true);
                break;
            case startReservation:
                FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");
                Intent intentCTAReserve = new Intent("reserveChargeCTA");
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intentCTAReserve);
                break;
        }
    }

    /**
     * Only BIOMETRIC_SUCCESS leads to the enrollment prompt. The listed error codes are just
     * logged, and unlisted codes fall through silently.
     */
    private void setBiometricAuth() {
        BiometricManager biometricManager = BiometricManager.from(requireContext());
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                buildAlertBio();
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("MY_APP_TAG", "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e("MY_APP_TAG", "Biometric features error none enrolled.");
                break;
        }
    }

    /**
     * On success, the currently typed username and password are written to preferences, which is
     * what makes isBiometricLoginEnabled true later. An error or a failed match leaves preferences
     * untouched.
     */
    private void buildAlertBio() {
        Context context = requireContext();
        executor = ContextCompat.getMainExecutor(context);
        // The cast needs requireContext() to be a FragmentActivity, because BiometricPrompt
        // attaches to that activity.
        biometricPrompt = new BiometricPrompt((FragmentActivity) context,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                editor = sharedPref.edit();
                editor.putString("usernameSignIn", usernameSignIn.getText().toString());
                editor.putString("passwordSignIn", passwordSignIn.getText().toString());
                editor.apply();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // A negative button text is set because the builder requires one when device credentials
        // are not allowed.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_biometric_title))
                .setSubtitle(getString(R.string.login_biometric_message))
                .setNegativeButtonText(getString(R.string.login_biometric_dont_use))
                .build();

        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Prompts with the stored credentials. On success it fills the fields and logs in. On any
     * error, including the negative button, which the library reports as an error, both stored
     * values are removed.
     */
    private void autoLogin() {
        Context context = requireContext();
        executor = ContextCompat.getMainExecutor(context);
        biometricPrompt = new BiometricPrompt((FragmentActivity) context,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Once this runs, isBiometricLoginEnabled returns false until buildAlertBio stores
                // the credentials again.
                editor = sharedPref.edit();
                editor.remove("usernameSignIn");
                editor.remove("passwordSignIn");
                editor.apply();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The fields are filled first because manageBeltadorLogin reads the credentials
                // from them, not from preferences.
                usernameSignIn.setText(sharedPref.getString("usernameSignIn", null));
                passwordSignIn.setText(sharedPref.getString("passwordSignIn", null));
                manageBeltadorLogin();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_biometric_title))
                .setSubtitle(getString(R.string.login_biometric_message))
                .setNegativeButtonText(getString(R.string.login_biometric_dont_use))
                .setConfirmationRequired(false)
                .build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Writes true for always_connected on every password sign-in click, whatever the checkbox
     * shows.
     */
    private void manageAlwaysConnected() {
        editor = sharedPref.edit();
        editor.putBoolean("always_connected", true);
        editor.apply();
    }

    /**
     * Same write as manageAlwaysConnected, but called from the social login response handler.
     */
    private void setAlwaysConnected() {
        editor = sharedPref.edit();
        editor.putBoolean("always_connected", true);
        editor.apply();
    }
}
