/*
 * Shows a payment page in a WebView inside a master wrapper fragment and reacts to the resources
 * that page loads. onCreateView reads the page address from the arguments and loads it. It hooks a
 * WebViewClient that offers each loaded resource URL first to Satispay.openSatispayIfAvailable and
 * then compares it with a fixed callback address. It also registers a layout listener that shifts
 * the WebView up while the soft keyboard is open. The static helpers find the fragment by its tag
 * through FragmentManagerService, so callers need only a Context, not an instance.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentBankWebviewBinding;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.Satispay;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.PaymentMethodsWebView;

import java.util.Objects;

public class SatispayWebViewFragment extends MasterChildFragment implements PaymentMethodsWebView.WebViewListener {

    private FragmentBankWebviewBinding binding;

    private String urlToVisualize;
    private String urlCallback;
    /**
     * Display cutout height in pixels, fetched once in onCreateView while it is still 0; half of
     * it is added to the title bar's top margin.
     */
    private int topMarginCutout = 0;
    /**
     * Last keyboard state seen by the layout listener, so onKeyboardVisibilityChanged runs only
     * when the state flips, not on every layout pass.
     */
    boolean isKeyboardShowing = false;
    /**
     * Pixels the WebView moves up while the keyboard is open; a fixed amount, not the measured
     * keyboard height.
     */
    int yTranslate = 450;

    /**
     * Moves the WebView by translation rather than by a layout change, so the page is not resized;
     * closing resets the translation to 0.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        Log.e("e","keyboard " + opened);
        if (opened)
            binding.bankWebView.setTranslationY(-yTranslate);
        else
            binding.bankWebView.setTranslationY(0);
    }

    /**
     * Each key is read only when present, so a missing key leaves its field null, and a null
     * urlToVisualize is passed as is to loadUrl.
     */
    private void initializeExtras(){
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.containsKey("URL_TO_VISUALIZE")) {
                urlToVisualize = bundle.getString("URL_TO_VISUALIZE");
            }
            if (bundle.containsKey("URL_CALLBACK")) {
                urlCallback = bundle.getString("URL_CALLBACK");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBankWebviewBinding.inflate(inflater, container, false);

        // Arguments must be read before loadUrl below, which uses urlToVisualize.
        initializeExtras();

        binding.fragmentBankWebviewContainer.setPadding( 0, 20, 0, 0);

        binding.bankWebView.setVisibility(View.VISIBLE);
        binding.bankWebView.setListener(this);
        binding.bankWebView.loadUrl(urlToVisualize);
        binding.bankWebView.setWebViewClient(new WebViewClient() {

                                                @Override
                                                public void onLoadResource(WebView view, String url) {

                                                    // When the Satispay helper reports it handled the
                                                    // URL, nothing else runs for this resource.
                                                    if (Satispay.openSatispayIfAvailable(getContext(), getMasterFragmentWrapper(), url))
                                                        return;

                                                    if (Objects.equals(url, "rechargearoundicallback://satispay")){
                                                        UserProfile.showCreditCards(getContext(), true);
                                                    } else {
                                                        super.onLoadResource(view, url);
                                                    }
                                                }

                                                @Override
                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                    // Returning false lets the WebView load every
                                                    // navigation in place instead of handing it
                                                    // elsewhere.
                                                    return false;
                                                }
                                            });
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is estimated as the root view height minus the bottom of the
                // visible window frame: with a 2000 px root and a visible bottom at 1200,
                // keypadHeight is 800, above the 300 px threshold, so the keyboard counts as open;
                // a bottom at 1900 gives 100 and counts as closed.
                Rect r = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(r);
                int loadingWebView = binding.getRoot().getRootView().getHeight();
                int keypadHeight = loadingWebView - r.bottom;

                Log.d("e", "keypadHeight = " + keypadHeight);

                int y = binding.bankWebView.getHeight();

                Log.d("e", "webview = " + y );

                if (keypadHeight > loadingWebView * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged(true);
                        Log.d("e", "yTranslate = " + yTranslate );
                    }
                }
                else {
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        onKeyboardVisibilityChanged(false);
                    }
                }
            }
        });

        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        // Only a positive cutout moves the title bar: an 80 px cutout pushes it down 40 px beyond
        // its layout margin.
        if (topMarginCutout > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.titleBar.getLayoutParams();
            int topMargin = lp.topMargin;
            lp.topMargin = topMargin + (topMarginCutout / 2);
            binding.titleBar.setLayoutParams(lp);
        }

        // Paints the wrapper's child container white behind this page.
        getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        return binding.getRoot();
    }

    @Override
    public void onPageLoaded(String target) {

    }

    @Override
    public void onPageFailed() {

    }

    /**
     * Removes the fragment registered under FRAGMENT_BANK_WEBVIEW_TAG and returns true when one
     * existed, telling the caller the back press was consumed; returns false otherwise.
     */
    public static boolean onBackPressed(Context context){

        SatispayWebViewFragment fragment = (SatispayWebViewFragment)FragmentManagerService.shared(context).getFragment("FRAGMENT_BANK_WEBVIEW_TAG");
        if (fragment != null){
            FragmentManagerService.shared(context).removeFragment("FRAGMENT_BANK_WEBVIEW_TAG");
            return true;
        }

        return false;
    }

    /**
     * Returns false when no fragment is registered under the tag, otherwise the fragment's own
     * isVisible result.
     */
    public static boolean IsVisible(Context context){

        SatispayWebViewFragment fragment = (SatispayWebViewFragment)FragmentManagerService.shared(context).getFragment("FRAGMENT_BANK_WEBVIEW_TAG");
        if (fragment != null){
            return fragment.isVisible();
        }

        return false;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

}
