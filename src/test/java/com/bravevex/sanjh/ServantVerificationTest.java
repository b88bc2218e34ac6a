package com.bravevex.sanjh;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The legacy servant screen's state, district and police-station look-ups, which it reads from the
 * database shipped in assets (nothing in the given code opens the screen itself).
 */
@RunWith(RobolectricTestRunner.class)
public class ServantVerificationTest {

    @Test
    public void stationDatabaseIsCopiedFromAssetsAndRead() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The steps Servant_Verification_Layout takes when it is created.
        DBSQLiteHelperCity helper = new DBSQLiteHelperCity(context);
        helper.CopyDataBaseFromAsset();
        helper.openDataBase();

        List<String> names = new ArrayList<>();
        for (AddressParameters p : helper.getAllStates()) {
            names.add(p.getStr_statename());
        }
        for (AddressParameters p : helper.getAllDistricts("PUNJAB")) {
            names.add(p.getStr_districtname());
        }
        for (AddressParameters p : helper.getAllStations("AMBALA")) {
            names.add(p.getStr_stn_name());
        }
        assertEquals(Arrays.asList("PUNJAB", "HARYANA", "LUDHIANA", "AMRITSAR", "AMBALA CANTT PSOC",
                "AMBALA CITY PSOC"), names);
    }
}
