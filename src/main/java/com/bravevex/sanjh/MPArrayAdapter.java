/*
 * Turns a list of MissingParameter records into list rows, each showing a multi-line text summary
 * and a photo. getView inflates a new row or reuses one, builds the text from label resources
 * followed by the record's values, and loads the photo with Universal Image Loader from a base URL
 * plus the photo name, falling back to a placeholder. getCount and getItem read the list passed to
 * the constructor, the same list given to ArrayAdapter.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MPArrayAdapter extends ArrayAdapter<MissingParameter> {
    private Context context;
    private List<MissingParameter> missingarray = null;
    /**
     * Public and overwritten on every getView call, so it holds whichever record was bound last,
     * not a selected one.
     */
    public MissingParameter dev1 = null;
    /**
     * Scratch values rewritten for each row; they carry no state from one row to the next.
     */
    String url = "", FullUrl = "";

    /**
     * Stored as the row view's tag so that a recycled row brings its holder along.
     */
    private static class ViewHolder {
        TextView txt_missingdetail;
        ImageView image_missingpic;
    }

    public MPArrayAdapter(Context context, int textViewResourceId,
                          List<MissingParameter> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        missingarray = objects;

    }

    @Override
    public int getCount() {
        return missingarray.size();
    }

    @Override
    public MissingParameter getItem(int position) {
        return missingarray.get(position);
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that item ids stay with the same data; the ids come from
        // ArrayAdapter's getItemId, which returns the position.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout attributes on the row's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.missing_layout, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        dev1 = getItem(position);

        // The holder's views are looked up again on every call, for new and recycled rows alike.
        viewHolder.txt_missingdetail = (TextView) convertView
                .findViewById(R.id.textmissingdata);

        viewHolder.image_missingpic = (ImageView) convertView
                .findViewById(R.id.imagemissing);

        // Seven lines, each a localized label followed directly by its value and ending in the
        // system line separator; for example, a label "Age: " and an age of "12" give the line
        // "Age: 12".
        String detail = context.getResources().getString(R.string.mpname)
                + dev1.getStr_missing_name()
                + System.getProperty("line.separator")
                + context.getResources().getString(R.string.mpheight)
                + dev1.getStr_missing_height()
                + System.getProperty("line.separator")

                + context.getResources().getString(R.string.mpinfo)
                + dev1.getStr_infoname()
                + System.getProperty("line.separator")
                + context.getResources().getString(R.string.mpmob)
                + dev1.getStr_missing_mob()
                + System.getProperty("line.separator")

                + context.getResources().getString(R.string.mpage)
                + dev1.getStr_missing_age()
                + System.getProperty("line.separator")

                + context.getResources().getString(R.string.missingdate)
                + dev1.getStr_missingdate()
                + System.getProperty("line.separator")


                + context.getResources().getString(R.string.missingregat)
                + dev1.getStr_regat()
                + System.getProperty("line.separator");
        viewHolder.txt_missingdetail.setText(detail);

        url = dev1.getStr_url();

        // An empty photo name shows the placeholder and makes no image request.
        if (!dev1.getStr_missing_photo().equalsIgnoreCase("")) {
            try {
                // A plain concatenation, for example base "img/" and photo "p1.jpg" give
                // "img/p1.jpg", so the base must already end with its separator.
                FullUrl = url + dev1.getStr_missing_photo();
                ImageLoader.getInstance().displayImage(FullUrl,
                        viewHolder.image_missingpic);
            } catch (Exception ex) {
                // Only an exception thrown by the displayImage call itself reaches here.
                viewHolder.image_missingpic
                        .setImageResource(R.drawable.no_image);
            }

        } else {
            // Set explicitly so a recycled row does not keep the previous record's photo.
            viewHolder.image_missingpic.setImageResource(R.drawable.no_image);
        }
        return convertView;
    }
}
