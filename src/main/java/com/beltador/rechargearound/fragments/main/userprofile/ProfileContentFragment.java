/*
 * Builds the profile home screen: a header with the user's name, email and initials, a row of
 * entries that each open a profile section through UserProfile, and count badges beside them. The
 * header and most badges are read from the static MainActivity.account and from the caches in
 * SocketManagerService, which refreshBadges reads synchronously. The credit-card badge is filled
 * only from an asynchronous callback. onCreateView also asks the socket service to check vouchers
 * and vehicles, and updates those two badges again when the checks answer. Logout calls the
 * "logout" service, and on 200 it logs out of the socket service, resets the menu and account
 * state, and reloads the profile fragment with empty extras.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.ProfileContentBinding;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

public class ProfileContentFragment extends BaseFragment
{
  /**
   * Static and reassigned on each onCreateView. The logout callback reads it to reach
   * MainActivity's instance methods.
   */
  private static FragmentActivity mainActivity;

  private int topMarginCutout = 0;

  private UserProfileFragment parent;
  private ProfileContentBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    parent = (UserProfileFragment) FragmentManagerService.shared(getContext()).getFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");

    binding = ProfileContentBinding.inflate(inflater, container, false);

    mainActivity = (MainActivity)getActivity();

    // refreshBadges, called further down, runs setCredentials a second time, so the header is
    // filled twice during creation.
    setCredentials();

    binding.imageBar.setOnClickListener((v) -> {
      MainActivity ma = (MainActivity) getContext();
      MainActivity.drawer.openDrawer(Gravity.LEFT);
    });

    binding.chBillingWrapper.setOnClickListener((v) -> {
      UserProfile.showBillingProfiles(getContext());
    });

    binding.chCcardsWrapper.setOnClickListener((v) -> {
      UserProfile.showCreditCards(getContext(), null);
    });

    binding.chWalletWrapper.setOnClickListener((v) -> {
      UserProfile.showWallet(getContext());
    });

    binding.chVehicleWrapper.setOnClickListener((v) -> {
      UserProfile.showVehicles(getContext());
    });

    binding.chFavoriteWrapper.setOnClickListener((v) -> {
      UserProfile.showFavorites(getContext());
    });

    binding.chFeedbacksWrapper.setOnClickListener((v) -> {
      UserProfile.showFeedbacks(getContext());
    });

    binding.btnSettings.setOnClickListener((v) -> {
      UserProfile.showAccountSettings(getContext());
    });

    binding.logoutButton.setOnClickListener( v -> {

      // The spinner is hidden at the start of the callback for any code. A non-200 logout does
      // nothing else, so the user stays on this screen.
      FragmentManagerService.shared(getContext()).showSpinner("");

      ServiceTask st = new ServiceTask((result, service, code) -> {
        FragmentManagerService.shared(this.getContext()).hideSpinner();

        if (code == 200) {
          SocketManagerService.shared(getContext()).userLogout(mainActivity);

          MainActivity.setInactiveReservationOnMenu();
          ((MainActivity) mainActivity).setInactiveTransactionOnMenu();
          ((MainActivity) mainActivity).callInfoAccount(false);

          Bundle extras = new Bundle();
          FragmentManagerService.shared(getContext()).loadProfileFragment(extras);
        }
      });
      // Runs on AsyncTask's thread pool rather than through a plain execute(), so the logout
      // request can run alongside other tasks instead of queuing behind them.
      st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "logout", null);
    });

    // topMarginCutout starts at 0 for each instance, so the cutout is measured on the first
    // onCreateView. It is measured again on later calls only if the earlier result was 0.
    if(topMarginCutout == 0){
      topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
    }

    if(topMarginCutout > 0) {
      // The toolbar's top padding grows by the cutout height minus 15. For example, padding 10 and
      // a cutout of 80 gives 10 + 65 = 75.
      int toolBarHeight = binding.toolbar.getPaddingTop() + (topMarginCutout - 15);

      // Add padding - (feature) notch cutout
      binding.toolbar.setPadding(binding.toolbar.getPaddingLeft(), toolBarHeight, binding.toolbar.getPaddingRight(), binding.toolbar.getPaddingBottom());
    }

    binding.logoutButton.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));

    refreshBadges();

    // Both callbacks ignore the total they receive and re-read the length of the cached array
    // instead.
    SocketManagerService.shared(getContext()).checkForVouchers((total) -> {
      checkBadgeVoucher(SocketManagerService.shared(getContext()).getVouchers().length);
    });

    SocketManagerService.shared(getContext()).checkForVehicles((total) -> {
      checkBadgeVehicles(SocketManagerService.shared(getContext()).getVehicles().length);
    });

    return binding.getRoot();
  }

  /**
   * A missing or empty first or last name is replaced by a single space, so charAt(0) always has a
   * character to read. For example, first name "Ana" with no last name shows "Ana  " and the
   * initials "A ". When both names are blank, the initials are the two spaces, and the email
   * fallback below is used instead.
   */
  private void setCredentials()
  {
    if (MainActivity.account != null) {
      if (MainActivity.account.getEmail() != null) {
        binding.profileUserEmail.setText(MainActivity.account.getEmail());
      }

      String userFirstName = (MainActivity.account.getFirst_name() != null && !MainActivity.account.getFirst_name().isEmpty()) ? MainActivity.account.getFirst_name() : " ";
      String userLastName = (MainActivity.account.getLast_name() != null && !MainActivity.account.getLast_name().isEmpty()) ? MainActivity.account.getLast_name() : " ";

      binding.profileUserName.setText(String.format("%s %s", userFirstName, userLastName));

      String userInitials = String.format("%s%s", userFirstName.charAt(0), userLastName.charAt(0));
      if(!userInitials.equals("  ")){
        binding.profileUserInitials.setText(userInitials);
      }else{
        // If first and last name are blank, take the initials from the e-mail
        String account_email = MainActivity.account.getEmail();
        if(account_email != null && !account_email.equals("")){
          String[] email_username = account_email.split("\\.");
          if(email_username.length > 2)
            userInitials = email_username[0].substring(0,1) + email_username[1].substring(0,1);
          else
            userInitials = email_username[0].substring(0,2);

          binding.profileUserInitials.setText(userInitials.toUpperCase());
        }
      }
    }
  }

  /**
   * Each badge helper works the same way: a positive count shows the badge with that number, and
   * zero or less sets it to GONE, so it takes no layout space.
   */
  private void checkBadgeVoucher(int value)
  {
    if (value > 0) {
      binding.badgeVoucher.setVisibility(View.VISIBLE);
      binding.badgeVoucher.setText(String.valueOf(value));
    } else
      binding.badgeVoucher.setVisibility(View.GONE);
  }

  private void checkBadgeCCards(int value)
  {
    if (value > 0) {
      binding.badgeCcards.setVisibility(View.VISIBLE);
      binding.badgeCcards.setText(String.valueOf(value));
    } else
      binding.badgeCcards.setVisibility(View.GONE);
  }

  private void checkBadgeVehicles(int value)
  {
    if (value > 0) {
      binding.badgeVehicles.setVisibility(View.VISIBLE);
      binding.badgeVehicles.setText(String.valueOf(value));
    } else
      binding.badgeVehicles.setVisibility(View.GONE);
  }

  private void checkBadgeFavorites(int value)
  {
    if (value > 0) {
      binding.badgeFavorites.setVisibility(View.VISIBLE);
      binding.badgeFavorites.setText(String.valueOf(value));
    } else
      binding.badgeFavorites.setVisibility(View.GONE);
  }

  private void checkBadgeBillingProfile(int value)
  {
    if (value > 0) {
      binding.badgeBilling.setVisibility(View.VISIBLE);
      binding.badgeBilling.setText(String.valueOf(value));
    } else
      binding.badgeBilling.setVisibility(View.GONE);
  }

  private void checkBadgeFeedbacks(int value)
  {
    if (value > 0) {
      binding.badgeFeedbacks.setVisibility(View.VISIBLE);
      binding.badgeFeedbacks.setText(String.valueOf(value));
    } else
      binding.badgeFeedbacks.setVisibility(View.GONE);
  }

  /**
   * Recomputes every badge and the header. A null voucher or vehicle cache, and a missing account
   * or a missing or empty favorites or billing array, all count as 0 and hide the badge. The
   * credit-card badge updates only when checkForCreditCards calls back with its total.
   */
  public void refreshBadges()
  {
    if (SocketManagerService.shared(getContext()).getVouchers() != null) {
      checkBadgeVoucher(SocketManagerService.shared(getContext()).getVouchers().length);
    } else {
      checkBadgeVoucher(0);
    }

    SocketManagerService.shared(getContext()).checkForCreditCards((total) -> {
      checkBadgeCCards(total);
    });

    if (SocketManagerService.shared(getContext()).getVehicles() != null) {
      checkBadgeVehicles(SocketManagerService.shared(getContext()).getVehicles().length);
    } else {
      checkBadgeVehicles(0);
    }

    setCredentials();

    if (MainActivity.account != null && MainActivity.account.getFavs() != null && MainActivity.account.getFavs().length > 0) {
      checkBadgeFavorites(MainActivity.account.getFavs().length);
    } else {
      checkBadgeFavorites(0);
    }

    if (MainActivity.account != null && MainActivity.account.getBillingProfiles() != null && MainActivity.account.getBillingProfiles().length > 0) {
      checkBadgeBillingProfile(MainActivity.account.getBillingProfiles().length);
    } else {
      checkBadgeBillingProfile(0);
    }

    // With no account the feedback badge is left in whatever state it had.
    if (MainActivity.account != null) {
      checkBadgeFeedbacks(MainActivity.account.getTotal_feedback());
    }
  }
}
