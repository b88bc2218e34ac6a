/*
 * Builds the navigation drawer's rows from two parallel resource arrays and sends a row tap back
 * to MainActivity. onCreate fills the static titles and a shared adapter, and onCreateView
 * attaches that adapter to the RecyclerView. The host must then call setUp; until it stores the
 * DrawerLayout and the drawer's view, isDrawerOpen returns false and closeDrawer does nothing. A
 * tap passes from RowHolder's click listener to onItemSelected, which closes the drawer and asks
 * MainActivity to show the matching screen; when that screen is a fragment, MainActivity calls
 * adapter.setSelected so the highlight follows.
 */
package com.bravevex.sanjh;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Navigation drawer of MainActivity. Its rows follow FregmentOptions: row i has title titles[i].
 * Both statics are set in onCreate, which runs while MainActivity inflates activity_main, before
 * any screen is shown in container_body.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Static so that MainActivity can read titles[position] for the toolbar title without a
     * reference to this fragment; each run of onCreate replaces the array.
     */
    public static String[] titles;
    /**
     * MainActivity reaches this through the class to move the highlight; each onCreate builds a
     * new instance.
     */
    public static NavigationDrawerAdapter adapter;

    private DrawerLayout drawerLayout;
    /**
     * The drawer's own view, found by fragmentId in setUp; DrawerLayout opens, closes and queries
     * the drawer through this view.
     */
    private View containerView;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        // Sized from titles, not from the icon array, so every title row gets an icon slot at the
        // same index.
        int[] iconIds = new int[titles.length];
        for (int i = 0; i < iconIds.length; i++) {
            // 0 is the default when the entry holds no resource, and a 0 id makes onBindViewHolder
            // leave that row's image alone.
            iconIds[i] = icons.getResourceId(i, 0);
        }
        // Releases the TypedArray once its ids are copied; it must not be read after this.
        icons.recycle();
        // Built here, before onCreateView, which hands this same instance to the list.
        adapter = new NavigationDrawerAdapter(titles, iconIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return layout;
    }

    /**
     * Joins the drawer to the toolbar's menu button.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The toggle turns the toolbar's navigation button into the drawer's open and close
        // control and animates its icon as the drawer slides.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the icon to match whether the drawer is open right now, which matters after a
        // restore that leaves it open.
        drawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && containerView != null && drawerLayout.isDrawerOpen(containerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null && containerView != null) {
            drawerLayout.closeDrawer(containerView);
        }
    }

    private void onItemSelected(int position) {
        // Closes first so that the drawer is already sliding shut when the new screen is shown;
        // the instanceof check means a tap in any other host only closes the drawer.
        closeDrawer();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).displayView(position);
        }
    }

    /**
     * Drawer rows (layout nav_drawer_row); the selected row is highlighted.
     */
    public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.RowHolder> {
        private final String[] rowTitles;
        private final int[] rowIcons;
        /**
         * Row 0 is highlighted until setSelected is first called.
         */
        private int selected = 0;

        NavigationDrawerAdapter(String[] rowTitles, int[] rowIcons) {
            this.rowTitles = rowTitles;
            this.rowIcons = rowIcons;
        }

        public void setSelected(int position) {
            selected = position;
            // Rebinds every row, so the old row loses its grey and the new one gains it in one
            // pass.
            notifyDataSetChanged();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_row, parent, false);
            return new RowHolder(view);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.title.setText(rowTitles[position]);
            if (rowIcons[position] != 0) {
                holder.icon.setImageResource(rowIcons[position]);
            }
            // Set on every bind because holders are reused between rows; without the TRANSPARENT
            // branch, a reused holder would keep the grey of an earlier selected row.
            holder.itemView.setBackgroundColor(position == selected ? Color.parseColor("#DDDDDD") : Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return rowTitles.length;
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final ImageView icon;

            RowHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the row's position at tap time rather than at bind time; it is
                        // NO_POSITION while the row is being removed or a data change is pending,
                        // and such a tap is ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onItemSelected(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * The "About Us" page (layout aboutus_layout).
     */
    public static class AboutUsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.aboutus_layout, container, false);
        }
    }
}
