/*
 * Binds a list of family member models to rows of the family list layout, one row per entry.
 * getCount and getItem read the list passed to the constructor, and getView reuses or inflates a
 * row and fills its header and body text.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class TenantFamilyArrayAdapter extends ArrayAdapter<TenantFamilyListModel> {
    List<TenantFamilyListModel> list;
    Context context;
    TextView list_item_main;
    TextView list_item_sub;
    String textToDisplay;

    public TenantFamilyArrayAdapter(Context context, int resource, List<TenantFamilyListModel> list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TenantFamilyListModel getItem(int position) {
        return list.get(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row is rebound with new
        // text.
        if (null == convertView) {
            convertView = LayoutInflater.
                    from(getContext()).inflate(R.layout.activity_tenant_family_list_info, parent, false);
        }
        TenantFamilyListModel model = getItem(position);
        list_item_main = (TextView) convertView.findViewById(R.id.list_item_head);
        list_item_sub = (TextView) convertView.findViewById(R.id.list_item_body);
        // Each of name, age and relation is upper-cased, so a null value from any of these getters
        // throws NullPointerException.
        textToDisplay = " Name "+model.getFamilyName().toUpperCase()
                + " Age "+model.getFamilyAge().toUpperCase()
                + " Relation "+model.getFamilyRelation().toUpperCase();
        list_item_main.setText(textToDisplay);
        // Occupation and mobile appear as stored, without upper-casing.
        textToDisplay ="Occupation: "+model.getFamilyOccupation()+"  Mobile: "+model.getFamilyMobile();
        list_item_sub.setText(textToDisplay);
        return convertView;
    }

}
