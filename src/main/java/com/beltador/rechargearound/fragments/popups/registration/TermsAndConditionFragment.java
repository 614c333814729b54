/*
 * Shows the terms and conditions page in a WebView and lets the user continue only after scrolling
 * near its end. An "idPromo" argument switches every step to the promo path, where the page URL is
 * fetched through "getPromoTerms". Otherwise the URL is fetched through "terms" only while the
 * static MainActivity.LINK_TERMS is null. A spinner covers loading until the page finishes or the
 * fetch fails. The read button hands over to the promo or standard acceptance fragment, and the
 * close button reveals the promo or sign-in/sign-up screen.
 */
package com.beltador.rechargearound.fragments.popups.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.interfaces.RetrieveTerms.RetrieveTermResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.customedClass.CustomWebViewClient;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TermsAndConditionFragment extends BaseFragment {

    private View mainView;
    private RelativeLayout containerTermsAndConditions;
    private WebView webView;
    private String email;
    private String social;
    private String typeOfTerms;
    private Button buttonTermsAndConditionsRead;
    private ImageButton buttonCloseTermsAndCondition;
    /**
     * Tolerance in pixels: the read button is enabled once the bottom of the view is within this
     * distance of the end of the content.
     */
    private final int OFFSET_SCROLL = 50;
    private int topMarginCutout = 0;
    /**
     * isPromo and id come from the "idPromo" argument; promoLink is filled from the promo terms
     * response before the page loads.
     */
    private boolean isPromo = false;
    private String id;
    private String promoLink;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentManagerService fragmentManagerService;

        mainView = inflater.inflate(R.layout.popup_terms_and_conditions, container, false);

        // getArguments must be non-null; each field is set only when its key holds a non-null
        // string.
        Bundle data = getArguments();
        if (data.getString("email") != null)
            this.email = data.getString("email");
        if (data.getString("social") != null)
            this.social = data.getString("social");
        if (data.getString("typeOfTerms") != null) {
            this.typeOfTerms = data.getString("typeOfTerms");
        }
        if (data.getString("idPromo") != null) {
            isPromo = true;
            this.id = data.getString("idPromo");
        }

        containerTermsAndConditions = mainView.findViewById(R.id.container_terms_and_conditions);

        fragmentManagerService = FragmentManagerService.shared(getContext());
        // Hidden in onPageFinished of the client set by loadWebViewTerms, or by the load callback
        // when no page is loaded.
        fragmentManagerService.showSpinner("");

        webView = mainView.findViewById(R.id.webview_terms_and_conditions);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setNestedScrollingEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // Lets links open inside the WebView; this client lasts only until loadWebViewTerms
        // replaces it with one that also hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        // This may only start a request; the page then loads from its callback, or right away when
        // the standard link is already known.
        loadTerms();
        webView.scrollTo(0, 0);

        buttonTermsAndConditionsRead = mainView.findViewById(R.id.buttonTermsAndConditionsRead);
        buttonCloseTermsAndCondition = mainView.findViewById(R.id.buttonCloseAcceptTermsAndCondition);
        // The read button starts disabled and faded; the scroll listener below is the only thing
        // that enables it, and nothing disables it again.
        buttonTermsAndConditionsRead.setEnabled(false);
        buttonTermsAndConditionsRead.setAlpha(0.1f);


        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Content height is in CSS pixels, so it is scaled to screen pixels. Example: 3000
                // at scale 1.5 gives 4500, minus 50 is 4450; with a 1000 px tall view, the button
                // turns on once scrollY reaches 3450.
                float scale = webView.getScale();
                float webViewContentHeight = webView.getContentHeight();
                int floor = (int) Math.floor(webViewContentHeight * scale);
                int webViewHeight = webView.getMeasuredHeight();

                int subtract = floor - OFFSET_SCROLL;
                if ((webView.getScrollY() + webViewHeight) >= subtract) {
                    buttonTermsAndConditionsRead.setEnabled(true);
                    buttonTermsAndConditionsRead.setAlpha(1f);
                }
            }

        });

        buttonTermsAndConditionsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The promo path skips tracking and passes id and typeOfTerms; the standard path
                // passes email, social and typeOfTerms. Either way this fragment is hidden rather
                // than removed.
                if (isPromo) {
                    FragmentManagerService.shared(getContext()).hideFragment("UP_TERMSANDCOND_TAG");
                    FragmentManagerService.shared(getContext()).loadAcceptTermsAndConditionsPromoFragment(id, typeOfTerms);
                } else {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                    // Opt-in tracking: the event is sent only when "app_tracking" has been stored
                    // as true, and it carries no attributes.
                    final boolean APP_TRACKING = sharedPreferences.getBoolean("app_tracking", false);
                    if(APP_TRACKING)
                    {
                        String event = "ra_registrazione_letto";
                        Map<String, String> eventObject = null;
                        SASCollector.getInstance().addAppEvent(event, eventObject);
                    }
                    FragmentManagerService.shared(getContext()).hideFragment("UP_TERMSANDCOND_TAG");
                    FragmentManagerService.shared(getContext()).loadAcceptTermsAndConditionsFragment(email, social, typeOfTerms);
                }
            }
        });

        buttonCloseTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPromo) {
                    // Closing removes this fragment and shows, by tag, the promo main fragment or
                    // the sign-in/sign-up fragment.
                    FragmentManagerService.shared(getContext()).removeFragment("UP_TERMSANDCOND_TAG");
                    FragmentManagerService.shared(getContext()).showFragment("FRAGMENT_MAIN_PROMO");
                } else {
                    FragmentManagerService.shared(getContext()).removeFragment("UP_TERMSANDCOND_TAG");
                    FragmentManagerService.shared(getContext()).showFragment("UP_SIGNIN_SIGNUP_TAG");
                }
            }
        });

        // Read from the display for each new view; half the cutout is added, for example 80
        // gives +40.
        if ((topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow())) > 0) {
            // Only the close button is moved; nothing changes when the display reports no cutout.
            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonCloseTermsAndCondition.getLayoutParams();
            buttonLayoutParams.topMargin = buttonLayoutParams.topMargin + (topMarginCutout / 2);
            buttonCloseTermsAndCondition.setLayoutParams(buttonLayoutParams);
        }

        // Transparent, so the popup's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        return mainView;
    }

    private void loadTerms() {
        if (isPromo) {
            // The promo request carries a single "id" parameter.
            List<Pair> params = new ArrayList<>();
            Pair idPair = new Pair();
            idPair.setKey("id");
            idPair.setValue(id);
            params.add(idPair);
            new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    // Only a 200 response carrying data loads the page; any other result loads
                    // nothing and hides the spinner.
                    if (statusCode == 200) {
                        RetrieveTermResponse model = (RetrieveTermResponse) output;
                        if (model.getData() != null) {
                            // The reference is kept only in this fragment, so each promo terms
                            // popup asks the server again.
                            promoLink = model.getData().getReference();
                            loadWebViewTerms();
                            return;
                        }
                    }
                    FragmentManagerService.shared(getContext()).hideSpinner();
                }
            }).execute(getActivity(), "getPromoTerms", params);

        } else if (MainActivity.LINK_TERMS == null) {
            // Standard terms are requested only while the shared link is unknown; once it is
            // stored, later instances go straight to loadWebViewTerms.
            new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    if (statusCode == 200) {
                        RetrieveTermResponse model = (RetrieveTermResponse) output;
                        if (model.getData() != null) {
                            // Stored in a static field, so it outlives this fragment and is shared
                            // by every later instance.
                            MainActivity.LINK_TERMS = model.getData().getReference();
                            loadWebViewTerms();
                            return;
                        }
                    }
                    FragmentManagerService.shared(getContext()).hideSpinner();
                }
            }).execute(getActivity(), "terms", null);
        } else {
            loadWebViewTerms();
        }
    }

    private void loadWebViewTerms() {
        // Loads the promo link or the shared standard link, then installs a CustomWebViewClient
        // built on the activity. Its onPageFinished hides the spinner, and
        // shouldOverrideUrlLoading is not overridden here, so link handling follows
        // CustomWebViewClient.
        webView.loadUrl(isPromo ? promoLink : MainActivity.LINK_TERMS);
        webView.setWebViewClient(new CustomWebViewClient(getActivity()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The service is looked up through the fragment's context at the moment the page
                // finishes.
                final FragmentManagerService fragmentManagerService = FragmentManagerService.shared(TermsAndConditionFragment.this.getContext());
                fragmentManagerService.hideSpinner();
            }
        });
    }

}
