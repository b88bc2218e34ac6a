/*
 * Inflates the servant relation layout for a fragment, keeps the host activity as context and
 * relaxes StrictMode before returning the view.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Servant_RelAddress_Layout extends Fragment {
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.servant_relation_layout, container, false);
        context = getActivity();
        // permitAll lifts every StrictMode check on the calling thread, so later disk or network
        // calls raise no penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return view;
    }
}
