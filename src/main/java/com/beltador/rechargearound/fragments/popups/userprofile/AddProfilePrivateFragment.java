/*
 * Shows a form for creating or editing a private billing profile inside one of three host
 * wrappers, chosen by the ORIGIN_KEY argument. onCreateView inflates the binding, loads the
 * account's matching profile when a profile_id is passed, and wires the address and city fields to
 * open an autocomplete panel. A place chosen there is geocoded to fill the address, city, postal
 * code, district and country fields. Phone and fiscal code edits are checked remotely after an 800
 * ms pause, and processFinish stores each result in a flag that validateFields uses to enable
 * saving. Save and delete replies are also handled in processFinish, which refreshes the account
 * and navigates back. billingProfile, countryPickerModel and the two verification flags are shared
 * by all these callbacks.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileAddProfilePrivateBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.models.ProfileType;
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
import java.util.stream.Collectors;

public class AddProfilePrivateFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, GooglePlaceEditText.OnGooglePlaceEditTextEventListener {
    /**
     * Log tag for every log line in this class except the geocoder error.
     */
    private static final String TAG = "ADD PRIVATE PROFILE";
    private ProfileAddProfilePrivateBinding binding;
    /**
     * Locales filtered and sorted by createCountriesArray; setCountryByCountryCode scans this
     * array, and the position it finds is the index stored in countryPickerModel.
     */
    private Locale[] locale;
    /**
     * ISO country codes from the JVM, used only to drop locales whose country is not a real ISO
     * country.
     */
    private String[] countrycodes;
    /**
     * Display names in the same order as locale, so countries[i] names locale[i].
     */
    private String[] countries;
    /**
     * Created in onCreateView and used to turn the text of an autocomplete pick into a structured
     * Address.
     */
    private Geocoder geocoder;
    /**
     * Layout model bound to the form; any property change on it runs propertyChangedCallback,
     * which copies it into billingProfile.
     */
    private BillingInfoBindingModel billingInfoBindingModel;
    /**
     * Country of the profile; its code is passed to validate and reset. It starts as index -1 with
     * null name and code until a stored profile or a geocoded place sets it.
     */
    private CountryPickerModel countryPickerModel;
    /**
     * Object sent on save: either the account's existing profile or a new one typed as Private.
     */
    private BillingProfile billingProfile;
    /**
     * Latest phone text typed; a delayed check runs only if the text is still equal to this when
     * the delay ends.
     */
    private String phoneToVerify = "";
    /**
     * Result of the last phone check; set to true on first load and whenever the field is emptied.
     */
    private boolean phoneVerification = false;
    /**
     * Latest fiscal code text typed, compared against in the same way as phoneToVerify.
     */
    private String CFToVerify = "";
    /**
     * Result of the last fiscal code check; false until the server answers 200, or true from the
     * start when editing a stored profile.
     */
    private boolean CFVerification = false;

    /**
     * Empty means a new profile is being created; otherwise the billing id being edited, which
     * locks the VAT field and shows the delete button.
     */
    private String profile_id = "";
    /**
     * Name of a MasterFragmentWrapper.ORIGIN value, compared case-insensitively to pick the host
     * wrapper; anything other than RECHARGE or RFID falls back to the user profile wrapper.
     */
    private String origin;

    private enum PICKER_TYPE {
        COUNTRY, BRAND, MODEL
    }

    /**
     * Save is enabled only when the model validates against the current country code and both
     * remote-check flags; a disabled button is dimmed to 10% alpha.
     */
    private void validateFields() {

        if (this.billingInfoBindingModel.validate(this.countryPickerModel.getCode(), phoneVerification, CFVerification)) {
            this.binding.saveProfile.setEnabled(true);
            this.binding.saveProfile.setAlpha(1f);
        } else {
            this.binding.saveProfile.setEnabled(false);
            this.binding.saveProfile.setAlpha(0.10f);
        }

        // The service callbacks and delayed runnables can arrive after detach, when getContext is
        // null and requireContext would throw. The fiscal code background is: valid and new gives
        // the normal look, valid while editing gives the disabled look, not valid gives the error
        // look.
        if (this.getContext() != null) {
            //Check CF
            this.binding.billingVatWrapper.setBackground(ContextCompat.getDrawable(this.requireContext(), CFVerification ? (profile_id.equals("") ? R.drawable.edittext_layout : R.drawable.edittext_layout_disabled) : R.drawable.edittext_layout_error));
            //Check PHONE
            this.binding.billingPhoneWrapper.setBackground(ContextCompat.getDrawable(this.requireContext(), phoneVerification ? R.drawable.edittext_layout : R.drawable.edittext_layout_error));

            // Setting a background drawable can replace the view's padding with the drawable's own
            // padding, so it is zeroed again.
            this.binding.billingVatWrapper.setPadding(0,0,0,0);
            this.binding.billingPhoneWrapper.setPadding(0,0,0,0);
        }

    }

    /**
     * Hides the keyboard and refreshes badges before the parent handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        if (this.getActivity() != null) MainActivity.hideKeyboard(this.getActivity());
        BadgesUtils.refreshBadgesCallback(this.getContext());
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments must be present and carry ORIGIN_KEY; a missing bundle throws here, and a
        // missing key leaves origin null, which throws at the first equalsIgnoreCase.
        Bundle bundle = this.getArguments();
        this.geocoder = new Geocoder(this.requireContext());
        this.origin = bundle.getString("ORIGIN_KEY");

        this.profile_id = bundle.getString("profile_id", "");
        // Editing an existing profile replaces the host's title with the billing data title.
        if (!this.profile_id.equals("")) {
            if (this.origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name()))
                this.getRechargeFragmentWrapper().binding.titleBar.setText(this.requireContext().getString(R.string.billing_billing_data));
            else if (this.origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RFID.name()))
                this.getMasterFragmentWrapper().binding.titleBar.setText(this.requireContext().getString(R.string.billing_billing_data));
            else this.getUserProfileFragmentWrapper().binding.titleBar.setText(this.requireContext().getString(R.string.billing_billing_data));
        }
        // In both modes the host shows its back button and hides its close button.
        if (this.origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
            this.getRechargeFragmentWrapper().setBackEnabled();
            this.getRechargeFragmentWrapper().setCloseDisabled();
        } else if (this.origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RFID.name())) {
            this.getMasterFragmentWrapper().setBackEnabled();
            this.getMasterFragmentWrapper().setCloseDisabled();
        } else {
            this.getUserProfileFragmentWrapper().setBackEnabled();
            this.getUserProfileFragmentWrapper().setCloseDisabled();
        }

        // The binding and its model must exist before defaultPersonData, which reads
        // binding.getBillingInfo().
        this.binding = ProfileAddProfilePrivateBinding.inflate(inflater, container, false);
        this.binding.setLifecycleOwner(this);
        this.billingInfoBindingModel = new BillingInfoBindingModel();
        this.binding.setBillingInfo(this.billingInfoBindingModel);
        // VAT stays disabled until an Italian address is picked in
        // onSelectItemGooglePlaceEditText.
        this.binding.billingVat.setEnabled(false);
        this.defaultPersonData();

        // Shows the description of the first billing profile type in the account; an empty type
        // list would throw here.
        this.binding.profileType.setText(MainActivity.account.getBillingProfileTypes().get(0).getDescription());

        // The autocomplete panel starts pushed down by the full screen height so it is hidden
        // until showAutocompleteContainer slides it in.
        this.binding.autocompleteContainer.setTranslationY(DisplayUtils.GetScreenSize(this.getActivity()).y);
        // The address field cannot take focus, so a tap opens the search panel instead of editing
        // the text, moves focus to the search box and asks for the keyboard.
        this.binding.billingAddress.setFocusable(false);
        this.binding.billingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
                binding.autocompleteEditText.requestFocus();
                binding.billingAddress.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.autocompleteEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The city field opens the same panel but does not move focus or request the keyboard.
        this.binding.billingCity.setFocusable(false);
        this.binding.billingCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
                binding.billingCity.clearFocus();
            }
        });

        // Cancel closes the panel and resets the search box without changing the form.
        this.binding.autocompleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
            }
        });
        // Registers this fragment as the search box listener, passing a fresh random UUID string
        // and the literal "PRIVATE".
        this.binding.autocompleteEditText.setOnGooglePlaceBillingInfoEditTextEventListener(AddProfilePrivateFragment.this, getContext(), UUID.randomUUID().toString(), "PRIVATE");

        // apiCall shows the loader; processFinish hides it when the AddBillingProfile reply
        // arrives.
        this.binding.saveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiCall("AddBillingProfile", preparePostParams());
            }
        });

        this.binding.deleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDeleteBillingAlert();
            }
        });

        // Debounces the phone check, so only a pause in typing reaches the server.
        binding.billingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String phone = s.toString();
                // Every edit overwrites phoneToVerify and schedules a run 800 ms later. Typing 3,
                // 4 and 5 quickly schedules three runs, but only the one that captured "345" still
                // matches and calls checkPhoneNumber.
                phoneToVerify = phone;
                // Verify only once the text has stopped changing for the delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (phone.length() > 0) {
                            if (phoneToVerify.equals(phone))
                                checkPhoneNumber(phone);
                        } else {
                            // An empty phone counts as valid without a server call, and this
                            // branch runs even if newer text has since been typed.
                            phoneVerification = true;
                            validateFields();
                        }
                    }
                }, 800);
            }
        });

        // Debounces the fiscal code check the same way; an empty field schedules nothing, so
        // CFVerification keeps its previous value.
        this.binding.billingVat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String CF = s.toString();
                if (CF.length() > 0) {
                    CFToVerify = CF;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CFToVerify.equals(CF))
                                checkVAT(CF);
                        }
                    }, 800);
                }
            }
        });
        return this.binding.getRoot();
    }

    /**
     * Writes the picked country code and the default switch into billingProfile, then wraps the
     * whole object under the key billing_profile; the list always holds exactly one Param.
     */
    private List preparePostParams(){
        List params = new ArrayList();

        billingProfile.setCountryCode(countryPickerModel.getCode());
        billingProfile.setFavorite(binding.switchMakeDefault.isChecked());

        Param param = new Param();
        param.setKey("billing_profile");
        param.setValue(billingProfile);

        params.add(param);

        return params;
    }
    /**
     * Orders locales by country name in the device's default language, using case-sensitive String
     * comparison.
     */
    private class LocaleComparator implements Comparator<Locale> {
        @Override
        public int compare(Locale o1, Locale o2) {
            return o1.getDisplayCountry().compareTo(o2.getDisplayCountry());
        }
    }

    /**
     * Must run after the binding model is set. It resets the phone flag, builds the country list
     * and either loads the profile being edited or marks a new profile as Private.
     */
    private void defaultPersonData() {
        //Setup for the first load
        this.phoneVerification = true;
        this.createCountriesArray();
        this.countryPickerModel = new CountryPickerModel(-1, null, null);
        this.billingProfile = new BillingProfile();

        // Looks the id up among the account's billing profiles. If none matches, the form keeps
        // the new empty BillingProfile with no type set, but step two and the delete button are
        // still shown.
        if(!Objects.equals(this.profile_id, "")) {
            List<BillingProfile> billingProfileList = Arrays.stream(MainActivity.account.getBillingProfiles())
                    .filter(billingProfile -> billingProfile.getBilling_id().equals(this.profile_id))
                    .collect(Collectors.toList());

            if (!billingProfileList.isEmpty()) {

                billingProfile = billingProfileList.get(0);
                // A stored profile's fiscal code counts as already verified, and its VAT field
                // stays locked.
                this.CFVerification = true;
                this.binding.billingVat.setEnabled(false);
                this.binding.billingVatWrapper.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.edittext_layout_disabled));
                this.binding.getBillingInfo().setBillingProfile(billingProfile);
                this.binding.switchMakeDefault.setChecked(billingProfile.isFavorite());
                // For a non-Italian profile, the country is restored from the locale list, the VAT
                // and district fields are hidden and the country field is shown.
                if (billingProfile != null && !Objects.equals(billingProfile.getCountry_code(), "IT")) {
                    this.setCountryByCountryCode(billingProfile.getCountryCode());
                    this.binding.billingVatWrapper.setVisibility(View.GONE);
                    this.binding.billingDistrictWrapper.setVisibility(View.GONE);
                    this.binding.billingCountryWrapper.setVisibility(View.VISIBLE);
                }
            }
            this.showStepTwo();
            this.showDeleteBtn();
            // The corporate banner appears only when the profile has a recharge payer marked
            // corporate.
            if (this.billingProfile.getRechargePayer() != null && this.billingProfile.getRechargePayer().isCorporate()) {
                this.binding.corporateBanner.setVisibility(View.VISIBLE);
            } else
                this.binding.corporateBanner.setVisibility(View.GONE);
        } else this.billingProfile.setType(ProfileType.Private.toString());

        // Registered after the initial fill, so the changes made above do not run the callback.
        this.binding.getBillingInfo().addOnPropertyChangedCallback(propertyChangedCallback);
    }

    /**
     * Linear scan for the first locale whose country equals code; if none matches,
     * countryPickerModel is left unchanged.
     */
    private void setCountryByCountryCode(String code) {
        int index = 0;
        for (Locale l : this.locale) {
            if(l.getCountry().equals(code)) {
                this.setCountryData(l, index);
                break;
            }
            index++;
        }
    }

    /**
     * index is the locale's position in the filtered locale array, not in the JVM's list.
     */
    private void setCountryData(Locale currentLocale, int index) {
        this.countryPickerModel = new CountryPickerModel(index, currentLocale.getDisplayCountry(), currentLocale.getCountry());
        this.binding.getBillingInfo().setCountry(currentLocale.getDisplayCountry());
    }

    /**
     * Keeps one locale per country display name, only for countries with a non-empty ISO code.
     * Because the list is sorted by name first, the arrays come out alphabetical; if two locales
     * of one country show the same name, only the first in sorted order is kept.
     */
    private void createCountriesArray() {
        this.countrycodes = Locale.getISOCountries();

        ArrayList<String> countriesTemp = new ArrayList<>();
        ArrayList<Locale> localesTemp = new ArrayList<>();
        List<Locale> locales = Arrays.asList(Locale.getAvailableLocales());
        // Sorting the Arrays.asList view also reorders the array that getAvailableLocales
        // returned.
        Collections.sort(locales, new LocaleComparator());
        for (Locale locale : locales) {
            String iso = locale.getCountry();
            String name = locale.getDisplayCountry();
            // indexOf is -1 when the country is not an ISO code, and such locales are skipped
            // below.
            int codeExists = Arrays.asList(this.countrycodes).indexOf(locale.getCountry());

            if (!"".equals(iso) && name.length() > 0 && codeExists > -1 && !countriesTemp.contains(name)) {
                localesTemp.add(locale);
                countriesTemp.add(locale.getDisplayCountry());
            }

        }
        this.locale = new Locale[localesTemp.size()];
        localesTemp.toArray(this.locale);

        this.countries = new String[countriesTemp.size()];
        countriesTemp.toArray(this.countries);
    }

    /**
     * Any model property change copies the form into billingProfile with the current country code
     * and then revalidates. An exception from reset is only logged, and validation still runs.
     */
    private final Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int i) {
            try {
                billingProfile.reset(binding.getBillingInfo(), countryPickerModel.getCode());
            } catch (Exception e) {
                Log.d(TAG, "PROP CHANGE: " + e.getMessage());
            }

            validateFields();
        }
    };

    /**
     * Sends only phoneNumber and shows no loader; the reply comes back as CHECK_PHONE_NUMBER in
     * processFinish.
     */
    private void checkPhoneNumber(String phone) {
        Log.d(TAG, String.format("checkPhoneNumber: %s ", phone));
        List params = new ArrayList();
        Pair element = new Pair("phoneNumber", phone);
        params.add(element);
        new ServiceTask(AddProfilePrivateFragment.this).execute(this.getContext(), "CHECK_PHONE_NUMBER", params);
    }

    /**
     * Sends fiscalCode plus firstName and lastName when those fields are non-empty; the reply
     * comes back as GetFiscalCodeVerification, with no loader shown.
     */
    private void checkVAT(String CFNumber) {
        Log.d(TAG, String.format("checkFiscalCode: %s ", CFNumber));
        List params = new ArrayList();
        Pair param = new Pair();
        param.setKey("fiscalCode");
        param.setValue(CFNumber);
        params.add(param);
        if(this.binding.billingName.getText() != null && !this.binding.billingName.getText().toString().equals("")) {
            param = new Pair();
            param.setKey("firstName");
            param.setValue(this.binding.billingName.getText().toString());
            params.add(param);
        }
        if(this.binding.billingSurname.getText() != null && !this.binding.billingSurname.getText().toString().equals("")) {
            param = new Pair();
            param.setKey("lastName");
            param.setValue(this.binding.billingSurname.getText().toString());
            params.add(param);
        }
        new ServiceTask(AddProfilePrivateFragment.this).execute(this.getContext(), "GetFiscalCodeVerification", params);
    }

    /**
     * Shows the loader before starting the task; processFinish hides it for this service.
     */
    private void apiCall(String service, List params) {
        Loader.Show(this.getContext());
        ServiceTask serviceTask = new ServiceTask(AddProfilePrivateFragment.this);
        serviceTask.execute(this.getContext(), service, params);
    }

    /**
     * Dispatches on the service name passed back by ServiceTask; any other name only hides the
     * loader.
     */
    @Override
    public void processFinish(Object result, String service, int status_code) {

        // Hides the loader for every service except the phone and fiscal code checks, which never
        // showed it.
        if (!service.equals("CHECK_PHONE_NUMBER") && !service.equals("GetFiscalCodeVerification"))
            Loader.Hide(this.getContext());

        switch (service)
        {
            case "AddBillingProfile":
                // On 200 the form is copied into billingProfile, MainActivity reloads the account,
                // the loader is shown again and the host navigates back. Badges refresh 500 ms
                // later, and any exception is only logged.
                if (status_code == 200) {
                    try{
                        Log.d(TAG, new Gson().toJson(result));
                        billingProfile.reset(binding.getBillingInfo(), countryPickerModel.getCode());
                        ((MainActivity)this.requireActivity()).callInfoAccount(false);
                        Loader.Show(this.requireContext());
                        // Only RECHARGE returns to the recharge fragment; RFID and every other
                        // origin go to the user profile wrapper.
                        if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name()))
                            this.getRechargeFragmentWrapper().backToRechargeFragment();
                        else this.getUserProfileFragmentWrapper().backToOneFragment();

                        new Handler().postDelayed(() -> BadgesUtils.refreshBadgesCallback(this.getContext()), 500);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } else {
                    Log.d(TAG, new Gson().toJson(result));
                    // Only 400 or 422 carrying a BaseResponseBeltador shows the message mapped from
                    // its code. Anything else shows the generic connection error.
                    if ((status_code == 400 || status_code == 422) && result instanceof BaseResponseBeltador) {
                        String errorReason = ErrorUtils.getErrorMessageFromCode(((BaseResponseBeltador) result).getCode(), this.requireContext());
                        AlertDialog.Builder builder= new AlertDialog.Builder(this.getContext());
                        builder.setTitle(this.getContext().getResources().getString(R.string.alert_title));
                        builder.setMessage(errorReason).setCancelable(false).setNegativeButton(getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        AlertUtils.ShowDialog(this.requireContext(), R.string.popup_error_connection);
                        Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + service);
                    }
                }
                break;
            // On 200 navigation back waits 500 ms after the account reload is requested; RFID
            // again takes the user profile branch.
            case "DeleteBillingProfile":
                if (status_code == 200) {
                    try {
                        Log.d(TAG, new Gson().toJson(result));
                        billingProfile.reset(binding.getBillingInfo(), countryPickerModel.getCode());
                        ((MainActivity)this.requireActivity()).callInfoAccount(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name()))
                                    getRechargeFragmentWrapper().backToOneFragment();
                                else getUserProfileFragmentWrapper().backToOneFragment();
                            }
                        }, 500);

                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } else {
                    // Unlike save, only 400 is handled here, and the server's reason text is shown
                    // as is rather than mapped from a code.
                    if (status_code == 400 && result instanceof BaseResponseBeltador) {
                        String errorReason = ((BaseResponseBeltador) result).getReason();
                        AlertDialog.Builder builder= new AlertDialog.Builder(this.getContext());
                        builder.setTitle(this.getContext().getResources().getString(R.string.alert_title));
                        builder.setMessage(errorReason).setCancelable(false).setNegativeButton(getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        AlertUtils.ShowDialog(this.requireContext(), R.string.popup_error_connection);
                        Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + service);
                    }
                }
                break;
            case "CHECK_PHONE_NUMBER":
                // Exactly 200 marks the phone valid; any other status, including failures, marks
                // it invalid.
                this.phoneVerification = status_code == 200;
                validateFields();
                break;
            case "GetFiscalCodeVerification":
                // Exactly 200 marks the fiscal code valid; any other status marks it invalid.
                this.CFVerification = status_code == 200;
                validateFields();
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * The panel becomes visible when the slide-in starts, so the animation can be seen.
     */
    public void showAutocompleteContainer() {
        AnimationUtils.AnimationCallback AnimationCallback = new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {
                binding.autocompleteContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
            }
        };
        AnimationUtils.SlideInFadeIn(binding.autocompleteContainer, AnimationCallback, null);
    }

    /**
     * The panel is set to GONE only when the slide-out ends, so it stays visible while animating.
     */
    public void hideAutocompleteContainer() {
        AnimationUtils.AnimationCallback AnimationCallback = new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                binding.autocompleteContainer.setVisibility(View.GONE);
            }
        };
        AnimationUtils.SlideOutFadeOut(binding.autocompleteContainer, AnimationCallback);
    }


    /**
     * The form ignores focus, clear, editor action, cancel and prediction events from the search
     * box.
     */
    @Override
    public void onFocusGooglePlaceEditText(boolean hasFocus) {

    }

    @Override
    public void onClearGooglePlaceEditTextCitySelection(View view) {

    }

    @Override
    public void onEditorActionListener(boolean onSearch) {

    }

    /**
     * Clears the five address fields first so nothing from an earlier pick remains, then geocodes
     * the chosen text and asks for at most 1 result. An IOException is only logged and leaves the
     * fields empty; step two is shown and the panel closed either way.
     */
    @Override
    public void onSelectItemGooglePlaceEditText(View view, Place place, String address) {

        this.binding.billingCap.setText("");
        this.binding.billingAddress.setText("");
        this.binding.billingCity.setText("");
        this.binding.billingCountry.setText("");
        this.binding.billingDistrict.setText("");

        if (address != null) {
            try {
                List<Address> results = this.geocoder.getFromLocationName(address, 1);
                Address ad = results != null && !results.isEmpty() ? results.get(0) : null;
                if (ad != null) {
                    // A null country code also takes this branch. Here the postal code accepts
                    // letters, VAT and district are hidden, and the country field is shown.
                    if (!"IT".equals(ad.getCountryCode())) {
                        this.binding.billingCap.setInputType(InputType.TYPE_CLASS_TEXT);
                        this.binding.billingVatWrapper.setVisibility(View.GONE);
                        this.binding.billingCountryWrapper.setVisibility(View.VISIBLE);
                        this.binding.billingDistrictWrapper.setVisibility(View.GONE);
                        // Street name, followed by the house number when there is one, e.g.
                        // thoroughfare "Rue A" and sub-thoroughfare "5" gives "Rue A 5"; the
                        // feature name is used when there is no street.
                        if (ad.getThoroughfare() != null) {
                            String address_temp = ad.getThoroughfare();
                            this.binding.billingAddress.setText(address_temp);
                            if (ad.getSubThoroughfare() != null) {
                                address_temp += " " + ad.getSubThoroughfare();
                                this.binding.billingAddress.setText(address_temp);
                            }
                        } else {
                            if (ad.getFeatureName() != null) {
                                this.binding.billingAddress.setText(ad.getFeatureName());
                            }
                        }
                        // City falls back from locality to sub-admin area to the second comma part
                        // of the text, e.g. "Rue A, Paris, France" gives " Paris" with its leading
                        // space; with fewer than three parts the city stays empty.
                        if (ad.getLocality() != null) this.binding.billingCity.setText(ad.getLocality());
                        else if (ad.getSubAdminArea() != null) this.binding.billingCity.setText(ad.getSubAdminArea());
                        else {
                            String[] comp = address.split(",");
                            if (comp.length >= 3) this.binding.billingCity.setText(comp[1]);
                        }

                        if (ad.getPostalCode() != null)
                            this.binding.billingCap.setText(ad.getPostalCode());
                        if (ad.getCountryName() != null)
                            this.binding.billingCountry.setText(ad.getCountryName());
                        this.binding.billingDistrict.setText(GooglePlaceService.GetDistrict(address));

                        // Index -1 because the country comes from the geocoder, not from the
                        // locale list.
                        countryPickerModel = new CountryPickerModel(-1, ad.getCountryName(), ad.getCountryCode());
                        binding.getBillingInfo().setCountry(ad.getCountryName());
                    } else {
                        // Italian branch: numeric postal code, VAT and district shown, and the
                        // country field hidden.
                        this.binding.billingCap.setInputType(InputType.TYPE_CLASS_NUMBER);
                        this.binding.billingVatWrapper.setVisibility(View.VISIBLE);
                        this.binding.billingCountryWrapper.setVisibility(View.GONE);
                        this.binding.billingDistrictWrapper.setVisibility(View.VISIBLE);
                        if (ad.getThoroughfare() != null) {
                            String address_temp = ad.getThoroughfare();
                            this.binding.billingAddress.setText(address_temp);
                            if (ad.getSubThoroughfare() != null) {
                                address_temp += " " + ad.getSubThoroughfare();
                                this.binding.billingAddress.setText(address_temp);
                            }
                        } else {
                            if (ad.getFeatureName() != null) {
                                this.binding.billingAddress.setText(ad.getFeatureName());
                            }
                        }
                        // Unlike the foreign branch, there is no comma-split fallback, so the city
                        // can stay empty.
                        if (ad.getLocality() != null) this.binding.billingCity.setText(ad.getLocality());
                        else if (ad.getSubAdminArea() != null) this.binding.billingCity.setText(ad.getSubAdminArea());
                        this.binding.billingDistrict.setText(GooglePlaceService.GetDistrict(address));

                        if (ad.getPostalCode() != null)
                            this.binding.billingCap.setText(ad.getPostalCode());

                        if (ad.getCountryCode().equalsIgnoreCase("IT")) {
                            this.binding.billingVat.setEnabled(true);
                            this.binding.billingVat.setAlpha(1f);
                        } else {
                            this.binding.billingVat.setEnabled(false);
                            this.binding.billingVat.setAlpha(0.5f);
                        }

                        countryPickerModel = new CountryPickerModel(-1, ad.getCountryName(), ad.getCountryCode());
                        binding.getBillingInfo().setCountry(ad.getCountryName());
                    }
                }
            } catch (IOException e) {
                Log.e("Error retrieving address", e.getMessage());
            }
        }
        // Shown even when geocoding fails or returns nothing, so the user can fill the fields by
        // hand.
        this.showStepTwo();

        this.hideAutocompleteContainer();
    }

    @Override
    public void onCancelGooglePlaceEditTextPredictions() {
    }

    @Override
    public void onGooglePlaceEditTextResultPredictions(ArrayList<PlaceAutocomplete> predictions) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Marks every binding expression dirty after the superclass detach.
        binding.invalidateAll();
    }

    /**
     * Reveals the rest of the form and the save button, then fills email and profile name only
     * when they are empty.
     */
    private void showStepTwo() {
        this.binding.containerSecondStep.setVisibility(View.VISIBLE);
        this.binding.saveProfile.setVisibility(View.VISIBLE);

        this.checkEmail();
        this.checkProfileName();
    }

    private void showDeleteBtn() {
        this.binding.deleteProfile.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults the profile name to first name, a space and last name, only when the field is empty
     * and both names are non-null and non-empty; e.g. "A" and "B" give "A B".
     */
    private void checkProfileName() {
        if(this.binding.billingProfileName.getText().toString().equals("") && this.binding.getBillingInfo().getFirstName() != null && this.binding.getBillingInfo().getLastName() != null && !this.binding.getBillingInfo().getFirstName().equals("") && !this.binding.getBillingInfo().getLastName().equals(""))
            this.binding.billingProfileName.setText(this.binding.getBillingInfo().getFirstName() + " " + this.binding.getBillingInfo().getLastName());
    }

    /**
     * Checks the profile, not the field: a profile with no email gets the account's email.
     */
    private void checkEmail() {
        if(this.billingProfile.getEmail() == null)
            this.binding.billingEmail.setText(MainActivity.account.getEmail());
    }

    /**
     * The parent fragment must be a MasterFragmentWrapper, or this cast throws; the confirmation
     * and deletion for profile_id are handled by the parent.
     */
    public void loadDeleteBillingAlert() {
        ((MasterFragmentWrapper) this.getParentFragment()).ShowDeleteProfileAlert(this.profile_id);
    }
}
