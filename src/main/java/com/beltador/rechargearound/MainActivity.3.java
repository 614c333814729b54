package com.beltador.rechargearound;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.callers.MainMenu;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.main.TransactionsFragment;
import com.beltador.rechargearound.fragments.popups.recharge.WebViewOneShotFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.interfaces.PaymentTransactionStatus.PaymentTransactionStatus;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CustomPageTrasformer;
import com.beltador.rechargearound.utils.HorizontalItemDecoration;
import com.beltador.rechargearound.utils.ParsingUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerFocusModeView;
import com.beltador.rechargearound.views.ContainerOptionView;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.FitSystemWindowsRelativeLayout;
import com.beltador.rechargearound.views.MenuDrawer;
import com.beltador.rechargearound.views.RoutesUI;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Main map screen. Besides map and Google API client callbacks, it receives ServiceTask results
 * through AsyncResponse and socket-lookup misses through PalinaNotFoundListener, and it dispatches
 * incoming deep links.
 */
public class MainActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        ServiceTask.AsyncResponse,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.CancelableCallback,
        SocketManagerService.PalinaNotFoundListener {

    private static final String TAG;

    public static MenuDrawer drawer;

    private static Context context;

    private static ContainerOptionView containerOptionView;

    private static ContainerFocusModeView containerFocusModeView;

    private View currentView;

    private ScrollView scrollView;
    private RelativeLayout nestedScrollView;
    private RelativeLayout relativeLayout;

    private CoordinatorLayout coordinator_layout;
    private ViewPager2 viewPager;

    public RoutesUI routesUI;
    private BottomSheetBehavior bottomSheetBehavior;

    private CustomPageTrasformer pageTrasformer;
    private HorizontalItemDecoration itemDecoration;

    private final ContainerOptionView.ContainerOptionViewEventListener containerOptionViewListener;

    private final ContainerFocusModeView.ContainerFocusModeViewEventListener containerFocusModeViewEventListener;

    /**
     * Holds a BottomSheetBehavior state constant. The header click listener below reads it to
     * decide the next sheet state.
     */
    public static int scrollViewState;

    /**
     * Rebuilds the layout for the new configuration. relativeLayout and the map container r_l are
     * detached from their current parents, then re-added under new containers. Calling this while
     * either view has no parent fails on getParent().
     */
    private void setupForOrientation(Configuration configuration) {

        nestedScrollView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        nestedScrollView.scrollTo(0, 0);

        LinearLayout layout_landscape = (LinearLayout) findViewById(R.id.layout_landscape);
        scrollView = (ScrollView) findViewById(R.id.scroll_view_landscape);
        RelativeLayout relativeLayout = this.relativeLayout;
        RelativeLayout r_l = (RelativeLayout) findViewById(R.id.relative_layout_map_container);
        FitSystemWindowsRelativeLayout optionsView = findViewById(R.id.map_options_container);
        routesUI = (RoutesUI) findViewById(R.id.routesui_container);
        containerOptionView = (ContainerOptionView) findViewById(R.id.container_options);
        containerOptionView.initialize();
        containerOptionView.setMapActivity(MainActivity.this);
        containerFocusModeView = (ContainerFocusModeView) findViewById(R.id.container_focus_mode);
        containerFocusModeView.initialize();
        containerFocusModeView.setVisibility(View.GONE);
        containerOptionView.setContainerOptionViewListener(containerOptionViewListener);
        containerFocusModeView.setContainerFocusModeViewListener(containerFocusModeViewEventListener);

        ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
        ((ViewGroup) r_l.getParent()).removeView(r_l);

        float logicalDensity = getResources().getDisplayMetrics().density;

        layout_landscape.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        layout_landscape.setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.relative_layout_collapse_container)).addView(r_l);

        // top level container layout
        optionsView.bringToFront();
        routesUI.bringToFront();
        containerOptionView.bringToFront();

        // make map wider to stretch over content
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r_l.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        r_l.setLayoutParams(params);

        // relativeLayout was removed from its old parent above. addView throws
        // IllegalStateException for a view that still has a parent, so that removal must come
        // first.
        nestedScrollView.addView(relativeLayout);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        relativeLayout.setLayoutParams(params2);

        coordinator_layout.setVisibility(View.VISIBLE);

        // Converts 60dp to pixels, rounding to the nearest pixel with +0.5f. For example, at
        // density 2.625: 157.5 + 0.5 = 158 px of top padding.
        drawer.setNavigationViewPadding(0,
                (int) ((60 * logicalDensity) + 0.5f), 0, 0);

        if (currentView != null) {
            // Resize the current card
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) currentView.getLayoutParams();
            // The card takes 85% of the pager width, so 1080 px gives 918 px. If the pager has not
            // been laid out yet, getWidth() is 0 and the card width becomes 0.
            layoutParams.width = (int) (viewPager.getWidth() * 0.85);
            layoutParams.height = (int) dplToPixel(context, 270);

            // The same 10dp value sets all four margins and, for a CardView, the corner radius.
            int margin = (int) dplToPixel(context, 10);
            layoutParams.setMargins(margin, margin, margin, margin);
            currentView.requestLayout();

            if (currentView instanceof CardView) {
                ((CardView) currentView).setRadius(margin);
            }

            View header_fullscreen = findViewById(R.id.header_fullscreen);
            View linear_layout = currentView.findViewById(R.id.linear_layout_header);

            nestedScrollView.scrollTo(0, 0);

            // Tapping the header cycles the bottom sheet between its states
            linear_layout.setOnClickListener(v -> {
                // Collapsed goes to half-expanded, then expanded, then back to half-expanded. Any
                // other state, such as dragging or settling, leaves a tap with no state change.
                if (scrollViewState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                } else if (scrollViewState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (scrollViewState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }
                nestedScrollView.scrollTo(0, 0);
            });

            // The previous decoration is removed before the new one is added. Otherwise repeated
            // calls would stack their offsets.
            viewPager.removeItemDecoration(itemDecoration);
            itemDecoration = new HorizontalItemDecoration((int) dplToPixel(context, 28));
            viewPager.addItemDecoration(itemDecoration);


            pageTrasformer =
                    new CustomPageTrasformer(
                            (int) dplToPixel(context, 10),
                            (int) dplToPixel(context, 28));
            viewPager.setPageTransformer(pageTrasformer);

            LinearLayout parentHeaderContent = linear_layout.findViewById(R.id.layout_header);

            // The fullscreen header takes the background of the opening info view
            CustomTextView childInformationFullscreen =
                    parentHeaderContent.findViewById(R.id.info_opening_palina);

            header_fullscreen.setBackground(childInformationFullscreen.getBackground());
            header_fullscreen.setVisibility(View.VISIBLE);
        }

        // Rebinds the pages with the new sizes. Before an adapter is set there is nothing to
        // refresh.
        if (viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    private void handleDeepLinkingOneShotSatispay(String data) {

        Uri uri = Uri.parse(data);
        if (uri == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Uri is null, abort handling!");
            return;
        }

        String status = uri.getQueryParameter("status");
        String paymentId = uri.getQueryParameter("paymentId");

        // Handling stops only when both values are missing. A success status can therefore go on
        // with a null paymentId.
        if (status == null && paymentId == null) {
            Log.i(TAG, "handleDeepLinkingOneShotSatispay: Status AND paymentId is null, abort handling!");
            return;
        }

        // Only the first RechargeFragmentWrapper among the top-level fragments is used. The
        // one-shot web view is then looked up by tag in its child fragment manager.
        RechargeFragmentWrapper rechargeFragmentWrapper = (RechargeFragmentWrapper)
                getSupportFragmentManager().getFragments().stream().filter(fragment ->
                        fragment instanceof RechargeFragmentWrapper).findFirst().orElse(null);

        if (rechargeFragmentWrapper == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: RechargeFragmentWrapper is null, cannot handle it!");
            return;
        }

        WebViewOneShotFragment webViewOneShotFragment = (WebViewOneShotFragment) rechargeFragmentWrapper.getChildFragmentManager()
                .findFragmentByTag("FRAGMENT_ONE_SHOT_URL_WEBVIEW_TAG");

        if (webViewOneShotFragment == null) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: WebViewOneShotFragment is null, cannot handle it!");
            return;
        }

        // The status is compared against string resources. A status matching neither the success
        // nor the KO value does nothing.
        if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_success))) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Payment detaching was SUCCESS");
            webViewOneShotFragment.handleInterceptedSuccessUrl(paymentId, webViewOneShotFragment.cnName);
        }

        if (Objects.equals(status, context.getString(R.string.one_shot_callback_result_KO))) {
            Log.d(TAG, "handleDeepLinkingOneShotSatispay: Payment detaching was FAILED");
            webViewOneShotFragment.handleInterceptedFailedUrl();
        }
    }

    private void handleDeepLinkingRetryToPaySatispay(String data) {

        // Open the history if it isn't shown yet
        if (getSupportFragmentManager().findFragmentByTag("FRAGMENT_MAIN_CHARGES_HISTORY") == null)
            MainMenu.ShowHistory(context);

        // The history is opened before parsing, so every early return below still leaves it shown.
        Uri uri = Uri.parse(data);
        if (uri == null) {
            Log.d(TAG, "handleDeepLinkingRetryToPaySatispay: Uri is null, abort handling!");
            return;
        }

        String status = uri.getQueryParameter("status");

        if (status == null) {
            Log.i(TAG, "handleDeepLinkingRetryToPaySatispay: Status is null, abort handling!");
            return;
        }

        // Only a case-insensitive "ok" starts the status check; any other status ends here
        // silently.
        if (status.equalsIgnoreCase("ok")) {
            String transactionId = uri.getQueryParameter("transactionId");
            handleSatispayOkFlow(transactionId);
        }
    }

    /**
     * Asks the service for the transaction's payment status; the result arrives through this
     * activity's AsyncResponse callback. THREAD_POOL_EXECUTOR runs the task in parallel instead of
     * queueing it behind other AsyncTasks on the default serial executor.
     */
    public void handleSatispayOkFlow(String transactionId) {
        if (transactionId == null) {
            Log.i(TAG, "handleDeepLinkingRetryToPaySatispay: TransactionId is null, abort handling!");
            return;
        }

        List<Pair> querySatispay = new ArrayList<>();
        querySatispay.add(new Pair("transaction_id", transactionId));

        // forcedLoader is set before Show so this call sees the flag.
        Loader.forcedLoader = true;
        Loader.Show(this);
        new ServiceTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, "paymentTransactionStatus", querySatispay);
    }

    /**
     * Needs the history fragment registered in FragmentManagerService under
     * "FRAGMENT_MAIN_CHARGES_HISTORY" and a pending retry transaction. A paid result closes the
     * retry with true.
     */
    private void handleRetryToPaySatispayPaid(PaymentTransactionStatus paymentStatus) {

        TransactionsFragment transactionsFragment = (TransactionsFragment)
                FragmentManagerService
                        .shared(context).getFragment("FRAGMENT_MAIN_CHARGES_HISTORY");

        if (transactionsFragment == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: TransactionsFragment is null, abort handling!");
            return;
        }

        Transaction currentTransactionRetryToPay = transactionsFragment.getCurrentTransactionRetryToPay();
        if (currentTransactionRetryToPay == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: Current transaction retry to pay is null, abort handling!");
            return;
        }

        transactionsFragment.returnFromRetryToPayWith(true);
    }

    /**
     * Same preconditions as the paid case. An unpaid result starts the pay-now flow again for the
     * same transaction.
     */
    public void handleRetryToPaySatispayUnpaid() {

        TransactionsFragment transactionsFragment = (TransactionsFragment)
                FragmentManagerService
                        .shared(context).getFragment("FRAGMENT_MAIN_CHARGES_HISTORY");

        if (transactionsFragment == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: TransactionsFragment is null, abort handling!");
            return;
        }

        Transaction currentTransactionRetryToPay = transactionsFragment.getCurrentTransactionRetryToPay();
        if (currentTransactionRetryToPay == null) {
            Log.e(TAG, "handleRetryToPaySatispayUnpaid: Current transaction retry to pay is null, abort handling!");
            return;
        }

        transactionsFragment.didTapOnPayNow(currentTransactionRetryToPay);
    }

    /**
     * The three callback prefixes do not overlap, so branch order does not matter among them. Any
     * other link, including plain web links, goes to handleInterceptedLinkParsing.
     */
    private void interceptDeepLinking() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String uriString = intent.getDataString();
        if (uriString == null) {
            return;
        }
        Log.i(TAG, "checkDeepLinking: Data received -> " + uriString);
        if (uriString.startsWith("rechargearoundicallback://satispay")) {
            Log.i(TAG, "checkDeepLinking: Intercepted satispay callback, redirect to payment methods and starting polling...");
            UserProfile.showCreditCards(context, true);
            // The data is cleared after handling so the same link is not processed again when this
            // runs with the same intent.
            getIntent().setData(null);
        } else if (uriString.startsWith("rechargearoundicallback://oneshotsatispay")) {
            handleDeepLinkingOneShotSatispay(uriString);
            getIntent().setData(null);

        } else if (uriString.startsWith("rechargearoundicallback://retrytopaysatispay")) {
            handleDeepLinkingRetryToPaySatispay(uriString);
            getIntent().setData(null);

        } else {
            handleInterceptedLinkParsing(uriString, false, false);
            getIntent().setData(null);
        }
    }

    public void handleInterceptedLinkParsing(
            String uriString,
            boolean isTappedLogin,
            boolean isTappedLogout) {

        try {

            URL url = new URL(uriString);
            Map<String, String> query_pairs = ParsingUtils.splitQuery(url);
            String socket_id = null;
            String location_id = null;

            // Query keys come first: "cn_name" gives a socket id and "cb" a location id. If both
            // are present, the socket id wins below.
            if (query_pairs != null && query_pairs.containsKey("cn_name")) {
                socket_id = query_pairs.get("cn_name");
                Log.i(TAG, "checkDeepLinking: Socket id parsed from first try url schema -> " + socket_id);
            }
            if (query_pairs != null && query_pairs.containsKey("cb")) {
                location_id = query_pairs.get("cb");
                Log.i(TAG, "checkDeepLinking: Location id parsed from first try url schema -> " + location_id);
            }

            if (socket_id == null && location_id == null) {
                Log.i(TAG, "checkDeepLinking: Socket id parsed from first try url schema is null...trying the second method!");

                // Fall back to path segments like ".../socket/<id>" or ".../chargebox/<id>"
                String[] segments = uriString.split("/");

                // A string of only slashes splits into zero segments, because split drops trailing
                // empty strings.
                if (segments.length == 0) {
                    Log.i(TAG, "checkDeepLinking: Socket id parsed from second try url schema is null!");
                    return;
                }

                for (int i = 0; i < segments.length - 1; i++) {
                    if (segments[i].equals("socket")) {
                        socket_id = segments[i + 1];
                        break;
                    } else if (segments[i].equals("chargebox")) {
                        location_id = segments[i + 1];
                        break;
                    }
                }
            }

            if (socket_id != null) {
                SocketManagerService.shared(context)
                        .setPalinaBySocketId(
                                socket_id, (palina -> {
                                    // The socket and location lookups pass different first flags
                                    // to setFocusMode. Only the socket lookup passes this activity
                                    // as the not-found listener.
                                    setFocusMode(palina, true, true);
                                }),
                                this);
            } else if (location_id != null) {
                SocketManagerService.shared(context)
                        .setPalinaByLocationId(
                                location_id,
                                (palina -> {
                                    setFocusMode(palina, false, true);
                                }));
            } else {
                // "ft" is checked only when no socket or location id was found, and its handling
                // returns before the browser fallback.
                if (query_pairs != null && query_pairs.containsKey("ft")) {
                    handleConventionCode(query_pairs.get("ft"));
                    return;
                }

                // When the call came from a login tap, the loader is hidden before the link is
                // handed to a browser.
                if (isTappedLogin) {
                    Loader.Hide(context);
                }
                Log.e(TAG, "interceptDeepLinking: Intercepted socket id or chargebox id is null, redirecting to browser...");
                // Opens the link in the device's browser app rather than in this activity.
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(uriString));
                startActivity(intent);
            }

        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // Reached when the string is not a URL (for example a bare code with no scheme), and
            // also for the encoding exception the query split can raise.
            if (isTappedLogin) {
                Loader.Hide(MainActivity.this);
            }

            // Not a URL: treat the whole string as a socket id
            if (isTappedLogout) {
                SocketManagerService.shared(context)
                        .setPalinaBySocketId(uriString, (palina -> {
                            setFocusMode(palina, true, true);
                        }), this);
            } else {
                AlertUtils.ShowDialog(MainActivity.this, R.string.alert_message_service_comunication_wrong);
            }

            Log.e(TAG, "interceptDeepLinking: ", e);
        }
    }

    /**
     * Called by SocketManagerService when a socket id lookup finds nothing. Location lookups do
     * not register this listener, so their misses never show this alert.
     */
    @Override
    public void onPalinaNotFound() {
        showAlertMessage(getString(R.string.alert_title_warning),
                getString(R.string.error_palina_not_found),
                getString(R.string.alert_btn_ok));
    }
}
