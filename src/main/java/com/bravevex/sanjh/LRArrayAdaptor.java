/*
 * Shows LostArticle records as rows with name, article, LR number and date, plus a button whose
 * look and text depend on the record's status. A click on the button passes the row's item and
 * position to the listener. The adapter reads the same list object given to the constructor for
 * both its count and its items.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LRArrayAdaptor extends ArrayAdapter<LostArticle> {
    private Context context;
    private List<LostArticle> lrlist = new ArrayList<>();
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt5;

    private String str1="";
    private final OnActionClickListener<LostArticle> listener;

    public LRArrayAdaptor(Context context, int resource, List<LostArticle> lrlist, OnActionClickListener<LostArticle> listener) {
        super(context, resource, lrlist);
        this.context=context;
        // Replaces the empty list created at declaration with the caller's list.
        this.lrlist = lrlist;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return this.lrlist.size();
    }
    @Override
    public LostArticle getItem(int index) {
        return this.lrlist.get(index);
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, and only a null view is inflated. Every text, the
        // button style and the click listener are set again below, so nothing from an earlier row
        // stays.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.detail_list_item, parent, false);
        }
        final LostArticle lrlist = getItem(position);
        txt1 = (TextView) view.findViewById(R.id.tvName);
        TextView txt2 = (TextView) view.findViewById(R.id.tvArticle);
        TextView txt3 = (TextView) view.findViewById(R.id.tvID);
        TextView txt4 = (TextView) view.findViewById(R.id.tvDate);
        Button button = (Button) view.findViewById(R.id.buttonDownload);
        // Only the exact string true gives the download button; any other value, such as TRUE or
        // false, shows the pay button.
        if(lrlist.getStr_status().equals("true")){
            button.setBackgroundResource(R.drawable.download_file_background);
            button.setText(R.string.downloadddr);
        }
        else{
            button.setBackgroundResource(R.drawable.roundborder2);
            button.setText(R.string.btn_paynow);
        }

        str1 = "Name: " + lrlist.getCname().toUpperCase() + " S/W/D/O "+ lrlist.getFname().toUpperCase();
        txt1.setText(str1);
        txt2.setText(String.format("Article Name: %s", lrlist.getArticledesc().toUpperCase()));
        txt3.setText(String.format("LR No: %s", lrlist.getLrno().toUpperCase()));
        txt4.setText(String.format("Dated: %s", lrlist.getLrdate().toUpperCase()));
        System.out.println(position);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItem runs when the button is clicked, so it reads the list at that moment
                // rather than the item bound when the row was drawn.
                LRArrayAdaptor.this.listener.onDownloadActionClicked(LRArrayAdaptor.this.getItem(position), position);

            }
        });
        return view;
    }
}
