/*
 * Binds EmployeeVerificationModel items to item_employee_verification rows that show name,
 * relation, ID and date, and passes button taps to an OnActionClickListener with the item and its
 * position. A status of "true" in any case shows the status button and turns the second button
 * into a receipt download. Any other status hides the status button and makes the second button a
 * pay-now button.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class EmployeeVerificationArrayAdapter extends ArrayAdapter<EmployeeVerificationModel> {
    TextView textView;
    String textToDisplay;
    Context context;
    List<EmployeeVerificationModel> list;
    /**
     * Must be non-null, because every button tap calls it directly.
     */
    private final OnActionClickListener<EmployeeVerificationModel> listener;

    public EmployeeVerificationArrayAdapter(Context context, int resource, List<EmployeeVerificationModel> list,
                                            OnActionClickListener<EmployeeVerificationModel> listener) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // The same list is given to the superclass, so changes made to it show in both the count
        // and getItem.
        return list.size();
    }

    @Override
    public EmployeeVerificationModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the row layout only when no recycled view is available.
        if (convertView == null) {
            // inflate UI from XML file
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_employee_verification, parent, false);
        }

        EmployeeVerificationModel model = getItem(position);

        // textView is a field that is overwritten on each bind, so it holds only the last row
        // bound.
        textView = convertView.findViewById(R.id.tvName);
        TextView tvID = convertView.findViewById(R.id.tvID);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        Button buttonStatus = convertView.findViewById(R.id.buttonStatus);
        Button buttonDownload = convertView.findViewById(R.id.buttonDownload);
        // Both branches set visibility, text and background, so a recycled row never keeps the
        // look of the item it showed before; getStatus must not return null.
        if (model.getStatus().equalsIgnoreCase("true"))
        {
            buttonStatus.setVisibility(View.VISIBLE);
            buttonDownload.setText(R.string.receipt);
            buttonDownload.setBackgroundResource(R.drawable.download_file_background);

        } else {

            buttonDownload.setBackgroundResource(R.drawable.roundborder2);
            buttonStatus.setVisibility(View.GONE);
            buttonDownload.setText(R.string.btn_paynow);
        }

        // Every name and date getter must return non-null, since each value is upper-cased.
        textToDisplay = "Name: " + model.getApplicant_name().toUpperCase() + " S/W/D/O " + model.getApplicant_relation_name().toUpperCase();
        textView.setText(textToDisplay);
        tvID.setText(String.format("ID No: %s", model.getEmployee_id()));
        tvDate.setText(String.format("Dated: %s", model.getEnterdate().toUpperCase()));


        // Listeners are set again on each bind, so a recycled row reports the position it now
        // shows, and the item is looked up again when the tap happens.
        buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStatusActionClicked(getItem(position), position);
            }
        });
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDownloadActionClicked(getItem(position), position);
            }
        });
        return convertView;
    }
}
