/*
 * Shows the account's notification preferences as a list of toggles and writes them back whenever
 * one changes. onCreateView starts the GetNotifications request and attaches an adapter over an
 * empty settings array. When the reply arrives with code 200, processFinish builds one
 * AccountSetting per returned item and hands the array to the adapter. A selection from the
 * adapter runs updateNotification, which sends every setting the adapter holds to
 * UpdateNotifications, not just the changed one.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.AccountSettingsAdapter;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileChangeNotificationsBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.InfoAccount.NotificationsResponse;
import com.beltador.rechargearound.models.AccountSetting;
import com.beltador.rechargearound.models.NotificationsData;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class ProfileChangeNotifications extends MasterChildFragment implements ServiceTask.AsyncResponse, AccountSettingsAdapter.OnSettingSelectListener
{
	private static final String TAG = "ProfileChangeNotifications";
	
	private ProfileChangeNotificationsBinding binding;
	private AccountSettingsAdapter adapter;
	
	/**
	 * Starts empty so the adapter can be built before the server reply; the whole array is
	 * replaced when data arrives.
	 */
	private AccountSetting[] settings = new AccountSetting[0];

	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Lifecycle
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ProfileChangeNotificationsBinding.inflate(inflater, container, false);
		
		getUserProfileFragmentWrapper().setBackEnabled();
		getUserProfileFragmentWrapper().setCloseDisabled();
		
		// processFinish uses adapter, which is created a few lines below; ServiceTask is an
		// AsyncTask, so its result is delivered on the main thread only after this method has
		// returned.
		getNotifications();
		
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		binding.recyclerNotifications.setLayoutManager(mLayoutManager);
		adapter = new AccountSettingsAdapter(settings, this);
		binding.recyclerNotifications.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		setBackgroundColor(R.color.colorSky);
		
		return binding.getRoot();
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Network
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	private void getNotifications() {
		new ServiceTask(this).execute(requireContext(), "GetNotifications", null);
	}
	
	@Override
	public void didSelectSetting(AccountSetting setting) {
		updateNotification(setting.getId(), setting.getActive());
	}
	
	private void updateNotification(String notificationId, boolean isActive) {
		// Each setting becomes its own two-entry list of type and accepted, so the payload is a
		// list of lists; three settings give three inner lists in adapter order.
		List settingsPostParams = new ArrayList<>();
		
		for (AccountSetting setting : adapter.getSettings()) {
			List tmpArray = new ArrayList<>();
			
			Param tmpParam = new Param();
			
			tmpParam.setKey("type");
			tmpParam.setValue(setting.getId());
			tmpArray.add(tmpParam);
			
			tmpParam = new Param();
			tmpParam.setKey("accepted");
			tmpParam.setValue(setting.getActive());
			tmpArray.add(tmpParam);
			
			settingsPostParams.add(tmpArray);
		}
		// The reply comes back to processFinish under "UpdateNotifications", which has no case
		// there.
		new ServiceTask(this).execute(requireContext(), "UpdateNotifications", settingsPostParams);
	}
	
	@Override
	public void processFinish(Object output, String service, int code) {
		switch (service) {
			case "GetNotifications":
				if (code == 200) {
					// The cast relies on the GetNotifications reply being a NotificationsResponse.
					NotificationsData[] tmpData = ((NotificationsResponse) output).getData();
					
					settings = new AccountSetting[tmpData.length];
					
					int index = 0;
					for (NotificationsData item : tmpData) {
						// The setting type follows the position of the notification in the response
						AccountSetting.SettingType settingType = null;
						// Only positions 0 to 2 get a type; a fourth or later item keeps
						// settingType null.
						switch (index) {
							case 0:
								settingType = AccountSetting.SettingType.notification_charge_finished;
								break;
							case 1:
								settingType = AccountSetting.SettingType.notification_charge_stopped;
								break;
							case 2:
								settingType = AccountSetting.SettingType.notification_other;
								break;
						}
						
						// The description and the active flag come from the server item, and its
						// id is set right after construction.
						settings[index] = new AccountSetting(settingType, item.getDescription(), "", null, null, true, item.isIsactive(), true);
						settings[index].setId(item.getId());
						index++;
					}
					
					// setVouchers is the adapter's setter for the rows it shows.
					adapter.setVouchers(settings);
				}
				break;
		}
	}
}
