/*
 * Settings screen that shows the app version, hides the recharge section for logged-out users and
 * opens the side drawer from the toolbar icon. An optional "type" argument chooses an initial
 * sub-screen: terms, FAQ, feedback, report, reviews or delete account. The terms, credits and
 * feedback rows open the same screens on tap. Terms and FAQ first fetch their link with
 * ServiceTask and store it in MainActivity, then add a WebViewFragment that closes the spinner
 * when the page finishes. Feedback, report and review screens go into the child fragment manager,
 * while web view and delete-account screens go into the parent manager. onBackPressed and
 * killFragment look up tags in the parent manager only.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileDeleteAccountFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ReviewFragment;
import com.beltador.rechargearound.interfaces.RetrieveFaq.RetrieveFaqResponse;
import com.beltador.rechargearound.interfaces.RetrieveTerms.RetrieveTermResponse;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.customedClass.CustomWebViewClient;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

public class SettingsFragment extends BaseFragment {
    /**
     * Tag under which loadWebService adds the web view screen; onBackPressed and killFragment look
     * it up.
     */
    public static final String FRAGMENT_WEBVIEW_TAG = "FRAGMENT_WEBVIEW_TAG";
    private final String FRAGMENT_MAIN_REPORT_TAG = "FRAGMENT_MAIN_REPORT_TAG";
    private final String FRAGMENT_MAIN_SELECT_ARGUMENT_TAG = "FRAGMENT_MAIN_SELECT_ARGUMENT_TAG";
    private final String FRAGMENT_MAIN_REVIEW_TAG = "FRAGMENT_MAIN_REVIEW_TAG";
    private final String FRAGMENT_ADD_REVIEW_TAG = "FRAGMENT_ADD_REVIEW_TAG";
    private final String FRAGMENT_BARCODE_TAG = "FRAGMENT_BARCODE_TAG";
    private final String FRAGMENT_DELETE_ACCOUNT_TAG = "FRAGMENT_DELETE_ACCOUNT_TAG";
    private LinearLayout containerTerms, containerCredits, containerFeedback;
    /**
     * Refreshed by the tag lookups in onBackPressed and killFragment, so they hold only the result
     * of the latest lookup.
     */
    private Fragment fragmentFaqTerms, fragmentSendReport, fragmentBarcode, fragmentDeleteAccount;
    private View view;
    private ImageView imageBar;
    private Toolbar toolbar;
    private TextView title_bar_settings;
    private SharedPreferences sharedPref;
    private int topMarginCutout = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_settings, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // recupero la versione
        String actualVersion = " 3.6.2";
        ((TextView) view.findViewById(R.id.text_version)).setText(getResources().getString(R.string.activity_settings_version
        ) + actualVersion);

        // Reads the private "Preferences" file; a missing "user_logged" key counts as logged out.
        sharedPref = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        //recupera lo stato dell'utente
        boolean isLogged = sharedPref.getBoolean("user_logged", false);

        LinearLayout recharge_active_wrapper = (LinearLayout) view.findViewById(R.id.recharge_active_wrapper);

        //se non è loggato nascondo il wrapper
        if (!isLogged) {
            // The wrapper lookup may return null, so hiding is skipped when the layout has no such
            // view.
            if (recharge_active_wrapper != null) {
                recharge_active_wrapper.setVisibility(View.GONE);
            }
        }

        imageBar = view.findViewById(R.id.left_image);
        // Opens the drawer through MainActivity's static drawer field. The delete_account case
        // later replaces this listener.
        imageBar.setOnClickListener(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            MainActivity.drawer.openDrawer(Gravity.LEFT);
        });

        containerTerms = (LinearLayout) view.findViewById(R.id.container_terms);
        containerCredits = (LinearLayout) view.findViewById(R.id.container_credits);
        containerFeedback = (LinearLayout) view.findViewById(R.id.container_feedback);
        title_bar_settings = view.findViewById(R.id.title_bar_settings);

        Bundle args = getArguments();
        // Without arguments only the settings list is shown and no sub-screen is added.
        if (args != null) {
            String type = args.getString("type");
            switch (type) {
                // Each known type opens its sub-screen at once; a type matching no case adds
                // nothing.
                case "terms":
                    title_bar_settings.setText(getResources().getString(R.string.activity_settings_title_terms));
                    loadWebView(type);
                    break;
                case "feedback":
                    loadFeedback();
                    break;
                case "faqs":
                    title_bar_settings.setText(getResources().getString(R.string.activity_settings_title_faq));
                    loadWebView(type);
                    break;
                case "report":
                    // Copies the location fields from the arguments as-is; a missing int key
                    // yields 0 and a missing string yields null.
                    String locationId = args.getString("location_id");
                    int providerId = args.getInt("provider_id");
                    String name = args.getString("palina_name");
                    String address = args.getString("palina_address");
                    double[] position = args.getDoubleArray("palina_position");
                    int paymentLight = args.getInt("palina_image");
                    loadSelectArgument(locationId, providerId,
                            name, address, position, paymentLight);
                    break;
                case "reviews":
                    String locationIdReview = args.getString("location_id");
                    int providerIdReview = args.getInt("provider_id");
                    String nameReview = args.getString("palina_name");
                    String addressReview = args.getString("palina_address");
                    double[] positionReview = args.getDoubleArray("palina_position");
                    String rating = args.getString("palina_rating");
                    boolean isPhoto = args.getBoolean("isPhoto");
                    int paymentLightReview = args.getInt("palina_image");
                    boolean openCTA = args.getBoolean("openCTA");
                    loadReviews(locationIdReview, providerIdReview,
                            nameReview, addressReview, positionReview, isPhoto, rating, paymentLightReview, openCTA);
                    break;
                // Swaps the left icon for a back arrow and rebinds it to onBackPressed. This runs
                // after the drawer listener was set, so it replaces that listener.
                case "delete_account":
                    loadDeleteAccount();
                    imageBar = view.findViewById(R.id.left_image);
                    imageBar.setImageResource(R.drawable.ic_arrow_left_gray);
                    imageBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
            }
        }

        containerTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebView("terms");
            }
        });
        containerCredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The credits row opens the FAQ page, not a separate credits page.
                loadWebView("faqs");
            }
        });
        containerFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFeedback();
            }
        });

        // Measured only while topMarginCutout is still 0, and applied to each newly inflated
        // toolbar. If the cutout is positive, the toolbar's top padding grows by cutout minus 15.
        // For example, padding 10 with cutout 80 becomes 75.
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            int marginTopValue = toolbar.getPaddingTop() + (topMarginCutout - 15);
            toolbar.setPadding(toolbar.getPaddingLeft(),
                    marginTopValue, toolbar.getPaddingRight(),
                    toolbar.getPaddingBottom());
        }
        return view;
    }

    /**
     * Adds the argument-selection screen under the same tag that loadSelectArgument uses, in the
     * child fragment manager.
     */
    private void loadFeedback() {
        Fragment fragment = new SendReportArgumentFragment();
        getChildFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment, FRAGMENT_MAIN_SELECT_ARGUMENT_TAG).commit();
        title_bar_settings.setText(getResources().getString(R.string.send_feedback));
    }

    /**
     * Reads the link stored by loadWebView, so it must run after that fetch succeeds. Any value
     * other than "terms", null included, opens the FAQ link.
     */
    private void loadWebService(String info) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        if (info != null && info.equals("terms")) {
            title_bar_settings.setText(getResources().getString(R.string.activity_settings_title_terms));
            bundle.putString("url", MainActivity.LINK_TERMS);
        } else {
            bundle.putString("url", MainActivity.LINK_FAQ);
            title_bar_settings.setText(getResources().getString(R.string.activity_settings_title_faq));
        }
        fragment.setArguments(bundle);
        // The web view goes into the parent fragment manager, where the back-press tag lookups can
        // find it.
        getParentFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment, FRAGMENT_WEBVIEW_TAG).commit();
    }

    /**
     * The spinner shown here is closed either on an empty response or by WebViewFragment's
     * onPageFinished, so it stays up through the page load. The service tag is info itself,
     * "terms" or "faqs", and info also selects the result type to cast to.
     */
    private void loadWebView(String info) {
        FragmentManagerService.shared(getContext()).showSpinner("");
        ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object result,String tag,int status) {
                // The screen may have been left before the link arrived
                if (getContext() == null) {
                    FragmentManagerService.shared(getContext()).hideSpinner();
                    return;
                }
                if (info.equals("terms")) {
                    RetrieveTermResponse response = (RetrieveTermResponse) result;
                    if (response != null && response.getData() != null) {
                        // Stored in a static field, so every screen reading
                        // MainActivity.LINK_TERMS sees the latest fetched link.
                        MainActivity.LINK_TERMS = response.getData().getReference();
                        loadWebService(info);
                    } else {
                        FragmentManagerService.shared(getContext()).hideSpinner();
                    }
                } else {
                    RetrieveFaqResponse response = (RetrieveFaqResponse) result;
                    if (response != null && response.getData() != null) {
                        MainActivity.LINK_FAQ = response.getData().getReference();
                        loadWebService(info);
                    } else {
                        FragmentManagerService.shared(getContext()).hideSpinner();
                    }
                }
            }
        });
        // Runs on AsyncTask's default serial executor with no payload; the tag alone selects the
        // request.
        task.execute(getContext(), info, null);
    }

    private void loadDeleteAccount() {
        Fragment fragment = new ProfileDeleteAccountFragment();
        // Goes into the parent manager under the delete-account tag, which onBackPressed checks.
        getParentFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment, FRAGMENT_DELETE_ACCOUNT_TAG).commit();
        title_bar_settings.setText(getResources().getString(R.string.profile_delete_account));
    }

    /**
     * The bundle keys match those onCreateView reads for the "report" type, so the child screen
     * gets the same location fields.
     */
    private void loadSelectArgument(String locationId, int providerId, String name, String address, double[] position, int paymentLight) {
        Fragment fragment = new SelectArgumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location_id", locationId);
        bundle.putInt("provider_id", providerId);
        bundle.putString("palina_name", name);
        bundle.putString("palina_address", address);
        bundle.putDoubleArray("palina_position", position);
        bundle.putInt("palina_image", paymentLight);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment, FRAGMENT_MAIN_SELECT_ARGUMENT_TAG).commit();
        title_bar_settings.setText(getResources().getString(R.string.menu_item_report));
    }

    /**
     * Forwards all review arguments under their original keys; isPhoto also picks the title set
     * after the commit.
     */
    private void loadReviews(String locationId, int providerId, String name, String address, double[] position, boolean isPhoto, String rating, int paymentLight, boolean openCTA) {
        Fragment fragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location_id", locationId);
        bundle.putInt("provider_id", providerId);
        bundle.putString("palina_name", name);
        bundle.putString("palina_address", address);
        bundle.putDoubleArray("palina_position", position);
        bundle.putBoolean("isPhoto", isPhoto);
        bundle.putString("palina_rating", rating);
        bundle.putInt("palina_image", paymentLight);
        bundle.putBoolean("openCTA", openCTA);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.settings_fragment_container, fragment, FRAGMENT_MAIN_REVIEW_TAG).commit();
        if (isPhoto) {
            title_bar_settings.setText(getResources().getString(R.string.photo_review_title));
        } else {
            title_bar_settings.setText(getResources().getString(R.string.review_title));
        }
    }

    /**
     * Returns true only when none of the four tags are found in the parent manager. Otherwise it
     * removes those screens and this fragment, then returns false.
     */
    @Override
    public boolean onBackPressed() {

        this.fragmentFaqTerms = getParentFragmentManager().findFragmentByTag(FRAGMENT_WEBVIEW_TAG);
        this.fragmentSendReport = getParentFragmentManager().findFragmentByTag(FRAGMENT_MAIN_REPORT_TAG);
        this.fragmentBarcode = getParentFragmentManager().findFragmentByTag(FRAGMENT_BARCODE_TAG);
        this.fragmentDeleteAccount = getParentFragmentManager().findFragmentByTag(FRAGMENT_DELETE_ACCOUNT_TAG);
        if (fragmentFaqTerms == null && fragmentSendReport == null && fragmentBarcode == null && fragmentDeleteAccount == null) {
            return true;
        } else {
            resetActivityStatus();
            return false;
        }

    }

    /**
     * Each found fragment is removed in its own commit. This fragment is removed last, through the
     * activity's support fragment manager. It also runs from onDestroy, after the state may have
     * been saved, so the commits allow state loss.
     */
    private void killFragment() {
        this.fragmentFaqTerms = getParentFragmentManager().findFragmentByTag(FRAGMENT_WEBVIEW_TAG);
        this.fragmentSendReport = getParentFragmentManager().findFragmentByTag(FRAGMENT_MAIN_REPORT_TAG);
        this.fragmentBarcode = getParentFragmentManager().findFragmentByTag(FRAGMENT_BARCODE_TAG);
        this.fragmentDeleteAccount = getParentFragmentManager().findFragmentByTag(FRAGMENT_DELETE_ACCOUNT_TAG);
        if (fragmentFaqTerms != null) {
            getParentFragmentManager().beginTransaction().remove(fragmentFaqTerms).commitAllowingStateLoss();
        }

        if (fragmentSendReport != null) {
            getParentFragmentManager().beginTransaction().remove(fragmentSendReport).commitAllowingStateLoss();
        }

        if (fragmentBarcode != null) {
            getParentFragmentManager().beginTransaction().remove(fragmentBarcode).commitAllowingStateLoss();
        }

        if (fragmentDeleteAccount != null) {
            getParentFragmentManager().beginTransaction().remove(fragmentDeleteAccount).commitAllowingStateLoss();
        }

        // Removes this settings fragment through the activity's support fragment manager, after
        // its sub-screens.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Only delegates to killFragment, so back-press and destroy share one removal path.
     */
    private void resetActivityStatus() {
        killFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the tagged sub-screens are removed on every destruction
        // of this fragment.
        killFragment();
    }

    /**
     * Static nested class, so the fragment manager can recreate it without an outer
     * SettingsFragment instance. It needs a "url" argument, which loadWebService always sets.
     */
    public static class WebViewFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.web_view_layout, container, false);
            WebView webView = (WebView) view.findViewById(R.id.web_view_settings);
            String url = getArguments().getString("url");
            // JavaScript is switched on before loading, so pages that depend on scripts render in
            // this view.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            // onPageFinished closes the spinner that loadWebView opened. CustomWebViewClient
            // receives the host activity at construction.
            webView.setWebViewClient(new CustomWebViewClient(getActivity()) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    FragmentManagerService.shared(WebViewFragment.this.getContext()).hideSpinner();
                }
            });

            return view;
        }
    }
}
