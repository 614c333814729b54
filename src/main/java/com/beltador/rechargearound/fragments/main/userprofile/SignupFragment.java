/*
 * Builds the account sign-up form, checks it as the user types, and submits the registration.
 * onCreateView inflates the layout and wires focus listeners that show accept or alert icons
 * beside the email, password and repeat fields. It also registers the fragment as TextWatcher on
 * those three fields, so every edit runs checkEnableClick. That method recomputes the icons and
 * enables the sign-up button only when the email matches, the password passes the strength rule
 * and the repeat equals it. The button click gathers the fields into key/value pairs and sends a
 * register_account request through ServiceTask; on success it swaps the sign-in/sign-up screen for
 * terms and conditions. When the app_tracking preference is set, page and form events go to the
 * SASCollector.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.Register.RegisterResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;
import com.sas.mkt.mobile.sdk.SASCollector;
import com.sas.mkt.mobile.sdk.SASCollectorEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;

/**
 * Serves as the TextWatcher for the email, password and repeat fields; of its three callbacks only
 * afterTextChanged does any work.
 */
public class SignupFragment extends Fragment implements TextWatcher, View.OnTouchListener{

    private View mainView;
    /**
     * Set only when the host activity is a MainActivity and stays null otherwise; it is the
     * context handed to every alert dialog shown by this fragment.
     */
    private FragmentActivity mainActivity;
    private CustomEditText editNameSignUp;
    private CustomEditText editSurnameSignUp;
    private CustomEditText editUsernameSignUp;
    private ImageView editUsernameSignUpSignal;
    private CustomEditText editPasswordSignUp;
    private CustomEditText editRepeatPasswordSignUp;
    private ImageView editPasswordSignUpSignal;
    private ImageView editRepeatPasswordSignUpSignal;
    private ImageView hidePass;
    private ImageView hideRepeatPass;
    private CustomButton buttonSignUp;
    /**
     * HTTP status that, together with the DUPLICATE_EMAIL code in the response, selects the
     * duplicate-address message instead of the generic sign-up error.
     */
    private final int UNPROCESSABLE_ENTITY = 422;
    private final String DUPLICATE_EMAIL = "DUPLICATE_EMAIL";

    public SignupFragment() {

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // StrictMode detects no violations on that thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if(getActivity() instanceof MainActivity){
            mainActivity = (MainActivity) getActivity();
        }

        mainView = inflater.inflate(R.layout.fragment_signup, container, false);

        editNameSignUp = mainView.findViewById(R.id.editNameSignUp);
        editSurnameSignUp = mainView.findViewById(R.id.editSurnameSignUp);

        //set FocusChangeListener for edit name
        editNameSignUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                forceScrollForm(hasFocus,editNameSignUp);
            }
        });
        //set FocusChangeListener for edit Surname
        editSurnameSignUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                forceScrollForm(hasFocus,editSurnameSignUp);
            }
        });

        editUsernameSignUp = mainView.findViewById(R.id.editUsernameSignUp);
        editUsernameSignUp.addTextChangedListener(this);
        editUsernameSignUpSignal = mainView.findViewById(R.id.editUsernameSignUpSignal);

        final Drawable rightIconUsername= editUsernameSignUp.getCompoundDrawables()[3];
        //set FocusChangeListener for edit username
        editUsernameSignUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                forceScrollForm(hasFocus,editUsernameSignUp);
                // Gaining focus always shows the alert icon, whatever the text holds; the next
                // edit lets checkEnableClick replace it with accept or alert according to
                // validity.
                if (hasFocus) {
                    editUsernameSignUpSignal.setVisibility(View.VISIBLE);
                    editUsernameSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
                } else {
                    editUsernameSignUpSignal.setVisibility(View.GONE);
                }
            }
        });

        editPasswordSignUp = mainView.findViewById(R.id.editPasswordSignUp);
        editPasswordSignUp.addTextChangedListener(this);
        editPasswordSignUpSignal = mainView.findViewById(R.id.editPasswordSignUpSignal);
        editPasswordSignUp.setFocusableInTouchMode(true);

        editPasswordSignUp.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                forceScrollForm(hasFocus,editPasswordSignUp);
                if (hasFocus) {
                    // Judged on the untrimmed text, while checkEnableClick trims before judging,
                    // so spaces at either end are weighed differently by the two checks.
                    if(validationPasswordSignUp(editPasswordSignUp.getText().toString())){
                        editPasswordSignUpSignal.setVisibility(View.VISIBLE);
                        editPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_accept,null));
                    }else {
                        editPasswordSignUpSignal.setVisibility(View.VISIBLE);
                        editPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
                        // The listener is attached only on this branch and never removed, so once
                        // the field has been invalid on focus, the icon keeps opening the
                        // requirements dialog.
                        editPasswordSignUpSignal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                AlertUtils.ShowDialog( mainActivity, R.string.alert_message_change_password_requirements);
                            }
                        });
                    }

                } else {
                    editPasswordSignUpSignal.setVisibility(View.GONE);
                }
            }
        });

        editRepeatPasswordSignUp = mainView.findViewById(R.id.editRepeatPasswordSignUp);
        editRepeatPasswordSignUpSignal = mainView.findViewById(R.id.editRepeatPasswordSignUpSignal);

        editRepeatPasswordSignUp.addTextChangedListener(this);

        editRepeatPasswordSignUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                forceScrollForm(hasFocus,editRepeatPasswordSignUp);
                if (hasFocus) {
                    // Compares the raw texts, as checkEnableClick does.
                    if (validationRepeatPasswordSignUp(editPasswordSignUp.getText().toString(),editRepeatPasswordSignUp.getText().toString())) {
                        editRepeatPasswordSignUpSignal.setVisibility(View.VISIBLE);
                        editRepeatPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_accept,null));
                    } else {
                        editRepeatPasswordSignUpSignal.setVisibility(View.VISIBLE);
                        editRepeatPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
                    }
                } else {
                    editRepeatPasswordSignUpSignal.setVisibility(View.GONE);
                }
            }

        });

        hidePass = mainView.findViewById(R.id.hidePass);
        hideRepeatPass = mainView.findViewById(R.id.hideRepeatPass);

        hidePass.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {                                          //Toggle password visibility

                                            // If the type is visible text, the field switches to masked
                                            // text. Any other value, including the masked type set
                                            // on the next line, makes the text visible, so each
                                            // click alternates between the two.
                                            if(editPasswordSignUp.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                                                editPasswordSignUp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                hidePass.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_filters_noeye));
                                            } else {
                                                editPasswordSignUp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                                hidePass.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_filters_eye));
                                            }
                                            // Puts the cursor back at the end of the text after
                                            // the type change and gives the field focus, which
                                            // also runs its focus listener if it did not already
                                            // have focus.
                                            editPasswordSignUp.setSelection(editPasswordSignUp.getText().length());
                                            editPasswordSignUp.requestFocus();
                                        }
                                    }
        );

        hideRepeatPass.setOnClickListener(new View.OnClickListener() {

                                              public void onClick(View v) {                             // Toggle password visibility

                                                  // Same toggle as hidePass: a visible text type switches to
                                                  // masked, anything else to visible.
                                                  if(editRepeatPasswordSignUp.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                                                      editRepeatPasswordSignUp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                      hideRepeatPass.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_filters_noeye));
                                                  } else {
                                                      editRepeatPasswordSignUp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                                      hideRepeatPass.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_filters_eye));
                                                  }
                                                  editRepeatPasswordSignUp.setSelection(editRepeatPasswordSignUp.getText().length());
                                                  editRepeatPasswordSignUp.requestFocus();
                                              }
                                          }
        );

        // Only checkEnableClick changes the button's enabled state, so until the first edit of a
        // watched field the button keeps whatever state the layout gives it.
        buttonSignUp = mainView.findViewById(R.id.buttonSignUp);
        buttonSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The email is sent trimmed, matching the text the enable check validated.
                final String name = editNameSignUp.getText().toString();
                final String surname = editSurnameSignUp.getText().toString();
                final String emailContent = editUsernameSignUp.getText().toString().trim();
                final String password = editPasswordSignUp.getText().toString();

                // Tracking is opt-in: a missing app_tracking preference reads as false and no
                // events are sent.
                boolean app_tracking = getContext().getSharedPreferences("Preferences", MODE_PRIVATE)
                        .getBoolean("app_tracking", false);
                if(app_tracking){
                    setEventSAS(name, surname, emailContent);
                }

                // Pairs go out in a fixed order: email, password, the optional first and last
                // names, then the platform.
                List<Pair> pairs = new ArrayList<Pair>();
                Pair emailPair = new Pair();
                emailPair.setKey("email");
                emailPair.setValue(emailContent);
                pairs.add(emailPair);
                Pair passwordPair = new Pair();
                passwordPair.setKey("password");
                passwordPair.setValue(password);
                pairs.add(passwordPair);
                // A name is sent only when it has something besides whitespace, but the value sent
                // is untrimmed; for example " x " is sent with its spaces, while "   " is left
                // out.
                if(!name.trim().isEmpty()){
                    Pair namePair = new Pair();
                    namePair.setKey("first_name");
                    namePair.setValue(name);
                    pairs.add(namePair);
                }
                if(!surname.trim().isEmpty()){
                    Pair surnamePair = new Pair();
                    surnamePair.setKey("last_name");
                    surnamePair.setValue(surname);
                    pairs.add(surnamePair);
                }
                Pair platformPair = new Pair();
                platformPair.setKey("platform");
                platformPair.setValue("ANDROID");
                pairs.add(platformPair);

                DisplayUtils.HideKeyboard(getActivity());
                // The failure branch below hides this spinner; the success branch hands over to
                // openTermsAndConditions without hiding it here.
                FragmentManagerService.shared(getContext()).showSpinner("");
                new ServiceTask(new ServiceTask.AsyncResponse() {
                    @Override
                    public void processFinish(Object output, String method, int statusCode) {
                        // Only status 200 counts as success; any other status falls through to the
                        // error dialogs.
                        if (statusCode == 200) {
                            openTermsAndConditions(emailContent);
                        } else {
                            FragmentManagerService.shared(getContext()).hideSpinner();
                            // Any non-200 result is read as a RegisterResponse to inspect its
                            // error code.
                            RegisterResponse registerResponse = (RegisterResponse) output;
                            // The duplicate message needs both status 422 and the DUPLICATE_EMAIL
                            // code; for example 422 with a null code, or 500 with DUPLICATE_EMAIL,
                            // shows the generic sign-up error.
                            if(statusCode == UNPROCESSABLE_ENTITY && registerResponse.getCode() != null && registerResponse.getCode().equals(DUPLICATE_EMAIL)){
                                AlertUtils.ShowDialog(mainActivity, R.string.alert_message_signup_duplicate_email);
                            }
                            else AlertUtils.ShowDialog(mainActivity, R.string.alert_message_signup_wrong);
                        }
                    }
                }).execute(getActivity(), "register_account", pairs);
            }
        });

        // Records a page view each time the view is created, when tracking is enabled.
        boolean app_tracking = getContext().getSharedPreferences("Preferences", MODE_PRIVATE)
                .getBoolean("app_tracking", false);
        if(app_tracking) {
            SASCollector.getInstance().newPage("ra_registrazione_view");
        }
        return mainView;
    }

    /**
     * Sends two events in one batch: the form event first, with the untrimmed name and surname and
     * the trimmed email under the keys nome, cognome and email, then the proceed event.
     */
    private void setEventSAS(String name, String surname, String email){
        Map<String, String> auxMap = new HashMap<>();
        auxMap.put("nome", name);
        auxMap.put("cognome", surname);
        auxMap.put("email", email);

        List<SASCollectorEvent> items = new ArrayList<>();
        SASCollectorEvent registrazioneForm = new SASCollectorEvent("ra_registrazione_form", auxMap);
        SASCollectorEvent registrazioneProcedi = new SASCollectorEvent("ra_registrazione_procedi");

        items.add(registrazioneForm);
        items.add(registrazioneProcedi);
        SASCollector.getInstance().addAppEvents(items);

    }

    private void forceScrollForm(boolean hasFocus,View view){
    }

    /**
     * Recomputes all three field signals and the button state from scratch, so the outcome depends
     * only on the current texts and not on earlier calls. Email and password are trimmed before
     * validation, so surrounding spaces do not count toward the password's eight characters; the
     * repeat comparison uses the raw texts.
     */
    private void checkEnableClick(){

        boolean userName =  validationUsernameSignUp(editUsernameSignUp.getText().toString().trim());
        boolean userPassword = validationPasswordSignUp(editPasswordSignUp.getText().toString().trim());
        boolean userRepeatedPassword = validationRepeatPasswordSignUp(editPasswordSignUp.getText().toString(),editRepeatPasswordSignUp.getText().toString());

        // These branches make each signal visible even for fields that lack focus; only the focus
        // listeners hide a signal again when its field loses focus.
        if(userName){
            editUsernameSignUpSignal.setVisibility(View.VISIBLE);
            editUsernameSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_accept,null));
        } else {
            editUsernameSignUpSignal.setVisibility(View.VISIBLE);
            editUsernameSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
        }
        if(userPassword){
            editPasswordSignUpSignal.setVisibility(View.VISIBLE);
            editPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_accept,null));
        } else {
            editPasswordSignUpSignal.setVisibility(View.VISIBLE);
            editPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
        }
        if(userRepeatedPassword){
            editRepeatPasswordSignUpSignal.setVisibility(View.VISIBLE);
            editRepeatPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_accept,null));
        } else {
            editRepeatPasswordSignUpSignal.setVisibility(View.VISIBLE);
            editRepeatPasswordSignUpSignal.setImageDrawable( ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_alert,null));
        }

        // A disabled button is drawn at 10 percent opacity and an enabled one fully opaque.
        if (userName  && (userPassword ) && userRepeatedPassword ) {
            buttonSignUp.setEnabled(true);
            buttonSignUp.setAlpha((float)1.0);
        } else {
            buttonSignUp.setEnabled(false);
            buttonSignUp.setAlpha((float)0.1);
        }

    }

    /**
     * Empty text fails before the matcher runs; otherwise the whole text must match the email
     * pattern, not just a part of it.
     */
    private boolean validationUsernameSignUp(String textContent) {
        if( TextUtils.isEmpty(textContent)) {
            return false;
        } else return Patterns.EMAIL_ADDRESS.matcher(textContent).matches();
    }
    /**
     * Counts four character classes and passes when at least three are present and the text has at
     * least 8 characters. For example "abcdefG1" has upper, lower and digit, a count of 3 with
     * length 8, so it passes; "abcdefgh" counts 1 and fails; "Abc1!" counts 4 but is too short.
     */
    private boolean validationPasswordSignUp(String textContent) {
        if( TextUtils.isEmpty(textContent)) {
            return false;
        } else {
            int noOfContions = 0;

            //Checking minimun 1 Upper case
            String temp = textContent;
            // The text differs from its lowercase form when it holds a letter with a lowercase
            // mapping, so any cased uppercase letter counts here, not only A to Z.
            if(!temp.equals(temp.toLowerCase()))
            {
                noOfContions++;
            }

            //Checking minimun 1 lower case
            temp = textContent;
            if(!temp.equals(temp.toUpperCase()))
            {
                noOfContions++;
            }

            //Checking minimun 1 digit 0 - 9
            if(textContent.matches(".*\\d+.*"))
            {
                noOfContions++;
            }

            //Checking minimun 1 Special Symbol (~`!@#$%^&*()-_=+\|[{]};:'",<.>/?)
            if(!textContent.matches("[A-Za-z0-9 ]*"))
            {
                noOfContions++;
            }

            if(noOfContions >= 3 && textContent.length() >= 8) return true;
            else return false;
        }
    }

    /**
     * An empty repeat fails even when the password is also empty; otherwise the two texts must be
     * equal character for character, case included.
     */
    private boolean validationRepeatPasswordSignUp(String password, String textContent) {
        if( TextUtils.isEmpty(textContent)) {
            return false;
        } else return password.equals(textContent);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Name and surname have no watcher, so editing them never changes the signals or the
        // button state.
        checkEnableClick();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("TOUCH", "TOUCH");
        return true;
    }
    /**
     * Hides the sign-in/sign-up container by the same tag UserProfileFragment chooses when no user
     * is logged in, then opens terms and conditions with the trimmed email that was registered.
     */
    private void openTermsAndConditions(final String emailContent) {
        FragmentManagerService.shared(getContext()).hideFragment("UP_SIGNIN_SIGNUP_TAG");
        FragmentManagerService.shared(getContext()).loadTermsAndConditionsFragment(emailContent);
    }

    /**
     * Needs onCreateView to have run, since the fields are assigned there. Clearing the three
     * watched fields fires afterTextChanged, so their signals switch to alert and the button is
     * disabled.
     */
    public void resetState() {
        editNameSignUp.setText("");
        editSurnameSignUp.setText("");
        editUsernameSignUp.setText("");
        editPasswordSignUp.setText("");
        editRepeatPasswordSignUp.setText("");
    }

}
