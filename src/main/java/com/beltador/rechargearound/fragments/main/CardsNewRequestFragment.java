/*
 * Shows a promo page about requesting a new RFID card and a button that opens the card shop in a
 * Custom Tab. Two getRfidUrl requests are chained. The promo address is fetched first and loaded
 * into the web view, and that reply starts the shop address request. isShopUrl tells processFinish
 * which reply arrived, since both use the same service name. After returning from the shop tab,
 * onResume shows the "cardShop" alert once.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentManager;

import com.beltador.rechargearound.databinding.FragmentRequestNewCardBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.Promo.PromoContentResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class CardsNewRequestFragment extends BaseFragment implements ServiceTask.AsyncResponse {

    Context context;
    FragmentManager manager;
    private FragmentRequestNewCardBinding binding;

    // promo content
    private String contentUrl;
    private String shopUrl;
    /**
     * Set just before each getRfidUrl request. This depends on the shop request being started only
     * after the promo reply, so the two replies cannot overlap.
     */
    private boolean isShopUrl = false;


    /**
     * Set when the shop tab is launched and consumed by the next onResume, so the alert appears
     * once per visit to the shop.
     */
    private boolean openShopWeb = false;


    /**
     * Cached cutout height; 0 means not yet measured.
     */
    private int topMarginCutout = 0;

    /***************
     FRAGMENT LIFECYCLE
     *****************/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = getParentFragmentManager();
        context = requireContext();
        binding = FragmentRequestNewCardBinding.inflate(inflater, container, false);

        // Back button
        binding.imageBar.setOnClickListener(v -> manager.popBackStack());

        // manage paddings
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(requireActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            // Example: an 80 px cutout and 20 px toolbar top padding give 85 px of top padding.
            int padding = topMarginCutout - 15;
            padding += binding.toolbar.getPaddingTop();
            binding.toolbar.setPadding(binding.toolbar.getPaddingLeft(), padding, binding.toolbar.getPaddingRight(), binding.toolbar.getPaddingBottom());
        }

        // click events
        binding.confirmAction.setOnClickListener(v -> buyBtnClick());
        // webview
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setNestedScrollingEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false keeps link navigation inside this web view.
                return false;
            }
        });

        retrievePromoRfidUrl();
        return binding.getRoot();
    }


    /***************
     FRAGMENT LIFECYCLE
     *****************/
    @Override
    public void onResume() {
        super.onResume();

        // Runs when the user comes back from the Custom Tab. The flag is cleared afterwards so
        // later resumes show no alert.
        if (openShopWeb) {
            FragmentManagerService.shared(context).loadGenericAlert(this, "cardShop", null, null);
            openShopWeb = false;
        }
    }

    /***************
     SERVICE -> GET DATA
     *****************/

    private void retrievePromoRfidUrl() {
        isShopUrl = false;
        List<Pair> mParam = new ArrayList<>();
        Pair mPair = new Pair();
        mPair.setKey("id");
        mPair.setValue("promo");
        mParam.add(mPair);

        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "getRfidUrl", mParam);
    }
    private void retrieveShopRfidUrl() {
        isShopUrl = true;
        List<Pair> mParam = new ArrayList<>();
        Pair mPair = new Pair();
        mPair.setKey("id");
        mPair.setValue("shop");
        mParam.add(mPair);

        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "getRfidUrl", mParam);
    }

    /***************
     SERVICE -> SEND DATA
     *****************/
    public void buyBtnClick() {
        // Until the shop address has arrived, the button does nothing.
        if (shopUrl != null) {
            // open the shop in a custom tab
            CustomTabsIntent.Builder tabsIntentBuilder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = tabsIntentBuilder.build();
            customTabsIntent.launchUrl(context, Uri.parse(shopUrl));
            openShopWeb = true;
        }
    }

    /***************
     RETURNED -> service returned
     *****************/
    private void refreshWebView() {
        // Nothing is loaded while contentUrl is still null.
        if (contentUrl != null) {
            binding.webview.loadUrl(contentUrl);
        }
    }
    @Override
    public void processFinish(Object result, String service, int code) {
        Loader.Hide(context);
        switch (service) {
            case "getRfidUrl":
                PromoContentResponse promoContentResponse = (PromoContentResponse) result;
                // The flag set by the request that produced this reply picks which address is
                // stored.
                if (isShopUrl) {
                    shopUrl = promoContentResponse.getData().getReference();
                }
                else {
                    contentUrl = promoContentResponse.getData().getReference();
                    refreshWebView();
                    // The shop request starts only after the promo reply has been handled, which
                    // keeps isShopUrl matched to its reply.
                    retrieveShopRfidUrl();
                }
                break;
        }
    }
}
