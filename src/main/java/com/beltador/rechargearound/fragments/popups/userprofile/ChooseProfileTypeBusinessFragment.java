/*
 * Lets the user choose which kind of business billing profile to create, individual company,
 * company or onlus, and asks the parent wrapper to open the add form for that ProfileType. When
 * the account has a list of billing profile types, the card labels are taken from its entries at
 * indices 1, 2 and 3; otherwise the layout's own texts stay.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.ProfileChooseBusinessTypeBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.ProfileType;

// profilo - scelta tipo azienda da creare
public class ChooseProfileTypeBusinessFragment extends MasterChildFragment {
    private static final String TAG = "CHOOSE PROFILE BUSINESS TYPE";

    private ProfileChooseBusinessTypeBinding b;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = ProfileChooseBusinessTypeBinding.inflate(inflater, container, false);
        b.setLifecycleOwner(this);
        // Index 0 is not used here; a non-null list with fewer than four entries makes get throw.
        if (MainActivity.account.getBillingProfileTypes() != null) {
            b.chIndividual.setText(MainActivity.account.getBillingProfileTypes().get(1).getDescription());
            b.chSocieta.setText(MainActivity.account.getBillingProfileTypes().get(2).getDescription());
            b.chOnlus.setText(MainActivity.account.getBillingProfileTypes().get(3).getDescription());
        }

        b.cardIndividualWrapper.setOnClickListener(view -> openAddBusinessProfile(ProfileType.IndividualCompany));
        b.cardCompanyWrapper.setOnClickListener(view -> openAddBusinessProfile(ProfileType.Company));
        b.cardOnlusWrapper.setOnClickListener(view -> openAddBusinessProfile(ProfileType.Onlus));

        return b.getRoot();
    }

    /**
     * The parent fragment must be a MasterFragmentWrapper, or this cast throws.
     */
    private void openAddBusinessProfile(ProfileType billingProfileType) {
        ((MasterFragmentWrapper) this.getParentFragment()).ShowAddBusinessProfile(billingProfileType);
    }
}
