/*
 * Menu screen, fixed to portrait, whose two buttons open either the new FIR request form or the
 * payment history. Each opens by replacing this fragment inside its own container and adding a
 * back-stack entry, so Back returns to the menu.
 */
package com.bravevex.sanjh.download_fir;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravevex.sanjh.R;

public class FirMainMenuFragment extends Fragment {

    public static FirMainMenuFragment newInstance() {
        return new FirMainMenuFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fir_main_menu, container, false);

        // Always portrait
        requireActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Button btnNewRequest   = v.findViewById(R.id.btn_new_fir_request);
        Button btnPaymentHist  = v.findViewById(R.id.btn_payment_history);

        btnNewRequest.setOnClickListener(view ->
                openFragment(NewFirDownloadFragment.newInstance()));

        btnPaymentHist.setOnClickListener(view ->
                openFragment(PaymentHistoryFragment.newInstance()));

        return v;
    }

    private void openFragment(Fragment fragment) {
        // A click that lands after the fragment is detached or its view is gone does nothing.
        if (getActivity() == null || getView() == null) return;
        // The container id is read from the parent of this fragment's root view, so the new
        // fragment replaces this one in whichever container hosts it. The class's simple name
        // serves as both the fragment tag and the back-stack entry name.
        int containerId = ((View) requireView().getParent()).getId();
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }
}
