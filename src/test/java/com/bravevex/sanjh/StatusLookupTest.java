/*
 * Opens MainActivity before each test and drives its home tiles, drawer entries and the status
 * activities they start. Each test types keys into a form and checks either the detail table that
 * appears or the refusal, which may show as a field error, a toast, a text view or an alert. Small
 * helpers wrap the recurring steps: open clicks a tile and returns the fragment in the container,
 * submit clears old toasts before clicking, and waitVisible and waitToast poll until the result
 * shows. Several tests loop over tables of Object rows holding a tile id, a screen class, field
 * ids, a key and an expected text, checking each screen the same way.
 */
package com.bravevex.sanjh;

import static com.bravevex.sanjh.TestSupport.choose;
import static com.bravevex.sanjh.TestSupport.click;
import static com.bravevex.sanjh.TestSupport.idle;
import static com.bravevex.sanjh.TestSupport.next;
import static com.bravevex.sanjh.TestSupport.openNext;
import static com.bravevex.sanjh.TestSupport.pdfOffered;
import static com.bravevex.sanjh.TestSupport.press;
import static com.bravevex.sanjh.TestSupport.text;
import static com.bravevex.sanjh.TestSupport.type;
import static com.bravevex.sanjh.TestSupport.waitFor;
import static com.bravevex.sanjh.TestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.bravevex.sanjh.model.FregmentOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The status look-ups and downloads behind the home tiles, the verification hub and the drawer,
 * run against the stand-in (keys from stubs/data/status-*.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StatusLookupTest {
    /**
     * Built fresh in setUp for each test; the view, shown and open helpers all read through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after setup so that work queued while the activity was created has run before the
        // test touches its views.
        idle();
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private Fragment shown() {
        // Returns whatever fragment sits in container_body, which is where both tiles and
        // displayView place their screens.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Clicks a home tile (or another screen's tile) and returns the fragment it shows. */
    private Fragment open(int tile) {
        click(view(tile));
        // The container is read right after the click, so this relies on the fragment swap having
        // taken effect by the time click returns.
        return shown();
    }

    /** A click on a form's button, with the toasts of earlier look-ups forgotten. */
    private static void submit(View button) {
        // Without the reset, a toast from an earlier submit could satisfy waitToast at once.
        ShadowToast.reset();
        click(button);
    }

    private static void waitVisible(View v) throws InterruptedException {
        waitFor(() -> v.getVisibility() == View.VISIBLE);
    }

    private static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void complaintStatusShowsDetailsAndMarkings_unknownKeyIsNotFound_emptyUidRefused() throws Exception {
        open(R.id.complaint);
        submit(view(R.id.CompSubmitBtn));
        // An empty UID is refused locally with a field error, set inside the click, so no wait is
        // needed.
        assertEquals("UID is Required", ((EditText) view(R.id.compuid)).getError().toString());

        type(main, R.id.compuid, "CMP1001");
        type(main, R.id.comp_u_mobile, "9876543210");
        submit(view(R.id.CompSubmitBtn));
        waitVisible(view(R.id.tablecompdetail));
        // CMP1001 with 9876543210 is a known pair, so the detail table shows and the marking text
        // includes the final decision.
        assertEquals("DCR-101/2024", text(main, R.id.txtdcrnodata));
        assertTrue(text(main, R.id.textmarkdata).contains("Final Decision: FIR RECOMMENDED"));

        // The same UID with a different mobile must fail, so the look-up matches on the pair. The
        // table left visible by the success is hidden again.
        type(main, R.id.comp_u_mobile, "9812345678");
        submit(view(R.id.CompSubmitBtn));
        waitToast("UID or Mobile Number Does not Exist!!!!!");
        assertEquals(View.GONE, view(R.id.tablecompdetail).getVisibility());
    }

    @Test
    public void verificationHubTilesOpenTheirScreens_passportStatusByFileNumber() throws Exception {
        // Each row pairs a hub tile with the activity it should start; next checks the started
        // activity after each click, in order.
        Object[][] activities = {{R.id.character, Character_Layout.class}, {R.id.downloadcvr, Civil_Layout.class},
                {R.id.downloadmvr, Military_Layout.class}, {R.id.character_status, Character_Status_Layout.class},
                {R.id.civilstatus, Civil_Status_Layout.class}, {R.id.military, Military_Status_Layout.class}};
        open(R.id.verifi);
        for (Object[] t : activities) {
            click(view((Integer) t[0]));
            next(main, (Class<?>) t[1]);
        }
        Object[][] fragments = {{R.id.layout_pcc, PoliceClearanceCertificateHomeLayout.class},
                {R.id.tenant_layout, Tenant_Verification_Home_Layout.class},
                {R.id.employee_layout, EmployeeVerificationHomeLayout.class},
                {R.id.character_layout, CharacterVerificationHomeLayout.class},
                {R.id.domestic_layout, DomesticVerificationHomeLayout.class}, {R.id.passport, Passport_Layout.class}};
        // The hub is shown again before each tile because opening a tile replaces the hub in the
        // container.
        for (Object[] t : fragments) {
            main.displayView(FregmentOptions.VERIFICATION.ordinal());
            idle();
            assertEquals(t[1], open((Integer) t[0]).getClass());
        }

        // The last row of the loop left Passport_Layout showing, so the file number and mobile are
        // typed into that screen.
        type(main, R.id.passfileno, "ASR1234567");
        type(main, R.id.pass_u_mobile, "9876543210");
        submit(view(R.id.PassSubmitBtn));
        waitVisible(view(R.id.tablepassdetail));
        assertEquals("VERIFIED, RECOMMENDED", text(main, R.id.txtcpscstatusdata));
        // The note text carries the contact number returned with the passport record.
        assertEquals("For More detail call at 9780000001", text(main, R.id.textnote));
    }

    @Test
    public void policeClearanceCopyFromDrawerIsSavedAndOffered_fileNotReadyIsRefused() throws Exception {
        // The drawer position is the enum's ordinal, which is the index displayView takes.
        main.displayView(FregmentOptions.POLICE_CLEARANCE.ordinal());
        idle();
        type(main, R.id.policeuid, "PCC3001");
        type(main, R.id.police_u_mobile, "9876543210");
        submit(view(R.id.policeSubmitBtn));
        // PCC3001 with this mobile has a file, so a PDF named after the UID is offered.
        pdfOffered(main, "PCC3001-POLICE.pdf");

        // Only the UID changes; the mobile typed before is still in its field.
        type(main, R.id.policeuid, "PCC3002");
        submit(view(R.id.policeSubmitBtn));
        waitToast("Report not found for the given UID and Mobile Number");
        // For the refused file, no viewer activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void verificationStatusScreensShowStatusAndDownloadTheCertificate() throws Exception {
        // Each row holds the status screen, the extra key it reads, the id, the detail table, the
        // download button and the expected PDF name. The keys differ: the character screen reads
        // saanjhId, the others UID. The PDF name need not match the id sent; PCC3001, for example,
        // yields PCC2024000981-POLICE.pdf.
        Object[][] screens = {
                {Police_Status_Layout.class, "UID", "PCC3001", R.id.tablepolicestatusdetail, R.id.pcc_file_down, "PCC2024000981-POLICE.pdf"},
                {Character_Status_Layout.class, "saanjhId", "CHV2024000457", R.id.tablechstatusdetail, R.id.character_file, "CHV2024000457-CHARACTER.pdf"},
                {Domestic_Status_Layout.class, "UID", "DM5001", R.id.tablechstatusdetail, R.id.domestic_file, "DHV2024000312-DOMESTIC.pdf"},
                {Employee_Status_Layout.class, "UID", "EM6001", R.id.tablechstatusdetail, R.id.employee_file, "SJ6001-EMPLOYEE.pdf"}};
        for (Object[] s : screens) {
            Intent intent = new Intent(main, (Class<?>) s[0]).putExtra((String) s[1], (String) s[2]);
            // Each screen is built straight from an intent carrying the id, with no tile click or
            // typing involved.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0], intent).setup().get();
            waitVisible(a.findViewById((Integer) s[3]));
            View download = a.findViewById((Integer) s[4]);
            assertEquals(View.VISIBLE, download.getVisibility());
            click(download);
            pdfOffered(a, (String) s[5]);
        }
    }

    @Test
    public void statusNotDispatchedHidesDownload_unknownOrMissingIdIsNotAvailable() throws Exception {
        // EM6002 has a status record, so its table shows, but its download button stays gone.
        Activity pending = Robolectric.buildActivity(Employee_Status_Layout.class,
                new Intent(main, Employee_Status_Layout.class).putExtra("UID", "EM6002")).setup().get();
        waitVisible(pending.findViewById(R.id.tablechstatusdetail));
        assertEquals(View.GONE, pending.findViewById(R.id.employee_file).getVisibility());

        open(R.id.verifi);
        click(view(R.id.character_status));
        // Opened from the hub with no id extra, the character status screen raises the
        // not-available alert, and pressing OK finishes the activity.
        Activity noId = openNext(main, Character_Status_Layout.class);
        waitForAlert("Status for this UID is Not Available yet!!"::equals);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(noId.isFinishing());
    }

    @Test
    public void reportDownloadsByUidFromTheHub_missingFileRefused() throws Exception {
        open(R.id.verifi);
        click(view(R.id.character));
        Activity character = openNext(main, Character_Layout.class);
        // The character form needs both UID and mobile; the civil form below takes the UID alone.
        type(character, R.id.characteruid, "CH4001");
        type(character, R.id.character_u_mobile, "9876543210");
        submit(character.findViewById(R.id.characterSubmitBtn));
        pdfOffered(character, "CH4001-CHARACTER.pdf");

        // The civil tile is clicked on main's hub, which is still the fragment in main's
        // container.
        click(view(R.id.downloadcvr));
        Activity civil = openNext(main, Civil_Layout.class);
        type(civil, R.id.civiluid, "CV7001");
        submit(civil.findViewById(R.id.civilSubmitBtn));
        pdfOffered(civil, "CV7001-CIVIL.pdf");
        // CV7002 is a known UID, since the civil status row below finds it as PENDING, yet it has
        // no report file, so the download is refused.
        type(civil, R.id.civiluid, "CV7002");
        submit(civil.findViewById(R.id.civilSubmitBtn));
        waitToast("Report not found for the given UID");
    }

    @Test
    public void militaryAndCivilStatusByTypedUid_unknownUidDoesNotExist() throws Exception {
        // Each row holds the tile, the activity, the UID field, a known UID, the submit button,
        // the detail table, the text view checked and its expected value.
        Object[][] screens = {
                {R.id.military, Military_Status_Layout.class, R.id.militarystatusuid, "MV8001", R.id.militarystatusSubmitBtn,
                        R.id.tablemilitarystatusdetail, R.id.militarytxtcpscstatusdata, "SADAR LUDHIANA"},
                {R.id.civilstatus, Civil_Status_Layout.class, R.id.civilstatusuid, "CV7002", R.id.civilstatusSubmitBtn,
                        R.id.tablecivilstatusdetail, R.id.civiltxtcpscstatusdata, "PENDING"}};
        open(R.id.verifi);
        for (Object[] s : screens) {
            click(view((Integer) s[0]));
            Activity a = openNext(main, (Class<? extends Activity>) s[1]);
            // The first submit goes with the field still empty and expects the local UID error.
            submit(a.findViewById((Integer) s[4]));
            assertEquals("UID is Required", ((EditText) a.findViewById((Integer) s[2])).getError().toString());
            type(a, (Integer) s[2], (String) s[3]);
            submit(a.findViewById((Integer) s[4]));
            waitVisible(a.findViewById((Integer) s[5]));
            assertEquals(s[7], text(a, (Integer) s[6]));
            // XX0000 matches no record, so the not-exist toast follows.
            type(a, (Integer) s[2], "XX0000");
            submit(a.findViewById((Integer) s[4]));
            waitToast("UID Does not Exist!!!!!");
        }
    }

    @Test
    public void nocStatusScreensFromTheNocTile_unknownUidDoesNotExist() throws Exception {
        // Each row holds the tile, the activity, the UID field, the mobile field, a known UID, the
        // submit button, the detail table, the checked text view and its expected value. Every NOC
        // screen takes both UID and mobile.
        Object[][] screens = {
                {R.id.nocarms, Noc_Arms_Layout.class, R.id.nocarmsuid, R.id.nocarms_u_mobile, "NA9001", R.id.nocarmsSubmitBtn,
                        R.id.tablenocarmsdetail, R.id.txtnocarmsoname, "JAGJIT SINGH S/O KARTAR SINGH"},
                {R.id.nocpetrol, Noc_Petrol_Layout.class, R.id.nocpetroluid, R.id.nocpetrol_u_mobile, "NP9101", R.id.nocpetrolSubmitBtn,
                        R.id.tablenocpetroldetail, R.id.txtnocpetrolfileno, "DC/PP/9101"},
                {R.id.nocloud, Noc_Loud_Layout.class, R.id.noclouduid, R.id.nocloud_u_mobile, "NL9201", R.id.nocloudSubmitBtn,
                        R.id.tablenoclouddetail, R.id.nocloudtxtappnamedata, "BALBIR SINGH S/O MOHINDER SINGH"},
                {R.id.nocaddition, Noc_Addition_Layout.class, R.id.nocadditionuid, R.id.nocaddition_u_mobile, "ND9301",
                        R.id.nocadditionSubmitBtn, R.id.tablenocadditiondetail, R.id.txtnocadditionlicenseno, "LDH/ARMS/9301"}};
        open(R.id.noc);
        for (Object[] s : screens) {
            click(view((Integer) s[0]));
            Activity a = openNext(main, (Class<? extends Activity>) s[1]);
            type(a, (Integer) s[2], (String) s[4]);
            type(a, (Integer) s[3], "9876543210");
            submit(a.findViewById((Integer) s[5]));
            waitVisible(a.findViewById((Integer) s[6]));
            assertEquals(s[8], text(a, (Integer) s[7]));
            type(a, (Integer) s[2], "XX0000");
            submit(a.findViewById((Integer) s[5]));
            waitToast("UID or Mobile Number Does not Exist!!!!!");
            // A failed look-up hides the table that the previous success left visible.
            assertEquals(View.GONE, a.findViewById((Integer) s[6]).getVisibility());
        }
    }

    @Test
    public void unclaimedVehicleByEngineNumber_unknownClearsTable() throws Exception {
        open(R.id.arm);
        // An unknown registration number puts the not-found message into TextView05 instead of
        // showing a table.
        type(main, R.id.unclaimeduid, "PB00XX0000");
        submit(view(R.id.uncliamedSubmitBtn));
        waitFor(() -> text(main, R.id.TextView05).contains("Does not Exist"));

        // The registration field is emptied so that only the engine number drives the next search.
        // On success TextView05 goes back to empty.
        type(main, R.id.unclaimeduid, "");
        type(main, R.id.unclaimedengine, "JC65E8012345");
        submit(view(R.id.uncliamedSubmitBtn));
        waitVisible(view(R.id.tableunclaimeddetail));
        assertEquals("KOTWALI PSOC", text(main, R.id.unclaimedmarkps));
        assertEquals("", text(main, R.id.TextView05));
    }

    @Test
    public void lostVehicleFromTheStolenTile_unknownVehicleDoesNotExist() throws Exception {
        open(R.id.stolen);
        type(main, R.id.lostvehicle, "PB10AB1234");
        submit(view(R.id.lostSubmitBtn));
        waitVisible(view(R.id.tablelostvehicledetail));
        // PB10AB1234 is a known vehicle whose status reads Still Missing.
        assertEquals("Still Missing", text(main, R.id.txtlost_status));

        type(main, R.id.lostvehicle, "PB00XX0000");
        submit(view(R.id.lostSubmitBtn));
        // The unknown vehicle's message is written into Texterror rather than shown as a toast.
        waitFor(() -> text(main, R.id.Texterror).equals("Vehicle No, Chasis No or Engine No Does not Exist!!!!!"));
    }

    @Test
    public void lostMobileByImeiFromTheDrawer_invalidImeiRefused_unknownNotFound() throws Exception {
        main.displayView(FregmentOptions.CHECK_LOST_MOBILE.ordinal());
        idle();
        // Fourteen digits are refused locally; the IMEI accepted below has fifteen.
        type(main, R.id.edit_imeino, "35693803564380");
        submit(view(R.id.lostSubmitBtn));
        assertEquals("Please Enter Valid IMEI No.", ((EditText) view(R.id.edit_imeino)).getError().toString());

        type(main, R.id.edit_imeino, "356938035643809");
        submit(view(R.id.lostSubmitBtn));
        waitVisible(view(R.id.table_mobiledetail));
        // The known IMEI shows its mobile number and operator joined by a dash.
        assertEquals("9876501234 - JIO", text(main, R.id.txt_mobno));

        // Fifteen digits pass the local check but match nothing, so Texterror gets the imei_error
        // string from resources.
        type(main, R.id.edit_imeino, "111111111111111");
        submit(view(R.id.lostSubmitBtn));
        waitFor(() -> text(main, R.id.Texterror).equals(main.getString(R.string.imei_error)));
    }

    @Test
    public void untraceCopyLoadsDistrictsAndStationsThenSavesTheFile_emptyRefused_unknownFirHasNoFile() throws Exception {
        open(R.id.untrace);
        Spinner district = view(R.id.Spinnerdistrict);
        // The district spinner must hold three entries first. Submitting with nothing chosen then
        // raises the invalid-data alert.
        waitFor(() -> district.getCount() == 3);
        submit(view(R.id.firSubmitBtn));
        waitForAlert("Please Enter Valid Data!!!!!"::equals);

        untraceForm("45");
        // Position 2 of the station spinner, chosen in untraceForm, is MODEL TOWN PS.
        assertEquals("MODEL TOWN PS", ((Spinner) view(R.id.Spinnerstation)).getSelectedItem());
        submit(view(R.id.firSubmitBtn));
        pdfOffered(main, "45-UNTRACE_COPY.pdf");

        // FIR 99 fills the form the same way but has no file, so the download fails with a toast.
        untraceForm("99");
        submit(view(R.id.firSubmitBtn));
        waitToast("Unable to download the report copy. Please try again.");
    }

    /** Ludhiana, its second station, 2023 and the FIR number typed. */
    private void untraceForm(String firNo) throws InterruptedException {
        Spinner station = view(R.id.Spinnerstation);
        // The current adapter is remembered so the wait can tell the district's new station list
        // apart; a count of four alone could be met by an earlier adapter.
        Object before = station.getAdapter();
        ((Spinner) view(R.id.Spinnerdistrict)).setSelection(1);
        waitFor(() -> station.getAdapter() != before && station.getCount() == 4);
        station.setSelection(2);
        // The year is chosen by its text rather than by position.
        choose(view(R.id.Spinneryear), "2023");
        type(main, R.id.txtfirnodata, firNo);
    }

    @Test
    public void missingPersonSearchFromTheLostAndMissingHubListsMatches_noMatchSaysSo() throws Exception {
        // Each row pairs a tile on the lost-and-missing hub with the fragment it opens. HOME is
        // shown and the hub reopened on each pass because opening a tile replaces the hub.
        Object[][] tiles = {{R.id.lost_mis_layout, LostReport_Home_Layout.class},
                {R.id.missing_passport_layout, MissingPassportHomeLayout.class}, {R.id.missing, Missing_Search_Layout.class}};
        for (Object[] t : tiles) {
            main.displayView(FregmentOptions.HOME.ordinal());
            idle();
            open(R.id.lostmissing_layout);
            assertEquals(t[1], open((Integer) t[0]).getClass());
        }
        // After the loop the missing-person search is showing. The name "raj" with age position 4
        // matches exactly one person, RAJESH KUMAR.
        type(main, R.id.name, "raj");
        ((Spinner) view(R.id.spinner_age)).setSelection(4);
        idle();
        submit(view(R.id.button4));
        // The search opens Missing_Layout as a separate activity, whose list holds
        // MissingParameter rows.
        Activity list = openNext(main, Missing_Layout.class);
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RAJESH KUMAR", ((MissingParameter) rows.getAdapter().getItem(0)).getStr_missing_name());

        // A name with no match still opens the list activity, which then shows the not-found
        // alert.
        type(main, R.id.name, "nobody");
        submit(view(R.id.button4));
        openNext(main, Missing_Layout.class);
        waitForAlert("No Missing Person Found!!"::equals);
    }
}
