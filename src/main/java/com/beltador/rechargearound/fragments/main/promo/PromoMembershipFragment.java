/*
 * Membership screen for the first promo of the signed-in or anonymous account. It shows two
 * WebView blocks of promo content around a vehicle list, with either a deactivation link or an
 * accept button depending on whether the promo is ACTIVATED. The two content URLs are fetched one
 * after the other. loadPromoContent(1) sends a "getPromoContent" request of type activation_1, and
 * processFinish stores the top URL and starts activation_2. The second response stores the bottom
 * URL and loads both pages, with contentNumber as the shared state telling processFinish which
 * request answered. The accept button leads to the promo's terms, the link to a DEACTIVATING
 * alert, and when opened from PromoFragment, back slides this screen out and removes it.
 */
package com.beltador.rechargearound.fragments.main.promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.UserProfile;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.interfaces.Promo.PromoContentResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.ContainerVehicleList;
import com.beltador.rechargearound.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PromoMembershipFragment extends BaseFragment implements ServiceTask.AsyncResponse, ContainerVehicleList.OnVehicleSelectListener {

    private final static String TAG = "PROMO FRAGMENT";

    /**
     * Read from the "isFromMenu" argument. False means the screen was opened from PromoFragment,
     * which switches the toolbar button to a back chevron and removes the screen on back.
     */
    private boolean isFromMenu;

    private CustomTextView titleBar, deactivateText;
    private ImageView imageBar;
    private Toolbar toolbar;

    private WebView webviewTop;
    private WebView webviewBottom;

    private ContainerVehicleList containerVehicleList;
    private Button addVehicles;

    private View mainView;
    private Button acceptBtn;

    private Promo promo;
    private String contentUrlTop;
    private String contentUrlBottom;
    /**
     * Which activation content request is in flight: 1 for the top block, 2 for the bottom block.
     */
    private int contentNumber = 0;

    private int topMarginCutout = 0;

    private ScrollView scrollView;
    private LinearLayout containerDeactivation, containerBtn;

    public PromoMembershipFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        mainView = inflater.inflate(R.layout.fragment_promo_membership, container , false);

        titleBar = mainView.findViewById(R.id.title_bar);
        imageBar = mainView.findViewById(R.id.image_bar);
        toolbar = mainView.findViewById(R.id.toolbar);

        webviewTop = mainView.findViewById(R.id.webviewTop);
        webviewBottom = mainView.findViewById(R.id.webviewBottom);

        containerVehicleList = mainView.findViewById(R.id.containerVehicle);

        addVehicles = mainView.findViewById(R.id.addVehicle);

        acceptBtn = mainView.findViewById(R.id.confirmAction);

        scrollView = mainView.findViewById(R.id.scrollView);

        deactivateText = mainView.findViewById(R.id.deactivate_text);

        containerBtn = mainView.findViewById(R.id.container_button);
        containerDeactivation = mainView.findViewById(R.id.container_deactivation);

        // Opens the drawer by default. This listener is replaced below when the screen was not
        // opened from the menu.
        imageBar.setOnClickListener(v ->
                ((MainActivity)getActivity()).drawer.openDrawer(Gravity.LEFT));

        // Registers for vehicle selection, although didSelectVehicle does nothing.
        containerVehicleList.listener = this;

        if (MainActivity.account != null) {
            promo = MainActivity.account.getPromos()[0]; // hay que cambiar esto
        } else if (MainActivity.anonymousAccount != null) {
            promo = MainActivity.anonymousAccount.getPromos()[0]; // hay que cambiar esto
        }

        ((MainActivity)requireActivity()).updateAccountForPromo(promo.getStatus());

        titleBar.setText(promo.getName());

        Log.e(TAG, " ONCREATEVIEW");

        // The caller must set arguments. PromoFragment.openPromoMembership passes false.
        isFromMenu = getArguments().getBoolean("isFromMenu");

        // Coming from PromoFragment, the drawer icon becomes a back chevron and its listener is
        // replaced, so a tap runs onBackPressed instead of opening the drawer.
        if (!isFromMenu) {
            imageBar.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_left_white));
            imageBar.setOnClickListener(v ->
                    onBackPressed());
        }

        // Measured only while the stored value is still 0. A positive cutout of 80 with top
        // padding 10 gives a new top padding of 10 + (80 - 15) = 75.
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            final int padding = toolbar.getPaddingTop() + (topMarginCutout - 15);
            toolbar.setPadding(toolbar.getPaddingLeft(), padding, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }

        webviewTop.getSettings().setJavaScriptEnabled(true);
        webviewTop.setNestedScrollingEnabled(true);
        webviewTop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // indexOf returning 0 means the URL starts with "tel:". Such links become an
                // ACTION_CALL intent handed to MainActivity.checkPermissionCall, and returning
                // true keeps the WebView from loading them. Every other URL returns false and
                // loads inside the WebView.
                if(url.indexOf("tel:") == 0) {

                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));

                    ((MainActivity)getActivity()).checkPermissionCall(intent);

                    return true;
                }

                return false;
            }
        });

        webviewBottom.getSettings().setJavaScriptEnabled(true);
        webviewBottom.setNestedScrollingEnabled(true);
        // The bottom view has no tel: handling, so all of its links load inside it.
        webviewBottom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // Starts the chained content requests and chooses which action block is visible.
        loadComponents();

        addVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVehicle();
            }
        });


        String promoDeactivateText = getString(R.string.promo_deactivate_text);
        String text = getString(R.string.promo_deactivate).toLowerCase();

        // create a SpannableString from the full text
        SpannableString spannableString = new SpannableString(promoDeactivateText);

        // create a ClickableSpan to handle the click event
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // PromoMembershipFragment.this is needed because plain this here refers to the
                // ClickableSpan.
                FragmentManagerService.shared(getContext()).loadPromoAlert(PromoMembershipFragment.this, Promo.PromoStatus.DEACTIVATING);
            }
        };

        // find the start of the clickable text and, if present, make it clickable
        int start = promoDeactivateText.toLowerCase().indexOf(text);

        // Both strings are lowercased for the search, but end uses the phrase's own length. For
        // "To stop, deactivate here" and "Deactivate", start is 9 and end is 19. If the phrase is
        // absent, the text is shown without a link.
        if (start != -1) {
            int end = start + getString(R.string.promo_deactivate).length();
            spannableString.setSpan(termsSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        deactivateText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpan, so without it the span
        // would not respond.
        deactivateText.setMovementMethod(LinkMovementMethod.getInstance());

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting goes through the terms screen rather than activating the promo
                // directly.
                openTermsNConditions();
            }
        });

        return mainView;
    }

    /**
     * Called once from onCreateView. Content loading starts here, and the visibility switch runs
     * without waiting for it.
     */
    public void loadComponents() {
        loadPromoContent(1);

        // The status is matched ignoring case, so "activated" maps to ACTIVATED. When activated,
        // the deactivation block is shown and the accept button hidden.
        if (promo.getPromoStatus() == Promo.PromoStatus.ACTIVATED) {
            containerDeactivation.setVisibility(View.VISIBLE);
            containerBtn.setVisibility(View.GONE);
        } else {
            containerDeactivation.setVisibility(View.GONE);
            containerBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * contentNumber is recorded before sending because processFinish reads it to tell the two
     * responses apart. This works because the second request is started only from the first one's
     * callback, never alongside it. No loader is shown for these requests.
     */
    private void loadPromoContent(int number){
        this.contentNumber = number;
        Object[] params = new Object[3];
        List<Pair> list = new ArrayList<>();
        Pair type = new Pair();
        type.setKey("type");
        type.setValue("activation_" + number);

        list.add(type);

        Pair promoId = new Pair();
        promoId.setKey("id");
        promoId.setValue(promo.getId());

        list.add(promoId);

        ServiceTask accountRequest = new ServiceTask(this);
        params[0] = getContext();
        params[1] = "getPromoContent";
        params[2] = list;
        accountRequest.execute(params);
    }

    public void refreshVehicles() {
        // Delegates the reload to the vehicle list container.
        containerVehicleList.refreshVehicles();
    }

    @Override
    public void didSelectVehicle(Vehicle vehicle) {
        // NOTHING TO DO HERE
    }


    private void addVehicle() {
        UserProfile.showAddVehicle(requireContext(), true);
    }

    private void openTermsNConditions() {
        // Hides the fragment registered as FRAGMENT_MAIN_PROMO before loading the terms screen for
        // this promo's id.
        FragmentManagerService.shared(getContext()).hideFragment("FRAGMENT_MAIN_PROMO");
        FragmentManagerService.shared(getContext()).loadTermsAndConditionsPromoFragment(promo.getId());
    }

    private void refreshWebView() {

        if (this.contentUrlTop != null) {
            webviewTop.loadUrl(this.contentUrlTop);
        }

        if (this.contentUrlBottom != null) {
            webviewBottom.loadUrl(this.contentUrlBottom);
        }
    }

    @Override
    public void processFinish(Object response, String method, int statusCode) {
        switch (method){
            case "getPromoContent":
                PromoContentResponse promoContentResponse = (PromoContentResponse) response;
                // A contentNumber of 1 means the top block answered: its URL is stored and the
                // bottom request starts. Any other value stores the bottom URL and then loads both
                // pages, so neither page appears until both requests have returned.
                if (this.contentNumber == 1) {
                    this.contentUrlTop = promoContentResponse.getData().getReference();
                    loadPromoContent(2);
                } else {
                    this.contentUrlBottom = promoContentResponse.getData().getReference();
                    refreshWebView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only when opened from PromoFragment does back slide this screen out. super.onBackPressed
        // runs in both cases, and its result is returned.
        if (!isFromMenu)
            resetActivityStatus();

        return super.onBackPressed();
    }

    private void killFragment() {
        Fragment self = this;
        // Removal is not immediate: it happens after the slide-out animation ends.
        animateOut(self);
    }

    private void resetActivityStatus() {
        killFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void animateOut(Fragment fragment) {
        // Slides the view left by -300 times MainActivity.getDensity, for example -600 when that
        // returns 2, over 150 ms. Y is unchanged.
        TranslateAnimation animate =  new TranslateAnimation(
                0,
                -300 * MainActivity.getDensity(getActivity()),
                0,
                0);  // toYDelta
        animate.setDuration(150);
        animate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An observer added to a resumed lifecycle is caught up at once, and its ON_RESUME
                // event targets RESUMED, so the fragment is removed right away. Otherwise removal
                // waits until the fragment next resumes. Only ON_RESUME has RESUMED as its target
                // state.
                getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event.getTargetState() == Lifecycle.State.RESUMED) {
                        getParentFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                });

            }

        });
        // getView() must be non-null, so this only works while the fragment's view exists.
        this.getView().startAnimation(animate);
    }
}
