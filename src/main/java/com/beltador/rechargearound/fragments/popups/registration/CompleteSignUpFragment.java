/*
 * Shows the popup that ends sign-up and picks its message from the social and typeOfTerms
 * arguments. Its close button records a registration event when tracking is on, then asks
 * FragmentManagerService to complete the sign-up flow with the social value.
 */
package com.beltador.rechargearound.fragments.popups.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.Map;

public class CompleteSignUpFragment extends BaseFragment {

    private String social;
    private View mainView;
    private TextView infoCompleteSignup;
    private String typeOfTerms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.popup_complete_signup, container, false);

        infoCompleteSignup = mainView.findViewById(R.id.info_complete_signup);
        // getArguments must be non-null here; each field stays null when its key is absent or
        // holds null.
        Bundle data = getArguments();
        if(data.getString("social", null) != null)
            this.social = data.getString("social", null);

        if(data.getString("typeOfTerms", null) != null)
            this.typeOfTerms = data.getString("typeOfTerms", null);

        // With typeOfTerms set, "KO_AGREEMENT_ACCEPT" shows the social message only when social is
        // present, "KO_AGREEMENT_UPDATE" shows the updated-terms message, and any other value
        // keeps the layout's text. Without typeOfTerms, only a social value changes the text.
        if(this.typeOfTerms != null){
            if(this.typeOfTerms.equals("KO_AGREEMENT_ACCEPT") && this.social != null)
                infoCompleteSignup.setText(R.string.alert_message_signup_social_correct);
            else if(this.typeOfTerms.equals("KO_AGREEMENT_UPDATE"))
                infoCompleteSignup.setText(R.string.alert_message_update_terms_and_condition);
        }else{
            if(this.social != null)
                infoCompleteSignup.setText(R.string.alert_message_signup_social_correct);
        }

        Button buttonCloseCompleteSignup = (Button) mainView.findViewById(R.id.buttonCloseCompleteSignup);
        buttonCloseCompleteSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking preference is read on each click and defaults to false, so the
                // event is sent only once "app_tracking" has been stored as true; the event
                // carries no attributes.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                final boolean APP_TRACKING = sharedPreferences.getBoolean("app_tracking", false);
                if(APP_TRACKING)
                {
                    String event = "ra_registrazione_ok";
                    Map<String, String> eventObject = null;
                    SASCollector.getInstance().addAppEvent(event, eventObject);
                }

                // social is passed on even when it is null.
                FragmentManagerService.shared(getContext()).completeSignupFlow(social);

            }
        });

        return mainView;
    }
}
