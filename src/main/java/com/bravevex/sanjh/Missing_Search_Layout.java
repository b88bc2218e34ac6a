/*
 * Collects missing-person search filters (name, gender, age) and hands them to the Missing_Layout
 * activity as Intent extras; the search itself runs there. On view creation, if there is no active
 * network, it shows an alert whose OK button backs out of the screen, and it skips the form setup.
 * Otherwise it fills the gender spinner with Male and Female and the age spinner from
 * R.array.age_array, and wires the search button.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/* This class is used for searching a lost persons. Based on following critria
   1. Name
   2  Gender
   3. Age
*/

public class Missing_Search_Layout extends Fragment {

    Spinner spinner_gender, spinner_age;
    EditText edit_name;
    Button btn_search;
    String  str_name = "", str_gender = "", str_age = "";
    Context context;
    /**
     * This list outlives onCreateView, so it is cleared before refilling; without that, recreating
     * the view would add the gender entries again.
     */
    List<String> listproduct = new ArrayList<String>();

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter, container, false);
        context = getActivity();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {


            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, the spinners, name field and button are never looked up and
            // no listener is attached.
            if (activeNetworkInfo == null) {
                // not connected to the internet
                AlertDialog.Builder Dialog = new AlertDialog.Builder(context);
                Dialog.setTitle("No Internet Connection!!!!");
                Dialog.setCancelable(false);
                Dialog.setIcon(R.drawable.alert);
                Dialog.setMessage("Your Internet Connection Lost!!!");
                Dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        // OK leaves the screen through the activity's back handling, since the
                        // form cannot be used.
                        getActivity().onBackPressed();
                    }
                });
                Dialog.create().show();

            } else {

                spinner_gender = (Spinner) view.findViewById(R.id.malefemale);
                spinner_age = (Spinner) view.findViewById(R.id.spinner_age);
                edit_name = (EditText) view.findViewById(R.id.name);

                btn_search = (Button) view.findViewById(R.id.button4);

                listproduct.clear();
                listproduct.add("Male");
                listproduct.add("Female");
                ArrayAdapter<String> dataAdapter_area = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, listproduct);
                dataAdapter_area
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_gender.setAdapter(dataAdapter_area);


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.age_array));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_age.setAdapter(dataAdapter);


                btn_search.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The "Select Age" placeholder (case ignored) is sent as an empty age,
                        // meaning no age filter.
                        if (spinner_age.getSelectedItem().toString().equalsIgnoreCase("Select Age")) {
                            str_age = "";
                        } else {
                            str_age = spinner_age.getSelectedItem().toString();
                        }


                        // Gender has no placeholder, so one of Male or Female is always sent.
                        str_gender = spinner_gender.getSelectedItem().toString();


                        str_name = edit_name.getText().toString();
                        // The name is sent as typed and may be empty.
                        Intent intent = new Intent(context, com.bravevex.sanjh.Missing_Layout.class);
                        intent.putExtra("name", str_name);
                        intent.putExtra("gender", str_gender);
                        intent.putExtra("age", str_age);
                        startActivity(intent);
                        // Only the name and age are reset after launching; the gender selection is
                        // kept.
                        edit_name.setText("");
                        spinner_age.setSelection(0);
                    }
                });
            }
        }catch (Exception e){
            // Any setup exception is only printed, and the possibly half-wired view is still
            // returned.
            System.out.println("Missing Search Error " + e);
        }
        return view;

    }
}
