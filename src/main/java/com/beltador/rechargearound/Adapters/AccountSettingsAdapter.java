/*
 * Shows an array of AccountSetting rows in a RecyclerView, each drawn either as a toggle switch or
 * as a tappable entry that shows the current choice beside a chevron. The adapter keeps the array
 * by reference. setVouchers swaps it and redraws every row, and getSettings returns that same
 * array, so callers see toggles that were written into the models. Both row kinds report to one
 * OnSettingSelectListener. A switch tap flips the setting's active flag before calling it, and an
 * entry tap passes the setting unchanged.
 */
package com.beltador.rechargearound.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.CardProfileSettingBinding;
import com.beltador.rechargearound.models.AccountSetting;

public class AccountSettingsAdapter extends RecyclerView.Adapter<AccountSettingsAdapter.AccountSettingsViewHolder> {
    static class AccountSettingsViewHolder extends  RecyclerView.ViewHolder {

        CardProfileSettingBinding binding;
        AccountSettingsViewHolder(CardProfileSettingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Not final so setVouchers can replace it; getItemCount reads its length, so it must not be
     * null while the adapter is attached.
     */
    private AccountSetting[] settings;
    private final OnSettingSelectListener listener;

    public AccountSettingsAdapter(AccountSetting[] settings, OnSettingSelectListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Replaces the whole array and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item change is reported.
     */
    public void setVouchers(AccountSetting[] settings) {
        this.settings = settings;
        notifyDataSetChanged();
    }
    public AccountSetting[] getSettings() {
        return this.settings;
    }


    @NonNull
    @Override
    public AccountSettingsAdapter.AccountSettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardProfileSettingBinding binding1 = CardProfileSettingBinding.inflate(layoutInflater, parent, false);
        return new AccountSettingsAdapter.AccountSettingsViewHolder(binding1);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountSettingsAdapter.AccountSettingsViewHolder holder, int position) {

        AccountSetting setting = this.settings[position];
        // A hidden row is both GONE and capped at zero height; a visible row is capped at 75 dp,
        // converted to pixels through MainActivity.dplToPixel.
        holder.binding.container.setVisibility(setting.getVisible() ? View.VISIBLE : View.GONE);
        holder.binding.container.setMaxHeight(setting.getVisible() ?  (int) MainActivity.dplToPixel(MainActivity.getAppContext(),75F) : 0);
        holder.binding.textTitle.setText(setting.getSetting().toUpperCase());
        // A null or empty description hides its view, and the else branch resets visibility so a
        // recycled holder does not keep a previous row's description.
        if(setting.getDescription() != null && !setting.getDescription().equals("")) {
            holder.binding.textDescription.setVisibility(View.VISIBLE);
            holder.binding.textDescription.setText(setting.getDescription());
        } else
            holder.binding.textDescription.setVisibility(View.GONE);
        holder.binding.imageView3.setImageDrawable(setting.getImageSetting());

        // Switch rows clear the container's click listener, because a holder recycled from an
        // entry row would otherwise still forward container taps.
        if(setting.getSwitcher()){
            holder.binding.textSelection.setVisibility(View.GONE);
            holder.binding.rightChevron.setVisibility(View.GONE);
            holder.binding.switch1.setVisibility(View.VISIBLE);
            holder.binding.switch1.setChecked(setting.getActive());
            holder.binding.container.setOnClickListener(null);

            // The cast requires linearLayout4's parent to be a LinearLayout. Both branches set the
            // end margin (50 dp here, 0 below) because holders move between row kinds.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.linearLayout4.getLayoutParams();
            layoutParams.setMarginEnd((int) MainActivity.dplToPixel(MainActivity.getAppContext(),50F));
            holder.binding.linearLayout4.setLayoutParams(layoutParams);

        } else {
            holder.binding.textSelection.setVisibility(View.VISIBLE);
            holder.binding.rightChevron.setVisibility(View.VISIBLE);
            holder.binding.switch1.setVisibility(View.GONE);
            holder.binding.textSelection.setText(setting.getSettingSelected());

            holder.binding.container.setOnClickListener(view -> listener.didSelectSetting(setting));

            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.linearLayout4.getLayoutParams();
            layoutParams.setMarginEnd((int) MainActivity.dplToPixel(MainActivity.getAppContext(),0F));
            holder.binding.linearLayout4.setLayoutParams(layoutParams);

        }

        // Set on every row, including entry rows where the switch is GONE. The model's flag is
        // flipped before the callback, so the listener sees the new value.
        holder.binding.switch1.setOnClickListener( view -> {
            setting.setActive(!setting.getActive());
            listener.didSelectSetting(setting);
        });


    }

    @Override
    public int getItemCount() {
        return this.settings.length;
    }

    public interface OnSettingSelectListener {
        void didSelectSetting(AccountSetting setting);
    }
}
