/*
 * Binds each DomesticViewModel to a recycled row that shows the name and relation, the ID and the
 * date, plus two buttons whose look depends on the item's status string. A status equal to "true"
 * in any letter case shows the status button and a receipt-styled download button. Any other
 * status hides the status button and shows a pay-now styled download button. Clicks on either
 * button go to the supplied OnActionClickListener with the row's item and position.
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

public class DomesticVerificationArrayAdapter extends ArrayAdapter<DomesticViewModel> {

    /**
     * getCount and getItem read this reference, not the superclass's storage, so the row count and
     * contents follow the list passed in.
     */
    List<DomesticViewModel> list;
    Context context;
    /**
     * tvName and textToDisplay are overwritten on each getView call, so they only hold values from
     * the most recently bound row.
     */
    TextView tvName;
    String textToDisplay;
    private final OnActionClickListener<DomesticViewModel> listener;

    public DomesticVerificationArrayAdapter(Context context, int textViewResourceId,
                                            List<DomesticViewModel> verificationList, OnActionClickListener<DomesticViewModel> listen) {
        super(context,textViewResourceId,verificationList);

        this.context=context;
        this.list=verificationList;
        this.listener = listen;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DomesticViewModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled convertView keeps the state of the row it last showed, so each visibility,
        // text and background set below is set in both status branches.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_employee_verification, parent, false);
        }
        DomesticViewModel obj_pojo = getItem(position);

        tvName=(TextView)convertView.findViewById(R.id.tvName);
        TextView tvID =(TextView)convertView.findViewById(R.id.tvID);
        TextView tvDate =(TextView)convertView.findViewById(R.id.tvDate);
        Button status_button = (Button) convertView.findViewById(R.id.buttonStatus);
        Button download_button = (Button) convertView.findViewById(R.id.buttonDownload);

        // The status, name, relation name and enter date must be non-null because each is
        // dereferenced here or below.
        if(obj_pojo.getStatus().equalsIgnoreCase("true"))
        {
            status_button.setVisibility(View.VISIBLE);
            download_button.setText(R.string.receipt);
            download_button.setBackgroundResource(R.drawable.download_file_background);
        }else
        {
            download_button.setBackgroundResource(R.drawable.roundborder2);
            status_button.setVisibility(View.GONE);
            download_button.setText(R.string.btn_paynow);
        }

        // For example, name "ravi" and relation name "mohan" give "Name: RAVI S/W/D/O MOHAN".
        textToDisplay = "Name: "+obj_pojo.getName().toUpperCase() + " S/W/D/O "+obj_pojo.getRelation_name().toUpperCase();
        tvName.setText(textToDisplay);

        tvID.setText(String.format("ID No: %s", obj_pojo.getDomestic_id()));
        tvDate.setText(String.format("Dated: %s", obj_pojo.getEnterdate().toUpperCase()));

        // Listeners are replaced on every bind, and the item is fetched again at click time from
        // the position captured for this bind.
        status_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusActionClicked(getItem(position), position);
            }
        });

        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownloadActionClicked(getItem(position), position);
            }
        });

        return convertView;
    }
}
