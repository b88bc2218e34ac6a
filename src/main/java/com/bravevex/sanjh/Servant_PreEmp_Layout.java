/*
 * A fragment that only inflates the servant_pre_employee_layout resource and returns it, with no
 * listeners, data loading or fields of its own.
 */
package com.bravevex.sanjh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Servant_PreEmp_Layout extends Fragment {
    /**
     * Kept public with no arguments so the framework can recreate the fragment.
     */
    public Servant_PreEmp_Layout() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.servant_pre_employee_layout, container, false);

        return rootView;
    }


}
