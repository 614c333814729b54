package com.beltador.rechargearound.fragments.main;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    // metodo che triggera sul back pressed
    public boolean onBackPressed() {
        // Default for fragments with nothing to intercept on back press; overriding classes return
        // true when they handle the press themselves.
        return false;
    }

}
