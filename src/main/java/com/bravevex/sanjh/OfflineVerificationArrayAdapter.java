/*
 * Fills each row of a list of OfflineVerificationModel items from the item_offline_verification
 * layout. It shows the applicant name and relation name, the Saanjh ID and the application date,
 * and passes taps on the row's status button to the listener. getCount and getItem read the list
 * stored by the constructor, and getView uses getItem to pick both the row's data and the item
 * given to the listener.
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

public class OfflineVerificationArrayAdapter extends ArrayAdapter<OfflineVerificationModel> {

    Context context;
    List<OfflineVerificationModel> list;
    /**
     * Called once for each tap on a row's status button, with that row's item and position.
     */
    private final OnActionClickListener<OfflineVerificationModel> listener;
    /**
     * Both this field and textToDisplay are overwritten on every getView call, so they hold only
     * the row built most recently.
     */
    TextView textView;
    String textToDisplay;

    public OfflineVerificationArrayAdapter(Context context, int resource, List<OfflineVerificationModel> list, OnActionClickListener<OfflineVerificationModel> listener) {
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
    public OfflineVerificationModel getItem(int position) {
        return (OfflineVerificationModel) list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Rows handed back by the list are reused; a new row is inflated only when none is given,
        // and attachToRoot is false because the list adds the view itself.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_offline_verification, parent, false);
        }

        final int pos = position;
        OfflineVerificationModel item = getItem(pos);

        textView = (TextView) v.findViewById(R.id.tvName);
        TextView tvID = (TextView) v.findViewById(R.id.tvID);
        TextView tvDate = (TextView) v.findViewById(R.id.tvDate);
        Button buttonStatus = (Button) v.findViewById(R.id.buttonStatus);
        // Visibility is set on every call because a reused row keeps the state of its earlier use.
        buttonStatus.setVisibility(View.VISIBLE);

        // Both names are upper-cased; for example, "abc" and "xyz" give "Name: ABC S/W/D/O XYZ".
        textToDisplay = "Name: " + item.getApplicantName().toUpperCase() + " S/W/D/O " + item.getApplicant_relation_name().toUpperCase();

        textView.setText(textToDisplay);
        tvID.setText(String.format("Saanjh ID No: %s", item.getSaanjhId()));
        tvDate.setText(String.format("Dated: %s", item.getApplicationDate().toUpperCase()));

        buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(position) is evaluated when the tap happens, so the listener gets the
                // item at that position at that moment.
                listener.onStatusActionClicked(getItem(position), position);
            }
        });

        return v;
    }

}
