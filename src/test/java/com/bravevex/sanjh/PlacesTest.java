/*
 * Drives the lost-report form through its chained location spinners, then searches an area in the
 * know-your-police-station dialog and checks the single match it lists. Choosing a district fills
 * the station list, and choosing a station fills the area list. Each step polls the spinner or
 * list counts before reading them, so the next selection is made only after the earlier list has
 * loaded.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shared location look-ups (stubs/data/places.json) as a form uses them: states, districts
 * of state 25, stations of a district, areas of a station, and "know your police station".
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test; the names and counts asserted below come from the data it
        // prepares.
        TestSupport.standIn();
    }

    @Test
    public void formLoadsStatesDistrictsStationsAndAreas_knowYourPoliceStationFindsTheStationOfAnArea() throws Exception {
        LostReport_Layout form = Robolectric.buildActivity(LostReport_Layout.class).setup().get();
        Spinner state = form.findViewById(R.id.Spinnerstate);
        Spinner district = form.findViewById(R.id.auto_place);
        // Both spinners must reach three entries before their items are read; reading sooner could
        // see an empty or partly filled adapter.
        waitFor(() -> state.getCount() == 3 && district.getCount() == 3);
        assertEquals("PUNJAB", state.getItemAtPosition(1));
        assertEquals("LUDHIANA", district.getItemAtPosition(1));

        // Selecting LUDHIANA at position 1 starts the station look-up, so the station count is
        // awaited only after this line.
        district.setSelection(1);
        Spinner station = form.findViewById(R.id.lost_ps);
        waitFor(() -> station.getCount() == 4);
        assertEquals("MODEL TOWN PS", station.getItemAtPosition(2));
        station.setSelection(2);
        Spinner area = form.findViewById(R.id.lost_area);
        // The area list is awaited by its last entry rather than an exact count, so the check
        // holds however many areas come before MODEL TOWN EXTENSION.
        waitFor(() -> area.getCount() > 0 && "MODEL TOWN EXTENSION".equals(area.getItemAtPosition(area.getCount() - 1)));

        click(form.findViewById(R.id.knowps));
        // getLatestDialog returns the most recently shown dialog, so nothing else may open a
        // dialog between the click and this line.
        Dialog knowPs = ShadowDialog.getLatestDialog();
        ((EditText) knowPs.findViewById(R.id.edit_area)).setText("sarabha");
        click(knowPs.findViewById(R.id.knowps_search));
        ListView found = knowPs.findViewById(R.id.listView1);
        // The lower-case text "sarabha" finds SARABHA NAGAR, and exactly one row is expected.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Each row is a BeanParameter carrying both the station name and the area name.
        BeanParameter row = (BeanParameter) found.getAdapter().getItem(0);
        assertEquals("SARABHA NAGAR PSOC", row.getStr_pstation());
        assertEquals("SARABHA NAGAR", row.getStr_area());
    }
}
