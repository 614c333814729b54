/*
 * Lists the two supported languages and lets the user switch between them. The starting choice
 * comes from LangUtils.IsItalian. Tapping a different row asks for confirmation; on confirm the
 * choice is stored in selectedLanguage, MainActivity.language is set, and a refreshToken request
 * goes out with the device info. Once processFinish receives that refreshToken reply, the adapter
 * marks the new choice and LangUtils applies the matching locale, so the visible language changes
 * only after the reply.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.AccountLanguageAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DeviceInfoUtils;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.List;
import java.util.Locale;

public class ProfileChangeLanguage extends MasterChildFragment implements ServiceTask.AsyncResponse
{
	public static final String FRAGMENT_CHANGE_LANG_TAG     = "FRAGMENT_CHANGE_LANG_TAG";
	private static FragmentManager fragmentManager;
	
	private RecyclerView recyclerView;
	private AccountLanguageAdapter adapter;
	
	/**
	 * Codes in the order the adapter shows them; throughout this class any code other than "it" is
	 * mapped to English.
	 */
	private final String[] languages = { "it", "en" };
	
	private String selectedLanguage;
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Lifecycle
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile_change_language, container, false);
		
		getUserProfileFragmentWrapper().setBackEnabled();
		getUserProfileFragmentWrapper().setCloseDisabled();
		
		// Any locale that is not Italian is treated as "en".
		selectedLanguage = LangUtils.IsItalian(requireContext()) ? "it" : "en";
		
		fragmentManager = getActivity().getSupportFragmentManager();
		
		recyclerView = rootView.findViewById(R.id.recycler_language);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		
		adapter = new AccountLanguageAdapter(languages, requireContext(), lang -> {
			// Tapping the language already in use does nothing; with "it" active, tapping "it"
			// shows no dialog.
			if (!lang.equals(selectedLanguage))
				presentAlertChangeLanguage(lang);
		});
		adapter.setDefaultLanguage(selectedLanguage);
		
		recyclerView.setAdapter(adapter);
		
		setBackgroundColor(R.color.colorSky);
		
		return rootView;
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// UI
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	private void presentAlertChangeLanguage(String lang)
	{
		AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.lang_alert_change_desc, R.string.lang_alert_change_confirm, () -> {
			// selectedLanguage changes only on confirm; cancelling leaves it and the adapter as
			// they were.
			selectedLanguage = lang;
			
			List<Pair> paramsToSend = DeviceInfoUtils.getDeviceInfoPairList(getActivity());
			
			// getLanguage yields the bare code, "it" or "en", which is stored before the request
			// is sent.
			MainActivity.language = ((lang.equals("it")) ? Locale.ITALIAN : Locale.ENGLISH).getLanguage();
			// The thread pool executor lets this task run alongside other AsyncTasks instead of
			// waiting in the default serial queue.
			new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext(), "refreshToken", paramsToSend);
		});
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Network
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void processFinish(Object output, String service, int code) {
		// Only the refreshToken reply is handled here; other service names fall through.
		switch (service) {
			case "refreshToken":
				adapter.setDefaultLanguage(selectedLanguage);
				
				// Applies the locale from selectedLanguage, which the confirm callback set before
				// the request was sent.
				LangUtils.SetCurrentLocale((selectedLanguage.equals("it")) ? Locale.ITALIAN : Locale.ENGLISH, requireContext(), true);
				break;
		}
	}
}
