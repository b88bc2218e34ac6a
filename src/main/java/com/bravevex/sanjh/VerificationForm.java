package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the employee and tenant verification forms share: the state, district and station lists of
 * their addresses, the checks of their fields, documents attached from the camera or the gallery,
 * each kept as a JPEG in the form's folder under Pictures (Upload_pdf_files sends them from there
 * once the server has accepted the form), and the "find my police station" search, which lists the
 * matching areas of the chosen district and selects the station of the row tapped.
 */
public abstract class VerificationForm extends ActivityBase {

    /** Request codes from here on: two for each attachment, the camera's and then the gallery's. */
    private static final int REQUEST_ATTACHMENT = 100;

    /** A document: the label the user taps, which then shows the file's name, and its preview. */
    static class Attachment {
        TextView label;
        ImageView preview;
        String prefix;
        /** The file's name in the form's folder; empty until a picture is attached. */
        String filename = "";
    }

    private final List<Attachment> attachments = new ArrayList<Attachment>();
    /** The form's folder under Pictures. */
    String folderName;
    ProgressDialog progDialog;
    /** States as the server sends them. */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();

    /** True (and an alert whose Ok leaves the form) when the device has no connection. */
    boolean offline() {
        if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            return false;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("No Internet Connection!!!!");
        adb.setCancelable(false);
        adb.setIcon(R.drawable.alert);
        adb.setMessage("Your Internet Connection Lost!!!");
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                onBackPressed();
            }
        });
        adb.create().show();
        return true;
    }

    /**
     * Loads the states into the three state spinners: the home address (the employer's or the
     * owner's) and the present one may lie only in PUNJAB, the permanent one in any state.
     */
    void loadStates(final Spinner home, final Spinner present, final Spinner permanent) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                progDialog = new ProgressDialog(context);
                progDialog.setMessage("Please wait.");
                progDialog.setCancelable(false);
                progDialog.setIndeterminate(true);
                progDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return doSomeWork_state();
            }

            @Override
            protected void onPostExecute(Boolean loaded) {
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                if (loaded) {
                    // "Select State" is the placeholder; register compares it with
                    // R.string.selectstate, so both must read the same.
                    List<String> liststate = new ArrayList<String>();
                    List<String> liststate_for_applicant = new ArrayList<String>();
                    liststate.add("Select State");
                    liststate_for_applicant.add("Select State");
                    for (int i = 0; i < statearray.size(); i++) {
                        liststate.add(statearray.get(i).getStr_state());
                        if (statearray.get(i).getStr_state().equals("PUNJAB")) {
                            liststate_for_applicant.add(statearray.get(i).getStr_state());
                        }
                    }
                    home.setAdapter(spinnerAdapter(liststate_for_applicant));
                    present.setAdapter(spinnerAdapter(liststate_for_applicant));
                    permanent.setAdapter(spinnerAdapter(liststate));
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * Wires one state, district and station chain: a state loads its districts, a district its
     * stations, and a placeholder empties the lists below it.
     */
    void onStateSelected(final Spinner state, final Spinner district, final Spinner ps) {
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = state.getSelectedItem().toString();
                if (name.equals(getResources().getString(R.string.selectstate))) {
                    district.setAdapter(spinnerAdapter(new ArrayList<String>()));
                    ps.setAdapter(spinnerAdapter(new ArrayList<String>()));
                } else {
                    loadList("module=DISTRICT&state=" + stateCode(name), "district", getResources().getString(R.string.District), district);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = district.getSelectedItem().toString();
                if (name.equals(getResources().getString(R.string.District))) {
                    ps.setAdapter(spinnerAdapter(new ArrayList<String>()));
                } else {
                    loadList("module=PSTATION&district=" + name, "psname", getResources().getString(R.string.pstation), ps);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills spinner with the placeholder and the values of key in the look-up reply for query.
     * Station names show "PSOC" as "PS".
     */
    void loadList(final String query, final String key, final String placeholder, final Spinner spinner) {
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected void onPreExecute() {
                progDialog = new ProgressDialog(context);
                progDialog.setMessage("Please wait.");
                progDialog.setCancelable(false);
                progDialog.setIndeterminate(true);
                progDialog.show();
            }

            @Override
            protected List<String> doInBackground(Void... params) {
                String response = ServiceHandler.execute_query(query, Api_Links.get_district_bravevex);
                Log.d("Response: ", "> " + response);
                List<String> list = new ArrayList<String>();
                list.add(placeholder);
                if (response != null && !response.equals("{}")) {
                    try {
                        JSONArray ja = new JSONObject(response).getJSONArray("district_psname");
                        for (int i = 0; i < ja.length(); i++) {
                            list.add(ja.getJSONObject(i).getString(key).replace("PSOC", "PS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<String> list) {
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                spinner.setAdapter(spinnerAdapter(list));
            }
        }.execute((Void[]) null);
    }

    /**
     * Runs on a background thread; true once the whole state list is parsed into statearray.
     */
    private boolean doSomeWork_state() {
        if (Utilities.hasConnection(context)) {
            String response = ServiceHandler.execute_query("module=STATE", Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            if (response != null && !response.equals("{}")) {
                try {
                    JSONArray ja = new JSONObject(response).getJSONArray("district_psname");
                    for (int i = 0; i < ja.length(); i++) {
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_stateid(ja.getJSONObject(i).getString("state_cd"));
                        bp.setStr_state(ja.getJSONObject(i).getString("state"));
                        statearray.add(bp);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    String stateCode(String state) {
        for (BeanParameter bp : statearray) {
            if (bp.getStr_state().equals(state)) {
                return bp.getStr_stateid();
            }
        }
        return "";
    }

    ArrayAdapter<String> spinnerAdapter(List<String> list) {
        ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return a;
    }

    ArrayAdapter<CharSequence> arrayAdapter(int array) {
        ArrayAdapter<CharSequence> a = ArrayAdapter.createFromResource(this, array, android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return a;
    }

    /**
     * True (and the field marked) when field is blank.
     */
    boolean isEmpty(EditText field, String message) {
        if (field.getText().toString().trim().length() == 0) {
            field.setError(Html.fromHtml("<font color='red'>" + message + "</font>"));
            field.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * True (and an alert shown) when the state, district or station of one address is still its
     * placeholder or not loaded.
     */
    boolean notSelected(Spinner state, Spinner district, Spinner ps, String which) {
        if (state.getSelectedItem() == null || state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
            alert(which + " State is not selected!!", state);
        } else if (district.getSelectedItem() == null || district.getSelectedItem().equals(getResources().getString(R.string.District))) {
            alert(which + " District is not selected!!", district);
        } else if (ps.getSelectedItem() == null || ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
            alert(which + " Police Station is not selected!!", ps);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A pincode may be left out, but one given must have 6 digits.
     */
    boolean shortPincode(EditText pincode) {
        int length = pincode.getText().toString().trim().length();
        if (length != 0 && length < 6) {
            pincode.setError(Html.fromHtml("<font color='red'>Pincode should be 6 digits</font>"));
            pincode.requestFocus();
            return true;
        }
        return false;
    }

    void alert(String message, final View focus) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setCancelable(false);
        adb.setMessage(message);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                if (focus != null) {
                    focus.setFocusable(true);
                    focus.requestFocus();
                }
            }
        });
        adb.create().show();
    }

    /**
     * Marks an address that is not empty and not valid; only a valid address clears the mark.
     */
    static class EmailWatcher implements TextWatcher {
        final EditText field;

        EmailWatcher(EditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (field.getText().length() != 0) {
                if (Validation.email_Validation(field.getText().toString().trim())) {
                    field.setError(null);
                } else {
                    field.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Where the camera writes its picture. */
    private File cameraFile() {
        return new File(getExternalFilesDir(null), "temp_image.jpg");
    }

    /** Lets the label's tap attach a picture, saved as prefix_<IMEI>_<time>.jpg. */
    Attachment attach(int label, int preview, String prefix) {
        final Attachment a = new Attachment();
        a.label = findViewById(label);
        a.preview = findViewById(preview);
        a.prefix = prefix;
        final int request = REQUEST_ATTACHMENT + 2 * attachments.size();
        attachments.add(a);
        a.label.setOnClickListener(v -> {
            final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Attach Document!");
            builder.setItems(options, (dialog, item) -> {
                if (item == 0 && PermissionUtils.checkCameraPermission(this)) {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile())
                            : Uri.fromFile(cameraFile()));
                    startActivityForResult(camera, request);
                } else if (item == 0) {
                    PermissionUtils.requestCameraPermission(this);
                } else if (item == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), request + 1);
                } else {
                    dialog.dismiss();
                }
            });
            builder.show();
        });
        return a;
    }

    /** True (and an alert shown) when the document is not attached; the label's hint names it. */
    boolean notAttached(Attachment a) {
        if (a.filename.isEmpty()) {
            alert(a.label.getHint() + " is required!!", a.label);
            return true;
        }
        return false;
    }

    /**
     * Camera pictures are decoded at half size, gallery pictures whole; a result that is not a
     * picture leaves the earlier attachment as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int offset = requestCode - REQUEST_ATTACHMENT;
        if (resultCode != RESULT_OK || offset < 0 || offset / 2 >= attachments.size()) {
            return;
        }
        Attachment a = attachments.get(offset / 2);
        try {
            Bitmap bm;
            if (offset % 2 == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bm = BitmapFactory.decodeFile(cameraFile().getPath(), options);
                cameraFile().delete();
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bm = BitmapFactory.decodeStream(in);
                }
            }
            if (bm == null) {
                return;
            }
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
            folder.mkdirs();
            String filename = a.prefix + "_" + AppLockerPreference.getInstance(this).getM_imei() + "_"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            FileOutputStream fos = new FileOutputStream(new File(folder, filename));
            bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.close();
            a.filename = filename;
            a.label.setText(filename);
            a.preview.setImageBitmap(bm);
        } catch (IOException e) {
            Log.e("VerificationForm", "attachment not saved", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * The button opens the search: an area typed in the district chosen in district lists its
     * matches with their stations, and a tapped row selects its station (shown "PSOC" as "PS") in ps.
     */
    void knowPs(int button, final Spinner district, final Spinner ps, final String which) {
        findViewById(button).setOnClickListener(v -> {
            final View view = getLayoutInflater().inflate(R.layout.knowps_activity_layout, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Search Police Station").setView(view).create();
            dialog.show();
            final EditText area = view.findViewById(R.id.edit_area);
            final ListView list = view.findViewById(R.id.listView1);
            view.findViewById(R.id.knowps_cancel).setOnClickListener(c -> dialog.dismiss());
            view.findViewById(R.id.knowps_search).setOnClickListener(s -> {
                if (district.getSelectedItem() == null || district.getSelectedItem().equals(getString(R.string.District))) {
                    alert(which + " District is not selected!!", district);
                    return;
                }
                final String query = "pdistrict=" + district.getSelectedItem() + "&area=" + Uri.encode(area.getText().toString().trim());
                final ProgressDialog progress = ProgressDialog.show(this, null, "Please wait.", true, false);
                new AsyncTask<Void, Void, List<BeanParameter>>() {
                    @Override
                    protected List<BeanParameter> doInBackground(Void... params) {
                        List<BeanParameter> areas = new ArrayList<BeanParameter>();
                        String response = ServiceHandler.execute_query(query, Api_Links.lostreport_area_android);
                        try {
                            JSONArray rows = new JSONObject(response).getJSONArray("object2");
                            for (int i = 0; i < rows.length(); i++) {
                                BeanParameter bp = new BeanParameter();
                                bp.setStr_pstation(rows.getJSONObject(i).getString("psname"));
                                bp.setStr_area(rows.getJSONObject(i).getString("area"));
                                areas.add(bp);
                            }
                        } catch (Exception e) {
                            Log.e("VerificationForm", "area search: " + response, e);
                        }
                        return areas;
                    }

                    @Override
                    protected void onPostExecute(final List<BeanParameter> areas) {
                        progress.dismiss();
                        if (areas.isEmpty()) {
                            return;
                        }
                        view.findViewById(R.id.head).setVisibility(View.VISIBLE);
                        list.setVisibility(View.VISIBLE);
                        list.setAdapter(new Area_Array_Adapter(VerificationForm.this, R.layout.area_text_activity, areas));
                        list.setOnItemClickListener((parent, row, position, id) -> {
                            @SuppressWarnings("unchecked")
                            ArrayAdapter<String> stations = (ArrayAdapter<String>) ps.getAdapter();
                            ps.setSelection(stations.getPosition(areas.get(position).getStr_pstation().replace("PSOC", "PS")));
                            dialog.dismiss();
                        });
                    }
                }.execute((Void[]) null);
            });
        });
    }
}
