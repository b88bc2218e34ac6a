/*
 * Binds police clearance certificate records into list rows and forwards row button taps to a
 * listener. The adapter keeps the passed list and reads it directly for count and item lookup. It
 * reuses recycled row views, filling the name, ID and date text for each row and choosing the
 * button state from the record's status. Taps on the status and download buttons pass that row's
 * item and position to the OnActionClickListener.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class PoliceClearanceCertificateArrayAdapter extends ArrayAdapter<PoliceClearanceCertificateModel> {

    /**
     * Receives both button callbacks from every row; it must be non-null, since the click handlers
     * call it without a check.
     */
    private final OnActionClickListener<PoliceClearanceCertificateModel> listener;
    Context context;
    String textToDisplay;
    TextView textView;
    List<PoliceClearanceCertificateModel> list;
    public PoliceClearanceCertificateArrayAdapter(@NonNull Context context, int resource, @NonNull List<PoliceClearanceCertificateModel> objects, OnActionClickListener<PoliceClearanceCertificateModel> listener) {
        super(context, resource, objects);
        this.context = context;
        this.list = objects;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public PoliceClearanceCertificateModel getItem(int position) {
        return list.get(position);
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, so every view below is bound again for the current
        // position.
        if (convertView == null) {
            convertView= ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_employee_verification, parent, false);
        }
        final PoliceClearanceCertificateModel info = getItem(position);
        textView= convertView.findViewById(R.id.tvName);
        TextView tvID= convertView.findViewById(R.id.tvID);
        TextView tvDate= convertView.findViewById(R.id.tvDate);
        Button btnStatus= convertView.findViewById(R.id.buttonStatus);
        Button btnDownload= convertView.findViewById(R.id.buttonDownload);

        // Status is compared to "true" case-insensitively. A match shows the status button and
        // labels the download button as a receipt, while any other value hides status and offers
        // pay now. Both branches set visibility, text and background so a recycled row never keeps
        // the other branch's look.
        if (info.getStatus().equalsIgnoreCase("true")){
            btnStatus.setVisibility(View.VISIBLE);
            btnDownload.setText(R.string.receipt);
            btnDownload.setBackgroundResource(R.drawable.download_file_background);
        }
        else{
            btnDownload.setBackgroundResource(R.drawable.roundborder2);
            btnStatus.setVisibility(View.GONE);
            btnDownload.setText(R.string.btn_paynow);
        }
        // Both names are upper-cased, so applicant "x" with relation "y" gives "Name: X S/W/D/O
        // Y".
        textToDisplay="Name: "+info.getApplicant_name().toUpperCase()+" S/W/D/O "+info.getRelation_name().toUpperCase();
        textView.setText(textToDisplay);
        tvID.setText(String.format("ID No: %s", info.getPcc_id()));
        tvDate.setText(String.format("Dated: %s", info.getEnterdate().toUpperCase()));



        // The item is looked up again by the captured position when tapped, so the listener gets
        // whatever the list holds at that index at that moment.
        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStatusActionClicked(getItem(position), position);
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDownloadActionClicked(getItem(position), position);
            }
        });



        return convertView;

    }
}
