/*
 * A fragment that creates or edits an IndividualCompany, Company or Onlus billing profile, hosted
 * in one of three wrappers chosen by the "ORIGIN_KEY" argument. onCreateView reads the arguments,
 * adapts the header and tax field to the profile type, loads an existing profile from
 * MainActivity.account when profile_id is set, and wires the listeners. Every change to the
 * data-binding model is copied into billingProfile, and then the save button's state is
 * recomputed. Server calls go through ServiceTask and come back to processFinish keyed by action
 * name. VAT or fiscal code lookups fill and lock the fields, a debounced phone check feeds
 * validation, and save or delete update the account and navigate back.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;

import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileAddProfileBusinessBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.InfoAccount.VatFiscalCodeResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.VatFiscalCodeData;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.stringpicker.CountryPickerModel;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.ErrorUtils;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.GooglePlaceEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Implementing ServiceTask.AsyncResponse routes every result from apiCall and checkPhoneNumber
 * into processFinish, and the place listener delivers autocomplete picks to
 * onSelectItemGooglePlaceEditText.
 */
public class AddProfileBusinessFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, GooglePlaceEditText.OnGooglePlaceEditTextEventListener {
    private static final String TAG = "ADD BUSINESS PROFILE";
    private ProfileAddProfileBusinessBinding binding;
    private BillingInfoBindingModel billingInfoBindingModel;
    private BillingProfile billingProfile;
    private ProfileType profileType;
    /**
     * Empty means a new profile is being created; a non-empty value selects the matching
     * billing_id from MainActivity.account's profiles for editing.
     */
    private String profile_id = "";
    /**
     * Compared case-insensitively with ORIGIN enum names to choose which wrapper gets the title,
     * the back/close settings and the navigation after save or delete.
     */
    private String origin;
    private Geocoder geocoder;
    /**
     * Filled by createCountriesArray with one locale per distinct display country, sorted by name;
     * setCountryByCountryCode passes the index of a match into the picker model.
     */
    private Locale[] locale;
    /**
     * Its code is written into billingProfile on each property change and on save; it is rebuilt
     * with index -1 when the country comes from the geocoder or VAT data rather than from the
     * locale list.
     */
    private CountryPickerModel countryPickerModel;
    /**
     * Holds the latest non-empty phone text so that a delayed check runs only if the text has not
     * changed since it was scheduled.
     */
    private String phoneToVerify = "";
    /**
     * True after a 200 phone check or when the phone field is emptied; the property callback
     * passes it to validateFields on every change.
     */
    private boolean phoneVerification = false;

    /**
     * Registered on the binding model at the end of defaultPersonData. Any exception while copying
     * the form into billingProfile is only logged, so validation still runs and the save button
     * stays in step with the form.
     */
    private final Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            try {
                billingProfile.resetBusiness(binding.getBillingInfo(),countryPickerModel.getCode(), profileType );
            } catch (Exception e) {
                Log.d(TAG, "PROP CHANGE: " + e.getMessage());
            }
            validateFields(phoneVerification);
        }
    };


    /**
     * Save is enabled at full opacity only when validateBusiness accepts the form for the given
     * phone flag and the profile's recharge payer; otherwise it is disabled and faded to 0.1
     * alpha.
     */
    private void validateFields( boolean verifyPhone) {
        if (billingInfoBindingModel.validateBusiness(verifyPhone, billingProfile.getRechargePayer())) {
            binding.saveProfile.setEnabled(true);
            binding.saveProfile.setAlpha(1f);
        } else {
            binding.saveProfile.setEnabled(false);
            binding.saveProfile.setAlpha(0.1f);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden only while attached to an activity; badges are refreshed before
        // the parent decides whether back is consumed.
        if (getActivity() != null) {
            MainActivity.hideKeyboard(getActivity());
        }
        BadgesUtils.refreshBadgesCallback(getContext());
        return super.onBackPressed();
    }

    /**
     * Expects an arguments bundle whose "profileType" names a ProfileType constant, because
     * Enum.valueOf throws for any other string. The binding and its model must exist before
     * defaultPersonData runs, since that method reads binding.getBillingInfo() and registers the
     * change callback.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        geocoder = new Geocoder(requireContext());
        origin = bundle.getString("ORIGIN_KEY");
        profile_id = bundle.getString("profile_id", "");
        profileType = ProfileType.valueOf(bundle.getString("profileType"));
        // Only an existing profile changes the host title; a new profile keeps the host's current
        // title.
        if (!profile_id.equals("")) {
            if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
                getRechargeFragmentWrapper().binding.titleBar.setText(requireContext().getString(R.string.billing_billing_data));
            } else if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RFID.name())) {
                getMasterFragmentWrapper().binding.titleBar.setText(requireContext().getString(R.string.billing_billing_data));
            } else {
                getUserProfileFragmentWrapper().binding.titleBar.setText(requireContext().getString(R.string.billing_billing_data));
            }
        }
        // Whatever the origin, the host shows back and hides close, so leaving this screen goes
        // through onBackPressed.
        if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
            getRechargeFragmentWrapper().setBackEnabled();
            getRechargeFragmentWrapper().setCloseDisabled();
        } else if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RFID.name())) {
            getMasterFragmentWrapper().setBackEnabled();
            getMasterFragmentWrapper().setCloseDisabled();
        } else {
            getUserProfileFragmentWrapper().setBackEnabled();
            getUserProfileFragmentWrapper().setCloseDisabled();
        }
        binding = ProfileAddProfileBusinessBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        // IndividualCompany and Company show the VAT field and hide the fiscal code field; Onlus
        // does the reverse. The type label is taken from the account's billing profile types at
        // index 1, 2 or 3 when that list is non-null, otherwise from a local string.
        switch (profileType){
            case IndividualCompany:
                binding.imgType.setImageDrawable( ContextCompat.getDrawable(requireContext(), R.drawable.icon_profilo_individuale));
                binding.profileType.setText(MainActivity.account.getBillingProfileTypes()!=null? MainActivity.account.getBillingProfileTypes().get(1).getDescription():requireContext().getString( R.string.profile_type_business_individuale));
                binding.billingVatWrapper.setVisibility(View.VISIBLE);
                binding.billingFiscalCodeWrapper.setVisibility(View.GONE);
                binding.profileBillingEmailTopLabel.setText(getString( R.string.profile_billing_individual_email_top_label));
                break;
            case Company:
                binding.imgType.setImageDrawable( ContextCompat.getDrawable(requireContext(), R.drawable.icon_profilo_societa));
                binding.profileType.setText(MainActivity.account.getBillingProfileTypes()!=null? MainActivity.account.getBillingProfileTypes().get(2).getDescription():requireContext().getString( R.string.profile_type_business_societa));
                binding.billingVatWrapper.setVisibility(View.VISIBLE);
                binding.billingFiscalCodeWrapper.setVisibility(View.GONE);
                binding.profileBillingEmailTopLabel.setText(getString( R.string.profile_billing_vat_email_top_label));
                break;
            case Onlus:
                binding.imgType.setImageDrawable( ContextCompat.getDrawable(requireContext(), R.drawable.icon_profilo_onlus));
                binding.profileType.setText(MainActivity.account.getBillingProfileTypes()!=null? MainActivity.account.getBillingProfileTypes().get(3).getDescription(): requireContext().getString( R.string.profile_type_business_onlus));
                binding.billingVatWrapper.setVisibility(View.GONE);
                binding.billingFiscalCodeWrapper.setVisibility(View.VISIBLE);
                binding.profileBillingEmailTopLabel.setText(getString( R.string.profile_billing_vat_email_top_label));
                break;
        }
        billingInfoBindingModel = new BillingInfoBindingModel();
        binding.setBillingInfo(billingInfoBindingModel);
        defaultPersonData();
        // Shifting the autocomplete panel down by the full screen height keeps it off screen until
        // showAutocompleteContainer slides it in.
        Point screenSize = DisplayUtils.GetScreenSize(requireActivity());
        binding.autocompleteContainer.setTranslationY(screenSize.y);
        // Address and city are not focusable, so a tap opens the search panel instead of the
        // keyboard; only the address tap also moves focus to the search box and asks for the soft
        // keyboard.
        binding.billingAddress.setFocusable(false);
        binding.billingAddress.setOnClickListener(v -> {
            showAutocompleteContainer();
            binding.autocompleteEditText.resetStatus(true);
            binding.billingAddress.clearFocus();
            binding.autocompleteEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.autocompleteEditText, InputMethodManager.SHOW_IMPLICIT);
        });
        binding.billingCity.setFocusable(false);
        binding.billingCity.setOnClickListener(v -> {
            showAutocompleteContainer();
            binding.autocompleteEditText.resetStatus(true);
            binding.billingCity.clearFocus();
        });
        // Cancel closes the panel and clears the search box without touching the address fields.
        binding.autocompleteCancel.setOnClickListener(v -> {
            hideAutocompleteContainer();
            binding.autocompleteEditText.resetStatus(true);

        });
        // This fragment becomes the search box's listener, with a fresh random UUID string and the
        // "BUSINESS" tag on each view creation.
        binding.autocompleteEditText.setOnGooglePlaceBillingInfoEditTextEventListener(this, getContext(), UUID.randomUUID().toString(), "BUSINESS");

        // Save sends the whole billingProfile as a single "billing_profile" parameter; the reply
        // is handled by the "AddBillingProfile" branch of processFinish.
        binding.saveProfile.setOnClickListener(v -> {
            apiCall("AddBillingProfile", preparePostParams());
        });

        binding.deleteProfile.setOnClickListener(v -> {
            loadDeleteBillingAlert();
        });

        // Only the release of Enter starts the lookup and consumes the event; the key-down and
        // every other key return false and go on to normal handling.
        binding.billingVat.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                verifyVAT();
                return true;
            }
            return false;
        });
        binding.billingFiscalCode.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                verifyFiscalCode();
                return true;
            }
            return false;
        });
        // Phone edits are debounced: each non-empty value schedules a check 800 ms later. For
        // example, typing "12" and then "123" within that window leaves phoneToVerify at "123", so
        // the callback for "12" does nothing and only "123" is sent.
        binding.billingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = s.toString();
                if (phoneNum.length()>0) {
                    phoneToVerify = phoneNum;
                    // A Handler built without a looper uses the current thread's looper, which is
                    // the main thread here because text watchers run on the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (phoneToVerify.equals(phoneNum))
                            checkPhoneNumber(phoneNum);
                    }, 800);
                }else{
                    phoneVerification = true;
                    validateFields( true);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        // The click has already toggled the switch. If it is now on, it is turned back off at
        // once, and only the dialog's confirm action unlocks the fields and sets it on again.
        // Turning it off relocks the fields with no dialog.
        binding.switchUnlockFields.setOnClickListener( v->{
            if (binding.switchUnlockFields.isChecked()) { // lock to unlock
                loadUnlockFieldAlert();
                binding.switchUnlockFields.setChecked(false);
            }else { // unlock to lock -> FIELD LOCK ALWAYS, and no alert
                lockFields(true);
            }
        });
        return binding.getRoot();
    }

    /**
     * Writes the current country code and default switch into billingProfile itself. For a
     * corporate recharge payer, first and last name, phone and SDI are nulled on that same object,
     * so the nulls stay on it after the request is sent.
     */
    private List<Param> preparePostParams() {
        List<Param> params = new ArrayList<>();
        billingProfile.setCountryCode(countryPickerModel.getCode());
        billingProfile.setFavorite(binding.switchMakeDefault.isChecked());
        if (billingProfile.getRechargePayer()!=null && billingProfile.getRechargePayer().isCorporate()) {
            billingProfile.setFirstName(null);
            billingProfile.setLastName(null);
            billingProfile.setPhone_number(null);
            billingProfile.setSdi(null);
        }
        Param param = new Param();
        param.setKey("billing_profile");
        param.setValue(billingProfile);
        params.add(param);
        return params;
    }
    /**
     * The parent fragment must be a MasterFragmentWrapper, or this cast throws; the wrapper's
     * alert receives the id of the profile being edited.
     */
    public void loadDeleteBillingAlert(){
        ((MasterFragmentWrapper) getParentFragment()).ShowDeleteProfileAlert(profile_id);
    }

    /**
     * Cancelling leaves the fields locked and the switch off, as the click handler left them.
     */
    private void loadUnlockFieldAlert() {
        AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.message_unlock_fields, R.string.unlock_fields, ()->{
            lockFields(false);
            binding.switchUnlockFields.setChecked(true);
        });
    }

    /**
     * The VAT text is sent as one "vatCode" pair; requireNonNull throws if the field returns null
     * text. processFinish handles the reply together with the fiscal code check.
     */
    private void verifyVAT() {
        List<Pair> request=new ArrayList<>();
        Pair item= new Pair();
        item.setKey("vatCode");
        item.setValue(Objects.requireNonNull(binding.billingVat.getText()).toString());
        request.add(item);
        apiCall("GetVatCodeVerification", request);
    }
    /**
     * Same request shape as verifyVAT, with the key "fiscalCode" and the fiscal code field's text.
     */
    private void verifyFiscalCode() {
        List<Pair> request=new ArrayList<>();
        Pair item= new Pair();
        item.setKey("fiscalCode");
        item.setValue(Objects.requireNonNull(binding.billingFiscalCode.getText()).toString());
        request.add(item);
        apiCall("GetFiscalCodeVerification", request);
    }

    /**
     * Builds the country list first, because setCountryByCountryCode scans it. A new profile
     * starts empty with only its type set, and the picker code stays null until a country is
     * chosen. The callback is registered last, so the form values bound during setup do not
     * trigger resetBusiness.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void defaultPersonData() {
        createCountriesArray();
        countryPickerModel = new CountryPickerModel( -1, null,null);
        billingProfile = new BillingProfile();
        billingProfile.setType(profileType.toString());
        if (!profile_id.equals("")){ // apertura profilo esistente
            // Only the first profile whose billing_id equals profile_id is used. With no match,
            // the blank profile stays bound, but the steps, the delete button and the locked
            // fields are still shown.
            Predicate<BillingProfile> predicate = p -> p.getBilling_id().equals(profile_id);
            List<BillingProfile> items = Arrays.stream(MainActivity.account.getBillingProfiles()).filter(predicate).collect(Collectors.toList());
            if (items.size()>0){
                billingProfile = items.get(0);
                // The 0.5 alpha set in the else branch survives lockFields below, which changes
                // only enabled state, wrapper backgrounds and padding.
                if (billingProfile.getCountryCode()!=null && billingProfile.getCountryCode().length()>0){
                    setCountryByCountryCode(billingProfile.getCountryCode());
                    binding.billingVat.setEnabled(true);
                }else {
                    binding.billingVat.setEnabled(false);
                    binding.billingVat.setAlpha(0.5f);
                }
                binding.getBillingInfo().setBillingProfile(billingProfile);
                binding.switchMakeDefault.setChecked( billingProfile.isFavorite() );
            }
            showStepTwo();
            showStepThree();
            showDeleteBtn();
            lockFields(true);
            // A corporate recharge payer hides the personal data container and shows the banner in
            // its place.
            if (billingProfile.getRechargePayer()!=null && billingProfile.getRechargePayer().isCorporate()) {
                binding.containerCorporate.setVisibility(View.GONE);
                binding.corporateBanner.setVisibility(View.VISIBLE);
            }else{
                binding.containerCorporate.setVisibility(View.VISIBLE);
                binding.corporateBanner.setVisibility(View.GONE);
            }
        }else{
            billingProfile.setType(profileType.toString());
        }
        binding.getBillingInfo().addOnPropertyChangedCallback(propertyChangedCallback);
    }

    /**
     * Linear scan for the first locale with that ISO country code. For example, "IT" found at
     * position i gives CountryPickerModel(i, display name, "IT"); no match leaves both the model
     * and the country field unchanged.
     */
    private void setCountryByCountryCode(String countryCode) {
        int i=0;
        for (Locale lc : locale) {
            if (lc.getCountry().equals(countryCode)){
                setCountryData(lc, i);
                return;
            }
            i++;
        }
    }

    /**
     * The form shows the country's display name in the default locale, while the picker model
     * keeps the two-letter code that is sent on save.
     */
    private void setCountryData(Locale lc, int i) {
        countryPickerModel = new CountryPickerModel( i,lc.getDisplayCountry(),lc.getCountry());
        binding.getBillingInfo().setCountry( lc.getDisplayCountry());
    }

    /**
     * Sorts every available locale by display country and keeps a locale only if its country is a
     * non-empty ISO code, its display name is non-empty and that name has not been kept yet. The
     * many locales that share one country therefore collapse into the first of them after sorting.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createCountriesArray() {
        String[] countries = Locale.getISOCountries();
        ArrayList<Locale> tmpList = new ArrayList<>();
        ArrayList<String> tmpListString = new ArrayList<>();

        List<Locale> locales2 = Arrays.asList(Locale.getAvailableLocales());
        Collections.sort(locales2, new LocaleComparator());

        for (Locale locale : locales2) {
            String country = locale.getCountry();
            String country2 = locale.getDisplayCountry();
            // indexOf returns -1 for country codes missing from Locale.getISOCountries, such as
            // numeric region codes like "419", so those locales are skipped.
            int j = Arrays.asList(countries).indexOf(locale.getCountry());
            if (!country.equals("") && country2.length()>0 && j>-1 && !tmpListString.contains(country2)){
                tmpList.add(locale);
                tmpListString.add(locale.getDisplayCountry());
            }
        }
        locale = new Locale[tmpList.size()];
        tmpList.toArray(locale);
        String[] iso = new String[tmpListString.size()];
        tmpListString.toArray(iso);
    }

    /**
     * String.compareTo orders by UTF-16 code units rather than by locale-aware collation, so names
     * beginning with an accented letter sort after the plain Latin ones.
     */
    private static class LocaleComparator implements Comparator<Locale> {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public int compare(Locale lhs, Locale rhs) {
            return lhs.getDisplayCountry().compareTo(rhs.getDisplayCountry());
        }
    }

    /**
     * The phone check goes straight to ServiceTask without Loader.Show, which is why processFinish
     * skips Loader.Hide for this action.
     */
    private void checkPhoneNumber(String phoneNumber) {
        Log.d(TAG, String.format("checkPhoneNumber: %s ", phoneNumber));
        List<Pair> request = new ArrayList<>();
        request.add(new Pair("phoneNumber", phoneNumber));
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "CHECK_PHONE_NUMBER", request);
    }

    /**
     * Every action sent through here shows the loader, and processFinish hides it before handling
     * the result.
     */
    private void apiCall(String action, List<?> request) {
        Loader.Show(getContext());
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,getContext(), action, request);
    }

    @Override
    public void processFinish(Object output, String action, int resultCode) {
        // Hidden for every action except the phone check, which never shows the loader.
        if (!action.equals("CHECK_PHONE_NUMBER"))
            Loader.Hide(getContext());
        // Dispatches on the action string passed to ServiceTask; any action not listed here is
        // ignored after the loader is hidden.
        switch (action) {
            case "AddBillingProfile":
                // On 200 the form is copied into billingProfile, the profile is added to the
                // account, the account info is reloaded, and the host returns to the recharge
                // screen or to the profile list. Badges refresh 500 ms later. Any exception in
                // this sequence is only logged.
                if (resultCode == 200) {
                    try {
                        String jsonString = (new Gson()).toJson(output);
                        Log.d(TAG, jsonString);
                        billingProfile.reset(binding.getBillingInfo(), countryPickerModel.getCode());
                        MainActivity.account.addBillingProfile(billingProfile);
                        ((MainActivity) requireActivity()).callInfoAccount(false);
                        if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name()))
                            getRechargeFragmentWrapper().backToRechargeFragment();
                        else
                            getUserProfileFragmentWrapper().backToOneFragment();
                        Handler handler = new Handler();
                        handler.postDelayed(() ->{
                            BadgesUtils.refreshBadgesCallback(getContext());
                        }, 500);
                    } catch (Exception e) {
                        Log.d(TAG, Objects.requireNonNull(e.getMessage()));
                    }
                } else if ((resultCode == 400 || resultCode == 422 || resultCode == 500) && output instanceof BaseResponseBeltador) { // api error;
                    String message = ErrorUtils.getErrorMessageFromCode(((BaseResponseBeltador)output).getCode(), requireContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(requireContext().getResources().getString(R.string.alert_title));
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertUtils.ShowDialog(requireContext(), R.string.popup_error_connection);
                    Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + action);
                }
                break;
            case "CHECK_PHONE_NUMBER":
                // Any code other than 200 marks the phone as invalid, keeping save disabled until
                // a later check succeeds or the field is emptied.
                phoneVerification = (resultCode == 200);
                validateFields( phoneVerification);
                break;
            case "DeleteBillingProfile":
                // On 200 the profile is removed from the account by billing id and the account
                // info reloads; navigation and the badge refresh wait 500 ms on the main looper.
                if (resultCode == 200) {
                    try {
                        String jsonString = (new Gson()).toJson(output);
                        Log.d(TAG, jsonString);
                        billingProfile.reset(binding.getBillingInfo(), countryPickerModel.getCode());
                        MainActivity.account.deleteBillingProfile(billingProfile.getBilling_id());
                        ((MainActivity) requireActivity()).callInfoAccount(false);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
                                getRechargeFragmentWrapper().backToOneFragment();
                            } else {
                                getUserProfileFragmentWrapper().backToOneFragment();
                            }
                            BadgesUtils.refreshBadgesCallback(getContext());
                        }, 500);
                    } catch (Exception e) {
                        Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                    }
                } else if (resultCode == 400 && (output instanceof BaseResponseBeltador)) {
                    String message = ((BaseResponseBeltador)output).getReason();
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(requireContext().getResources().getString(R.string.alert_title));
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertUtils.ShowDialog(requireContext(), R.string.popup_error_connection);
                    Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + action);
                }
                break;
            case "GetVatCodeVerification":
            case "GetFiscalCodeVerification":
                // A 200 reply is cast to VatFiscalCodeResponse and its data fills and locks the
                // form. Any other code outside 400 and 422 is only logged. Both of those paths
                // then reveal step two, whereas 400 and 422 return before it, so for a new profile
                // step two stays hidden.
                if (resultCode == 200) { // got vat data
                    Object obj = output;
                    autoCompileVatFiscalCodeData(((VatFiscalCodeResponse)obj).getData());
                } else if (resultCode == 400 || resultCode == 422) {
                    // The default message depends on which check ran. A server error code replaces
                    // it when the body is a BaseResponseBeltador.
                    String errormessage = requireContext().getResources().getString(action.equals("GetVatCodeVerification")?R.string.invalid_vatcode:R.string.invalid_fiscalcode);
                    if (output instanceof BaseResponseBeltador) {
                        errormessage = ErrorUtils.getErrorMessageFromCode(((BaseResponseBeltador)output).getCode(), requireContext());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setTitle(requireContext().getResources().getString(R.string.alert_title));
                    builder.setMessage(errormessage)
                            .setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.alert_close), (dialog, id) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                } else {
                    Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + action);
                }
                showStepTwo();
                break;
        }
    }

    /**
     * VISIBLE is set when the slide-in starts, so the panel can be seen during the animation.
     */
    public void showAutocompleteContainer(){
        AnimationUtils.SlideInFadeIn(binding.autocompleteContainer, new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {
                binding.autocompleteContainer.setVisibility(View.VISIBLE);
            }
            @Override
            public void onEnd() {

            }
        }, null);
    }
    /**
     * GONE is set only when the slide-out ends, so the panel stays visible while it leaves.
     */
    public void hideAutocompleteContainer(){
        AnimationUtils.SlideOutFadeOut(binding.autocompleteContainer, new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onEnd() {
                binding.autocompleteContainer.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Geocodes the currentKey text, not the Place, and uses only the first result. The address
     * becomes the thoroughfare plus the sub-thoroughfare, for example "Via Roma" and "10" give
     * "Via Roma 10", or the feature name when there is no thoroughfare. VAT is enabled only for
     * country code IT. Step three and the panel hide run whatever the outcome, including a null
     * key or an IOException.
     */
    @Override
    public void onSelectItemGooglePlaceEditText(View selectedview, Place place, String currentKey) {
        if (currentKey!=null){
            try {
                List<Address> addressList = geocoder.getFromLocationName(currentKey, 1);
                // the geocoder returns an empty list when nothing matches
                Address a = addressList.isEmpty() ? null : addressList.get(0);
                if (a != null) {
                    if (a.getThoroughfare() != null) {
                        String thoroughfare = a.getThoroughfare();
                        binding.billingAddress.setText(thoroughfare);
                        if (a.getSubThoroughfare() != null) {
                            thoroughfare += (" " + a.getSubThoroughfare());
                            binding.billingAddress.setText(thoroughfare);
                        }
                    }else if(a.getFeatureName() != null){
                        binding.billingAddress.setText(a.getFeatureName());
                    }
                    if (a.getLocality() != null)
                        binding.billingCity.setText(a.getLocality());
                    // The district comes from GooglePlaceService using the same key, not from the
                    // geocoded Address.
                    binding.billingDistrict.setText(GooglePlaceService.GetDistrict(currentKey));
                    if (a.getPostalCode() != null)
                        binding.billingCap.setText(a.getPostalCode());
                    if ("IT".equalsIgnoreCase(a.getCountryCode())){
                        binding.billingVat.setEnabled(true);
                        binding.billingVat.setAlpha(1f);
                    }else {
                        binding.billingVat.setEnabled(false);
                        binding.billingVat.setAlpha(0.5f);
                    }
                    countryPickerModel = new CountryPickerModel( -1, a.getCountryName(),a.getCountryCode());
                    binding.getBillingInfo().setCountry( a.getCountryName());
                }
            } catch (IOException e) {
                Log.e("Error retrieving address", Objects.requireNonNull(e.getMessage()));
            }
        }
        showStepThree();
        hideAutocompleteContainer();
    }

    @Override
    public void onGooglePlaceEditTextResultPredictions(ArrayList<PlaceAutocomplete> resultList) {

    }

    @Override
    public void onCancelGooglePlaceEditTextPredictions() {

    }

    @Override
    public void onEditorActionListener(boolean hasFocus) {

    }

    @Override
    public void onFocusGooglePlaceEditText(boolean hasFocus) {

    }

    @Override
    public void onClearGooglePlaceEditTextCitySelection(View view) {

    }

    /**
     * invalidateAll asks the binding to re-evaluate all of its expressions at the next rebind.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        binding.invalidateAll();
    }

    private void showStepTwo() {
        binding.containerSecondStep.setVisibility(View.VISIBLE);
    }
    /**
     * Reveals the last section and the save button, then fills defaults from the account only
     * where the profile's own value is null, so saved data is never overwritten.
     */
    private void showStepThree() {
        binding.containerThirdStep.setVisibility(View.VISIBLE);
        binding.saveProfile.setVisibility(View.VISIBLE);
        checkEmail();
        checkFirstNameNLastname();
        checkProfileName();
    }
    private void checkEmail() {
        if (billingProfile.getEmail() == null) {
            binding.billingEmail.setText(MainActivity.account.getEmail() );
        }
    }
    private void checkFirstNameNLastname() {
        if (billingProfile.getFirstName() == null) {
            binding.billingName.setText(MainActivity.account.getFirst_name());
        }
        if (billingProfile.getLastName() == null) {
            binding.billingSurname.setText(MainActivity.account.getLast_name());
        }
    }
    /**
     * The profile name defaults to the company name only when the name field is blank and the
     * model's company name is non-empty.
     */
    private void checkProfileName() {
        if (Objects.requireNonNull(binding.billingProfileName.getText()).toString().equals("") && binding.getBillingInfo().getCompany_name()!=null && !binding.getBillingInfo().getCompany_name().equals("")) {
            binding.billingProfileName.setText(binding.getBillingInfo().getCompany_name());
        }
    }

    private void showDeleteBtn() {
        binding.deleteProfile.setVisibility(View.VISIBLE);
    }

    /**
     * Only non-null values in the reply overwrite form fields, and a street also reveals step
     * three. The country field receives the raw country code rather than a display name. All fixed
     * fields are then locked, and the unlock switch is hidden when the reply reports active
     * contracts, so the looked-up data stays locked.
     */
    private void autoCompileVatFiscalCodeData(VatFiscalCodeData output) {
        if (output.getCompany_name()!=null)
            binding.billingCompanyName.setText(output.getCompany_name());
        if (output.getCity()!=null)
            binding.billingCity.setText(output.getCity());
        if (output.getCountry_code()!=null) {
            binding.getBillingInfo().setCountry(output.getCountry_code());
            countryPickerModel = new CountryPickerModel( -1, "",output.getCountry_code());
        }
        if (output.getDistrict() !=null)
            binding.billingDistrict.setText(output.getDistrict());
        if (output.getStreet() !=null) {
            binding.billingAddress.setText(output.getStreet());
            showStepThree();
        }
        if (output.getSdi() !=null)
            binding.billingSDI.setText(output.getSdi());
        if (output.getZip_code() !=null)
            binding.billingCap.setText(output.getZip_code());
        lockFields(true);
        binding.containerUnlockFields.setVisibility(output.isActive_contracts()?View.GONE:View.VISIBLE);
    }

    /**
     * Enables or disables the seven fields that a lookup can fill and swaps their wrappers between
     * the normal and disabled backgrounds.
     */
    private void lockFields(boolean lock) {
        binding.billingCompanyName.setEnabled(!lock);
        binding.billingCity.setEnabled(!lock);
        binding.billingDistrict.setEnabled(!lock);
        binding.billingAddress.setEnabled(!lock);
        binding.billingVat.setEnabled(!lock);
        binding.billingFiscalCode.setEnabled(!lock);
        binding.billingCap.setEnabled(!lock);
        if (lock) {
            binding.billingCompanyNameWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingCityWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingDistrictWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingAddressWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingVatWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingFiscalCodeWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
            binding.billingCapWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout_disabled));
        }else{
            binding.billingCompanyNameWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingCityWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingDistrictWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingAddressWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingVatWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingFiscalCodeWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
            binding.billingCapWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.edittext_layout));
        }
        // Setting a background can apply the drawable's own padding, so every wrapper's padding is
        // reset to zero after the swap.
        binding.billingCompanyNameWrapper.setPadding(0,0,0,0);
        binding.billingCityWrapper.setPadding(0,0,0,0);
        binding.billingDistrictWrapper.setPadding(0,0,0,0);
        binding.billingAddressWrapper.setPadding(0,0,0,0);
        binding.billingVatWrapper.setPadding(0,0,0,0);
        binding.billingFiscalCodeWrapper.setPadding(0,0,0,0);
        binding.billingCapWrapper.setPadding(0,0,0,0);
    }
}
