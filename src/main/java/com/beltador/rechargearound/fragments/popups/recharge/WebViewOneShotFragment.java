/*
 * Shows a payment page in a WebView and watches its redirects to end a one-shot recharge.
 * onCreateView reads the URL, cnName and payment type from the arguments, loads the page and
 * installs a WebViewClient. That client routes callback URLs to the success or failure handler and
 * can hand authorization URLs to the external app. The shared flowExecuted flag lets only the
 * first outcome act: success closes the recharge wrapper and starts the recharge in MainActivity,
 * while failure, or coming back from the external app, steps the wrapper back. A layout listener
 * lifts the WebView while the soft keyboard is up.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentWebViewOneShotBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.utils.Satispay;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.views.PaymentMethodsWebView;

import java.util.Objects;

public class WebViewOneShotFragment extends MasterChildFragment implements PaymentMethodsWebView.WebViewListener {

    private final String LOG_TAG = "WV_ONE_SHOT_FG";
    private FragmentWebViewOneShotBinding binding;
    private String urlToVisualize;
    /**
     * Passed unchanged to MainActivity.startOneShotRecharge when a success callback is
     * intercepted.
     */
    public String cnName;
    private Context context;
    private String paymentType;
    private FragmentManagerService fragmentManagerService;
    /**
     * Last keyboard state reported, so the layout listener calls onKeyboardVisibilityChanged only
     * when the state flips, not on every layout pass.
     */
    boolean isKeyboardShowing = false;
    /**
     * Lift in pixels applied while the keyboard is up.
     */
    int yTranslate = 450;

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onPageLoaded(String url) {
    }

    @Override
    public void onPageFailed() {
    }

    /**
     * Moves only where the WebView is drawn, not its layout: it is shifted up by yTranslate pixels
     * on open and returned to 0 on close.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        Log.e("e", "keyboard " + opened);
        if (opened) {
            binding.bankWebView.setTranslationY(-yTranslate);
        } else {
            binding.bankWebView.setTranslationY(0);
        }
    }


    /**
     * flowExecuted turns true once a success or failure callback has been handled; satispayOpened
     * holds the result of the last attempt to open the external app from an authorization URL.
     */
    private boolean flowExecuted = false;
    private boolean satispayOpened = false;

    @Override
    public void onResume() {
        // Leave this callback, if satispay app is available and Satispay app has been opened
        if (!flowExecuted && satispayOpened) {
            // onResume runs on every resume, including the first, but satispayOpened is still
            // false then, so the back step can only follow an app launch that no callback has yet
            // resolved.
            backWrapper();
        }
        super.onResume();
    }

    /**
     * Handles the go back on the wrapper from the webview.
     */
    private void backWrapper() {
        // Looks the wrapper up by tag on each call; if none is registered the step is logged and
        // skipped.
        RechargeFragmentWrapper rechargeFragmentWrapper = (RechargeFragmentWrapper) fragmentManagerService.getFragment("FRAGMENT_WRAPPER_TAG");
        if (rechargeFragmentWrapper == null) {
            Log.e(LOG_TAG, "backWrapper: FragmentManagerService is null");
            return;
        }
        rechargeFragmentWrapper.back();
    }


    /**
     * Initialize values got from the fragment arguments
     */
    private void initializeExtras() {
        // Keys missing from the arguments leave the matching field null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("URL_TO_VISUALIZE")) {
                this.urlToVisualize = args.getString("URL_TO_VISUALIZE");
            }
            if (args.containsKey("CN_NAME")) {
                this.cnName = args.getString("CN_NAME");
            }
            if (args.containsKey("PAYMENT_TYPE")) {
                this.paymentType = args.getString("PAYMENT_TYPE");
            }
        }
    }

    /**
     * Handles intercepted url for success cases during web payment process
     *
     * @param paymentId : paymentId obtained from url
     * @param cnName    : cnName set during one shot configuration process
     */
    public void handleInterceptedSuccessUrl(String paymentId, String cnName) {
        // Later callbacks are ignored once either handler has run.
        if (flowExecuted) return;
        SocketManagerService socketService = SocketManagerService.shared(context);
        String voucherString = null;
        // Stays null when no socket service instance is available, and is forwarded as null.
        if (socketService != null) voucherString = socketService.getVoucherString();

        // The wrapper is closed before the recharge is started, and flowExecuted is set afterwards
        // whether or not an activity was attached.
        closeWrapper();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.startOneShotRecharge(paymentId, cnName, voucherString);
        }
        flowExecuted = true;
    }

    /**
     * Handles intercepted url for failed cases during web payment process
     */
    public void handleInterceptedFailedUrl() {
        if (flowExecuted) return;
        // Failure only steps the wrapper back; no recharge is started.
        backWrapper();
        flowExecuted = true;
    }

    /**
     * Handles the close on the wrapper from the webview.
     */
    private void closeWrapper() {
        // Same tag lookup as backWrapper, but this closes the whole wrapper instead of stepping
        // back.
        RechargeFragmentWrapper rechargeFragmentWrapper = (RechargeFragmentWrapper) fragmentManagerService.getFragment("FRAGMENT_WRAPPER_TAG");
        if (rechargeFragmentWrapper == null) {
            Log.e(LOG_TAG, "closeWrapper: FragmentManagerService is null");
            return;
        }
        rechargeFragmentWrapper.closeWrapper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = FragmentWebViewOneShotBinding.inflate(inflater, container, false);
        this.fragmentManagerService = FragmentManagerService.shared(getContext());
        // The arguments are read before the page is loaded so that urlToVisualize, cnName and
        // paymentType are set for the client below.
        initializeExtras();
        binding.bankWebView.setVisibility(View.VISIBLE);
        binding.bankWebView.setListener(this);
        binding.bankWebView.loadUrl(urlToVisualize);
        // Replaces the client the custom WebView had; returning true stops the WebView from
        // loading the URL, and false lets it load normally.
        binding.bankWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(LOG_TAG, "shouldOverrideUrlLoading: REDIRECTED URL -> " + url);

                // Callback URLs carry status and paymentId query parameters; if both are missing,
                // the URL is left to the WebView.
                if (url.contains("rechargearoundicallback://oneshotsatispay")) {
                    Uri uri = Uri.parse(url);
                    if (uri == null) return false;
                    String status = uri.getQueryParameter("status");
                    String paymentId = uri.getQueryParameter("paymentId");
                    if (status == null && paymentId == null) return false;
                    Log.i(LOG_TAG, "Url = " + url  + " status = "  + status + " paymentId = " + paymentId);
                    // status is compared with the success and KO string resources, and
                    // Objects.equals tolerates a null status. Any other value, or a missing one,
                    // falls through to return false.
                    if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_success))) {
                        Log.i(LOG_TAG, "shouldOverrideUrlLoading: SUCCESS URL INTERCEPTED");
                        handleInterceptedSuccessUrl(paymentId, cnName);
                        return true;
                    } else if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_KO))) {
                        Log.i(LOG_TAG, "shouldOverrideUrlLoading: FAILED URL INTERCEPTED");
                        handleInterceptedFailedUrl();
                        return true;
                    }

                } else if ((url.startsWith("https://staging-online.satispay.com/authorize/") || url.startsWith("https://online.satispay.com/authorize/")) &&
                        Objects.equals(paymentType.toLowerCase(), CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toLowerCase())) {

                    // Attempt to handle the original URL within the application

                    satispayOpened = Satispay.openSatispayIfAvailable(context, getMasterFragmentWrapper(), url);
                    // The authorization branch is taken only when paymentType matches the Satispay
                    // method, ignoring case. When the app cannot be opened, the WebView keeps
                    // loading the page; a true result also arms the back step in onResume.
                    return satispayOpened;
                }

                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        // Runs on every layout pass of the root view; subtracting the visible frame's bottom edge
        // from the root view height gives the keyboard height.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.getRoot().getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                Log.d("e", "keypadHeight = " + keypadHeight);
                Log.d("e", "webview = " + binding.bankWebView.getHeight());
                // Example: a 2000 px root with a visible bottom at 1200 gives 800 px, above the
                // 300 px threshold, so the keyboard counts as open; 100 px stays below it and
                // counts as closed.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard opened
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged(true);
                        Log.d("e", "yTranslate = " + yTranslate);
                    }
                } else {
                    // keyboard closed
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        onKeyboardVisibilityChanged(false);
                    }
                }
            }
        });

        // Gives the master wrapper's child container a white background while this page is shown.
        getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        return binding.getRoot();
    }

    /**
     * Called with a context rather than an instance: if a fragment is registered under the
     * one-shot tag, it is removed and true signals that the back press was consumed; otherwise it
     * returns false.
     */
    public static boolean onBackPressed(Context context) {
        WebViewOneShotFragment instance = (WebViewOneShotFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG");
        if (instance != null) {
            FragmentManagerService.shared(context).removeFragment("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG");
            return true;
        }
        return false;
    }

    /**
     * True only when a fragment is registered under the tag and is currently visible.
     */
    public static boolean IsVisible(Context context) {
        WebViewOneShotFragment instance = (WebViewOneShotFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG");
        return instance != null && instance.isVisible();
    }
}
