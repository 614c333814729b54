/*
 * Builds the sign-in/sign-up screen inside the user profile area. It inflates the layout, reads
 * the optional "afterLoginOperation" argument to choose which top buttons show, and tints and
 * blurs a small bitmap into a background image. It also nudges the top buttons below a display
 * cutout. Two tabs switch between sign-in and sign-up: each switch restyles the tab labels and
 * asks FragmentManagerService to load the matching sub-fragment, passing on the same arguments.
 * Sign-in is selected on every view creation, and the close button hands control back to the
 * parent UserProfileFragment.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.utils.AccessibilityManager;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.CustomTextView;

import jp.wasabeef.blurry.Blurry;

public class SigninSignupFragment extends BaseFragment {

    private static final String TAG = "SIGNIN_SIGNUP_FRAGMENT";
    /**
     * Looked up by tag in onCreateView; the close handler checks it for null before use.
     */
    private UserProfileFragment parent;
    /**
     * May be null when the fragment was created without arguments; it is forwarded unchanged to
     * both sub-fragments.
     */
    private Bundle args;
    private View mainView, containerSigninSignup;
    private ImageButton closeFragment, buttonOpenMenu, buttonSettingsAnonymous;
    private ImageView loginHeader;
    /**
     * One drawable is used as the underline of whichever tab is selected; unSelectTab removes it
     * from the other tab by clearing its background.
     */
    private Drawable styleMarginBottom;

    private View tabSignIn, tabSignUp;
    private CustomTextView tabSignInText, tabSignUpText;

    private int topMarginCutout = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {

        // The cast assumes the fragment stored under this tag is a UserProfileFragment.
        parent = (UserProfileFragment) FragmentManagerService.shared(getContext()).getFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");

        mainView = inflater.inflate(R.layout.fragment_signin_signup, container, false);
        containerSigninSignup = mainView.findViewById(R.id.containerSigninSignup);
        buttonOpenMenu = containerSigninSignup.findViewById(R.id.buttonOpenMenu);
        closeFragment = containerSigninSignup.findViewById(R.id.buttonCloseSignupSignin);
        buttonSettingsAnonymous = containerSigninSignup.findViewById(R.id.buttonSettingsAnonymous);
        loginHeader = containerSigninSignup.findViewById(R.id.loginLogo);

        args = getArguments();

        loginHeader.setImageDrawable(getResources().getDrawable(R.drawable.header_login));

        // Any touch on the background hides the keyboard; returning false leaves the event
        // unconsumed, so other handlers still receive it.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (getActivity() != null)
                    MainActivity.hideKeyboard(getActivity());
                return false;
            }
        });

        if(args!=null){
            // When arguments exist but lack this key, no visibility is changed and the layout
            // defaults stand.
            if(args.getString("afterLoginOperation")!=null){
                // valueOf throws IllegalArgumentException if the stored string is not an exact
                // constant name.
                AfterLoginOperation after = AfterLoginOperation.valueOf(args.getString("afterLoginOperation"));
                // Any constant not listed in either group leaves all three buttons at their layout
                // defaults.
                switch (after){
                    // These operations show the menu and settings buttons and hide the close
                    // button.
                    case feedback:
                    case reservation:
                    case history:
                    case reportProblem:
                    case rfid_cards:
                    case promo:
                        buttonOpenMenu.setVisibility(View.VISIBLE);
                        closeFragment.setVisibility(View.GONE);
                        buttonSettingsAnonymous.setVisibility(View.VISIBLE);
                        break;
                    // These operations show only the close button.
                    case media:
                    case rating:
                    case startCharge:
                    case startReservation:
                    case reportProblemPalina:
                    case redeemConventionCode:
                        buttonOpenMenu.setVisibility(View.GONE);
                        closeFragment.setVisibility(View.VISIBLE);
                        buttonSettingsAnonymous.setVisibility(View.GONE);
                        break;
                }

            }

        }else{
            // The menu button's visibility is not touched here, so it keeps its layout value.
            closeFragment.setVisibility(View.GONE);
            buttonSettingsAnonymous.setVisibility(View.VISIBLE);
        }

        closeFragment.setOnClickListener(view -> {
            // Accessibility of the voucher edit text is switched (argument true) before the parent
            // closes the profile.
            AccessibilityManager.changeVoucherEditTextAccessibility("SIGNIN_SIGNUP_FRAGMENT", getContext(), true);
            if (parent != null)
                parent.closeFragmentUserProfile(false);
        });

        buttonOpenMenu.setOnClickListener( (view) -> {
            MainActivity context = (MainActivity) getContext();
            // Opens the activity's static drawer from the left edge.
            MainActivity.drawer.openDrawer(Gravity.LEFT);
        });

        buttonSettingsAnonymous.setOnClickListener((view) -> UserProfile.showAccountSettings(getContext()));

        // Must be loaded before selectTab runs below, because the selected tab's label takes this
        // drawable as its background.
        styleMarginBottom = ContextCompat.getDrawable(getContext(), R.drawable.textview_bottom_line);

        // Tab Setup
        tabSignIn = mainView.findViewById(R.id.tabSignIn);
        tabSignInText = mainView.findViewById(R.id.tabSignInText);
        tabSignUp = mainView.findViewById(R.id.tabSignUp);
        tabSignUpText = mainView.findViewById(R.id.tabSignUpText);

        // Runs after the tab views and underline drawable are ready; it also loads the sign-in
        // sub-fragment each time the view is created.
        selectTab("signin");

        ImageView blurry = containerSigninSignup.findViewById(R.id.image_view_blurry);
        // A 100x100 bitmap is filled with white and handed to Blurry with radius 25, which renders
        // the result into the image view.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(R.color.colorWhite));
        c.drawPaint(paint);
        Blurry.with(getContext())
                .radius(25).from(b)
                .into(blurry);


        // Clicks call the private selectors directly rather than going through selectTab's string
        // switch.
        tabSignUp.setOnClickListener(view -> selectSignUpTab());
        tabSignIn.setOnClickListener(view -> selectSignInTab());

        // The cutout is read on every onCreateView, and the assignment inside the condition
        // stores it. Each freshly inflated view gets the shift from its layout margins. Each top
        // button is moved down by half the cutout height, so an 80 px cutout
        // adds 40 px.
        if ((this.topMarginCutout = DisplayUtils.getDisplayCutout(this.getActivity().getWindow())) > 0) {
            // These casts assume the buttons sit inside a RelativeLayout.
            RelativeLayout.LayoutParams buttonOpenMenuParams = (RelativeLayout.LayoutParams)buttonOpenMenu.getLayoutParams();
            RelativeLayout.LayoutParams closeFragmentParams = (RelativeLayout.LayoutParams)closeFragment.getLayoutParams();
            RelativeLayout.LayoutParams buttonSettingsAnonymousParams = (RelativeLayout.LayoutParams)buttonSettingsAnonymous.getLayoutParams();
            buttonOpenMenuParams.topMargin += this.topMarginCutout / 2;
            closeFragmentParams.topMargin += this.topMarginCutout / 2;
            buttonSettingsAnonymousParams.topMargin += this.topMarginCutout / 2;
            buttonOpenMenu.setLayoutParams(buttonOpenMenuParams);
            closeFragment.setLayoutParams(closeFragmentParams);
            buttonSettingsAnonymous.setLayoutParams(buttonSettingsAnonymousParams);
        }

        return mainView;
    }

    /**
     * The given view must be a ViewGroup. Only its first direct CustomTextView child is reset to
     * no background, dark gray text and the default typeface. If it has no such child, nothing is
     * restyled.
     */
    public void unSelectTab(View tab) {
        if (getActivity() != null)
            MainActivity.hideKeyboard(getActivity());

        ViewGroup viewGroup = (ViewGroup) tab;

        for(int i=0; i<viewGroup.getChildCount(); i++) {
            if(viewGroup.getChildAt(i) instanceof CustomTextView) {
                CustomTextView view = (CustomTextView) viewGroup.getChildAt(i);
                view.setBackgroundResource(0);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayDarker));
                view.setTypeface(Typeface.DEFAULT);
                return;
            }
        }
    }

    /**
     * Only "signup" and "signin" act; any other string does nothing. A null string throws, as any
     * Java switch on a String does.
     */
    public void selectTab(String tab) {
        switch (tab) {
            case "signup":
                selectSignUpTab();
                break;
            case "signin":
                selectSignInTab();
                break;
            default:
                break;
        }
    }

    /**
     * Unselects the sign-in tab first, then styles the sign-up label. The sub-fragment is reloaded
     * even when this tab was already selected.
     */
    private void selectSignUpTab() {
        unSelectTab(tabSignIn);
        tabSignUpText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlu));
        tabSignUpText.setTypeface(Typeface.DEFAULT_BOLD);
        tabSignUpText.setBackground(styleMarginBottom);
        // Passing the same arguments lets the sign-up sub-fragment see the pending after-login
        // operation.
        FragmentManagerService.shared(getContext()).loadSigninSignupSubFragment("UP_SIGNUP_TAG", args);
    }

    /**
     * Mirrors selectSignUpTab with the roles of the two tabs swapped.
     */
    private void selectSignInTab() {
        unSelectTab(tabSignUp);
        tabSignInText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlu));
        tabSignInText.setTypeface(Typeface.DEFAULT_BOLD);
        tabSignInText.setBackground(styleMarginBottom);
        FragmentManagerService.shared(getContext()).loadSigninSignupSubFragment("UP_SIGNIN_TAG", args);
    }
}
