/*
 * Binds a list of CharacterVerificationModel rows to the item_employee_verification layout. Each
 * row shows the applicant with the relation, the ID and the date. Two buttons send the row's item
 * and position to the supplied listener. A status of "true", in any case, shows the status button
 * and a receipt label; any other status hides it and labels the download button pay now.
 */
package com.bravevex.sanjh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class CharacterVerificationArrayAdapter extends ArrayAdapter<CharacterVerificationModel>
{
    /**
     * Reassigned on every getView call, so it only holds the most recently bound row's name view.
     */
    TextView textView;
    List<CharacterVerificationModel> list;
    String textToDisplay;
    Context context;
    private final OnActionClickListener<CharacterVerificationModel> listener;

    public CharacterVerificationArrayAdapter(Context context, int resource, List<CharacterVerificationModel> data, OnActionClickListener<CharacterVerificationModel> listener) {
        super(context, resource, data);
        this.context=context;
        this.listener=listener;
        list=data;
    }

    @Override
    public int getCount() {
        // Count and items come from the list passed to the constructor rather than from the
        // superclass.
        return list.size();
    }

    @Override
    public CharacterVerificationModel getItem(int position) {
        return list.get(position);
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        // A layout is inflated only when no recycled view is given. Both status branches below set
        // visibility, text and background, so a reused row keeps nothing from its previous item.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_employee_verification, parent, false);
        }
        final CharacterVerificationModel model =getItem(position);
        textView = convertView.findViewById(R.id.tvName);
        TextView tvID = convertView.findViewById(R.id.tvID);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        Button statusButton = convertView.findViewById(R.id.buttonStatus);
        Button downloadButton = convertView.findViewById(R.id.buttonDownload);
        if (model.getStatus().equalsIgnoreCase("true"))
        {
            statusButton.setVisibility(View.VISIBLE);
            downloadButton.setText(R.string.receipt);
            downloadButton.setBackgroundResource(R.drawable.download_file_background);
        } else
        {
            downloadButton.setBackgroundResource(R.drawable.roundborder2);
            statusButton.setVisibility(View.GONE);
            downloadButton.setText(R.string.btn_paynow);
        }
        // For example, applicant "ram" and relation "shyam" display as "Name: RAM S/W/D/O SHYAM".
        textToDisplay = "Name: "+model.getApplicant_name().toUpperCase()+
                " S/W/D/O "+ model.getRelation_name().toUpperCase();
        textView.setText(textToDisplay);
        tvID.setText(String.format("ID No: %s", model.getChar_id()));
        tvDate.setText(String.format("Dated: %s", model.getEnterdate().toUpperCase()));
        // Listeners are replaced on every bind, and each looks up the item by its captured
        // position when clicked.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStatusActionClicked(getItem(position), position);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownloadActionClicked(getItem(position), position);
            }
        });
        return convertView;
    }
}
