/*
 * Edits the account's billing details, meaning its personal data plus a country, and saves them
 * through the updateInfoAccount service. When the view is created, ORIGIN_KEY selects the recharge
 * or user-profile wrapper, the country list is built from the platform locales, and
 * MainActivity.account's personal data is loaded into the binding model. Every later property
 * change copies the form into personalData and enables saving only when validation passes. The
 * country comes either from a string picker or from the address autocomplete, which geocodes the
 * chosen address to fill the form. A 200 response stores personalData on the account and goes
 * back; an updateInfoAccount failure with 400 or 422 and a structured body shows a dialog.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupBillingInfoBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.PlaceAutocomplete;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.models.binding.billingInfo.VehicleBindingModel;
import com.beltador.rechargearound.models.profile.PersonalData;
import com.beltador.rechargearound.models.stringpicker.CountryPickerModel;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.GooglePlaceService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.GooglePlaceEditText;
import com.beltador.rechargearound.views.stringPicker.StringPickerDialog;
import com.beltador.rechargearound.views.stringPicker.StringPickerDialogBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BillingInfoFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, GooglePlaceEditText.OnGooglePlaceEditTextEventListener {
    
    private static final String TAG = "BILLING INFO";
    
    private PopupBillingInfoBinding binding;
    private BillingInfoBindingModel billingInfoBindingModel;
    private VehicleBindingModel vehicleBindingModel;
    private PersonalData personalData;
    private CountryPickerModel countryPickerModel;
    private enum PICKER_TYPE {COUNTRY, BRAND, MODEL}

    /**
     * countries and locale are parallel arrays filled together by createCountriesArray, so
     * countries[i] is the display name of locale[i]. countrycodes holds the ISO codes used to
     * filter the locales.
     */
    private String[] countries;
    private String[] countrycodes;
    private Locale[] locale;

    private Geocoder geocoder;

    /**
     * Compared case-insensitively with the name of ORIGIN.RECHARGE. Any other value routes back
     * navigation and setup through the user-profile wrapper.
     */
    private String origin;

    private boolean phoneVerification = false;
    
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) MainActivity.hideKeyboard(getActivity());
        return super.onBackPressed();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        geocoder = new Geocoder(requireContext());

        // Requires arguments containing ORIGIN_KEY, because origin is dereferenced on the next
        // line.
        origin = args.getString("ORIGIN_KEY");
        
        if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
            getRechargeFragmentWrapper().setBackEnabled();
            getRechargeFragmentWrapper().setCloseDisabled();
        } else {
            getUserProfileFragmentWrapper().setBackEnabled();
            getUserProfileFragmentWrapper().setCloseDisabled();
        }
        
        binding = PopupBillingInfoBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        
        billingInfoBindingModel = new BillingInfoBindingModel();
        vehicleBindingModel = new VehicleBindingModel();
        binding.setBillingInfo(billingInfoBindingModel);
        binding.setVehicleData(vehicleBindingModel);
        binding.billingVat.setEnabled(true);
        
        // Must run after the binding and its BillingInfo model are set, because it calls
        // binding.getBillingInfo().
        defaultPersonData();

        // The autocomplete panel starts moved down by the full screen height, which places it
        // below the visible area until showAutocompleteContainer animates it in.
        binding.autocompleteContainer.setTranslationY(DisplayUtils.GetScreenSize(getActivity()).y);

        // The field cannot take focus, so a tap runs the click listener and opens the autocomplete
        // panel instead of editing the text directly.
        binding.billingAddress.setFocusable(false);
        binding.billingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
                binding.billingAddress.clearFocus();
            }
        });

        binding.billingCity.setFocusable(false);
        binding.billingCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
                binding.billingCity.clearFocus();
            }
        });

        binding.autocompleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAutocompleteContainer();
                binding.autocompleteEditText.resetStatus(true);
            }
        });

        binding.autocompleteEditText.setOnGooglePlaceBillingInfoEditTextEventListener(this, getContext(), UUID.randomUUID().toString(), "PRIVATE");

        binding.billingCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStringPicker(PICKER_TYPE.COUNTRY);
            }
        });
        
        binding.saveBillingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preparePostParams reads countryPickerModel at the moment of the click, so the
                // country used is whichever was set most recently by the picker or by the
                // autocomplete.
                apiCall("updateInfoAccount", preparePostParams());
            }
        });
        return binding.getRoot();
    }
    
    /**
     * Sends personalData as a single Param keyed personal_data. The country code is copied from
     * the picker model first. That code is null if no country was ever set, because
     * defaultPersonData creates the model with a null code.
     */
    private List preparePostParams() {
        List params = new ArrayList();
        personalData.setCountryCode(countryPickerModel.getCode());
        Param pd = new Param();
        pd.setKey("personal_data");
        pd.setValue(personalData);
        params.add(pd);
        return params;
    }
    
    private void defaultPersonData() {
        createCountriesArray();
        // Index -1 with a null label and code means that no country is chosen. openStringPicker
        // turns -1 into 0 and then searches for a country to preselect.
        countryPickerModel = new CountryPickerModel(-1,null, null);
        
        personalData = new PersonalData();
        // When the account has personal data, it replaces the fresh instance. Its country is
        // restored only when the stored code is non-empty.
        if (MainActivity.account.getPersonalData() != null) {
            personalData = MainActivity.account.getPersonalData();
            if (personalData.getCountryCode() != null && personalData.getCountryCode().length() > 0)
                setCountryByCountryCode(personalData.getCountryCode());
            
            binding.getBillingInfo().setPersonalData(personalData);
        }
        // The callback is registered after the initial setPersonalData, so loading the stored data
        // does not fire it.
        binding.getBillingInfo().addOnPropertyChangedCallback(propertyChangedCallback);
    }
    
    private final Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // An exception from reset is logged and swallowed, so validation below still runs and
            // still updates the save button.
            try {
                personalData.reset(binding.getBillingInfo(), countryPickerModel.getCode());
            } catch (Exception e) {
                Log.d(TAG, "PROP CHANGE: " + e.getMessage());
            }
            
            // Validation receives the current country code and the phoneVerification flag. A
            // failing form leaves the save button disabled and dimmed to alpha 0.1.
            if (billingInfoBindingModel.validate(countryPickerModel.getCode(), phoneVerification, true)) {
                binding.saveBillingInfo.setEnabled(true);
                binding.saveBillingInfo.setAlpha(1.0F);
            } else {
                binding.saveBillingInfo.setEnabled(false);
                binding.saveBillingInfo.setAlpha(0.1F);
            }
        }
    };
    
    /**
     * Picker positions are one-based, so the default is the stored index plus one. Example: a
     * stored index of 3 opens the picker at 4. A stored index of -1 gives 0, which starts a search
     * by the stored label, or by the device's display country when no label is set; a match at i =
     * 4 gives 5.
     */
    private void openStringPicker(final PICKER_TYPE type) {
        String title = "";
        String confirm = getString(R.string.confirm);
        String cancel = getString(R.string.cancel);
        int index = -1;
        List list = new ArrayList();
        if (type == PICKER_TYPE.COUNTRY) {
            title = (getString(R.string.popup_billing_country));
            index = countryPickerModel.getIndexValue() + 1;
            Collections.addAll(list, countries);
            if (index == 0) {
                int i = 0;
                // Preselect the stored label, or the device's country when none is set
                for (String country : (List<String>) list) {
                    if (countryPickerModel.getLabel() != null ? country.equals(countryPickerModel.getLabel()) : country.equals(Locale.getDefault().getDisplayCountry())) {
                        index = i + 1;
                        break;
                    }
                    i++;
                }
            }
        }
        
        // If the search finds nothing, index stays 0 and is raised to 1, so the first country in
        // the list is preselected.
        if (index == 0)
            index = 1;
        
        StringPickerDialogBuilder stringPickerDialogBuilder = new StringPickerDialogBuilder()
                .setContext(getContext())
                .setTitle(title)
                .setShowTitle(true)
                .setConfirmButtonTitle(confirm)
                .setCancelButtonTitle(cancel)
                .setCallback(new StringPickerDialog.OnStringPickerClick() {
                    @Override
                    public void OnSelect(int position, int selected) {
                        Log.d("BILLING", selected + " " + position);
                        // The selection is applied only when selected is above -1 and position
                        // equals 1. Any other callback leaves the country unchanged.
                        if (selected > -1 && position == 1) {
                            setStringPickerSelection(selected, type);
                        }
                    }
                })
                .setDataSource((String[]) list.toArray(new String[list.size()]))
                .setDefaultValue(index)
                .setTextColor(R.color.colorBlack)
                .setTypeface("plain");
        stringPickerDialogBuilder.build().show();
    }
    
    /**
     * A linear search over locale. Because locale runs parallel to countries, position is also the
     * country's index in countries. Example: if "FR" matches locale[3], the picker later opens at
     * 4. With no match, countryPickerModel is left unchanged.
     */
    private void setCountryByCountryCode(String countryCode) {
        int position = 0;
        for (Locale currentLocale : locale) {
            if (currentLocale.getCountry().equals( countryCode )) {
                setCountryData(currentLocale, position);
                break;
            }
            position++;
        }
    }
    
    private void setStringPickerSelection(int index, PICKER_TYPE type) {
        if (type == PICKER_TYPE.COUNTRY) {
            setSelectedCountry(index);
        }
    }
    
    private void setSelectedCountry(int index) {
        // The picker value is one-based, so selected 5 reads countries[4]. Choosing a country
        // other than Italy clears and disables the VAT field; choosing Italy afterwards leaves the
        // field as it is.
        int countryNameIndex = index - 1;
        String countryName = countries[countryNameIndex];
        for (Locale currentLocale : locale) {
            if (currentLocale.getDisplayCountry().equals(countryName)) {
                if (!currentLocale.getCountry().equalsIgnoreCase("IT")) {
                    binding.billingVat.setText(null);
                    binding.billingVat.setEnabled(false);
                    binding.billingVat.setAlpha(0.5F);
                }
                setCountryData(currentLocale, countryNameIndex);
                return;
            }
        }
    }
    
    private void setCountryData(Locale currentLocale, int indexValue) {
        // Records the list index, the display name and the ISO code. The display name is also
        // written to the form's country field.
        countryPickerModel = new CountryPickerModel(indexValue, currentLocale.getDisplayCountry(), currentLocale.getCountry());
        binding.getBillingInfo().setCountry(currentLocale.getDisplayCountry());
    }
    
    private void createCountriesArray() {
        // Sorts all available locales by display country. It keeps a locale only if its country is
        // non-empty, its name is non-empty, its code appears in the ISO list, and its name has not
        // been seen before. The first locale in sorted order wins for each name, so both arrays
        // come out alphabetical and duplicate-free.
        countrycodes = Locale.getISOCountries();
        ArrayList<String> nameCountries = new ArrayList<>();
        ArrayList<Locale> loc = new ArrayList<>();
        List<Locale> locales = Arrays.asList(Locale.getAvailableLocales());
        Collections.sort(locales, new LocaleComparator());
        for (Locale locale : locales) {
            String country = locale.getCountry();
            String name = locale.getDisplayCountry();
            int position = Arrays.asList(countrycodes).indexOf(locale.getCountry());
            
            if (!country.equals("") && name.length() > 0 && position > -1)
                if (!nameCountries.contains(name)) {
                    loc.add(locale);
                    nameCountries.add(locale.getDisplayCountry());
                }
        }
        
        locale = new Locale[loc.size()];
        loc.toArray(locale);
        
        countries = new String[nameCountries.size()];
        nameCountries.toArray(countries);
    }
    
    private void apiCall(String service, List params) {
        // The loader shown here is hidden at the start of processFinish, whatever the outcome.
        Loader.Show(getContext());
        new ServiceTask(this).execute(getContext(), service, params);
    }
    
    @Override
    public void processFinish(Object output, String service, int statusCode) {
        Loader.Hide(getContext());
        if (statusCode == 200) {
            try {
                Log.d(TAG, new Gson().toJson(output));
                // On success the form is copied into personalData again and set on the account,
                // then back is called on the wrapper that matches origin. If any of this throws,
                // the exception is logged and the fragment stays open.
                personalData.reset(binding.getBillingInfo(), countryPickerModel.getCode());
                MainActivity.account.setPersonalData(personalData);
                
                if (origin.equalsIgnoreCase(MasterFragmentWrapper.ORIGIN.RECHARGE.name())) {
                    getRechargeFragmentWrapper().back();
                } else {
                    getUserProfileFragmentWrapper().back();
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        } else {
            // A dialog appears only for updateInfoAccount failures with status 400 or 422 and a
            // BaseResponseBeltador body. Known fiscal-code errors get localized text. Any other
            // code shows the server's reason as it is.
            if (service.equals("updateInfoAccount")) {
                if (statusCode == 400 || statusCode == 422) {
                    if (output instanceof BaseResponseBeltador) {
                        BaseResponseBeltador response = (BaseResponseBeltador) output;
                        String message = response.getReason();
                        if (response.getCode().equals("INVALID_FISCALCODE")) {
                            message = getContext().getResources().getString(R.string.invalid_fiscalcode);
                        } else if (response.getCode().equals("MISSING_FISCALCODE")) {
                            message = getContext().getResources().getString(R.string.missing_fiscalcode);
                        } else if (response.getCode().equals("LENGTH_FISCALCODE")) {
                            message = getContext().getResources().getString(R.string.fiscalcode_length);
                        } else if (response.getCode().equals("ALREADY_EXISTS_FISCALCODE")) {
                            message = getContext().getResources().getString(R.string.already_exist_fiscalcode);
                        }
    
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getContext().getResources().getString(R.string.alert_title));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.alert_close),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } else {
                Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + service);
            }
        }
        
    }
    
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    public void showAutocompleteContainer() {
        AnimationUtils.SlideInFadeIn(binding.autocompleteContainer, new AnimationUtils.AnimationCallback() {
            @Override
            public void onStart() {
                // The panel becomes visible when the slide-in starts. hideAutocompleteContainer
                // sets it to GONE only when its animation ends, so the panel stays on screen while
                // it slides out.
                binding.autocompleteContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {

            }
        }, null);
    }

    public void hideAutocompleteContainer() {
        AnimationUtils.SlideOutFadeOut(binding.autocompleteContainer, new AnimationUtils.AnimationCallback() {
            @Override
            public void onEnd() {
                binding.autocompleteContainer.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onSelectItemGooglePlaceEditText(View view, Place place, String address) {
        if (address != null) {
            try {
                // Geocodes the chosen address text, asking for at most one result. Each form field
                // is overwritten only when the geocoder supplied that part; the district is always
                // taken from GooglePlaceService.GetDistrict.
                List<Address> foundAddresses = geocoder.getFromLocationName(address, 1);
                if (foundAddresses != null && !foundAddresses.isEmpty()) {
                    Address addressObj = foundAddresses.get(0);
                    if (addressObj != null) {
                        if (addressObj.getThoroughfare() != null) binding.billingAddress.setText(addressObj.getThoroughfare());
                        if (addressObj.getSubThoroughfare() != null) binding.billingStreetNumber.setText(addressObj.getSubThoroughfare());
                        if (addressObj.getLocality() != null) binding.billingCity.setText(addressObj.getLocality());
                        binding.billingDistrict.setText(GooglePlaceService.GetDistrict(address));
                        if (addressObj.getPostalCode() != null) binding.billingCap.setText(addressObj.getPostalCode());
                        if (addressObj.getCountryName() != null) binding.billingCountry.setText(addressObj.getCountryName());

                        // A null country code also fails the "IT" check, so an address with no
                        // country disables the VAT field.
                        if (!"IT".equalsIgnoreCase(addressObj.getCountryCode())) {
                            binding.billingVat.setText(null);
                            binding.billingVat.setEnabled(false);
                            binding.billingVat.setAlpha(0.5F);
                        }

                        // Index -1 is used because the geocoded country is not looked up in the
                        // list. openStringPicker later finds it by matching this label against
                        // countries.
                        countryPickerModel = new CountryPickerModel(-1, addressObj.getCountryName(), addressObj.getCountryCode());
                        binding.getBillingInfo().setCountry(addressObj.getCountryName());
                    }
                }
            } catch (IOException e) {
                Log.e("Error retrieving address", e.getMessage());
            }
        }

        // The panel closes whether the address was null, the lookup failed, or the form was
        // filled.
        hideAutocompleteContainer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        binding.invalidateAll();
    }

    @Override
    public void onCancelGooglePlaceEditTextPredictions() {

    }

    @Override
    public void onClearGooglePlaceEditTextCitySelection(View view) {

    }

    @Override
    public void onEditorActionListener(boolean silent) {

    }

    @Override
    public void onFocusGooglePlaceEditText(boolean hasFocus) {

    }

    @Override
    public void onGooglePlaceEditTextResultPredictions(ArrayList<PlaceAutocomplete> predictions) {

    }

    private class LocaleComparator implements Comparator<Locale> {
        
        /**
         * Uses String.compareTo on the display names, which compares by character code and not by
         * locale collation, so accented or lowercase initials can sort after plain uppercase ones.
         */
        public int compare(Locale a, Locale b) {
            return a.getDisplayCountry().compareTo(b.getDisplayCountry());
        }
    }
    
}
