/*
 * Binds tenant verification models to rows showing name, ID and date plus two buttons, and
 * forwards button taps to the listener given at construction. Each getView sets the buttons from
 * the model's status: a status of true shows the status button and a receipt download, anything
 * else hides it and offers payment.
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

public class TenantVerificationArrayAdapter extends ArrayAdapter<TenantVerificationModel> {
    /**
     * Receives status and download taps together with the tapped item and its position.
     */
    private final OnActionClickListener<TenantVerificationModel> listener;
    List<TenantVerificationModel> list;
    Context context;
    String textToDisplay;
    TextView textView;

    public TenantVerificationArrayAdapter(Context context, int resource, List<TenantVerificationModel> list, OnActionClickListener<TenantVerificationModel> listener) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TenantVerificationModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.
                    from(getContext()).inflate(R.layout.item_employee_verification, parent, false);
        }
        TenantVerificationModel model = getItem(position);
        textView = convertView.findViewById(R.id.tvName);
        TextView textView2 = convertView.findViewById(R.id.tvID);
        TextView textView3 = convertView.findViewById(R.id.tvDate);
        Button buttonStatus = convertView.findViewById(R.id.buttonStatus);
        Button buttonDownload = convertView.findViewById(R.id.buttonDownload);
        // Compared ignoring case, so TRUE or True both count; any other text, including an empty
        // one, takes the pay-now branch. Both branches set every property they change because a
        // recycled row keeps whatever the previous item set.
        if (model.getStatus().equalsIgnoreCase("true")) {
            buttonStatus.setVisibility(View.VISIBLE);
            buttonDownload.setText(R.string.receipt);
            buttonDownload.setBackgroundResource(R.drawable.download_file_background);
        } else {
            buttonDownload.setBackgroundResource(R.drawable.roundborder2);
            buttonStatus.setVisibility(View.GONE);
            buttonDownload.setText(R.string.btn_paynow);
        }

        // Owner name and relation name are upper-cased, so neither may be null.
        textToDisplay = "Name: " + model.getOwner_name().toUpperCase()
                + " S/W/D/O " + model.getOwner_relation_name().toUpperCase();
        textView.setText(textToDisplay);
        textView2.setText(String.format("ID No: %s", model.getTenant_id()));
        textView3.setText(String.format("Dated: %s", model.getEnterdate().toUpperCase()));

        // Listeners are set on each bind, replacing those from the row's previous item; the item
        // is looked up by position when tapped, not when bound.
        buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusActionClicked(getItem(position), position);
            }
        });
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownloadActionClicked(getItem(position), position);
            }
        });
        return convertView;
    }

}
