/*
 * A page of a ViewPager form that records marital status and, for married applicants, a list of
 * family members with name, relation, gender, date of birth and age. onCreateView inflates the
 * layout, then initializeFields binds the views and spinner adapters and onClickEvents attaches
 * the listeners; that order matters because the listeners are set on views that initializeFields
 * looks up. Members go into a static list that every instance shares, so entries survive the view
 * being rebuilt and are shown again on return. The date picker dialog is a static nested class, so
 * it writes the chosen date and computed age through static view fields. The Next button moves on
 * only when a status is checked and, for married, at least one member exists.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class RelativeInfo extends Fragment{
    static EditText relative_name,relative_mobileno,relation_name;
    EditText edit_area;
    ListView list_area;
    ImageView add_family_member;
    ListView family_member_list;
    LinearLayout head,familyBlockLayout,familyListLayout;
    static RadioGroup martialStatusRadioGroup;
    static EditText relative_house_no,relative_street_no,relative_area,relative_city,relative_pincode;
    /**
     * Shared by every instance of this fragment, so members added earlier are still here when the
     * view is rebuilt. Choosing single empties it, and Next requires it to be non-empty when
     * married is checked.
     */
    static List<DomesticFamilyListModel> list = new ArrayList<>();
    Button btn_search,btn_cancel,relative_knowps,previous,next;
    ProgressDialog progDialog;
    /**
     * Formats the chosen birth date as a four-digit year, then a two-digit month and day, joined
     * by hyphens; month index 2 from the picker is printed as 03.
     */
    private static SimpleDateFormat dformat  = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the last date chosen in the picker so that reopening it starts there. Until a date is
     * picked it holds the time at which the class was loaded.
     */
    static Calendar calendar=Calendar.getInstance();
    private static Calendar c = Calendar.getInstance();
    static int progressBarStatus=0;
    static Spinner relation_type,relative_ps,relative_district,relative_country,relative_state,gender;
    /**
     * Static so the static SelectDateOfBirth dialog, which holds no reference to the fragment, can
     * write into them. They point at the views bound by the most recent initializeFields call.
     */
    static TextView dob,relative_age;
    static EditText relative_ps_text;
    FamilyListArrayAdapter arrayAdapter;
    String str_area="";
    ArrayAdapter<String> dataAdapter_applicant_ps;
    ArrayAdapter<String> dataAdapter_ps;
    ArrayAdapter<String> dataAdapter_ps_permanent;
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    List<String> liststate = new ArrayList<String>();
    List<String> liststate_for_applicant=new ArrayList<String>();
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    List<String> listdistrict = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();
    ArrayAdapter<String> adapter_district_present;
    static String str_chk="",str_chk_district="",str_district="";
    ArrayAdapter<String> arrayAdapter_state;
    ArrayAdapter<String> dataAdapter_ps_present;
    /**
     * Set from getContext() in initializeFields and used for every dialog, toast and list adapter
     * this fragment builds.
     */
    static Context context;
    private static String server_ip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_relative_info, container, false);
        Log.d("permS",String.valueOf(DomesticPersonalInfo.domesticPermanentState));
        Log.d("permD",String.valueOf(DomesticPersonalInfo.domesticPermanentDistrict));
        Log.d("permPS",String.valueOf(DomesticPersonalInfo.domesticPermanentPs));
        // Keeps this fragment instance across configuration changes, so instance fields such as
        // arrayAdapter outlive the old view.
        setRetainInstance(true);
        // Must run before onClickEvents and the button listeners below, which all act on views
        // that initializeFields looks up.
        initializeFields(view);
        onClickEvents();
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager is looked up inside the container passed to onCreateView; page index 1
                // is the page before this one.
                ViewPager viewPager = container.findViewById(R.id.viewPager);
                viewPager.setCurrentItem(1,true);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                int radioButtonId = martialStatusRadioGroup.getCheckedRadioButtonId();
                if(radioButtonId==-1){
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                    dialog1.setCancelable(false);
                    dialog1.setMessage("Please Select Marital Status!!");
                    dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog2 = dialog1.create();
                    alertDialog2.show();
                }
                else if(radioButtonId==R.id.marriedRadioButton){
                    // A married applicant must list at least one member before leaving the page.
                    if(list.isEmpty()){
                        AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                        dialog1.setCancelable(false);
                        dialog1.setMessage("Please add atleast one member!!");
                        dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog2 = dialog1.create();
                        alertDialog2.show();
                    }
                    else{
                        ViewPager viewPager = container.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(3,true);
                    }
                }
                else{
                    ViewPager viewPager = container.findViewById(R.id.viewPager);
                    viewPager.setCurrentItem(3,true);
                }
            }
        });
        return view;
    }


    void onClickEvents() {
        martialStatusRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton selected = radioGroup.findViewById(checkedId);
                // Choosing single hides both family sections and empties the shared list. The
                // adapter is refreshed only if one exists; it stays null until a member is added
                // or the list is restored. With no items, the height helper shrinks the list to
                // its padding.
                if (checkedId==R.id.singleRadioButton){
                    familyBlockLayout.setVisibility(View.GONE);
                    familyListLayout.setVisibility(View.GONE);
                    list.clear();
                    if (arrayAdapter != null) {
                        arrayAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnItems(family_member_list);
                    }
                }
                if (checkedId==R.id.marriedRadioButton){
                    familyBlockLayout.setVisibility(View.VISIBLE);
                    familyListLayout.setVisibility(View.VISIBLE);
                }


            }
        });
        add_family_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure. Text fields get an inline
                // error, and spinners and the date field get a modal dialog; a member is built
                // only when every check passes.
                if (relative_name.getText().toString().trim().length() == 0) {
                    relative_name.setError(Html.fromHtml("<font color='red'>Relative Name is Required</font>"));
                    relative_name.requestFocus();
                }else {
                    // A selected relation entry equal to the empty string counts as no choice.
                    if (relation_type.getSelectedItem().equals("")) {
                        AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                        dialog1.setCancelable(false);
                        dialog1.setMessage("Relation Type is not selected!!");
                        dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                relation_type.setFocusable(true);
                                relation_type.requestFocus();
                            }
                        });
                        AlertDialog alertDialog2 = dialog1.create();
                        alertDialog2.show();
                    } else {
                        if (relation_name.getText().toString().trim().length() == 0) {
                            relation_name.setError(Html.fromHtml("<font color='red'>Relation Name is Required</font>"));
                            relation_name.requestFocus();
                        } else {
                            // The entry "Select Gender" counts as no gender chosen.
                            if (gender.getSelectedItem().equals("Select Gender")) {
                                AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                                dialog1.setCancelable(false);
                                dialog1.setMessage("Gender is not selected!!");
                                dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gender.setFocusable(true);
                                        gender.requestFocus();
                                    }
                                });
                                AlertDialog alertDialog2 = dialog1.create();
                                alertDialog2.show();
                            }
                            else{
                                // dob is filled only by the date picker, so it is empty until a
                                // date has been picked.
                                if (dob.getText().toString().trim().length() == 0) {
                                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                                    dialog1.setCancelable(false);
                                    dialog1.setMessage("DOB is Required!!");
                                    dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dob.setFocusable(true);
                                            dob.requestFocus();
                                        }
                                    });
                                    AlertDialog alertDialog2 = dialog1.create();
                                    alertDialog2.show();
                                }
                                else {
                                    // The age field is set by the date picker together with dob.
                                    // It is still checked on its own before the member is built.
                                    if (relative_age.getText().toString().trim().length() == 0) {
                                        relative_age.setError(Html.fromHtml("<font color='red'>Age is Required</font>"));
                                        relative_age.requestFocus();
                                    } else {

                                        DomesticFamilyListModel fl = new DomesticFamilyListModel();
                                        fl.setName(relative_name.getText().toString().trim());
                                        fl.setRelation_type(relation_type.getSelectedItem().toString());
                                        fl.setRelation_name(relation_name.getText().toString().trim());
                                        fl.setGender(gender.getSelectedItem().toString());
                                        fl.setDob(dob.getText().toString());
                                        fl.setAge(relative_age.getText().toString());

                                        // The member is appended to the shared list, and a new
                                        // adapter over that same list is attached each time. The
                                        // height is then recomputed so every row is visible.
                                        list.add(fl);
                                        arrayAdapter = new FamilyListArrayAdapter(context, R.layout.activity_domestic_family_list_item, list);
                                        family_member_list.setAdapter(arrayAdapter);
                                        setListViewHeightBasedOnItems(family_member_list);
                                        Toast.makeText(context, "Family Member Added", Toast.LENGTH_SHORT).show();
                                        // Clears the inputs and returns both spinners to their
                                        // first entry, ready for the next member.
                                        relative_name.setText("");
                                        relation_type.setSelection(0);
                                        relation_name.setText("");
                                        dob.setText("");
                                        relative_age.setText("");
                                        gender.setSelection(0);
                                    }
                                }
                            }

                        }
                    }

                }
            }
        });



        family_member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The dialog body is inflated from file_download_layout and shown below the
                // confirmation message.
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.file_download_layout, null);
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
                dialog1.setCancelable(false);
                dialog1.setTitle("Confirm");
                dialog1.setView(view);
                dialog1.setMessage("Do you want to remove this record?");

                // The positive slot carries "Close" and only closes the dialog; removal is on the
                // negative slot, labelled "Yes".
                dialog1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
                dialog1.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // position is the tapped row, captured when the dialog was built. The
                        // adapter wraps the same list, so notifying it redraws the rows, and the
                        // height is then recomputed.
                        list.remove(position);
                        arrayAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnItems(family_member_list);


                    }
                });

                AlertDialog alertDialog2 = dialog1.create();

                alertDialog2.show();

            }
        });
    }


    /**
     * Sets the list's layout height so that all rows fit without scrolling, and returns false,
     * changing nothing, when no adapter is set. It measures every row, adds the dividers between
     * rows and the top and bottom padding. For example, three rows of 120 px, a 2 px divider and 8
     * px padding at top and bottom give 360 + 4 + 16 = 380 px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as the convert view makes the adapter inflate a fresh row for each
                // measurement.
                View item = listAdapter.getView(itemPos, null, listView);
                // A 500 dp width limit turned into pixels; at density 2.0 that is 1000 px. AT_MOST
                // lets a row measure narrower, and UNSPECIFIED height lets it take its full
                // wrapped height.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);
            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();
            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + totalPadding ;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }




    void initializeFields(View view) {

        context = getContext();

        relative_name = (EditText) view.findViewById(R.id.relative_name);
        relative_mobileno = (EditText) view.findViewById(R.id.relative_mobileno);
        relation_type = (Spinner) view.findViewById(R.id.Spinner_rel);
        relation_name = (EditText) view.findViewById(R.id.relation_name);
        gender = (Spinner) view.findViewById(R.id.Spinner_gender);
        dob = (TextView) view.findViewById(R.id.dob);
        relative_age = (TextView) view.findViewById(R.id.age);

        add_family_member = (ImageView) view.findViewById(R.id.add_family_member);
        family_member_list = (ListView) view.findViewById(R.id.family_mem_list);
        familyBlockLayout = (LinearLayout) view.findViewById(R.id.familyBlockLayout);
        familyListLayout = (LinearLayout) view.findViewById(R.id.familyBlockListLayout);
        martialStatusRadioGroup = (RadioGroup) view.findViewById(R.id.maritalStatusRadioGroup);
        previous = (Button) view.findViewById(R.id.previousButton);
        next = (Button) view.findViewById(R.id.nextButton);

        // The spinner choices come from string array resources, shown with the platform's simple
        // item and dropdown layouts.
        ArrayAdapter<CharSequence> relation_adapter = ArrayAdapter.createFromResource(context,
                R.array.rel_array, android.R.layout.simple_spinner_item);
        relation_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relation_type.setAdapter(relation_adapter);

        ArrayAdapter<CharSequence> gender_adapter = ArrayAdapter.createFromResource(context,
                R.array.gender, android.R.layout.simple_spinner_item);
        gender_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(gender_adapter);

        ArrayAdapter<CharSequence> country_adapter = ArrayAdapter.createFromResource(context,
                R.array.country, android.R.layout.simple_spinner_item);
        country_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker dialog. The picked date and the computed age come back
                // through the static dob and relative_age fields rather than a callback into this
                // fragment.
                SelectDateOfBirth fromdatepickerfragment = new SelectDateOfBirth();
                fromdatepickerfragment.show(getFragmentManager(), "Datepicker");
            }
        });


        // When the shared list already holds members from an earlier view, the adapter and list
        // height are rebuilt so those members show again.
        if (!list.isEmpty()) {


            arrayAdapter = new FamilyListArrayAdapter(context, R.layout.activity_domestic_family_list_item, list);
            family_member_list.setAdapter(arrayAdapter);
            setListViewHeightBasedOnItems(family_member_list);

        }


    }


    /**
     * Date-of-birth picker. It opens on the last picked date, blocks dates after now, and on a
     * pick fills dob with the formatted date and relative_age with whole years since that date.
     */
    public static class  SelectDateOfBirth extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Start from the last selected date (today by default)
            final Calendar c = calendar;
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // The maximum date is the current moment, so the picker will not offer future days.
            Date newDate = new Date(System.currentTimeMillis());
            long ml = newDate.getTime();
            datePicker.setMaxDate(ml);



            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            populateSetDate(year, month, day);
        }

        /**
         * Finds age in whole years. The year difference is taken first and reduced by one if this
         * year's birthday has not yet come. For example, today at month index 5, day 10, and a
         * pick 30 years back at month index 7, day 1 give 30, then 29 because month 5 is before
         * month 7.
         */
        public void populateSetDate(int year, int month, int day) {
            try {
                // c1 starts at the current moment, and today's year, month and day are read before
                // set() overwrites them with the picked date.
                GregorianCalendar c1 = new GregorianCalendar();
                int y = c1.get(Calendar.YEAR);
                int m = c1.get(Calendar.MONTH);
                int d = c1.get(Calendar.DAY_OF_MONTH);

                // month is zero-based, as DatePicker supplies it, and the time of day is left as
                // it was.
                c1.set(year, month, day);//set it to the values for the given date

                int age = y - c1.get(Calendar.YEAR);//subtract to get difference in year.

                //if there is no birthday in the given year yet, the age has to be reduce by one to correct it.
                if (m < c1.get(Calendar.MONTH) || (m == c1.get(Calendar.MONTH) && d < c1.get(Calendar.DAY_OF_MONTH))) {
                    --age;
                }
                // A negative age means the picked date is after today. The exception jumps to the
                // catch, so nothing is written.
                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }


                // Stores the picked date so that the next dialog opens on it.
                calendar.setTime(c1.getTime());
                String output = dformat.format(c1.getTime());
                dob.setText(output);
                relative_age.setText(String.valueOf(age));
            } catch (Exception e) {
                // A date in the future leaves the fields unchanged
            }
        }
    }

    /**
     * Shows each member of the shared list as two text lines: name and relation on the first, and
     * gender, birth date and age on the second.
     */
    class FamilyListArrayAdapter extends ArrayAdapter<DomesticFamilyListModel> {
        Context context;
        /**
         * Replaced in the constructor by the caller's list, so this adapter reads the fragment's
         * shared list directly and shows changes once notified.
         */
        List<DomesticFamilyListModel> list=new ArrayList<>();
        TextView list_item_main,list_item_sub;
        String textToDisplay;
        public FamilyListArrayAdapter(Context context, int resource, List<DomesticFamilyListModel> list) {
            super(context, resource, list);
            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            // Count and items are read straight from the held list, so removals show up after
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public DomesticFamilyListModel getItem( int i) {
            return list.get(i);
        }


        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {
            // A recycled row is reused when given. The height helper always passes null, so its
            // calls inflate a fresh row.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_domestic_family_list_item, parent, false);
            }
            DomesticFamilyListModel complaintRegn = getItem(position);

            list_item_main=(TextView)convertView.findViewById(R.id.list_item_main);
            list_item_sub=(TextView)convertView.findViewById(R.id.list_item_sub);
// Name, relation type and relation name, each upper-cased with the default locale and joined by
// single spaces; "x", "y" and "z" give "X Y Z".
textToDisplay =complaintRegn.getName().toUpperCase()+" "+complaintRegn.getRelation_type().toUpperCase()+" "+complaintRegn.getRelation_name().toUpperCase();

            list_item_main.setText(textToDisplay);



            // The second line separates its three parts with two spaces, e.g. "Gender: g  DOB: d
            // Age: a".
            textToDisplay ="Gender: "+complaintRegn.getGender() + "  DOB: " +complaintRegn.getDob() + "  Age: "+complaintRegn.getAge();

            list_item_sub.setText(textToDisplay);

            return convertView;
        }

    }






}
