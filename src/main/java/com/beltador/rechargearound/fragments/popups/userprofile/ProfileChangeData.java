/*
 * Presents an edit form for the account's first and last name, prefilled from the shared
 * MainActivity.account, and sends the edited names to the UPDATE_ACCOUNT_DATA service. Each edit
 * in either name field runs afterTextChanged, which recomputes whether Save is enabled. Pressing
 * Save builds the key/value list in preparePostParams, shows the loader and starts a ServiceTask.
 * On a 200 reply the same names are copied into MainActivity.account and the wrapper navigates
 * back; any other code shows an error alert. The email field is filled for display but is not read
 * back or sent.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the TextWatcher for both name fields, so the three watcher methods below react to
 * either input.
 */
public class ProfileChangeData extends MasterChildFragment implements TextWatcher
{
	/**
	 * Tag under which killFragment removes this screen through FragmentManagerService.
	 */
	public static final String FRAGMENT_CHANGE_DATA_TAG     = "FRAGMENT_CHANGE_DATA_TAG";
	
	private static FragmentManager   fragmentManager;
	
	private Button save;
	private EditText name, surname;
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Lifecycle
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile_change_data, container, false);
		
		// Inside the profile wrapper this screen offers back navigation and hides the close
		// control.
		getUserProfileFragmentWrapper().setBackEnabled();
		getUserProfileFragmentWrapper().setCloseDisabled();
		
		fragmentManager = getActivity().getSupportFragmentManager();
		
		// save must be assigned before the watchers fire, because checkEnableClick reads it as
		// soon as the prefill below calls setText.
		save = (CustomButton) rootView.findViewById(R.id.save_btn);
		
		name = (CustomEditText) rootView.findViewById(R.id.name);
		// The watcher is attached before the prefill, so setText already runs checkEnableClick:
		// setting the name alone leaves Save disabled while surname is empty, then setting the
		// surname enables it when both are non-blank.
		name.addTextChangedListener(this);
		surname = (CustomEditText) rootView.findViewById(R.id.surname);
		surname.addTextChangedListener(this);
		EditText email = (CustomEditText) rootView.findViewById(R.id.email);
		
		// With no account the fields stay empty and Save keeps its layout state until the user
		// types.
		if (MainActivity.account != null) {
			name.setText(MainActivity.account.getFirst_name());
			surname.setText(MainActivity.account.getLast_name());
			email.setText(MainActivity.account.getEmail());
		}
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Parameters are taken from the fields at the moment of the click, not from the
				// prefilled values.
				List postParams = preparePostParams();
				
				Loader.Show(ProfileChangeData.this.getContext());
				
				new ServiceTask(new ServiceTask.AsyncResponse() {
					public void processFinish(Object output, String service, int code) {
						// The loader is hidden first on every reply, whatever the code.
						Loader.Hide(ProfileChangeData.this.getContext());
						if (code == 200) {
							if (MainActivity.account != null) {
								// The local account copy is updated only after the server confirms
								// with 200, using the field texts as they are now.
								MainActivity.account.setFirst_name(name.getText().toString());
								MainActivity.account.setLast_name(surname.getText().toString());
							}
							
							MainActivity.hideKeyboard(requireActivity());
							
							getUserProfileFragmentWrapper().back();
						}
						else {
							// Every non-200 code shows the same connection-error text; the form
							// stays open with the user's edits intact.
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							
							builder.setTitle(getActivity().getResources().getString(R.string.alert_title));
							builder.setMessage(getResources().getString(R.string.popup_error_connection)).setCancelable(false);
							builder.setNegativeButton(getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				}).execute(getActivity(), "UPDATE_ACCOUNT_DATA", postParams);
			}
		});
		
		setBackgroundColor(R.color.colorSky);
	
		return rootView;
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Network
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	private List preparePostParams()
	{
		// Builds two Param entries in fixed order, first_name then last_name, with untrimmed text;
		// for example " Ann" is sent with its leading space even though the enable check trims it.
		List postParams = new ArrayList();
		
		Param tmpParam = new Param();
		tmpParam.setKey("first_name");
		tmpParam.setValue(name.getText().toString());
		postParams.add(tmpParam);
		
		tmpParam = new Param();
		tmpParam.setKey("last_name");
		tmpParam.setValue(surname.getText().toString());
		postParams.add(tmpParam);
		
		return postParams;
	}
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Utils
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	private void checkEnableClick()
	{
		// Both names must be non-blank after trimming: "Ann" with " " disables Save and fades it
		// to alpha 0.1, while "Ann" with "Lee" enables it at full opacity.
		if (!name.getText().toString().trim().equals("") && !surname.getText().toString().trim().equals("")) {
			save.setEnabled(true);
			save.setAlpha(1);
		}
		else {
			save.setEnabled(false);
			save.setAlpha(0.1f);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit of either field, since both share this watcher.
		checkEnableClick();
	}
	
	private void killFragment() {
		// Removes this screen by its tag through the shared FragmentManagerService.
		FragmentManagerService.shared(getContext()).removeFragment(FRAGMENT_CHANGE_DATA_TAG);
	}
}
