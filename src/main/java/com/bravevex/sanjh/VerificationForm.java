package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the employee and tenant verification forms share: documents attached from the camera or the
 * gallery, each kept as a JPEG in the form's folder under Pictures (Upload_pdf_files sends them from
 * there once the server has accepted the form), and the "find my police station" search, which lists
 * the matching areas of the chosen district and selects the station of the row tapped.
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

    abstract void alert(String message, View focus);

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
                bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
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
                final String query = "pdistrict=" + district.getSelectedItem() + "&area=" + area.getText().toString().trim();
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
