/*
 * Shows billing profiles as cards with a type label, an icon, a name, a fiscal or VAT code, a
 * one-line address, and favorite and corporate markers. A tap on a card reports its profile to
 * OnBillingProfileSelectListener. The profile array may be null, which getItemCount turns into an
 * empty list, and updateBillingProfiles replaces it and redraws every row. When isRecharging is
 * true, the right chevron of each card is hidden.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardProfileBinding;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.profile.BillingProfile;

public class BillingProfilesAdapter extends RecyclerView.Adapter<BillingProfilesAdapter.BillingProfilesViewHolder> {
    static class BillingProfilesViewHolder extends  RecyclerView.ViewHolder {
        CardProfileBinding binding;
        BillingProfilesViewHolder(CardProfileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context context;
    private BillingProfile[] billingProfiles;
    private final OnBillingProfileSelectListener listener;
    private final boolean isRecharging;

    public BillingProfilesAdapter(BillingProfile[] profiles, OnBillingProfileSelectListener listener, Context context, boolean isRecharging) {
        this.billingProfiles = profiles;
        this.listener = listener;
        this.context = context;
        this.isRecharging = isRecharging;
    }

    public void updateBillingProfiles(BillingProfile[] profiles) {
        this.billingProfiles = profiles;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public BillingProfilesAdapter.BillingProfilesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardProfileBinding binding1 = CardProfileBinding.inflate(layoutInflater, parent, false);
        return new BillingProfilesAdapter.BillingProfilesViewHolder(binding1);
    }

    @Override
    public void onBindViewHolder(@NonNull BillingProfilesAdapter.BillingProfilesViewHolder holder, int position) {

        BillingProfile profile = this.billingProfiles[position];
        String text;

        // The type string is compared with the ProfileType names. Private shows the fiscal code
        // and the private label. Every other type shows the VAT code and the work label, and sets
        // an icon only for Company, Onlus or IndividualCompany.
        if(profile.getType().equals(ProfileType.Private.toString())) {
            holder.binding.imgType.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_profilo_privato));
            holder.binding.pi.setText(profile.getFiscalCode());
            text = this.context.getString(R.string.profile_type_private);
        } else {
            text = this.context.getString(R.string.profile_type_work);
            if( profile.getType().equals(ProfileType.Company.toString()) )
                holder.binding.imgType.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_profilo_societa));
            else if ( profile.getType().equals(ProfileType.Onlus.toString()) )
                holder.binding.imgType.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.icon_profilo_onlus));
            else if ( profile.getType().equals(ProfileType.IndividualCompany.toString()) )
                holder.binding.imgType.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_profilo_individuale));
            holder.binding.pi.setText(profile.getVatCode());
        }

        // A non-empty alias is added in parentheses after the type label; for example, alias
        // "Home" appends " (Home)".
        if(((profile.getAlias() != null) && !(profile.getAlias().equals(""))))
            text +=  " (" + profile.getAlias() + ")";

        holder.binding.type.setText(text);
        // The name defaults to first and last name joined by a space; any non-null company name
        // replaces it.
        text = profile.getFirstName() + " " + profile.getLastName();

        if(profile.getCompany_name() != null)
            text = profile.getCompany_name();

        holder.binding.name.setText(text);


        // Builds the address from street, number, city, zip and district, skipping null parts. For
        // example, "Via Roma", "5", "Milano", "20100" and "MI" give "Via Roma 5 - Milano 20100
        // MI", with two spaces before the district.
        StringBuilder stringBuilder = new StringBuilder();

        if(profile.getStreet() != null) {
            stringBuilder.append(profile.getStreet());
            stringBuilder.append(" ");
        }

        if(profile.getStreetNumber() != null) {
            stringBuilder.append(profile.getStreetNumber());
        }

        // Appended unconditionally, so a profile with every address part null shows " - ".
        stringBuilder.append(" - ");

        if(profile.getCity() != null) {
            stringBuilder.append(profile.getCity());
            stringBuilder.append(" ");
        }

        if(profile.getZip_code() != null){
            stringBuilder.append(profile.getZip_code());
            stringBuilder.append(" ");
        }

        if(profile.getDistrict() != null && !profile.getDistrict().equals("")) {
            stringBuilder.append(" " + profile.getDistrict());
        }

        holder.binding.address.setText(stringBuilder);

        holder.binding.defaultProfile.setVisibility(profile.isFavorite() ? View.VISIBLE : View.GONE);
        // getRechargePayer must return non-null here, because isCorporate is called on it
        // directly.
        holder.binding.corporateBanner.setVisibility(profile.getRechargePayer().isCorporate() ?  View.VISIBLE : View.GONE);

        holder.binding.getRoot().setOnClickListener(view -> {
            listener.didSelectBillingProfile(profile);
        });

        // The chevron is only ever set to GONE, so when isRecharging is false it keeps the
        // layout's own visibility.
        if(this.isRecharging)
            holder.binding.chevronRight.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null array shows no rows instead of failing on length.
        if(this.billingProfiles == null)
            return 0;
        else
            return this.billingProfiles.length;
    }

    /**
     * Returns the adapter's current array itself, the one last passed in.
     */
    public BillingProfile[] getBillingProfiles() {
        return this.billingProfiles;
    }

    public interface OnBillingProfileSelectListener {
        void didSelectBillingProfile(BillingProfile profile);
    }
}
