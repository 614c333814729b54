/*
 * Inflates a vehicle list into this layout and fills it with the user's vehicles from the shared
 * socket service. Brand names come from one ServiceTask request, and each vehicle's model name
 * comes from its own request. The brand and vehicle loads can finish in either order, so brand
 * names are resolved both when vehicles arrive and when brands load. With the tag "promo", only
 * vehicles with a license plate and a FullElectric power supply are listed, and no swipe actions
 * are attached. Otherwise swiping a row offers delete and rename, both confirmed by dialog and
 * answered in processFinish, which reloads the list on success.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.VehiclesAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.OnConfirmRename;
import com.beltador.rechargearound.interfaces.Vehicle.BrandsResponse;
import com.beltador.rechargearound.interfaces.Vehicle.ModelsResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.models.stringpicker.VehicleModel;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves both as the adapter's selection listener and as the ServiceTask callback for the brand,
 * add and delete requests; model requests use their own anonymous callbacks.
 */
public class ContainerVehicleList extends RelativeLayout implements VehiclesAdapter.OnVehicleSelectListener, ServiceTask.AsyncResponse {

    private RecyclerView recyclerView;
    private VehiclesAdapter vehiclesAdapter;

    private final Context context;

    /**
     * Lets the host receive the vehicle tapped in the list.
     */
    public interface OnVehicleSelectListener {
        void didSelectVehicle(Vehicle vehicle);
    }

    /**
     * Must be assigned before a row is selected, because didSelectVehicle calls it directly.
     */
    public OnVehicleSelectListener listener;

    /**
     * Starts empty, so getBrand returns an empty string for every vehicle until the vehicleBrands
     * response replaces this list.
     */
    private ArrayList<VehicleModel.Brand> brandsArrayList = new ArrayList<>();

    public ContainerVehicleList(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ContainerVehicleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ContainerVehicleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflation runs only at runtime; in the layout editor the view stays empty. The layout is
     * attached to this view, so onFinishInflate can find recyclerVehicles among its children.
     */
    private void init() {
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(R.layout.container_vehicle_list,this);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        // The tag must equal the string "promo" exactly; a null tag or any other value selects the
        // normal mode with swipe actions.
        boolean isPromo = getTag() != null && getTag().equals("promo");

        recyclerView = findViewById(R.id.recyclerVehicles);
        // The adapter starts with an empty array and receives its data later in
        // getAllVehiclesArrayList.
        vehiclesAdapter = new VehiclesAdapter(new Vehicle[]{}, this, isPromo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(vehiclesAdapter);

        // Both requests are asynchronous. Brand names are looked up when the vehicles arrive and
        // again when the brand list loads, so either order fills them in.
        getAllBrands();
        getAllVehicles();

        if (!isPromo) {
            // Each button callback looks the vehicle up by the position it receives, so it reads
            // the adapter's current array at tap time.
            new SwipeHelper(MainActivity.getAppContext(), recyclerView, 0, 4) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int pos) {
                    Context ctx = ContainerVehicleList.this.getContext();
                    UnderlayButton deleteButton = UnderlayButtonBuilder.buildDelete(position -> {
                        Vehicle vehicle = vehiclesAdapter.getVehicles()[position];
                        showDialogDeleteVehicle(vehicle);
                    }, ctx, 4);

                    UnderlayButton updateButton = UnderlayButtonBuilder.buildRename(position -> {
                        Vehicle vehicle = vehiclesAdapter.getVehicles()[position];
                        showDialogUpdateVehicle(vehicle);
                    }, ctx, 4);

                    underlayButtons.add(deleteButton);
                    underlayButtons.add(updateButton);
                }
            };
        }
    }

    /**
     * Reloads from the socket service; brand names are taken from whatever brand list is already
     * cached.
     */
    public void refreshVehicles() {
        getAllVehicles();
    }

    /**
     * The callback acts only on success; on failure the current list is left unchanged. The promo
     * test is repeated here, so the filter follows the tag as it is when the response arrives.
     */
    private void getAllVehicles() {
        SocketManagerService.shared(getContext()).checkForVehicles(success -> {
            if (success) {
                boolean isPromo = getTag() != null && getTag().equals("promo");
                Vehicle[] vehicles = SocketManagerService.shared(getContext()).getVehicles();
                if (isPromo) {
                    // Keeps a vehicle only if its plate is non-null and its power supply equals
                    // "FullElectric". For example, of three vehicles where one lacks a plate and
                    // one has another supply, one row remains.
                    vehicles = Arrays.stream(vehicles).filter(v -> v.getLicense_plate() != null && v.getPower_supply() != null && v.getPower_supply().equals("FullElectric")).toArray(Vehicle[]::new);
                }
                getAllVehiclesArrayList(vehicles);
            }
        });
    }

    /**
     * Sends no parameters; the response is handled in processFinish under the "vehicleBrands" key.
     */
    private void getAllBrands() {
        ServiceTask serviceTask = new ServiceTask(this);
        serviceTask.execute(getContext(), "vehicleBrands", null);
    }

    /**
     * Shows the vehicles at once, then sends one vehicleModels request per vehicle, keyed by its
     * brandId, to fill in the model name. The loader appears only for a non-empty array, so an
     * empty list shows no loader and sends no requests.
     */
    private void getAllVehiclesArrayList(Vehicle[] vehicles) {
        vehiclesAdapter.setVehicles(vehicles);
        if (vehicles.length > 0) {
            Loader.Show(getContext());
        }

        for (int i = 0; i < vehicles.length; i++) {
            Vehicle vehicle = vehicles[i];
            int itemIndex = i;

            // If brands have not loaded yet, this sets an empty name, which processFinish
            // overwrites once the brand list arrives.
            vehicle.setBrand(getBrand(vehicle.getBrandId()));

            Pair brandId = new Pair();
            brandId.setKey("brandId");
            brandId.setValue(String.valueOf(vehicle.getBrandId()));
            List<Pair> params = new ArrayList<>();
            params.add(brandId);
            // Each callback captures its own itemIndex and the array, so responses can arrive in
            // any order and still write to the right vehicle.
            ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object data, String url, int responseCode) {
                    if (responseCode == 200) {
                        if (data != null) {
                            ModelsResponse modelsResponse = (ModelsResponse) data;
                            ArrayList<VehicleModel.Model> models = modelsResponse.getData();
                            // Looks up the model by modelId within the brand's model list; when
                            // nothing matches, the name is an empty string.
                            vehicles[itemIndex].setModel(getModel(models, vehicles[itemIndex].getModelId()));

                            // After 150 ms, only the callback for the last index refreshes the
                            // adapter and hides the loader; earlier indexes only set their model.
                            // With three vehicles, index 2 triggers the refresh whether or not
                            // indexes 0 and 1 have answered.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (itemIndex == vehicles.length - 1) {
                                        vehiclesAdapter.notifyDataSetChanged();
                                        Loader.Hide(getContext());
                                    }
                                }
                            }, 150);
                        } else {
                            // A 200 response with no body, or any non-200 status, hides the loader
                            // at once, whatever the index.
                            Loader.Hide(getContext());
                        }
                    } else {
                        Loader.Hide(getContext());
                    }
                }
            });
            serviceTask.execute(getContext(), "vehicleModels", params);
        }
    }

    /**
     * Searches the cached brands in order and returns the first matching name, or an empty string
     * when the list is empty or no id matches.
     */
    private String getBrand(int brandId) {
        String brand = "";

        if (brandsArrayList.size() > 0) {
            for (VehicleModel.Brand b : brandsArrayList) {
                if (b.getId() == brandId) {
                    brand = b.getBrand();
                    break;
                }
            }
        }

        return brand;
    }

    /**
     * Applies the same rule as getBrand, over the model list from one response.
     */
    private String getModel(ArrayList<VehicleModel.Model> models, int modelId) {
        String model = "";

        if (models.size() > 0) {
            for (VehicleModel.Model m : models) {
                if (m.getId() == modelId) {
                    model = m.getModel();
                    break;
                }
            }
        }

        return model;
    }

    /**
     * Deletion runs only after the user confirms.
     */
    private void showDialogDeleteVehicle(Vehicle v) {
        AlertUtils.ShowConfirmCancelDialog(getContext(), R.string.vehicle_delete_title, R.string.delete, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                deleteVehicle(v);
            }
        });
    }

    /**
     * Sends the vehicle id as the only parameter; the result arrives in processFinish under
     * "deleteVehicle".
     */
    private void deleteVehicle(Vehicle v) {
        List<Pair> params = new ArrayList<>();

        Pair param1 = new Pair();
        param1.setKey("id");
        param1.setValue(String.valueOf(v.getId()));
        params.add(param1);

        ServiceTask serviceTask = new ServiceTask(this);
        serviceTask.execute(getContext(), "deleteVehicle", params);
    }

    /**
     * Prefills the dialog with the current alias; the confirmed name is passed on to
     * updateVehicle.
     */
    private void showDialogUpdateVehicle(Vehicle vehicle) {
        AlertUtils.ShowUpdateVehicleVoucherDialog(getContext(), getResources().getString(R.string.vehicle_update_title), vehicle.getAlias(), new OnConfirmRename() {

            @Override
            public void onConfirmRename(String name) {
                updateVehicle(vehicle, name);
            }
        });
    }

    /**
     * Resends the vehicle's id, brand, model and default flag together with the new alias through
     * the "addVehicle" request, so processFinish handles a rename exactly like an add.
     */
    private void updateVehicle(Vehicle v, String name) {
        List<Param> params = new ArrayList<>();

        Param param1 = new Param();
        param1.setKey("id");
        param1.setValue(v.getId());
        params.add(param1);

        Param param2 = new Param();
        param2.setKey("alias");
        param2.setValue(name);
        params.add(param2);

        Param param3 = new Param();
        param3.setKey("brand_id");
        param3.setValue(v.getBrandId());
        params.add(param3);

        Param param4 = new Param();
        param4.setKey("model_id");
        param4.setValue(v.getModelId());
        params.add(param4);

        Param param5 = new Param();
        param5.setKey("default");
        param5.setValue(v.getDefault());
        params.add(param5);

        // Power supply and license plate are sent only when non-null and non-empty, so blank
        // values are left out rather than sent as empty strings.
        if (v.getPower_supply() != null && !v.getPower_supply().equals("")) {
            Param power_supply = new Param();
            power_supply.setKey("power_supply");
            power_supply.setValue(v.getPower_supply());
            params.add(power_supply);
        }

        if (v.getLicense_plate() != null && !v.getLicense_plate().equals("")) {
            Param license_plate = new Param();
            license_plate.setKey("license_plate");
            license_plate.setValue(v.getLicense_plate());
            params.add(license_plate);
        }

        ServiceTask serviceTask = new ServiceTask(this);
        serviceTask.execute(getContext(), "addVehicle", params);
    }

    /**
     * The adapter holds the selection state; this only reads it.
     */
    public Vehicle getVehicleSelected() {
        return vehiclesAdapter.getVehicleSelected();
    }

    @Override
    public void processFinish(Object data, String url, int responseCode) {
        // Only three keys are handled; any other url passes through the switch with no effect.
        switch (url) {
            case "vehicleBrands":
                if (responseCode == 200 && data != null) {
                    BrandsResponse brandsResponse = (BrandsResponse) data;
                    // Replaces the cache, then renames every vehicle already in the adapter, which
                    // covers vehicles that arrived before the brands.
                    brandsArrayList = brandsResponse.getData();
                    for (Vehicle v : vehiclesAdapter.getVehicles()) {
                        v.setBrand(getBrand(v.getBrandId()));
                    }
                    vehiclesAdapter.notifyDataSetChanged();
                }
                break;

            case "addVehicle":
            case "deleteVehicle":
                // A 200 reloads the list from the socket service and refreshes the badges.
                if (responseCode == 200) {
                    // Refresh vehicles list
                    getAllVehicles();
                    BadgesUtils.refreshBadgesCallback(getContext());
                } else {
                    Loader.Hide(getContext());
                    // A failure reason is shown only when the response is a BaseResponseBeltador.
                    // Otherwise the failure is silent apart from hiding the loader.
                    if (data instanceof BaseResponseBeltador) {
                        AlertUtils.ShowDialog(getContext(), ((BaseResponseBeltador) data).getReason());
                    }
                }
                break;
        }
    }

    /**
     * Forwards the adapter's selection unchanged to the host listener.
     */
    @Override
    public void didSelectVehicle(Vehicle vehicle) {
        listener.didSelectVehicle(vehicle);
    }

}
