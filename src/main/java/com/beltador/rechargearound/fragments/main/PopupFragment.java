/*
 * Shows a popup whose layout resource id arrives in the "layout" argument and is inflated as is.
 * For the connect-wire layout it looks up that popup's button. closeThis removes the popup through
 * FragmentManagerService by its tag.
 */
package com.beltador.rechargearound.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.CustomButton;

public class PopupFragment extends Fragment {

    private View mainView;
    private static final String TAG = "POPUP FRAGMENT";
    /**
     * Stays -1 when there are no arguments, and that value then goes to inflate.
     */
    private int layout = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();

        if(bundle != null) {
            layout = bundle.getInt("layout");
        }

        mainView = inflater.inflate(layout, container, false);

        if(layout == R.layout.popup_connect_wire) {
            CustomButton closeButton = mainView.findViewById(R.id.popup_connect_wire_button);
        }

        return mainView;
    }

    private void closeThis() {
        // Removes by the fixed tag, so it only closes a popup added under that same tag.
        FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_POPUP_TAG");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
