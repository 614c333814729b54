/*
 * Shows a payment-methods web page inside the master wrapper popup and reports the page's progress
 * back to that wrapper. onCreateView reads registrationId and userId from the arguments, builds
 * the add-payment-method URL with the bearer token, and loads it behind the loader. Each loaded
 * URL goes to onPageLoaded, which matches it against resource strings and calls the wrapper's
 * card-added, bank-loaded or check-card handler. A global layout listener detects the soft
 * keyboard and shifts the web view up while it is open. The static helpers find the fragment by
 * its manager tag so that callers can close it or ask whether it is visible.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentBankWebviewBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.PaymentMethodsWebView;
import com.sas.mkt.mobile.sdk.SASCollector;

public class BankWebViewFragment extends MasterChildFragment implements PaymentMethodsWebView.WebViewListener {

    private FragmentBankWebviewBinding binding;

    /**
     * Argument key for the registration id; onCreateView reads it and appends it to the payment
     * URL.
     */
    public static final String REGISTRATIONID = "registrationId";

    private String registrationId;
    /**
     * Argument key for the user id; onCreateView only stores the value.
     */
    public static final String USERID = "userId";
    private String userId;
    /**
     * Height of the display cutout, measured in onCreateView. It stays zero when no cutout is
     * reported, so in that case each onCreateView queries the window again.
     */
    private int topMarginCutout = 0;

    /**
     * Last keyboard state seen by the layout listener, so onKeyboardVisibilityChanged runs only
     * when the state flips, not on every layout pass.
     */
    boolean isKeyboardShowing = false;
    /**
     * Fixed upward shift in pixels applied to the web view while the keyboard is open. It does not
     * depend on the measured keypad height.
     */
    int yTranslate = 450;

    /**
     * Moves the web view up by yTranslate when the keyboard is visible (translationY -450) and
     * back to 0 when it is hidden. Translation changes only the drawing position, not the layout.
     */
    void onKeyboardVisibilityChanged(boolean visible) {
        Log.e("e", "keyboard" + " " + visible);
        if (visible){
                binding.bankWebView.
                        setTranslationY(-yTranslate);
        }
        else {
            binding.bankWebView.setTranslationY(0);
        }
    }


    /**
     * Static back handling. It looks the fragment up by its tag and removes it if present,
     * returning true so the caller treats the back press as consumed, or false when no such
     * fragment exists.
     */
    public static boolean onBackPressed(Context context) {

        BankWebViewFragment bankWebViewFragment = (BankWebViewFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_BANK_WEBVIEW_TAG");

        if (bankWebViewFragment != null) {
            FragmentManagerService.shared(context).removeFragment("FRAGMENT_BANK_WEBVIEW_TAG");
            return true;
        }
        return false;
    }

    /**
     * Reports true only when a fragment is registered under the tag and isVisible() is true for
     * it; a missing fragment gives false.
     */
    public static boolean IsVisible(Context context) {

        BankWebViewFragment bankWebViewFragment = (BankWebViewFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_BANK_WEBVIEW_TAG");

        if (bankWebViewFragment != null) {
            return bankWebViewFragment.isVisible();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBankWebviewBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        // The arguments bundle is used without a null check, so the fragment must be created with
        // arguments.
        registrationId = bundle.getString(REGISTRATIONID);
        userId = bundle.getString(USERID);
        String bearerToken = ServiceTask.GetBearerToken(getContext());

        // The listener is attached before loadUrl so that load and failure callbacks reach this
        // fragment.
        binding.bankWebView.setListener(this);
        // The page is loaded only with a registration id and a non-empty bearer token; otherwise
        // nothing is loaded and the loader is not shown.
        if(registrationId != null && !"".equals(bearerToken) ) {
            Log.e("BANK WEB VIEW", ServiceTask.GetPaymentMethodUrl("addPaymentMethod") + registrationId);
            Loader.Show(getContext());
            // The final URL is the add-payment-method base, then the registration id, then the
            // bearer token as a token query parameter.
            binding.bankWebView.loadUrl(ServiceTask.GetPaymentMethodUrl("addPaymentMethod") + registrationId + "&token=" + bearerToken);
        }
        //listener host keyboard open/close

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame excludes the area covered by the soft keyboard, while the root
                // view height covers the whole window.
                binding.getRoot().getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.getRoot().getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                Log.d("e", "keypadHeight = " + keypadHeight);

                Log.d("e", "webview = " + binding.bankWebView.getHeight());

                // The keyboard counts as open when it covers more than 15% of the height. With
                // 2000 px the limit is 300, so 800 means open, while a 100 px navigation bar means
                // closed.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!isKeyboardShowing) {
                        // The flag is set before the callback, so further layout passes while the
                        // keyboard stays open do not apply the shift again.
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged(true);

                        Log.d("e", "yTranslate = " + yTranslate);
                    }
                }
                else {
                    // keyboard is closed
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        onKeyboardVisibilityChanged(false);
                    }
                }
            }
        });

        if (topMarginCutout == 0) {

            topMarginCutout = DisplayUtils.getDisplayCutout(this.getActivity().getWindow());

            if (topMarginCutout > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.titleBar.getLayoutParams();
                // Half of the cutout height is added to the title bar's top margin; a cutout of 80
                // gives 40 more.
                params.topMargin += topMarginCutout / 2;
                binding.titleBar.setLayoutParams(params);
            }
        }

        // The title bar is hidden whatever margin was set above.
        binding.titleBar.setVisibility(View.GONE);

        // Colours the wrapper's child container, behind this fragment, for as long as this page is
        // shown.
        getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSky));


        return binding.getRoot();
    }

    /**
     * Only the first matching branch runs. The card-added text is searched in the uppercased URL,
     * so it only matches if the resource string is uppercase. The bank-loaded text is searched in
     * the URL as given, and CHECK_FOR_CARD must match exactly. URLs that match nothing still
     * reveal the web view.
     */
    @Override
    public void onPageLoaded(String url) {

        // When the fragment is not attached to a wrapper, the routing and the delayed reveal below
        // are both skipped.
        if (getMasterFragmentWrapper() == null)
            return;

        if (url.toUpperCase().contains(getContext().getResources().getString(R.string.card_added_url))) {
            getMasterFragmentWrapper().OnCreditCardAdded(registrationId);
        } else if (url.contains(getContext().getResources().getString(R.string.bank_loaded_url))) {
            getMasterFragmentWrapper().BankLoaded();
        } else if (url.equals("CHECK_FOR_CARD")) {

            SASCollector.getInstance().addAppEvent("ra_carta_invia", null);
            getMasterFragmentWrapper().OnCheckForCreditCard(registrationId);

        }

        // new Handler() binds to the looper of the thread that delivered this callback. The web
        // view is made visible 200 ms after every loaded page.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                binding.bankWebView.setVisibility(View.VISIBLE);
            }
        };

        handler.postDelayed(r, 200);
    }

    /**
     * getParentFragment() must be a MasterFragmentWrapper, otherwise the cast throws.
     */
    @Override
    public void onPageFailed() {
        ((MasterFragmentWrapper) getParentFragment()).BankFailed();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
