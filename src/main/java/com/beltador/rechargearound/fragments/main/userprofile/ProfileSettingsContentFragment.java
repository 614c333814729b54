/*
 * Builds the settings screen and, when `MainActivity.account` is set, a profile header showing
 * e-mail, full name and initials; without an account it hides the header and retitles the wrapper.
 * Seven `AccountSetting` rows go into an `AccountSettingsAdapter`. Its click callback either
 * toggles the biometric flag through `SettingUtils`, opens the terms fragment, or asks the parent
 * `MasterFragmentWrapper` to show a popup. The biometric prompt methods write their outcome back
 * through `SettingUtils`, the shared "Preferences" file and row 0 of the settings array. Going
 * back refreshes the badges of the profile content fragment before the default back handling runs.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltador.rechargearound.Adapters.AccountSettingsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileSettingsContentBinding;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.AccountSetting;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.SettingUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

import java.util.concurrent.Executor;

public class ProfileSettingsContentFragment extends MasterChildFragment {
    private ProfileSettingsContentBinding binding;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    private int topMarginCutout = 0;

    private UserProfileFragment parent;
    private AccountSettingsAdapter adapter;

    /**
     * Fixed at seven slots, all filled in onCreateView before the adapter receives the array;
     * later code reaches rows by index, with 0 the biometric row and 5 the change-password row.
     */
    private AccountSetting[] settings = new AccountSetting[7];

    private FragmentActivity mainActivity;

    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle viewSavedInstance) {
        // Looked up by tag, so this is null when no fragment is registered under that tag; its
        // only use sits inside the try block below, where the resulting exception is caught.
        parent = (UserProfileFragment) FragmentManagerService.shared(getContext())
                .getFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");
        binding = ProfileSettingsContentBinding.inflate(inflater, container, false);

        // The wrapper shows a back control and no close control for this screen.
        getUserProfileFragmentWrapper().setBackEnabled();
        getUserProfileFragmentWrapper().setCloseDisabled();

        mainActivity = (MainActivity)getActivity();

        sharedPref = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // A null account puts the screen in signed-out mode: no profile header, only the general
        // settings.
        if(MainActivity.account != null) {
            if (MainActivity.account.getEmail() != null) {
                binding.profileUserEmail.setText(MainActivity.account.getEmail());
            }

            // A single space stands in for a missing or empty part, so the initials become two
            // spaces only when both name parts are missing. For example, a first name alone gives "A ".
            String name = " ";
            if (MainActivity.account.getFirst_name() != null && !MainActivity.account.getFirst_name().isEmpty()) {
                name = MainActivity.account.getFirst_name();
            }

            String last_name = " ";
            if (MainActivity.account.getLast_name() != null && !MainActivity.account.getLast_name().isEmpty()) {
                last_name = MainActivity.account.getLast_name();
            }

            binding.profileUserName.setText(String.format("%s %s", name, last_name));

            // charAt(0) cannot fail here, because both strings are either a single space or a
            // non-empty name.
            char initial = name.charAt(0);
            char last_initial = last_name.charAt(0);

            String initials = String.format("%s%s", initial, last_initial);

            if (!initials.equals("  ")) {
                binding.profileUserInitials.setText(initials);
            } else if (MainActivity.account.getEmail() != null) {
                // No name available: derive the initials from the e-mail address
                String[] emailParts = MainActivity.account.getEmail().split("\\.");
                String initalsStr = emailParts.length > 2 ? firstChars(emailParts[0], 1) + firstChars(emailParts[1], 1) : firstChars(emailParts[0], 2);
                binding.profileUserInitials.setText(initalsStr.toUpperCase());
            }

            binding.constraintLayout.setVisibility(View.VISIBLE);
            binding.containerInitials.setVisibility(View.VISIBLE);
        } else {
            // Signed out: the header views are hidden, the wrapper title reads "settings", and 50
            // px of top padding keeps the list off the title bar.
            binding.constraintLayout.setVisibility(View.GONE);
            binding.containerInitials.setVisibility(View.GONE);
            getMasterFragmentWrapper().binding.titleBar.setText(getString(R.string.settings));
            binding.containerProfile.setPadding(0, 50, 0 , 0);
        }

        if(getMasterFragmentWrapper() != null) {
            getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorSky));
        }

        binding.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserProfile.showAccountDataChange(requireContext());
            }
        });


        // Opens the navigation drawer held statically on MainActivity.
        binding.imageBar.setOnClickListener(view -> {
            MainActivity mainActivity = (MainActivity)this.getContext();
            MainActivity.drawer.openDrawer(Gravity.LEFT);
        });

        // SETTINGS //
        settings[0] = new AccountSetting(
                AccountSetting.SettingType.biometric,
                getString(R.string.setting_biometric),
                getString(R.string.setting_biometric_desc),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_accessorapido),
                true,
                SettingUtils.IsBiometricAuthEnabled(requireContext()),
                false
        );

        // Rows 0 to 2 are built for every user. The language value is the current language's
        // display name, picked by LangUtils.IsItalian.
        settings[1] = new AccountSetting(
                AccountSetting.SettingType.language,
                getString(R.string.setting_language),
                getString(R.string.setting_language_desc),
                getString(LangUtils.IsItalian(requireContext()) ? R.string.lang_ita : R.string.lang_eng),
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_lingua),
                false,
                false,
                true
        );

        // Shows the stored radius with a "km" suffix, read as a string from ITINERARY_RADIUS; with
        // nothing stored it reads "50km".
        settings[2] = new AccountSetting(
                AccountSetting.SettingType.searchRadius,
                getString(R.string.setting_radius),
                getString(R.string.setting_radius_desc),
                requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("ITINERARY_RADIUS", "50") + "km",
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_raggio),
                false,
                false,
                true
        );

        // For this row and the three after it, the last argument is false when no account is
        // signed in.
        settings[3] = new AccountSetting(
                AccountSetting.SettingType.notification,
                getString(R.string.setting_notification),
                getString(R.string.setting_notification_desc),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_notifiche),
                false,
                false,
                MainActivity.account != null
        );

        settings[4] = new AccountSetting(
                AccountSetting.SettingType.privacy,
                getString(R.string.setting_privacy),
                getString(R.string.setting_privacy_desc),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_privacy),
                false,
                false,
                MainActivity.account != null
        );

        settings[5] = new AccountSetting(
                AccountSetting.SettingType.change_password,
                getString(R.string.setting_password),
                getString(R.string.setting_password_desc),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_password),
                false,
                false,
                MainActivity.account != null
        );

        settings[6] = new AccountSetting(
                AccountSetting.SettingType.delete_account,
                getString(R.string.setting_delete_account),
                getString(R.string.setting_delete_account_desc),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_imp_eliminaccount),
                false,
                false,
                MainActivity.account != null
        );

        // For a social login the biometric and change-password rows are hidden. Any exception
        // here, including a null parent from the lookup above, is only printed, and every row
        // keeps its visibility.
        try {
            if (parent.sharedPref.getBoolean("login_social", false)) {
                settings[0].setVisible(false);
                settings[5].setVisible(false);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        // SETTINGS //


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerSettings.setLayoutManager(layoutManager);
        // The adapter is given this array itself, and the callback dispatches on the clicked row's
        // type.
        adapter = new AccountSettingsAdapter(this.settings, (setting) -> {
            switch (setting.getType()){
                case biometric:
                    // Flips the stored flag by reading it and writing its negation. Only the flag
                    // changes here; no prompt is shown.
                    SettingUtils.SetBiometricAuth(requireContext(), !SettingUtils.IsBiometricAuthEnabled(requireContext()));
                    if(SettingUtils.IsBiometricAuthEnabled(requireContext())) {
                        sharedPref.getString("usernameSignIn", null);
                    }
                    break;

                case language:
                    ((MasterFragmentWrapper) getParentFragment()).ShowChangeLanguage();
                    break;

                case searchRadius:
                    ((MasterFragmentWrapper) getParentFragment()).ShowChangeRadius();
                    break;

                case notification:
                    ((MasterFragmentWrapper) getParentFragment()).ShowChangeNotifications();
                    break;

                case privacy:
                    // Privacy is the only case that does not go through the wrapper; it loads the
                    // terms fragment via FragmentManagerService.
                    openTermsNConditions();
                    break;
                case change_password:
                    ((MasterFragmentWrapper) getParentFragment()).ShowChangePassword();
                    break;
                case delete_account:
                    ((MasterFragmentWrapper) getParentFragment()).ShowDeleteAccount();
                    break;
            }
        });
        binding.recyclerSettings.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // topMarginCutout is assigned inside the condition, so the freshly inflated toolbar
        // padding grows once per view. For example, a cutout of 80 with padding 10 gives 10 + (80 - 15) =
        // 75.
        if((topMarginCutout = DisplayUtils.getDisplayCutout(requireActivity().getWindow())) > 0) {
            int topMargin = (binding.toolbar.getPaddingTop() + (topMarginCutout - 15));
            binding.toolbar.setPadding(
                    binding.toolbar.getPaddingLeft(),
                    topMargin,
                    binding.toolbar.getPaddingRight(),
                    binding.toolbar.getPaddingBottom()
            );
        }

        return binding.getRoot();
    }

    /**
     * Loads the edit-terms fragment through the shared fragment manager service.
     */
    private void openTermsNConditions() {
        FragmentManagerService.shared(getContext()).loadEditTermFragment();
    }

    /**
     * Returns at most count leading characters, so a shorter string comes back whole: ("a", 2)
     * gives "a" and ("", 1) gives "".
     */
    private static String firstChars(String value, int count) {
        return value.substring(0, Math.min(count, value.length()));
    }

    @Override
    public boolean onBackCallback() {
        // The profile content fragment may not be registered, so its badges are refreshed only
        // when the lookup finds it; back handling then continues in the superclass.
        ProfileContentFragment fragment = (ProfileContentFragment) FragmentManagerService.shared(getContext())
                .getFragment("UP_CONTENT_TAG");
        if (fragment != null) {
            fragment.refreshBadges();
        }
        return super.onBackCallback();
    }

    private void setBiometricAuth() {
        // Check if this device has hardware to support biometrics:
        BiometricManager biometricManager = BiometricManager.from(requireContext());
        // Asks whether the device can authenticate with a strong biometric or a device credential.
        // Only BIOMETRIC_SUCCESS opens the prompt; the listed errors are only logged, and any
        // other result falls through without action.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                buildAlertBio();
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("MY_APP_TAG", "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e("MY_APP_TAG", "Biometric features error none enrolled.");
                break;
        }
    }

    /**
     * Builds a prompt whose callbacks run on the main thread via the context's main executor, so
     * they can touch the adapter directly. The context is cast to FragmentActivity as the prompt's
     * host.
     */
    private void buildAlertBio() {
        Context context = requireContext();

        executor = ContextCompat.getMainExecutor(context);
        biometricPrompt = new BiometricPrompt(((FragmentActivity) context),
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // An error or cancel switches biometric login off in storage and in row 0, then
                // redraws the list so the toggle matches.
                SettingUtils.SetBiometricAuth(context, false);
                settings[0].setActive(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // On success the flag is switched on and the credentials saved under the stored_
                // keys are copied into the keys the sign-in path reads.
                SettingUtils.SetBiometricAuth(context, true);

                editor = sharedPref.edit();

                String storedUsername = sharedPref.getString("stored_usernameSignIn", null);
                String storedPassword = sharedPref.getString("stored_passwordSignIn", null);

                // Copy the stored credentials into the sign-in keys
                editor.putString("usernameSignIn", storedUsername);
                editor.putString("passwordSignIn", storedPassword);
                // apply() commits the edit to memory at once and writes to disk in the background.
                editor.apply();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // Title, subtitle and dismiss-button text come from string resources.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_biometric_title))
                .setSubtitle(getString(R.string.login_biometric_message))
                .setNegativeButtonText(getString(R.string.login_biometric_dont_use))
                .build();

        biometricPrompt.authenticate(promptInfo);
    }
}
