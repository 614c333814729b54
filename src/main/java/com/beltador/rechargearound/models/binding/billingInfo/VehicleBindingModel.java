package com.beltador.rechargearound.models.binding.billingInfo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.beltador.rechargearound.BR;

/**
 * Brand and model fields of the billing info form; each setter notifies its BR id.
 */
public class VehicleBindingModel extends BaseObservable
{
    private String brand;
    private String model;

    @Bindable
    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
        notifyPropertyChanged(BR.brand);
    }

    @Bindable
    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
        notifyPropertyChanged(BR.model);
    }
}
