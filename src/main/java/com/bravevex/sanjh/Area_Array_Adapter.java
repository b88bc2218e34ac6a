/*
 * Shows a list of BeanParameter records, one row per record, with each record's str_pstation and
 * str_area values in two text views. The constructor passes its list to the ArrayAdapter base and
 * also keeps it here, and getCount and getItem read that list directly.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Area_Array_Adapter extends ArrayAdapter<BeanParameter> {

    /**
     * Overwritten on every getView call, so it holds whichever item was bound last, not a selected
     * one.
     */
    public BeanParameter dev1 = null;


    private Context context;
    private List<BeanParameter> area_array = new ArrayList<BeanParameter>();

    public Area_Array_Adapter(Context context, int resource, List<BeanParameter> objects) {
        super(context, resource, objects);
        this.context = context;
        this.area_array = objects;
    }

    @Override
    public int getCount() {
        return area_array.size();
    }

    @Override
    public BeanParameter getItem(int position) {
        return area_array.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the row is inflated without layout params from the list.
            convertView = inflater.inflate(R.layout.area_text_activity, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        dev1 = getItem(position);

        // Looked up on every bind, even for recycled rows, so the holder only carries the views
        // between these lines.
        holder.txt_area = (TextView) convertView.findViewById(R.id.txt_areaname);
        holder.txt_psname = (TextView) convertView.findViewById(R.id.txt_psname);

        String str_pstation = dev1.getStr_pstation();
        String str_area = dev1.getStr_area();

        holder.txt_psname.setText(str_pstation);

        holder.txt_area.setText(str_area);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private static class ViewHolder {
        TextView txt_area,txt_psname;
    }
}
