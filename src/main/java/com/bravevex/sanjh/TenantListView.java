/*
 * Holds the views of a family member block and a static family list shared by every instance for
 * the life of the process.
 */
package com.bravevex.sanjh;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TenantListView {
    LinearLayout familyListLayout;
    LinearLayout familyBlockLayout;
    ListView family_member_list;
    ImageView add_family_member;
    static List<TenantFamilyListModel> list = new ArrayList<TenantFamilyListModel>();
}
