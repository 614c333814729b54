/*
 * Shows a payment page in a WebView inside a wrapper fragment and reads its navigations to learn
 * the result of a retried payment. The URL to load comes from the fragment arguments.
 * shouldOverrideUrlLoading hands Satispay pay links to the app when possible, and reads a status
 * query parameter from other links. Success or failure goes to the handle methods, which close the
 * wrapper and report either to MainActivity, when Satispay was chosen, or to the delegate. A
 * global layout listener estimates the keyboard height and shifts the WebView up while the
 * keyboard is open.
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
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentBankWebviewBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.Transactions.RetryToPayWebView;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.Satispay;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.PaymentMethodsWebView;

import java.util.Objects;

public class RetryToPayWebViewFragment extends MasterChildFragment implements PaymentMethodsWebView.WebViewListener {
    private final String TAG = "RETRY_TO_PAY_WV";
    private FragmentBankWebviewBinding binding;
    private String urlToVisualize;
    private String urlCallback;
    /**
     * Receives a true or false result when Satispay was not chosen; while it is null, those
     * results are not reported.
     */
    private RetryToPayWebView delegate;
    private int topMarginCutout = 0;
    boolean isKeyboardShowing = false; //flag to memorize keyboard state.
    /**
     * A fixed shift in pixels; it is not derived from the measured keyboard height.
     */
    int yTranslate = 450;
    /**
     * Holds whether openSatispayIfAvailable launched the app; onResume reads it to report success
     * on return.
     */
    private boolean satispayOpened = false;
    /**
     * Set on any Satispay pay link and never cleared, so every later result from this instance
     * goes to MainActivity instead of the delegate.
     */
    private boolean satispaySelected = false;

    public RetryToPayWebViewFragment() {}

    public void setDelegate(RetryToPayWebView delegate) {
        this.delegate = delegate;
    }

    /**
     * Called only on show/hide transitions, which the layout listener detects with
     * isKeyboardShowing.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        Log.e("e", "keyboard " + opened);

        if (opened) {
            // A negative translation moves the WebView up so the focused field stays above the
            // keyboard. The distance is yTranslate, in pixels.
            binding.bankWebView.setTranslationY(-yTranslate);
        }
        else binding.bankWebView.setTranslationY(0);
    }

    /**
     * A missing key leaves the field unchanged, which is null on a fresh instance.
     */
    private void initializeExtras() {
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("URL_TO_VISUALIZE"))
                urlToVisualize = extras.getString("URL_TO_VISUALIZE");
            if (extras.containsKey("URL_CALLBACK")) {
                urlCallback = extras.getString("URL_CALLBACK");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentBankWebviewBinding.inflate(inflater, container, false);

        initializeExtras();

        // The wrapper offers back navigation but no close button while this page is shown.
        getMasterFragmentWrapper().setBackEnabled();
        getMasterFragmentWrapper().setCloseDisabled();

        //init
        binding.titleBar.setVisibility(View.VISIBLE);
        binding.title.setText("");
        binding.fragmentBankWebviewContainer.setBackground(AppCompatResources.getDrawable(requireContext(), R.color.colorSky));
        binding.fragmentBankWebviewContainer.setPadding(0,0,0,0);
        binding.bankWebView.setVisibility(View.VISIBLE);
        // The listener callbacks onPageLoaded and onPageFailed are empty, so this registration has
        // no effect on the flow.
        binding.bankWebView.setListener(this);
        //Load url in the webview
        binding.bankWebView.loadUrl(urlToVisualize);

        // Make WebViewClient and Override shouldOverrideUrlLoading
        binding.bankWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try {
                    Log.i(TAG, "shouldOverrideUrlLoading: REDIRECTED URL -> " + url);

                    final Uri uri = Uri.parse(url);
                    if (uri == null) return false;

                    // The app-launch result decides the return value: if the app opened, the
                    // WebView load is blocked; if not, the pay page loads in the WebView. In both
                    // cases Satispay is marked as chosen.
                    if (url.startsWith("https://staging-online.satispay.com/pay/") ||
                            url.startsWith("https://online.satispay.com/pay/")) {
                        satispayOpened = Satispay.openSatispayIfAvailable(requireContext(), getMasterFragmentWrapper(), url);
                        satispaySelected = true;
                        return satispayOpened;
                    }

                    // A link without a status parameter is ordinary navigation and loads as usual.
                    final String status = uri.getQueryParameter("status");
                    if (status == null) return false;

                    Log.i(TAG, "Url = " + url + " status = " + status);
                    // The status is compared against string resources. Any other value falls
                    // through to the final return false and loads normally.
                    if (Objects.equals(status, requireContext().getString(R.string.one_shot_callback_result_success))) {
                        Log.i(TAG, "shouldOverrideUrlLoading: SUCCESS URL INTERCEPTED");

                        // This is null when the parameter is absent, and it is passed on as is.
                        final String transactionId = uri.getQueryParameter("transactionId");
                        handleInterceptedSuccessUrl(transactionId);

                        return true;
                    } else if (Objects.equals(status, requireContext().getString(R.string.one_shot_callback_result_KO))) {
                        Log.i(TAG, "shouldOverrideUrlLoading: FAILED URL INTERCEPTED");
                        handleInterceptedFailedUrl();
                        return true;
                    }

                } catch (Exception e) {
                    Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage());
                }

                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });

        // Estimates the keyboard as the part of the root view hidden below the visible frame.
        // Example: root height 2000 and frame bottom 1200 give 800, which is above 2000 * 0.15 =
        // 300, so the keyboard counts as shown. A bottom of 1950 gives 50, so it counts as hidden.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.getRoot().getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                Log.d("e", "keypadHeight = " + keypadHeight);
                Log.d("e", "webview = " + binding.bankWebView.getHeight());
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // onGlobalLayout fires on every layout pass, so the flag makes sure the
                    // WebView is shifted only once per change.
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged(true);
                        Log.d("e", "yTranslate = " + yTranslate);
                    }
                } else if (isKeyboardShowing) {
                    isKeyboardShowing = false;
                    onKeyboardVisibilityChanged(false);
                }
            }
        });

        // The cutout is measured while the field is 0, and its margin is added to each newly
        // created view. The title bar moves down by half the cutout, so a cutout of 80 adds 40.
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.titleBar.getLayoutParams();
            lp.topMargin += topMarginCutout / 2;
            binding.titleBar.setLayoutParams(lp);
        }

        //Set main background to white
        getMasterFragmentWrapper().binding.rechargeFragmentChild
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));


        return binding.getRoot();
    }

    /**
     * Lets the activity close this page by its fragment tag. It returns true only when the
     * fragment was found and removed.
     */
    public static boolean onBackPressed(Context context) {
        RetryToPayWebViewFragment fragment = (RetryToPayWebViewFragment) FragmentManagerService.shared(context)
                .getFragment("FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG");
        if (fragment != null) {
            FragmentManagerService.shared(context).removeFragment("FRAGMENT_RETRY_TO_PAY_WEBVIEW_TAG");
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        // Coming back after the app was launched is treated as success without any status from the
        // page. It is reported only when a delegate is set.
        if(satispayOpened && delegate != null) {
            delegate.returnFromRetryToPayWith(true);
            getMasterFragmentWrapper().closeWrapper();
        }
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Closes the wrapper before reporting. The transaction id is used only on the Satispay route;
     * the delegate gets just true.
     */
    public void handleInterceptedSuccessUrl(final String transactionId) {
        getMasterFragmentWrapper().closeWrapper();
        if (satispaySelected) {
            MainActivity a = (MainActivity)getActivity();
            if(a != null) a.handleSatispayOkFlow(transactionId);
        } else {
            if(delegate != null) delegate.returnFromRetryToPayWith(true);
        }
    }

    /**
     * Mirrors the success path: MainActivity handles an unpaid Satispay result, and otherwise the
     * delegate gets false.
     */
    public void handleInterceptedFailedUrl() {
        getMasterFragmentWrapper().closeWrapper();
        if (satispaySelected) {
            MainActivity a = (MainActivity)getActivity();
            if(a != null) a.handleRetryToPaySatispayUnpaid();
        } else {
            if(delegate != null) delegate.returnFromRetryToPayWith(false);
        }
    }

    /********************
     * WebViewListener
     ********************/
    @Override
    public void onPageLoaded(String url) {
    }

    /**
     * Both WebViewListener callbacks are empty; results come only from intercepted URLs and
     * onResume.
     */
    @Override
    public void onPageFailed()
    {
    }
}
