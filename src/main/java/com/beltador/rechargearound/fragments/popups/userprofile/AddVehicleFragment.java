/*
 * Shows a form for adding a vehicle or, when the arguments carry a non-zero "Id", editing or
 * deleting an existing one. On creation the form is filled from the arguments, and the brands list
 * and, when a brand is already known, its models list are requested through ServiceTask.
 * processFinish takes each reply, fills the parallel label arrays and picker models, and can chain
 * into opening the model picker. Brand, model and power supply are chosen through string picker
 * dialogs that write into the shared picker models and vehicleData. On save or delete, the fields
 * are turned into request parameters, and a successful reply pops back out of the popup.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentAddVehicleBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.promo.PromoMembershipFragment;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.Vehicle.BrandsResponse;
import com.beltador.rechargearound.interfaces.Vehicle.ModelsResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.models.stringpicker.BrandPickerModel;
import com.beltador.rechargearound.models.stringpicker.ModelPickerModel;
import com.beltador.rechargearound.models.stringpicker.PowerSupplyModel;
import com.beltador.rechargearound.models.stringpicker.VehicleModel;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.stringPicker.StringPickerDialog;
import com.beltador.rechargearound.views.stringPicker.StringPickerDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each server request goes through apiCall with this fragment as the ServiceTask callback, so
 * every reply, whether success or error, arrives in processFinish.
 */
public class AddVehicleFragment extends MasterChildFragment implements ServiceTask.AsyncResponse {

    /**
     * True until the first models reply has been processed. While it is true, tapping the model
     * field fetches the models before showing a picker.
     */
    private boolean  shouldReloadModels = true;
    /**
     * Set just before a models request that should end in the model picker. The models reply
     * clears it and opens the picker, so the picker appears only when the list is ready.
     */
    private boolean shouldOpenPicker = false;
    private boolean isEditMode = false;
    private boolean isFromPromo = false;
    /**
     * Zero means add mode. Otherwise it is the id of the edited vehicle, sent with save and delete
     * requests.
     */
    private int id = 0;

    private FragmentAddVehicleBinding binding;

    /**
     * The brand and model pickers start at id -1 and index -1 when nothing is chosen.
     * loadModelsData and the picker default index both depend on those sentinel values.
     */
    private BrandPickerModel brandPickerModel;
    private ModelPickerModel modelPickerModel;
    private PowerSupplyModel typePickerModel;

    private ArrayList<VehicleModel.Brand> brandsArrayList;
    private ArrayList<VehicleModel.Model> modelsArrayList;
    private ArrayList<VehicleModel.Type> typeArrayList;
    private Vehicle vehicleData;

    private String aliasVehicle;

    /**
     * Picker labels kept in the same order as brandsArrayList, modelsArrayList and typeArrayList,
     * so an index from a picker also selects the matching list entry. They stay null until filled,
     * and a picker opened before then shows an error alert instead.
     */
    private String[] brands;
    private String[] models;
    private String[] types;

    private static final String TAG = "ADD VEHICLE";

    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard, which may still be open for the plate field, before handing
        // back navigation to the parent.
        if (getActivity() != null) {
            MainActivity.hideKeyboard(getActivity());
        }
        return super.onBackPressed();
    }

    public AddVehicleFragment() {
    }

    /**
     * Only ORIGIN_KEY is stored here. onCreateView reads other keys such as "Id", "from_promo",
     * "BrandId" and "ModelId", and a missing int key reads as 0, which puts the form in add mode.
     */
    public static AddVehicleFragment newInstance(String origin) {
        AddVehicleFragment fragment = new AddVehicleFragment();
        Bundle args = new Bundle();
        args.putString("ORIGIN_KEY", origin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddVehicleBinding.inflate(inflater, container, false);

        getUserProfileFragmentWrapper().setBackEnabled();
        getUserProfileFragmentWrapper().setCloseDisabled();

        Bundle bundle = getArguments();
        // A missing or zero "Id" means a new vehicle, so the delete button is hidden. The
        // from_promo flag is honoured only in that add path.
        if (bundle.getInt("Id") != 0) {
            isEditMode = true;
            id = bundle.getInt("Id");

        } else {

            binding.deleteVehicle.setVisibility(View.GONE);
            if (bundle.getBoolean("from_promo")) {
                isFromPromo = true;
            }


        }
        // Must run before the type setup below, because that setup reads
        // vehicleData.getPower_supply().
        defaultVehicleData(bundle);


        binding.brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStringPicker(PICKER_TYPE.BRAND);
                checkSaveBtn();
            }
        });

        // On the first tap, or while models are still unloaded, the tap only starts the request.
        // The reply then opens the picker through shouldOpenPicker.
        binding.model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (shouldReloadModels) {
                    shouldOpenPicker = true;
                    loadModelsData();
                } else {
                    openStringPicker(PICKER_TYPE.MODEL);
                    checkSaveBtn();
                }

            }
        });

        binding.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStringPicker(PICKER_TYPE.TYPE);
            }
        });

        binding.addVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVehicleToAdd();
            }
        });

        binding.deleteVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogDeleteVehicle();
            }
        });

        // The two power supply types are built locally rather than fetched. Their typeID values
        // are what get matched against the stored power_supply of an edited vehicle.
        typeArrayList = new ArrayList<>();

        VehicleModel.Type type = new VehicleModel.Type();
        type.setId(1);
        type.setType("Full electric");
        type.setTypeID("FullElectric");
        typeArrayList.add(type);

        VehicleModel.Type type2 = new VehicleModel.Type();
        type2.setId(2);
        type2.setType("Plug-in hybrid");
        type2.setTypeID("HybridPlugIn");
        typeArrayList.add(type2);

        types = new String[typeArrayList.size()];
        int i = 0;
        for (VehicleModel.Type item : typeArrayList) {
            types[i] = item.getType();
            i++;
        }

        // Starts on the edited vehicle's own type, otherwise on the first type with index 0.
        int typeIndex = 0;
        // Example: a stored power_supply of "HybridPlugIn" matches t = 1, giving
        // PowerSupplyModel(2, "Plug-in hybrid", "HybridPlugIn", 1). In add mode nothing matches
        // and index 0, "Full electric", is used.
        for (int t = 0; t < typeArrayList.size(); t++) {
            if (typeArrayList.get(t).getTypeID().equals(vehicleData.getPower_supply())) typeIndex = t;
        }
        typePickerModel = new PowerSupplyModel(typeArrayList.get(typeIndex).getId(),
                typeArrayList.get(typeIndex).getType(),
                typeArrayList.get(typeIndex).getTypeID(),
                typeIndex
        );
        // allow only uppercase input in the license plate edittext
        InputFilter[] filters = new InputFilter[1];
        // Typed letters become uppercase, which the plate pattern in checkLicensePlate requires.
        filters[0] = new InputFilter.AllCaps();
        binding.targa.setFilters(filters);

        return binding.getRoot();
    }

    /**
     * Outside the promo flow, an empty plate is allowed and only a non-empty plate that fails the
     * pattern is rejected. In the promo flow, a non-empty valid plate and a chosen power supply
     * are required, among other checks, or a saving alert is shown.
     */
    private void checkVehicleToAdd() {
        if (!isFromPromo) {
            if (binding.targa.getText() != null && !binding.targa.getText().toString().equals("")
                    && !checkLicensePlate(binding.targa.getText().toString())) {
                AlertUtils.ShowDialog(requireContext(), R.string.vehicle_alert_not_valid_plate);
            } else {
                apiCall("addVehicle", preparePostParams());
            }
        } else {
            if (binding.targa.getText() != null && !binding.targa.getText().toString().equals("") && checkLicensePlate(binding.targa.getText().toString()) && !binding.type.getText().toString().equals("") && typePickerModel.getType() == "FullElectric") {
                apiCall("addVehicle", preparePostParams());
            } else {
                AlertUtils.ShowDialog(requireContext(), R.string.vehicle_alert_saving);
            }
        }
    }

    private boolean checkLicensePlate(String plate) {
        // matches() tests the whole string. So "AB123CD" passes, while "AB12CD" or a lowercase
        // "ab123cd" fails.
        if (plate.matches("[A-Z]{2}[0-9]{3}[A-Z]{2}$")) {
            return true;
        }
        return false;
    }


    /**
     * Deletion only starts after the user confirms the dialog.
     */
    private void showDialogDeleteVehicle() {
        AlertUtils.ShowConfirmCancelDialog(getContext(), R.string.vehicle_delete_title, R.string.delete, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                deleteVehicle();
            }
        });
    }

    /**
     * The vehicle id is sent as a string Pair under the key "id". The reply is handled as
     * "deleteVehicle" in processFinish.
     */
    private void deleteVehicle() {
        List<Pair> params = new ArrayList<>();
        Pair param = new Pair();
        param.setKey("id");
        param.setValue(String.valueOf(id));
        params.add(param);
        apiCall("deleteVehicle", params);
    }


    //<editor-fold desc="StringPickerDialogBuilder">
    private enum PICKER_TYPE {
        COUNTRY,
        BRAND,
        MODEL,
        TYPE
    }

    /**
     * The picker's default and returned indexes are one greater than the array index. For example,
     * a brand at stored index 2 opens with default 3, and the unset index -1 gives 0, which is
     * raised to 1.
     */
    private void openStringPicker(final PICKER_TYPE type) {

        String title = "";
        String confirmBtn = getString(R.string.confirm);
        int defaultValue = -1;
        List<String> dataList = new ArrayList<>();

        switch (type) {
            case TYPE:
                if (types != null) {
                    title = getString(R.string.power_supply);
                    Collections.addAll(dataList, types);
                    defaultValue = typePickerModel.getIndexValue() + 1;
                } else {
                    AlertUtils.ShowDialog(getContext(), R.string.popup_billing_error_types);
                    return;
                }
                break;
            case BRAND:
                if (brands != null) {
                    title = getString(R.string.brand);
                    // The confirm button on the brand picker is labelled with the model text,
                    // because confirming a brand goes straight on to loading models and opening
                    // the model picker.
                    confirmBtn = getString(R.string.model);
                    Collections.addAll(dataList, brands);
                    defaultValue = brandPickerModel.getIndexValue() + 1;
                } else {
                    AlertUtils.ShowDialog(getContext(), R.string.popup_billing_error_brands);
                    return;
                }
                break;
            case MODEL:
                if (models != null) {
                    title = getString(R.string.model);
                    Collections.addAll(dataList, models);
                    defaultValue = modelPickerModel.getIndexValue() + 1;
                } else {
                    AlertUtils.ShowDialog(getContext(), R.string.popup_billing_error_models);
                    return;
                }
                break;
        }

        new StringPickerDialogBuilder()
                .setContext(getContext())
                .setTitle(title)
                .setShowTitle(true)
                .setConfirmButtonTitle(confirmBtn)
                .setCancelButtonTitle(getString(R.string.cancel))
                .setCallback(new StringPickerDialog.OnStringPickerClick() {
                    @Override
                    public void OnSelect(int button, int index) {
                        Log.d("BILLING", index + " " + button);
                        // A selection is applied only for a non-negative index and button 1. A
                        // brand choice then also fetches that brand's models and asks for the
                        // model picker to open when they arrive.
                        if (index > -1) {
                            if (button == 1) {
                                setStringPickerSelection(index, type);
                                if (type == PICKER_TYPE.BRAND) {
                                    shouldOpenPicker = true;
                                    loadModelsData();
                                }
                            }
                        }
                    }

                })
                .setDataSource(dataList.toArray(new String[dataList.size()]))
                .setDefaultValue(defaultValue == 0 ? 1 : defaultValue)
                .setTextColor(R.color.colorBlack)
                .setTypeface("plain")
                .build()
                .show();

    }

    private void setStringPickerSelection(int index, PICKER_TYPE type) {
        // Turns the picker's index back into a zero-based array index. For example, picking the
        // first row gives 1, which becomes 0.
        index--;
        switch (type) {
            case TYPE:
                setSelectedTypeData(index);
                break;
            case BRAND:
                setSelectedBrandData(index);
                break;
            case MODEL:
                setSelectedModelData(index);
                break;
        }
    }


    /**
     * Looks up the full brand entry by its label, so the brand id comes from brandsArrayList
     * rather than from the label array.
     */
    private void setSelectedBrandData(int index) {
        String selectedItem = brands[index];

        for (VehicleModel.Brand brand : brandsArrayList) {

            if (brand.getBrand().equals(selectedItem)) {
                setBrandData(brand, index);
                break;
            }
        }
    }

    /**
     * A new brand resets the model to the unset sentinel and clears the model field, since the
     * previous model belonged to another brand.
     */
    private void setBrandData(VehicleModel.Brand brand, int index) {
        brandPickerModel = new BrandPickerModel(
                brand.getId(),
                brand.getBrand(),
                index
        );

        binding.brand.setText(brandPickerModel.getLabel());
        vehicleData.setBrandId(brandPickerModel.getBrandId());

        modelPickerModel = new ModelPickerModel(
                -1,
                null,
                -1
        );
        binding.model.setText("");
    }

    private void setSelectedTypeData(int index) {
        String selectedItem = types[index];

        for (VehicleModel.Type type : typeArrayList) {

            if (type.getType().equals(selectedItem)) {
                setTypeData(type, index);
                break;
            }
        }
    }

    private void setTypeData(VehicleModel.Type type, int index) {
        typePickerModel = new PowerSupplyModel(
                type.getId(),
                type.getType(),
                type.getTypeID(),
                index
        );

        binding.type.setText(typePickerModel.getLabel());
        // Stores the picker model's label into vehicleData's power supply.
        vehicleData.setPower_supply(typePickerModel.getLabel());
    }

    /**
     * Compares every model with the chosen label and applies each match, so the id stored comes
     * from the matching entry.
     */
    private void setSelectedModelData(int index) {
        String selectedItem = models[index];

        for (VehicleModel.Model model : modelsArrayList) {

            if (model.getModel().equals(selectedItem)) {
                setModelData(model, index);

            }
        }
    }

    private void setModelData(VehicleModel.Model model, int index) {
        modelPickerModel = new ModelPickerModel(
                model.getId(),
                model.getModel(),
                index
        );
        binding.model.setText(modelPickerModel.getLabel());
        vehicleData.setModelId(modelPickerModel.getModelId());
    }

    //</editor-fold>


    private void loadModelsData() {
        // Runs only when a brand id is set (not -1), so in add mode no models request goes out
        // until a brand is picked.
        if (brandPickerModel.getBrandId() > -1) {
            Pair param = new Pair();
            param.setKey("brandId");
            param.setValue(String.valueOf(brandPickerModel.getBrandId()));
            List<Pair> params = new ArrayList<>();
            params.add(param);

            apiCall("vehicleModels", params);
        }
    }

    /**
     * Shows the loading indicator for each request. processFinish hides it when the reply comes
     * back.
     */
    private void apiCall(String call, List params) {
        Loader.Show(getContext());
        ServiceTask serviceTask = new ServiceTask(this);
        serviceTask.execute(getContext(), call, params);
    }

    // costruisce array params per la richiesta
    private List preparePostParams() {
        // Builds a raw list of Param entries. id, power_supply, license_plate and alias are
        // included only when present, while brand_id, model_id and default are always sent,
        // model_id being -1 if the model was reset by a brand change.
        List params = new ArrayList();

        if (id != 0) {
            Param param = new Param();
            param.setKey("id");
            param.setValue(id);
            params.add(param);
        }

        if (!binding.type.getText().toString().equals("")) {
            Param param = new Param();
            param.setKey("power_supply");
            // Sends the type identifier, such as "FullElectric", not the display label.
            param.setValue(typePickerModel.getType());
            params.add(param);
        }

        if (!binding.targa.getText().toString().equals("")) {
            Param param = new Param();
            param.setKey("license_plate");
            // Uppercases the plate again, in case the text was set without passing through the
            // AllCaps filter.
            param.setValue(binding.targa.getText().toString().toUpperCase());
            params.add(param);
        }


        if (aliasVehicle != null && !aliasVehicle.equals("")) {
            Param param = new Param();
            param.setKey("alias");
            param.setValue(aliasVehicle);
            params.add(param);
        }

        Param paramBrandId = new Param();
        paramBrandId.setKey("brand_id");
        paramBrandId.setValue(brandPickerModel.getBrandId());
        params.add(paramBrandId);

        Param paramModelId = new Param();
        paramModelId.setKey("model_id");
        paramModelId.setValue(modelPickerModel.getModelId());
        params.add(paramModelId);

        Param paramDefault = new Param();
        paramDefault.setKey("default");
        paramDefault.setValue(binding.switchMakeDefault.isChecked());
        params.add(paramDefault);

        return params;
    }

    // inizializza dati veicolo
    private void defaultVehicleData(Bundle bundle) {
        // Starts both pickers unset. In edit mode only their ids are filled from the arguments,
        // and their indexes and labels are completed when the brand and model lists come back.
        brandPickerModel = new BrandPickerModel(-1, null, -1);
        modelPickerModel = new ModelPickerModel(-1, null, -1);
        vehicleData = new Vehicle();

        if (isEditMode) {
            vehicleData.setId(bundle.getInt("Id"));
            vehicleData.setDefault(bundle.getBoolean("Default"));
            binding.switchMakeDefault.setChecked(vehicleData.getDefault());

            vehicleData.setBrandId(bundle.getInt("BrandId"));
            brandPickerModel.setBrandId(vehicleData.getBrandId());
            vehicleData.setBrand(bundle.getString("brand"));
            binding.brand.setText(vehicleData.getBrand());

            vehicleData.setModelId(bundle.getInt("ModelId"));
            modelPickerModel.setModelId(vehicleData.getModelId());
            vehicleData.setModel(bundle.getString("model"));
            binding.model.setText(vehicleData.getModel());

            vehicleData.setLicense_plate(bundle.getString("license_plate"));
            binding.targa.setText(vehicleData.getLicense_plate());

            vehicleData.setPower_supply(bundle.getString("power_supply"));
            binding.type.setText(vehicleData.getPowerSupplyLabel());

            aliasVehicle = bundle.getString("alias");

            checkSaveBtn();
        }

        // The brands request and, in edit mode, the models request are both sent here. Their
        // replies may arrive in either order and are handled independently.
        apiCall("vehicleBrands", null);
        loadModelsData();
    }

    // abilita il bottone di salvataggio quando l'id della marca è diverso da 0
    private void checkSaveBtn() {
        if (brandPickerModel.getBrandId() != 0) {
            binding.addVehicle.setEnabled(true);
            binding.addVehicle.setAlpha((float) 1.0);
        } else {
            binding.addVehicle.setEnabled(false);
            binding.addVehicle.setAlpha((float) 0.1);
        }
    }

    @Override
    public void processFinish(Object result, String requestName, int statusCode) {

        Loader.Hide(getContext());

        // Only status 200 processes the reply body. Errors thrown while handling it are logged and
        // do not reach the user.
        if (statusCode == 200) {

            try {
                int i = -1;
                // Maps the request name to a number. The same variable is then reused as the loop
                // index inside the case blocks.
                switch (requestName) {
                    case ("vehicleBrands"):
                        i = 0;
                        break;
                    case ("vehicleModels"):
                        i = 1;
                        break;
                    case ("addVehicle"):
                        i = 2;
                        break;
                    case ("deleteVehicle"):
                        i = 3;
                        break;
                }

                switch (i) {
                    case 0:
                        if (result != null) {
                            BrandsResponse vehicleResponse = (BrandsResponse) result;
                            brandsArrayList = vehicleResponse.getData();
                            brands = new String[brandsArrayList.size()];

                            i = 0;

                            for (VehicleModel.Brand brand : brandsArrayList) {
                                brands[i] = brand.getBrand();

                                // Marks the edited vehicle's brand so the brand picker opens on
                                // it. For example, a matching brand at position 4 gets index 4 and
                                // opens at row 5.
                                if (vehicleData != null && brand.getId() == vehicleData.getBrandId()) {
                                    brandPickerModel.setBrandId(brand.getId());
                                    brandPickerModel.setIndexValue(i);
                                    brandPickerModel.setLabel(brand.getBrand());
                                }
                                i++;
                            }
                        }
                        break;
                    case 1:

                        if (result != null) {
                            ModelsResponse modelsResponse = (ModelsResponse) result;
                            modelsArrayList = modelsResponse.getData();
                            models = new String[modelsArrayList.size()];

                            i = 0;
                            for (VehicleModel.Model model : modelsArrayList) {
                                models[i] = model.getModel();
                                if (vehicleData != null && model.getId() == vehicleData.getModelId()) {
                                    modelPickerModel.setModelId(model.getId());
                                    modelPickerModel.setIndexValue(i);
                                    modelPickerModel.setLabel(model.getModel());
                                }

                                i++;
                            }
                            // After the first models reply, tapping the model field opens the
                            // picker directly instead of fetching again.
                            shouldReloadModels = false;
                            if (shouldOpenPicker) {
                                shouldOpenPicker = false;
                                openStringPicker(PICKER_TYPE.MODEL);
                            }
                        }
                        break;

                    case 2:
                        Log.d(TAG, new Gson().toJson(result));
                        // A successful save leaves the popup. Coming from the promo flow, the
                        // promo screen's vehicle list is also refreshed.
                        MasterFragmentWrapper.onBackPressed(getContext());
                        if (isFromPromo) {
                            refreshVehicles();
                        }

                        break;
                    case 3:
                        // A successful delete just leaves the popup. The profile badge refresh
                        // then runs from onBackCallback.
                        MasterFragmentWrapper.onBackPressed(getContext());
                        break;
                }


            } catch (Exception e) {
                android.util.Log.e(TAG, "processFinish " + requestName, e);
            }

        } else if (statusCode == 400 || statusCode == 422) {

            // Only 400 and 422 replies with a BaseResponseBeltador body produce a dialog. The
            // server's reason is replaced by localized text when the code matches exactly. Other
            // status codes show nothing.
            if (result instanceof BaseResponseBeltador) {

                BaseResponseBeltador createSubscription = (BaseResponseBeltador) result;
                String text = createSubscription.getReason();

                if (createSubscription.getCode().equals("INVALID_FISCALCODE")) {
                    text = getContext().getResources().getString(R.string.invalid_fiscalcode);
                } else if (createSubscription.getCode().equals("MISSING_FISCALCODE")) {
                    text = getContext().getResources().getString(R.string.missing_fiscalcode);
                } else if (createSubscription.getCode().equals("LENGTH_FISCALCODE")) {
                    text = getContext().getResources().getString(R.string.fiscalcode_length);
                } else if (createSubscription.getCode().equals("ALREADY_EXISTS_FISCALCODE")) {
                    text = getContext().getResources().getString(R.string.already_exist_fiscalcode);
                }

                // The dialog cannot be cancelled by tapping outside it. Only the close button
                // dismisses it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle(getContext().getResources().getString(R.string.alert_title));
                alertDialogBuilder
                        .setMessage(text)
                        .setCancelable(false)
                        .setNegativeButton(getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    // refresh promomembershipfragment
    private void refreshVehicles() {
        // Finds the promo screen through the shared fragment manager by its tag and asks it to
        // reload its vehicles.
        PromoMembershipFragment promoMembershipFragment = (PromoMembershipFragment) FragmentManagerService.shared(getContext()).getFragment("FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG");
        promoMembershipFragment.refreshVehicles();
    }

    @Override
    public boolean onBackCallback() {
        // Refreshes the profile badges, if the profile content fragment is currently registered,
        // before the usual back handling runs.
        ProfileContentFragment fragment = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
        if (null != fragment) {
            fragment.refreshBadges();
        }
        return super.onBackCallback();
    }
}
