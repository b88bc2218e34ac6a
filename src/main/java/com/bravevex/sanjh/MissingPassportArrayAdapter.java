/*
 * Binds a list of MissingPassportModel items to list rows and reuses recycled row views. Each row
 * shows a name line, an ID and a date, plus a button whose background and label depend on the
 * item's status. Clicking the button hands the item and its position to the listener given at
 * construction.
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

public class MissingPassportArrayAdapter extends ArrayAdapter<MissingPassportModel> {

    List<MissingPassportModel> list;
    String textToDisplay;
    Context context;
    TextView textView;
    private final OnActionClickListener<MissingPassportModel> listener;



    public MissingPassportArrayAdapter(Context context, int textViewResourceId, List<MissingPassportModel> objects, OnActionClickListener<MissingPassportModel> listener) {
        super(context, textViewResourceId, objects);

        this.context = context;
        list = objects;
        this.listener = listener;
    }


    /**
     * Counts and items come from the list handed to the constructor, the same list given to the
     * superclass.
     */
    public int getCount() {
        return list.size();
    }

    public MissingPassportModel getItem(int i) {
        return list.get(i);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is fully rebound below, including the button style and click handler, so
        // nothing from its earlier item remains.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_missing_passport_list_item, parent, false);
        }

        final MissingPassportModel missinParaModel= getItem(position);

         textView = (TextView) v.findViewById(R.id.tvName);
         TextView tvID = (TextView) v.findViewById(R.id.tvID);
         TextView tvDate = (TextView) v.findViewById(R.id.tvDate);
         final Button buttonDownload = (Button) v.findViewById(R.id.buttonDownload);

         // A status of "true" in any letter case selects the download style, and any other value
         // selects pay-now. getStatus must not return null, and neither may the name, relation or
         // date getters used below.
         if(missinParaModel.getStatus().equalsIgnoreCase("true")){
             buttonDownload.setBackgroundResource(R.drawable.download_file_background);
             buttonDownload.setText(R.string.downloadddr);
         }else{
             buttonDownload.setBackgroundResource(R.drawable.roundborder2);
             buttonDownload.setText(R.string.btn_paynow);
         }
         // Only the applicant name is trimmed: applicant " ab " with relation "cd" gives "Name: AB
         // S/W/D/O CD".
         textToDisplay = "Name: " + missinParaModel.getApplicant_name().trim().toUpperCase()
                 + " S/W/D/O " + missinParaModel.getRelation_name().toUpperCase();

            textView.setText(textToDisplay);
            tvID.setText(String.format("ID No: %s",missinParaModel.getPassport_id()));
            tvDate.setText(String.format("Dated: %s",missinParaModel.getEnterdate().toUpperCase()));

            buttonDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is fetched again at click time, so it is whatever sits at this
                    // position in the list at that moment.
                    listener.onDownloadActionClicked(getItem(position), position);
                }
            });
        return v;
    }

}
