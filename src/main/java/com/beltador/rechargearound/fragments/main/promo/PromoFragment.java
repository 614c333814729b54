/*
 * Shows the details of the account's first promo, taken from the signed-in account or else from
 * the anonymous one. It titles the toolbar with the promo's name and sends a "getPromoContent"
 * request of type "promo" through ServiceTask. ServiceTask answers in processFinish, which hides
 * the loader started before the request and loads the returned reference URL into the WebView. For
 * signed-in users the accept button opens a promo alert when the status is UNELEGIBLE, and
 * PromoMembershipFragment otherwise. Anonymous users are sent to the profile screen, tagged with
 * the promo after-login operation.
 */
package com.beltador.rechargearound.fragments.main.promo;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.interfaces.Promo.PromoContentResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.utils.AfterLoginOperation;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PromoFragment extends BaseFragment implements ServiceTask.AsyncResponse {

    private final static String TAG = "PROMO FRAGMENT";

    /**
     * Tag under which openPromoMembership adds the membership fragment to the parent
     * FragmentManager.
     */
    private final String FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG = "FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG";

    private CustomTextView titleBar;
    private ImageView imageBar;
    private FragmentManager manager;
    private Toolbar toolbar;

    private WebView webview;

    private View mainView;
    private Button acceptBtn;

    private Promo promo;
    private String contentUrl;

    /**
     * Top display cutout height as returned by DisplayUtils. A value of 0 means not yet measured,
     * so onCreateView queries it again whenever the stored value is still 0.
     */
    private int topMarginCutout = 0;

    public PromoFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        manager = getParentFragmentManager();

        mainView = inflater.inflate(R.layout.fragment_promo, container , false);

        titleBar = mainView.findViewById(R.id.title_bar);
        imageBar = mainView.findViewById(R.id.image_bar);
        toolbar = mainView.findViewById(R.id.toolbar);

        webview = mainView.findViewById(R.id.webview);

        acceptBtn = mainView.findViewById(R.id.confirmAction);

        imageBar.setOnClickListener(v ->
                ((MainActivity)getActivity()).drawer.openDrawer(Gravity.LEFT));

        // The signed-in account takes precedence. The anonymous account is used only when there is
        // no signed-in account or it has no promo array.
        if ((MainActivity.account != null) && (MainActivity.account.getPromos() != null)) {
            promo = MainActivity.account.getPromos()[0]; // hay que cambiar esto
            // An ELIGIBLE promo leaves the accept button disabled and dimmed to 60% opacity. Other
            // statuses leave the button as inflated.
            if (promo.getPromoStatus().equals(Promo.PromoStatus.ELIGIBLE)) {
                acceptBtn.setEnabled(false);
                acceptBtn.setAlpha(0.6f);
            }
        } else if ((MainActivity.anonymousAccount != null) && (MainActivity.anonymousAccount.getPromos() != null)) {
            promo = MainActivity.anonymousAccount.getPromos()[0]; // hay que cambiar esto
        }

        titleBar.setText(promo.getName());

        Log.e(TAG, " ONCREATEVIEW");


        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            // Moves the toolbar content below the cutout. With an existing top padding of 10 and a
            // cutout of 80, the new top padding is 10 + (80 - 15) = 75.
            final int padding = toolbar.getPaddingTop() + (topMarginCutout - 15);
            toolbar.setPadding(toolbar.getPaddingLeft(), padding, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptBtnClick();
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setNestedScrollingEnabled(true);
        // Returning false lets the WebView load every followed link itself instead of handing it
        // to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // The content URL arrives later in processFinish, and until then the WebView stays empty.
        loadPromoContent();

        ((MainActivity)requireActivity()).updateAccountForPromo(promo.getStatus());

        return mainView;
    }


    /**
     * Sends type=promo and id=<promo id> as key/value pairs. params holds the context, the method
     * name that processFinish later switches on, and the parameter list, in that order. The loader
     * shown here is hidden in processFinish.
     */
    private void loadPromoContent(){
        Loader.Show(requireContext());
        Object[] params = new Object[3];
        List<Pair> list = new ArrayList<>();
        Pair type = new Pair();
        type.setKey("type");
        type.setValue("promo");

        list.add(type);

        Pair promoId = new Pair();
        promoId.setKey("id");
        promoId.setValue(promo.getId());

        list.add(promoId);

        ServiceTask promoContentRequest = new ServiceTask(this);
        params[0] = getContext();
        params[1] = "getPromoContent";
        params[2] = list;
        promoContentRequest.execute(params);

    }

    /**
     * Anonymous users go to the profile fragment. For signed-in users, only UNELEGIBLE shows the
     * alert, and every other status opens the membership screen.
     */
    public void acceptBtnClick(){
        if (MainActivity.account != null){
            switch (promo.getPromoStatus()){
                case UNELEGIBLE:
                    FragmentManagerService.shared(getContext()).loadPromoAlert(this, promo.getPromoStatus());
                    break;
                default:
                    openPromoMembership();
                    break;
            }

        }else{
            Bundle bundle = new Bundle();
            bundle.putString("afterLoginOperation", AfterLoginOperation.promo.getValue());
            FragmentManagerService.shared(getContext()).loadProfileFragment(bundle);
        }
    }

    public void openPromoMembership() {
        Fragment promoMembershipFragment = new PromoMembershipFragment();
        Bundle bundle = new Bundle();
        // Uses the id of the container holding this fragment's view, so this must run while the
        // view exists. The membership screen is added, not replaced, so this fragment stays
        // underneath. isFromMenu=false makes the membership screen show a back chevron.
        int id = ((ViewGroup)(this.getView().getParent())).getId();
        bundle.putBoolean("isFromMenu", false);
        promoMembershipFragment.setArguments(bundle);
        manager.beginTransaction().add(id, promoMembershipFragment, FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG).commit();
    }

    private void refreshWebView() {

        // Nothing is loaded while no content URL has been received.
        if (this.contentUrl != null) {
            webview.loadUrl(this.contentUrl);
        }
    }

    @Override
    public void processFinish(Object response, String method, int statusCode) {
        // The loader is hidden for every callback, whatever the method. Only getPromoContent is
        // then handled: the response is cast to PromoContentResponse, and its data reference is
        // used as the page URL.
        Loader.Hide(getContext());
        switch (method){
            case "getPromoContent":
                PromoContentResponse promoContentResponse = (PromoContentResponse) response;
                this.contentUrl = promoContentResponse.getData().getReference();
                refreshWebView();
                break;
            default:
                break;
        }

    }
}
