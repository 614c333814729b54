/*
 * First step of adding a billing profile: the private card opens the add-private form, and the
 * business card opens the choice of business type, both through the parent MasterFragmentWrapper.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beltador.rechargearound.databinding.ProfileChooseTypeBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;

// profilo - scelta tipo profilo da creare
public class ChooseProfileTypeFragment extends MasterChildFragment {
    private static final String TAG = "CHOOSE PROFILE TYPE";

    private ProfileChooseTypeBinding b;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = ProfileChooseTypeBinding.inflate(inflater, container, false);
        b.setLifecycleOwner(this);

        b.cardBusinessWrapper.setOnClickListener(view -> openAddBusinessProfile());
        b.cardPrivateWrapper.setOnClickListener(view -> openAddPrivateProfile());

        return b.getRoot();
    }

    /**
     * Both card handlers require the parent fragment to be a MasterFragmentWrapper, or the cast
     * throws.
     */
    private void openAddBusinessProfile() {
        ((MasterFragmentWrapper) this.getParentFragment()).ShowChooseProfileBusinessType();
    }

    private void openAddPrivateProfile() {
        ((MasterFragmentWrapper) this.getParentFragment()).ShowAddPrivateProfile();
    }
}
