/*
 * Shows a popup that lists agreements fetched from a server, grouped into sections with an
 * optional title and description and one checkbox per agreement, and sends the ticked state of
 * every checkbox back when the user accepts. The arguments bundle picks one of three modes: promo
 * when an "idPromo" string is present, edit when "isEdit" is true, and registration otherwise.
 * Promo wins over edit in both loading and accepting. Each mode calls its own load service and its
 * own accept service. The load callback rebuilds the shared state that checkMandatoryTerms and
 * acceptTermsAndConditions both read: hashmapCheckboxValidation, which maps agreement id to its
 * mandatory flag, and linearLayoutCheckBoxTerms, where each checkbox is tagged with that id. On
 * success, promo chains a subscribe call and opens the promo fragment, edit hides the popup, and
 * registration logs an optional tracking event and moves on to completing sign-up.
 */
package com.beltador.rechargearound.fragments.popups.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.interfaces.Agreements.AgreementsResponse;
import com.beltador.rechargearound.models.Agreement;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Promo;
import com.beltador.rechargearound.models.Section;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Terms and Conditions Popup Fragment
 * The class enables customers to agree the agreements for this registration.
 */
public class AcceptTermsAndConditionFragment extends BaseFragment {

    /* View Objects */
    private View mainView;
    /**
     * Holder for the generated agreement list; every load callback that carries data empties it
     * before adding the freshly built list.
     */
    private ViewGroup container_terms_and_condition;
    /**
     * Submit button; it is looked up again inside each load callback, and checkMandatoryTerms
     * enables or disables it.
     */
    private Button buttonAcceptTermsAndConditions;

    /* String Objects */
    private String typeOfTerms;
    /**
     * Used as the "user_id" value only in the registration submit; stays null when the bundle has
     * no "email".
     */
    private String email;
    /**
     * Promo identifier; it is set only together with isPromo and is sent as the "id" parameter to
     * the promo load, accept and subscribe services.
     */
    private String id;
    /**
     * Not read here except to be handed unchanged to loadCompleteSignupFragment after a successful
     * registration accept.
     */
    private String social;
    /**
     * Fragment tag used both to fetch the promo fragment for the activation alert and to show it
     * after subscribing.
     */
    private final String FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG = "FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG";

    /* Other Objects */
    private LinearLayout linearLayoutCheckBoxTerms;
    /**
     * Agreement id to mandatory flag. It stays null until a load response with data arrives, and
     * acceptTermsAndConditions uses that null as its "nothing loaded yet" signal. Its keys are
     * also the checkbox tags, so the map and the checkbox layout must always be rebuilt together.
     */
    private HashMap<String, Boolean> hashmapCheckboxValidation;
    /**
     * Cached display cutout height in pixels; zero means it has not been measured yet, or that the
     * device reported no cutout.
     */
    private int topMarginCutout = 0;
    /**
     * Set only when the arguments carry "idPromo"; it is checked before isEdit everywhere, so
     * promo mode wins if both are given.
     */
    private boolean isPromo = false;
    private boolean isEdit = false;

    public WebView webView;

    // -----------------------------------------------------------------------------------------
    /* LifeCycle methods */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        this.mainView = inflater.inflate(R.layout.popup_accept_terms_and_conditions, container, false);
        this.container_terms_and_condition = mainView.findViewById(R.id.container_terms_and_condition);

        // The arguments are dereferenced without a null check, so this fragment must always be
        // created with a bundle. Missing string keys simply leave the matching fields null.
        Bundle bundle = getArguments();
        if(bundle.getString("email") != null){
            this.email = bundle.getString("email");
        }

        if(bundle.getString("social") != null){
            this.social = bundle.getString("social");
        }

        if(bundle.getString("typeOfTerms") != null){
            this.typeOfTerms = bundle.getString("typeOfTerms");
        }

        // The mere presence of "idPromo" switches the whole fragment into promo mode for both
        // loading and accepting.
        if(bundle.getString("idPromo") != null){
            this.isPromo = true;
            this.id = bundle.getString("idPromo");
        }

        // Defaults to false when the key is absent, which selects registration mode unless promo
        // mode already applies.
        this.isEdit = bundle.getBoolean("isEdit", false);

        // The spinner stays up until a load callback hides it, whatever the result of the request.
        FragmentManagerService.shared(getContext()).showSpinner("");

        /* Close Button */
        final ImageButton buttonClose = mainView.findViewById(R.id.buttonCloseAcceptTermsAndCondition);
        // The request is asynchronous; the checkbox list and the button label appear only once its
        // callback runs.
        loadAgreements();

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes this popup. Outside edit mode it also re-shows the terms popup
                // registered under "UP_TERMSANDCOND_TAG".
                FragmentManagerService.shared(getContext()).removeFragment("UP_ACCEPT_TERMSANDCOND_TAG");
                if(!isEdit) {
                    FragmentManagerService.shared(getContext()).showFragment("UP_TERMSANDCOND_TAG");
                }
            }
        });

        /* Accept Terms and Conditions */
        buttonAcceptTermsAndConditions = mainView.findViewById(R.id.buttonAcceptTermsAndConditionsRead);

        // The spinner is shown before submitting; every accept callback, and the early return when
        // nothing is loaded, hides it again.
        buttonAcceptTermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManagerService.shared(getContext()).showSpinner("");
                acceptTermsAndConditions();
            }
        });

        /* Calculate the MarginTop of Close button (taking into account the cutout dimensions of the device) */
        if(topMarginCutout == 0) {
            // Measured only while the cached value is still zero, so a non-zero height is reused
            // if the view is created again for the same instance.
            topMarginCutout = DisplayUtils.getDisplayCutout(getActivity().getWindow());
        }

        if(topMarginCutout > 0) {
            // The cast requires the close button to sit directly inside a RelativeLayout in
            // popup_accept_terms_and_conditions.
            RelativeLayout.LayoutParams layoutParamsClose = (RelativeLayout.LayoutParams) buttonClose.getLayoutParams();
            // Pushes the button down by half the cutout height; for example, a cutout of 80 px
            // adds 40 px to its existing top margin.
            layoutParamsClose.topMargin+= (topMarginCutout / 2);
            buttonClose.setLayoutParams(layoutParamsClose);
        }

        container_terms_and_condition.setBackgroundColor(Color.TRANSPARENT);
        return mainView;
    }

    /**
     * All three branches build the same section, description and checkbox layout. They differ only
     * in the service called and its parameters, in the submit button label, and in edit mode
     * pre-checking each box from its stored value.
     */
    private void loadAgreements() {
        if(isPromo) {
            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    // The spinner is hidden before the response is inspected, so it disappears
                    // even when no data comes back.
                    FragmentManagerService.shared(getContext()).hideSpinner();

                    AgreementsResponse dataResponse = (AgreementsResponse) output;

                    // A response without data leaves the container, the button and
                    // hashmapCheckboxValidation as they were; on a first load that means the map
                    // stays null.
                    if (dataResponse.getData() != null) {
                        container_terms_and_condition.removeAllViews();
                        buttonAcceptTermsAndConditions = mainView.findViewById(R.id.buttonAcceptTermsAndConditionsRead);

                        // A "KO_AGREEMENT_ACCEPT" or absent typeOfTerms gives the sign-up label;
                        // any other value gives the update-terms label.
                        if(typeOfTerms != null) {
                            if (typeOfTerms.equals("KO_AGREEMENT_ACCEPT")) {
                                buttonAcceptTermsAndConditions.setText(R.string.tab_text_sign_up);
                            } else {
                                buttonAcceptTermsAndConditions.setText(R.string.alert_button_update_terms_and_condition);
                            }
                        }else{
                            buttonAcceptTermsAndConditions.setText(R.string.tab_text_sign_up);
                        }

                        // A fresh map per response keeps ids from an earlier load out of the
                        // mandatory check.
                        hashmapCheckboxValidation = new HashMap<>();

                        linearLayoutCheckBoxTerms = new LinearLayout(getContext());
                        linearLayoutCheckBoxTerms.removeAllViews();
                        linearLayoutCheckBoxTerms.setOrientation(LinearLayout.VERTICAL);

                        // One LayoutParams object is shared by every checkbox in this response,
                        // giving each a 60 px top margin (LayoutParams margins are in pixels).
                        LinearLayout.LayoutParams layoutParamsTermsCond = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        layoutParamsTermsCond.topMargin = 60;
                        // Counts sections, not titles, so only the very first section's title is
                        // left without the 90 px top margin. If the first section has no title,
                        // the second section's title still gets the margin.
                        int count = 0;

                        for (Section section : dataResponse.getData().getSection()) {

                            // Null or empty titles and descriptions add no view at all.
                            if (section.getTitle() != null && !section.getTitle().equals("")) {
                                TextView sectionTitle = new TextView(getContext());
                                sectionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
                                sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionTitle.setText(section.getTitle());

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = 90;

                                if (count != 0) {
                                    sectionTitle.setLayoutParams(layoutParams);
                                }

                                linearLayoutCheckBoxTerms.addView(sectionTitle);
                            }

                            if (section.getDescription() != null && !section.getDescription().equals("")) {

                                TextView sectionDescription = new TextView(getContext());
                                sectionDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionDescription.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                sectionDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionDescription.setText(section.getDescription());

                                linearLayoutCheckBoxTerms.addView(sectionDescription);

                            }

                            Agreement[] agreementsList = section.getAgreements();

                            // A section without an agreements array contributes no checkboxes and
                            // no map entries.
                            if (section.getAgreements() != null) {
                                for (Agreement agreement : agreementsList) {
                                    CheckBox check = new CheckBox(getContext());
                                    check.setBackgroundColor(Color.TRANSPARENT);
                                    check.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
                                    // The agreement id is the tag that findViewWithTag uses later.
                                    // If two agreements share an id, the map keeps one entry and
                                    // the lookup returns the first matching checkbox.
                                    check.setTag(agreement.getId());
                                    check.setText(agreement.getDescription());
                                    check.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    check.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                    check.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                    check.setGravity(Gravity.TOP);
                                    // Only the left padding changes, to 40 px, which separates the
                                    // text from the custom checkbox drawable.
                                    check.setPadding(40, check.getPaddingTop(), check.getPaddingRight(), check.getPaddingBottom());

                                    hashmapCheckboxValidation.put(agreement.getId(), agreement.getMandatory());
                                    // Every toggle re-checks all mandatory agreements rather than
                                    // only the one that changed.
                                    check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            checkMandatoryTerms();
                                        }
                                    });

                                    linearLayoutCheckBoxTerms.addView(check, layoutParamsTermsCond);
                                }
                            }

                            count++;
                        }
                        container_terms_and_condition.addView(linearLayoutCheckBoxTerms);
                        // Sets the initial button state. With nothing ticked, any mandatory
                        // agreement disables the button; if none is mandatory, the button starts
                        // enabled.
                        checkMandatoryTerms();
                    }

                }
            });
            // Double-brace initialisation builds a one-element parameter list carrying the promo
            // id.
            task.execute(getActivity(), "getPromoAgreements", new ArrayList<Pair>(){{
                add(new Pair(){{setKey("id"); setValue(id);}});
            }});
        }else if(isEdit) {
            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    FragmentManagerService.shared(getContext()).hideSpinner();

                    AgreementsResponse dataResponse = (AgreementsResponse) output;

                    if (dataResponse.getData() != null) {
                        container_terms_and_condition.removeAllViews();
                        buttonAcceptTermsAndConditions = mainView.findViewById(R.id.buttonAcceptTermsAndConditionsRead);



                        // Edit mode always shows the save label, whatever typeOfTerms holds.
                        buttonAcceptTermsAndConditions.setText(R.string.popup_billing_save);

                        hashmapCheckboxValidation = new HashMap<>();

                        linearLayoutCheckBoxTerms = new LinearLayout(getContext());
                        linearLayoutCheckBoxTerms.removeAllViews();
                        linearLayoutCheckBoxTerms.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams layoutParamsTermsCond = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        layoutParamsTermsCond.topMargin = 60;
                        int count = 0;

                        for (Section section : dataResponse.getData().getSection()) {

                            if (section.getTitle() != null && !section.getTitle().equals("")) {
                                TextView sectionTitle = new TextView(getContext());
                                sectionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
                                sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionTitle.setText(section.getTitle());

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = 90;

                                if (count != 0) {
                                    sectionTitle.setLayoutParams(layoutParams);
                                }

                                linearLayoutCheckBoxTerms.addView(sectionTitle);
                            }

                            if (section.getDescription() != null && !section.getDescription().equals("")) {

                                TextView sectionDescription = new TextView(getContext());
                                sectionDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionDescription.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                sectionDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionDescription.setText(section.getDescription());

                                linearLayoutCheckBoxTerms.addView(sectionDescription);

                            }

                            Agreement[] agreementsList = section.getAgreements();

                            if (section.getAgreements() != null) {
                                for (Agreement agreement : agreementsList) {
                                    CheckBox check = new CheckBox(getContext());
                                    check.setBackgroundColor(Color.TRANSPARENT);
                                    check.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
                                    check.setTag(agreement.getId());
                                    check.setText(agreement.getDescription());
                                    check.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    check.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                    check.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                    check.setGravity(Gravity.TOP);
                                    check.setPadding(40, check.getPaddingTop(), check.getPaddingRight(), check.getPaddingBottom());

                                    // The stored value is applied before the listener is attached,
                                    // so pre-checking does not fire checkMandatoryTerms for each
                                    // box. The single call after the loop evaluates the final
                                    // state once.
                                    check.setChecked(agreement.getValue());
                                    hashmapCheckboxValidation.put(agreement.getId(), agreement.getMandatory());
                                    check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            checkMandatoryTerms();
                                        }
                                    });

                                    linearLayoutCheckBoxTerms.addView(check, layoutParamsTermsCond);
                                }
                            }

                            count++;
                        }
                        container_terms_and_condition.addView(linearLayoutCheckBoxTerms);
                        checkMandatoryTerms();
                    }

                }
            });
            // The edit load sends no parameters.
            task.execute(getActivity(), "editAgreements", null);
        } else {
            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    FragmentManagerService.shared(getContext()).hideSpinner();

                    AgreementsResponse dataResponse = (AgreementsResponse) output;

                    if (dataResponse.getData() != null) {
                        container_terms_and_condition.removeAllViews();
                        buttonAcceptTermsAndConditions = mainView.findViewById(R.id.buttonAcceptTermsAndConditionsRead);

                        if(typeOfTerms != null) {
                            if (typeOfTerms.equals("KO_AGREEMENT_ACCEPT")) {
                                buttonAcceptTermsAndConditions.setText(R.string.tab_text_sign_up);
                            } else {
                                buttonAcceptTermsAndConditions.setText(R.string.alert_button_update_terms_and_condition);
                            }
                        }else{
                           buttonAcceptTermsAndConditions.setText(R.string.tab_text_sign_up);
                        }

                        hashmapCheckboxValidation = new HashMap<>();

                        linearLayoutCheckBoxTerms = new LinearLayout(getContext());
                        linearLayoutCheckBoxTerms.removeAllViews();
                        linearLayoutCheckBoxTerms.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams layoutParamsTermsCond = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        layoutParamsTermsCond.topMargin = 60;
                        int count = 0;

                        for (Section section : dataResponse.getData().getSection()) {

                            if (section.getTitle() != null && !section.getTitle().equals("")) {
                                TextView sectionTitle = new TextView(getContext());
                                sectionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionTitle.setTypeface(TypefaceUtils.shared(getContext()).loadFont("bold"));
                                sectionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionTitle.setText(section.getTitle());

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = 90;

                                if (count != 0) {
                                    sectionTitle.setLayoutParams(layoutParams);
                                }

                                linearLayoutCheckBoxTerms.addView(sectionTitle);
                            }

                            if (section.getDescription() != null && !section.getDescription().equals("")) {

                                TextView sectionDescription = new TextView(getContext());
                                sectionDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                sectionDescription.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                sectionDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                sectionDescription.setText(section.getDescription());

                                linearLayoutCheckBoxTerms.addView(sectionDescription);

                            }

                            Agreement[] agreementsList = section.getAgreements();

                            if (section.getAgreements() != null) {
                                for (Agreement agreement : agreementsList) {
                                    CheckBox check = new CheckBox(getContext());
                                    check.setBackgroundColor(Color.TRANSPARENT);
                                    check.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
                                    check.setTag(agreement.getId());
                                    check.setText(agreement.getDescription());
                                    check.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    check.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                                    check.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                                    check.setGravity(Gravity.TOP);
                                    check.setPadding(40, check.getPaddingTop(), check.getPaddingRight(), check.getPaddingBottom());

                                    hashmapCheckboxValidation.put(agreement.getId(), agreement.getMandatory());
                                    check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            checkMandatoryTerms();
                                        }
                                    });

                                    linearLayoutCheckBoxTerms.addView(check, layoutParamsTermsCond);
                                }
                            }

                            count++;
                        }
                        container_terms_and_condition.addView(linearLayoutCheckBoxTerms);
                        checkMandatoryTerms();
                    }

                }
            });
            // The registration load also sends no parameters; only the promo load passes an id.
            task.execute(getActivity(), "agreements", null);
        }
    }

    /**
     * Builds a key/value list ending with one entry per agreement id, whose value is "true" or
     * "false" from its checkbox. The list goes to the mode's accept service, and what happens next
     * depends on the status code.
     */
    private void acceptTermsAndConditions(){
        // No agreements have been loaded yet, so there is nothing to submit. The spinner shown by
        // the click is hidden and the popup stays open.
        if(hashmapCheckboxValidation == null){
            FragmentManagerService.shared(getContext()).hideSpinner();
            return;
        }
        if(this.isPromo){
            List<Pair> list = new ArrayList<Pair>() {
                {
                    add(new Pair() {{
                        setKey("id");
                        setValue(id);
                    }});

                    add(new Pair() {{
                        setKey("culture");
                        setValue(MainActivity.language);
                    }});
                }
            };

            // The order of the agreement pairs follows HashMap key order, which is unspecified.
            // Every key has a matching checkbox because both are added in the same loop.
            for (String tag : hashmapCheckboxValidation.keySet()) {
                CheckBox cb = linearLayoutCheckBoxTerms.findViewWithTag(tag);
                list.add(new Pair() {{
                    setKey(tag);
                    setValue(String.valueOf(cb.isChecked()));
                }});
            }

            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    FragmentManagerService.shared(getContext()).hideSpinner();

                    // On any status other than 200 only the spinner is hidden and the popup stays
                    // open for another attempt.
                    if (statusCode == 200) {
                        // Subscribing happens only after the agreements were accepted. The spinner
                        // is already hidden while this second request runs.
                        ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {

                            @Override
                            public void processFinish(Object output, String service, int statusCode) {
                                if(statusCode == 200){
                                    // On a 200 from subscribe, the promo fragment gets an
                                    // ACTIVATING alert, this popup is removed and the promo
                                    // fragment is shown. Any other status leaves the popup in
                                    // place.
                                    FragmentManagerService.shared(getContext()).loadPromoAlert(FragmentManagerService.shared(getContext()).getFragment(FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG), Promo.PromoStatus.ACTIVATING);
                                    FragmentManagerService.shared(getContext()).removeFragment("UP_ACCEPT_TERMSANDCOND_TAG");
                                    FragmentManagerService.shared(getContext()).showFragment(FRAGMENT_MAIN_PROMO_MEMBERSHIP_TAG);
                                }
                            }
                        });
                        task.execute(getActivity(), "putPromoSubscribe", new ArrayList<Pair>(){{add(new Pair(){{setKey("id"); setValue(id);}});}});
                    }
                }
            });
            task.execute(getActivity(), "postPromoAcceptAgreements", list);
        }else if(this.isEdit){
            // Edit mode takes the user id from the signed-in account's email, not from the "email"
            // argument.
            List<Pair> list = new ArrayList<Pair>() {
                {
                    add(new Pair() {{
                        setKey("user_id");
                        setValue(MainActivity.account.getEmail());
                    }});

                    add(new Pair() {{
                        setKey("culture");
                        setValue(MainActivity.language);
                    }});
                }
            };

            Map<String, String> optIns = new HashMap<>();
            // Same per-agreement loop as the promo branch, sending each agreement id with "true"
            // or "false".
            for (String tag : hashmapCheckboxValidation.keySet()) {
                CheckBox cb = linearLayoutCheckBoxTerms.findViewWithTag(tag);
                list.add(new Pair() {{
                    setKey(tag);
                    setValue(String.valueOf(cb.isChecked()));
                }});
                optIns.put(tag, String.valueOf(cb.isChecked()));
            }



            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    FragmentManagerService.shared(getContext()).hideSpinner();
                    if (statusCode == 200) {
                        // A successful edit hides this popup rather than removing it, unlike the
                        // close button and the promo path.
                        FragmentManagerService.shared(getContext()).hideFragment("UP_ACCEPT_TERMSANDCOND_TAG");
                    }
                }
            });
            task.execute(getActivity(), "acceptAgreementsOptionals", list);
        }else{
            // Registration uses the "email" argument as user_id; it is null if the caller did not
            // pass one.
            List<Pair> list = new ArrayList<Pair>() {
                {
                    add(new Pair() {{
                        setKey("user_id");
                        setValue(email);
                    }});

                    add(new Pair() {{
                        setKey("culture");
                        setValue(MainActivity.language);
                    }});
                }
            };

            // Collects the same id to "true"/"false" values as the request list, so they can be
            // attached to the tracking event.
            Map<String, String> optIns = new HashMap<>();
            for (String tag : hashmapCheckboxValidation.keySet()) {
                CheckBox cb = linearLayoutCheckBoxTerms.findViewWithTag(tag);
                list.add(new Pair() {{
                    setKey(tag);
                    setValue(String.valueOf(cb.isChecked()));
                }});
                optIns.put(tag, String.valueOf(cb.isChecked()));
            }

            SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            // The event is sent only when the stored "app_tracking" preference is true; if the
            // preference was never set, it is treated as false.
            if (prefs.getBoolean("app_tracking", false)) {
                SASCollector.getInstance().addAppEvent("ra_registrazione_registrati", optIns);
            }

            ServiceTask task = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String service, int statusCode) {
                    FragmentManagerService.shared(getContext()).hideSpinner();
                    if (statusCode == 200) {
                        // On success the flow moves to completing sign-up and passes the social
                        // value and terms type along unchanged.
                        FragmentManagerService.shared(getContext()).loadCompleteSignupFragment(social, typeOfTerms);
                    }
                }
            });
            task.execute(getActivity(), "acceptAgreements", list);
        }
    }

    /**
     * Disables and dims the submit button as soon as one mandatory agreement is unticked, and
     * otherwise enables it at full opacity. For example, with mandatory A ticked, mandatory B
     * unticked and optional C unticked, the button is disabled because of B; ticking B enables it
     * even though C stays unticked.
     */
    private void checkMandatoryTerms(){
        for (String tag: hashmapCheckboxValidation.keySet()) {
            CheckBox cb = linearLayoutCheckBoxTerms.findViewWithTag(tag);
            // The checkbox is found by its agreement-id tag, and the mandatory flag comes from the
            // map; an optional agreement never blocks the button.
            if(!cb.isChecked() && hashmapCheckboxValidation.get(tag)){
                buttonAcceptTermsAndConditions.setEnabled(false);
                // The dimmed alpha of 0.1 marks the disabled state; the enabled path restores
                // alpha to 1.
                buttonAcceptTermsAndConditions.setAlpha(0.1f);
                return;
            }
        }
        buttonAcceptTermsAndConditions.setEnabled(true);
        buttonAcceptTermsAndConditions.setAlpha(1);
    }

}
