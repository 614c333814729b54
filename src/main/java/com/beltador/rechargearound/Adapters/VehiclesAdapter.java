/*
 * Shows an array of vehicles as RecyclerView cards. Each card has a "brand model" code, a
 * secondary label taken from the alias or the licence plate, and a marker view. In promo mode,
 * tapping a card makes that vehicle the adapter's own selection and redraws every row so the
 * marker moves to it. Otherwise the tap goes to the listener, and the marker reflects each
 * vehicle's default flag. The code label is computed once per vehicle id and then reused from a
 * map.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.databinding.CardVehicleBinding;
import com.beltador.rechargearound.models.Vehicle;

import java.util.HashMap;
import java.util.Map;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehiclesViewHolder> {
    private Vehicle[] vehicles;
    private final OnVehicleSelectListener listener;
    private final boolean isPromo;
    // "brand model" label cached per vehicle id
    private final Map<Integer, String> vehicleCodes = new HashMap<>();
    /**
     * Only read in promo mode; null means no selection. Rows are matched to it by id, not by
     * object identity.
     */
    private Vehicle vehicleSelected = null;

    public VehiclesAdapter(Vehicle[] vehicles, OnVehicleSelectListener listener, boolean isPromo) {
        this.vehicles = vehicles;
        this.listener = listener;
        this.isPromo = isPromo;
    }

    public interface OnVehicleSelectListener {
        void didSelectVehicle(Vehicle vehicle);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVehicles(Vehicle[] vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    public void selectVehicle(Vehicle vehicle) {
        this.vehicleSelected = vehicle;
        notifyDataSetChanged();
    }

    public Vehicle getVehicleSelected() {
        return vehicleSelected;
    }

    public Vehicle[] getVehicles() {
        return vehicles;
    }

    @NonNull
    @Override
    public VehiclesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new VehiclesViewHolder(CardVehicleBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VehiclesViewHolder holder, int position) {
        final Vehicle vehicle = vehicles[position];
        String alias = vehicle.getAlias();
        String plate = vehicle.getLicense_plate();
        // A cached label wins even after setVehicles swaps the array, so an id keeps its first
        // label. When brand or model is empty the code is set to "" and nothing is cached, so that
        // vehicle is checked again on its next bind.
        if (vehicleCodes.get(vehicle.getId()) != null) {
            holder.binding.setCode(vehicleCodes.get(vehicle.getId()));
        } else if (!vehicle.getBrand().equals("") && !vehicle.getModel().equals("")){
            String code = vehicle.getBrand() + " " + vehicle.getModel();
            holder.binding.setCode(code);
            vehicleCodes.put(vehicle.getId(), code);
        } else {
            holder.binding.setCode("");
        }

        // Reads the code back from the binding, so it depends on the code being set just above.
        // Example: alias "Home" with code "Fiat Panda" shows "Home". An alias equal to the code
        // (case-sensitive) shows the plate instead, or hides the label when there is no plate.
        // With no alias, the plate is shown if present.
        if(alias!= null && alias.length() > 0) {
            if(alias.contentEquals(holder.binding.getCode())) {
                if(plate != null && plate.length() > 0) {
                    holder.binding.textAlias.setVisibility(View.VISIBLE);
                    holder.binding.setAlias(plate);
                } else {
                    holder.binding.textAlias.setVisibility(View.GONE);
                    holder.binding.setAlias("");
                }
            } else {
                holder.binding.textAlias.setVisibility(View.VISIBLE);
                holder.binding.setAlias(alias);
            }
        } else if(plate != null && plate.length() > 0) {
            holder.binding.textAlias.setVisibility(View.VISIBLE);
            holder.binding.setAlias(plate);
        } else {
            holder.binding.textAlias.setVisibility(View.GONE);
            holder.binding.setAlias("");
        }

        // Both branches set the marker's visibility explicitly, so a recycled holder never keeps a
        // stale marker.
        if (isPromo){
            if(vehicleSelected != null){
                holder.binding.defaultVehicle.setVisibility(vehicle.getId() == vehicleSelected.getId() ? View.VISIBLE : View.GONE);
            }else{
                holder.binding.defaultVehicle.setVisibility(View.GONE);
            }
        }else{
            holder.binding.defaultVehicle.setVisibility(vehicle.getDefault() ? View.VISIBLE : View.GONE);
        }

        // Replaced on every bind and captures the vehicle at this position, so a recycled holder
        // always reports its current vehicle.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPromo) {
                    // selectVehicle calls notifyDataSetChanged, which rebinds all rows; that is
                    // what hides the old marker and shows the new one.
                    selectVehicle(vehicle);
                } else {
                    listener.didSelectVehicle(vehicle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null array, both here and in setVehicles.
        return vehicles.length;
    }

    static class VehiclesViewHolder extends RecyclerView.ViewHolder {
        CardVehicleBinding binding;

        VehiclesViewHolder(@NonNull CardVehicleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
