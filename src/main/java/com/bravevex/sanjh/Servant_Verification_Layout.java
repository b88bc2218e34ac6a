/*
 * Builds a verification form for a servant and their landlord, then sends it to a server.
 * onCreateView inflates the layout, opens a bundled city database and fills cascading state,
 * district and police-station spinners from it. It also wires the photo, date-of-birth and submit
 * controls. The photo control starts the camera or the gallery, and onActivityResult saves a JPEG
 * copy of the result whose file name lands in image_path. Submit runs a fixed chain of checks,
 * copies every field into the str_ strings and, in an AsyncTask, builds one SQL insert string that
 * doSomeWork posts to a server. The nested date dialog writes the chosen date and the computed age
 * into static text views that submit later reads.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravevex.sanjh.model.FregmentOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

/**
 * All form state lives in plain instance fields. The str_ strings are a snapshot taken from the
 * views just before upload, so the background task reads those strings and never touches views off
 * the UI thread.
 */
public class Servant_Verification_Layout extends Fragment{
	
	Context context;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a camera result from a gallery result.
	 */
	private static final int CAMERA_PIC_REQUEST = 1;
	private static final int CAMERA_PIC_REQUEST1 = 2;
	private static final int RESULT_LOAD_IMAGE = 3;
	private static final int RESULT_LOAD_IMAGE2 = 4;
	Spinner spinner_district,spinner_station;
	Spinner spinner_state,spinner_rel;
	Spinner spinner_photoidtype,spinner_prop;
	Spinner spinner_landdistrict,spinner_landstation,spinner_landrel;
	EditText edit_photoid;
	EditText edit_tname;
	EditText edit_fname;
	EditText edit_mobno;
	ProgressDialog progDialog;
	RadioButton radio_selected;
	RadioGroup radioButtonGroup;
	
	EditText edit_landname,edit_landmobile;
	EditText edit_landfname,edit_landaddress,edit_refby;
	
	/**
	 * Value read from pref.getM_imei() in onCreateView. It prefixes every saved image name: the
	 * value, an underscore, fourteen timestamp digits, then .jpg.
	 */
	String iemi="";
	
	/**
	 * Bare file name, with no directory, of the saved servant photo under Pictures/servantimages.
	 * An empty value means no photo, which blocks submit; otherwise the value is sent in the
	 * file_photo column.
	 */
	String image_path="";
	String image_id_path="";
	
	String str_photoidtype="";
	String str_photoidno="";
	String str_tname="";
	String str_tfname="";
	String str_mobno="";
	String str_taddress="";
	String str_refby="";
	String str_landaddress="";
	String str_landname="";
	String str_landfname="";
	String str_landmobile="";
	String str_timefrom="";
	String str_timeto="";
	String str_calldate="";
	String str_tstate="";
	String str_tdistrict="";
	String str_tpolice="";
	String str_trel="";
	String str_landrel="";
	String str_prop="";
	String str_landdistrict="";
	String str_landpolice="";
	String str_gender="";
	String str_dob="";
	String str_age="";
	/**
	 * Upload outcome flag. doSomeWork sets it to Success only when the server replies with status
	 * success, and onPostExecute chooses its dialog from it.
	 */
	String str_chk="Unsuccess";
	String str_pscode="";
	int cur=0;
	
	public static String currentDate="";
	/**
	 * Static so the static SelectDateOfBirth dialog can write into them. onDestroyView sets them
	 * back to null once the views are gone.
	 */
	public static TextView txt_dob,txt_calldate,txt_age;
	 
	/**
	 * Static so the last camera photo name outlives a recreated view; loadimage reads it in
	 * onCreateView to show the preview again.
	 */
	public static String imgFilename="";
	public static String imgFilename1="";
	
	private int progressBarStatus = 0;
	
	Button btn_take,btn_submit;
	ImageView image_servant;

	 final static int DIALOG_ID=1;
	    
	 Calendar cal=Calendar.getInstance();
	 int year_x,month_x,day_x;
	 
	ActionBar actionBar;
	
 List<String> liststate=new ArrayList<String>();
 /**
  * Rows loaded from the city database. Each list lines up with its string list shifted by one,
  * because the string list starts with a placeholder. For example, statearray.get(0) is shown at
  * spinner position 1.
  */
 public static List<AddressParameters> statearray;
 public static List<AddressParameters> districtarray;
 public static List<AddressParameters> stationarray;
 public static List<AddressParameters> land_districtarray;
 public static List<AddressParameters> land_stationarray;
 List<String> listdistrict=new ArrayList<String>();
 List<String> landlistdistrict=new ArrayList<String>();
 List<String> liststation=new ArrayList<String>();
 List<String> landliststation=new ArrayList<String>();
 
 protected ProgressBar mProgressBar;
 /**
  * Helper for the bundled city database; it is recreated and reopened on each onCreateView.
  */
 private static DBSQLiteHelperCity openHelper;
 /**
  * Last insert statement built by the upload task; static and overwritten on every submit.
  */
 static String query="";
 static String server_ip="";
 
 public Servant_Verification_Layout() {
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View rootView=inflater.inflate(R.layout.servant_verification_layout, container, false);
		context=getActivity();
		// Lets disk and network calls made on this thread after this point run without StrictMode
		// flagging them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();                
		StrictMode.setThreadPolicy(policy);
		
		// all views initing here.	
		
		btn_take=(Button)rootView.findViewById(R.id.servantphoto);
		image_servant=(ImageView)rootView.findViewById(R.id.servant_image);
		
		edit_tname=(EditText)rootView.findViewById(R.id.servantname);
	    edit_fname=(EditText)rootView.findViewById(R.id.fname);
	    edit_mobno=(EditText)rootView.findViewById(R.id.servantmob);
	    
	    // The device value is read once here so image names built later in onActivityResult can
	    // use it.
	    AppLockerPreference pref=AppLockerPreference.getInstance(getActivity());
		iemi=pref.getM_imei();
		
		spinner_district=(Spinner)rootView.findViewById(R.id.Spinnerdistrict);
		spinner_station=(Spinner)rootView.findViewById(R.id.Spinnerpstation);
		
		txt_dob=(TextView)rootView.findViewById(R.id.dateofbirth);
		txt_age=(TextView)rootView.findViewById(R.id.age);
		btn_submit=(Button)rootView.findViewById(R.id.servantSubmitBtn);
		spinner_rel=(Spinner)rootView.findViewById(R.id.Spinner_rel);
		spinner_photoidtype=(Spinner)rootView.findViewById(R.id.Spinner_photoid);
		spinner_prop=(Spinner)rootView.findViewById(R.id.Spinnerproperty);
		edit_photoid=(EditText)rootView.findViewById(R.id.servantphotoidno);
		
		radioButtonGroup=(RadioGroup)rootView.findViewById(R.id.radioGroup);
		
		actionBar=((AppCompatActivity)getActivity()).getSupportActionBar();
		
		// The copy call runs before the open call. An IOException from the copy or an SQLException
		// from the open is ignored, and setup goes on either way.
		openHelper=new DBSQLiteHelperCity(context);
		
		try {
			openHelper.CopyDataBaseFromAsset();
		} catch (IOException e1) {
			
		}
		
		try
		{
			openHelper.openDataBase();
		}
		catch(SQLException sqle)
		{}
		
		// Today's year, zero-based month and day, taken from the Calendar created with the
		// fragment.
		year_x = cal.get(Calendar.YEAR); 
		month_x = cal.get(Calendar.MONTH); 
		day_x = cal.get(Calendar.DAY_OF_MONTH);
		
		// Shows the previously saved camera photo, if imgFilename is set, before the rest of the
		// form is wired.
		loadimage();
		
		
		// Everything from here to the end of setup shares one try. The first exception stops the
		// remaining wiring and is logged, and the partly built view is still returned.
		try
		 {
	    statearray=openHelper.getAllStates();
		
		// Position 0 is a placeholder. The state listener and the submit check compare against it
		// by text, so that text must match in all three places.
		liststate.add("Select State");
		
		for(int i=0;i<statearray.size();i++)
		{
			liststate.add(statearray.get(i).getStr_statename());
		}
		
		ArrayAdapter <String> adapter = new ArrayAdapter <String> (context,android.R.layout.simple_spinner_item,liststate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_state.setAdapter(adapter);
		
		spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Picking a real state queries districts by the state's display name and gives
				 // the district spinner a fresh adapter headed by Select District. Choosing the
				 // placeholder only empties the list. districtarray is replaced on each pick, so
				 // it matches the list now shown.
				 if (spinner_state.getSelectedItem().equals("Select State")) {
						listdistrict.clear();
						}	
						else
						{
							listdistrict.clear();
							districtarray=openHelper.getAllDistricts(spinner_state.getSelectedItem().toString());
							listdistrict.add("Select District");
							for(int i=0;i<districtarray.size();i++)
							{
								listdistrict.add(districtarray.get(i).getStr_districtname());

							}

							ArrayAdapter <String> adapter = new ArrayAdapter <String> (context,android.R.layout.simple_spinner_item,listdistrict);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner_district.setAdapter(adapter);
						}
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		
		

		spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Same pattern one level down: the chosen district name is the key for its police
				 // stations.
				 if (spinner_district.getSelectedItem().equals("Select District")) {
						liststation.clear();
						}	
						else
						{
							liststation.clear();
							stationarray=openHelper.getAllStations(spinner_district.getSelectedItem().toString());
							liststation.add("Select Police Station");
							for(int i=0;i<stationarray.size();i++)
							{
								liststation.add(stationarray.get(i).getStr_stn_name());
							}

							ArrayAdapter <String> adapter = new ArrayAdapter <String> (context,android.R.layout.simple_spinner_item,liststation);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner_station.setAdapter(adapter);
						}

			
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		
		// load for landlord district
				landlistdistrict.clear();
				// Landlord districts are loaded once for one fixed state name; they do not follow
				// the servant's state spinner.
				land_districtarray=openHelper.getAllDistricts("PUNJAB");
				landlistdistrict.add("Select District");
				for(int i=0;i<land_districtarray.size();i++)
				{
					landlistdistrict.add(land_districtarray.get(i).getStr_districtname());
				}

				ArrayAdapter <String> adapter1s = new ArrayAdapter <String> (context,android.R.layout.simple_spinner_item,landlistdistrict);
				adapter1s.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_landdistrict.setAdapter(adapter1s);
		
				
				spinner_landdistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						 // Mirrors the servant district listener, feeding the landlord's station
						 // spinner.
						 if (spinner_landdistrict.getSelectedItem().equals("Select District")) {
								landliststation.clear();
								}	
								else
								{
									landliststation.clear();
									land_stationarray=openHelper.getAllStations(spinner_landdistrict.getSelectedItem().toString());
									landliststation.add("Select Police Station");
									for(int i=0;i<land_stationarray.size();i++)
									{
										landliststation.add(land_stationarray.get(i).getStr_stn_name());
									}

									ArrayAdapter <String> adapter = new ArrayAdapter <String> (context,android.R.layout.simple_spinner_item,landliststation);
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spinner_landstation.setAdapter(adapter);
								}
						
						}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

				// The servant and landlord relation spinners share the rel_array resource. Submit
				// rejects the photo id type while its selected text is Select.
				ArrayAdapter adapter2=new ArrayAdapter(context,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.rel_array));
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_rel.setAdapter(adapter2);
				
				ArrayAdapter adapter3=new ArrayAdapter(context,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.photo_type));
				adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_photoidtype.setAdapter(adapter3);
				
				ArrayAdapter adapter4=new ArrayAdapter(context,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.rel_array));
				adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_landrel.setAdapter(adapter4);
				
				
				ArrayAdapter adapter5=new ArrayAdapter(context,android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.array_prop));
				adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_prop.setAdapter(adapter5);
		
		btn_take.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			
				// The chosen item is matched by its text, so these labels and the checks in the
				// listener below must stay identical.
				final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Add Photo!");
				builder.setItems(options, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int item) {
				    	
				        if (options[item].equals("Take Photo"))
				        {
				        	// The camera writes its full-size picture to temppvr.jpg in the
				        	// external storage root. For CAMERA_PIC_REQUEST, onActivityResult
				        	// finds that file by name.
				        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							File f = new File(android.os.Environment.getExternalStorageDirectory(), "temppvr.jpg");
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
							startActivityForResult(intent, CAMERA_PIC_REQUEST);
				        }
				        else if (options[item].equals("Choose from Gallery"))
				        {
				        	// For a gallery pick, onActivityResult reads the picture from the
				        	// returned URI; it only deletes temp_gallery.jpg.
				        	Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp_gallery.jpg");
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
							startActivityForResult(intent, RESULT_LOAD_IMAGE);
									
				        }
				        else if (options[item].equals("Cancel")) 
				        {
				            dialog.dismiss();
				        }
				    }
				});
				builder.show();		
						
				}
		});
				
		
		txt_dob.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v){
					
					// The dialog fills txt_dob and txt_age itself through the static fields, so
					// nothing comes back here.
					SelectDateOfBirth mydate=new SelectDateOfBirth();
					mydate.show(getFragmentManager(),"DatePicker");
					
		        }
	});
		
	
	btn_submit.setOnClickListener(new View.OnClickListener() {
		
		
		public void onClick(View v) {
			
			// All validator results are computed up front, but the chain below reports only the
			// first failing check. The order is photo id, servant names, gender, birth date,
			// mobile, location, landlord details, call date, then photo.
			boolean servant_name=Validation.alphabets(edit_tname.getText().toString());
			boolean father_name=Validation.alphabets(edit_fname.getText().toString());
			boolean servant_mob=Validation.mobile_Validation(edit_mobno.getText().toString());
			boolean landlord_name=Validation.alphabets(edit_landname.getText().toString());
			boolean landlord_fname=Validation.alphabets(edit_landfname.getText().toString());
			boolean landlord_mob=Validation.mobile_Validation(edit_landmobile.getText().toString());
			// getCheckedRadioButtonId returns -1 when no button in the group is checked; the
			// gender check below tests for that.
			int rid=radioButtonGroup.getCheckedRadioButtonId();
			
			
			// Spinners have no setError, so their placeholder checks show a blocking dialog
			// instead of an inline field error.
			if (spinner_photoidtype.getSelectedItem().equals("Select")) 
			{
				
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setCancelable(false);
					builder.setMessage("Photo id type is not selected!!");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				      public void onClick(DialogInterface dialog, int which) {
				      
				      }
				});
			    AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			   } 
		
			else if(edit_photoid.getText().length() == 0)
			{
				// Inline errors put the message on the field and move focus there, so the user
				// lands on the first bad input.
				edit_photoid.setError(Html.fromHtml("<font color='red'>Photo id number must be required!!</font>"));
				edit_photoid.requestFocus();
			}	
			else if(edit_tname.getText().length() == 0)
			{
				edit_tname.setError(Html.fromHtml("<font color='red'>Servant must be required!!</font>"));
				edit_tname.requestFocus();
			}
			else if(servant_name == false)
			{
				edit_tname.setError(Html.fromHtml("<font color='red'>Only alphabets is accepted!!</font>"));
				edit_tname.requestFocus();
			}
			else if (edit_fname.getText().length() == 0) {
				edit_fname.setError(Html.fromHtml("<font color='red'>Servant father name must be required!!</font>"));
				edit_fname.requestFocus();
			} 
			else if(father_name == false)
			{
				edit_fname.setError(Html.fromHtml("<font color='red'>Only alphabets will be accepted!!</font>"));
				edit_fname.requestFocus();
			}
			
			
			else if(rid == -1)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Gender is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
		
			else if (txt_dob.getText().length() == 0) {
				txt_dob.setError(Html.fromHtml("<font color='red'>Date of birth is required!!</font>"));
				txt_dob.requestFocus();  
			} 
                   
			else if (edit_mobno.getText().length() == 0) {
				edit_mobno.setError(Html.fromHtml("<font color='red'>Mobile number is required!!</font>"));
				edit_mobno.requestFocus();
			} 
			else if(servant_mob == false)
			{
				edit_mobno.setError(Html.fromHtml("<font color='red'>Invalid Mobile number!!</font>"));
				edit_mobno.requestFocus();
			}	
			
			
			else if (spinner_state.getSelectedItem().equals("Select State"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("State is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
			else if (spinner_district.getSelectedItem().equals("Select District"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("District is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
			
			else if (spinner_station.getSelectedItem().equals("Select Police Station"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Police Station is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
			
			else if (edit_landname.getText().length() == 0) {
				edit_landname.setError(Html.fromHtml("<font color='red'>LandLord name is required!!</font>"));
				edit_landname.requestFocus();
			} 
			else if(landlord_name == false)
			{
				edit_landname.setError(Html.fromHtml("<font color='red'>Only alphabets will be accepted!!</font>"));
				edit_landname.requestFocus();
			}
			
			else if (edit_landfname.getText().length() == 0) {
				edit_landfname.setError(Html.fromHtml("<font color='red'>LandLord Father name is required!!</font>"));
				edit_landfname.requestFocus();
			} 
			else if(landlord_fname == false)
			{
				edit_landfname.setError(Html.fromHtml("<font color='red'>Only alphabets will be accepted!!</font>"));
				edit_landfname.requestFocus();
			}
			
			else if (edit_landmobile.getText().length() == 0) {
				edit_landmobile.setError(Html.fromHtml("<font color='red'>LandLord mobile number is required!!</font>"));
				edit_landmobile.requestFocus();
			}
			else if(landlord_mob == false)
			{
				edit_landmobile.setError(Html.fromHtml("<font color='red'>Invalid mobile number!!</font>"));
				edit_landmobile.requestFocus();
			}
			
			else if (edit_landaddress.getText().length() == 0) {
				edit_landaddress.setError(Html.fromHtml("<font color='red'>Landlord address is required!!</font>"));
				edit_landaddress.requestFocus();
			}
			
			else if (spinner_landdistrict.getSelectedItem().equals("Select District"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Landlord District is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
			
			else if (spinner_landstation.getSelectedItem().equals("Select Police Station"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Landlord Police Station is not selected!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			    	  // Only this dialog and the photo dialog move focus when dismissed; the
			    	  // others just close.
			    	  spinner_landstation.setFocusable(true);
			    	  spinner_landstation.requestFocus();
			      }
				});
				AlertDialog alertDialog = builder.create();   
				alertDialog.show();
			}

			else if (txt_calldate.getText().length() == 0) {
				// The call date is checked like a text field, and its value is sent as s_date.
				txt_calldate.setError(Html.fromHtml("<font color='red'>Date for calling is required!!</font>"));
				txt_calldate.requestFocus();
			}
			 
			else if(image_path.equals(""))
			{
				// image_path is filled only after a photo was saved in onActivityResult, so an
				// empty value means nothing is attached.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Servant image is not attached!!");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			      public void onClick(DialogInterface dialog, int which) {
			      
			    	  btn_take.requestFocus();
			      }
			    });
				AlertDialog alertDialog = builder.create();   
			    alertDialog.show();
			}
			else
			{
				// getActiveNetworkInfo returns null when there is no default network. Only that
				// case stops here; a connected network that cannot reach the server still goes on
				// to upload.
				ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if(activeNetwork == null)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("No Internet Connection!!!!");
					builder.setCancelable(false);
					builder.setIcon(R.drawable.alert);
					builder.setMessage("Please Check your Internet Connection!!!");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		
				      public void onClick(DialogInterface dialog, int which) {
				      
				      
				      }
				    });
					
					AlertDialog alertDialog = builder.create();   
				    alertDialog.show();
				}
				else
			{
				//---get the photo ids.
				str_photoidtype=spinner_photoidtype.getSelectedItem().toString();
				str_photoidno=edit_photoid.getText().toString();
				
				//----get the texts from the layout------------
				
				str_tname=edit_tname.getText().toString();
				str_trel=spinner_rel.getSelectedItem().toString();
				str_tfname=edit_fname.getText().toString();
				
				// rid is already known not to be -1 here. Only the two known ids map to Male and
				// Female, and any other checked button is sent as Other.
				if(rid!=0)
				{
				radio_selected=(RadioButton)rootView.findViewById(rid);
				if(rid==R.id.radiomale) str_gender="Male";
				else if(rid==R.id.radiofemale) str_gender="Female";	
				else str_gender="Other";
				}
				// Age is taken from txt_age as the date dialog filled it, not recomputed here.
				str_dob=txt_dob.getText().toString();
				str_age=txt_age.getText().toString();
				str_mobno=edit_mobno.getText().toString();
				
				str_refby=edit_refby.getText().toString();
				str_tstate=spinner_state.getSelectedItem().toString();
				str_tdistrict=spinner_district.getSelectedItem().toString();
				str_tpolice=spinner_station.getSelectedItem().toString();
				str_prop=spinner_prop.getSelectedItem().toString();
				
				str_landname=edit_landname.getText().toString();
				str_landrel=spinner_landrel.getSelectedItem().toString();
				str_landfname=edit_landfname.getText().toString();
				
				str_landmobile=edit_landmobile.getText().toString();
				str_landaddress=edit_landaddress.getText().toString();
				
				str_landdistrict=spinner_landdistrict.getSelectedItem().toString();
				str_landpolice=spinner_landstation.getSelectedItem().toString();
				
				str_calldate=txt_calldate.getText().toString();	
				
				// The registration value from preferences fills both the pscode and s_uid columns
				// of the insert.
				AppLockerPreference pref=AppLockerPreference.getInstance(context);
				str_pscode=pref.getM_reg();
				
				
			// file uploading process.	
				
				
						new AsyncTask<Void, Void, Void>() {

				            // The snapshot above is complete before execute runs, so the
				            // background step reads only the str_ fields and image paths.
				            @Override
				            protected void onPreExecute() {
				                // Runs on the UI thread before the upload. The non-cancelable
				                // dialog keeps the form from being resubmitted until onPostExecute
				                // dismisses it.
				                progDialog = new ProgressDialog(context);
				                progDialog.setMessage("Please wait.");
				                progDialog.setCancelable(false);
				                progDialog.setIndeterminate(true);
				                progDialog.show();
				                progressBarStatus = 0;
				            }

				            @Override
				            protected Void doInBackground(Void... params) {
				                try {
				                	
				                	 // Every value passes through escapeSql, so a value like it's
				                	 // becomes it''s and stays inside its literal. enterdate takes
				                	 // the database's current_timestamp instead of a client value.
				                	 query="insert into servant_entry(photoidtype,photoidno,s_name,relation,s_fname,s_gender,dob,age,s_mobile,s_address,refer_by,s_state,s_district,s_policestation,prenting,l_name,land_relation,l_fname,l_mobile,l_address,l_district,l_policestation,s_date,s_time,s_totime,file_photo,file_data,pscode,s_uid,enterdate)"+" values ('"+escapeSql(str_photoidtype)+"', '"+escapeSql(str_photoidno)+"', '"+escapeSql(str_tname)+"','"+escapeSql(str_trel)+"', '"+escapeSql(str_tfname)+"', '"+escapeSql(str_gender)+"', '"+escapeSql(str_dob)+"', '"+escapeSql(str_age)+"', '"+escapeSql(str_mobno)+"','"+escapeSql(str_taddress)+"', '"+escapeSql(str_refby)+"', '"+escapeSql(str_tstate)+"', '"+escapeSql(str_tdistrict)+"', '"+escapeSql(str_tpolice)+"','"+escapeSql(str_prop)+"', '"+escapeSql(str_landname)+"', '"+escapeSql(str_landrel)+"', '"+escapeSql(str_landfname)+"', '"+escapeSql(str_landmobile)+"','"+escapeSql(str_landaddress)+"', '"+escapeSql(str_landdistrict)+"', '"+escapeSql(str_landpolice)+"', '"+escapeSql(str_calldate)+"','"+escapeSql(str_timefrom)+"', '"+escapeSql(str_timeto)+"','"+escapeSql(image_path)+"','"+escapeSql(image_id_path)+"','"+escapeSql(str_pscode)+"','"+escapeSql(str_pscode)+"',current_timestamp"+")";
			                    	 System.out.println(query);
			                    	 // doSomeWork always returns 100, so progressBarStatus only
			                    	 // marks completion; the real outcome travels through str_chk.
			                    	 // The half-second pause keeps the progress dialog on screen
			                    	 // at least that long.
			                    	 progressBarStatus = doSomeWork(query);
				                	 Thread.sleep(500);
				                } catch (InterruptedException e) {
				                }
				                return null;
				            }

							@Override
				            protected void onPostExecute(Void result) {
				            	
				                // The result dialog is chosen by str_chk, which doSomeWork set
				                // during the background step.
				                if (progDialog != null) 
				                {
				                    progDialog.dismiss();
				                    
				                    if(str_chk=="Success")
				        			{
				                    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
										builder.setCancelable(false);
										builder.setMessage("Data Successfully Saved");
										builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									      public void onClick(DialogInterface dialog, int which) {
											
									 // On success the form is replaced by HomeFragment inside
									 // container_body. The action bar title and drawer highlight
									 // move to the HOME entry, so navigation state matches the
									 // screen shown.
									 Fragment fragment = new HomeFragment();
										
										FragmentManager fm =getFragmentManager();
										
										FragmentTransaction ft=fm.beginTransaction();
										
										ft.replace(R.id.container_body,fragment,"HomeLayout");
										ft.addToBackStack(fragment.getTag());
										actionBar.setTitle(FragmentDrawer.titles[FregmentOptions.HOME.ordinal()]);
										FragmentDrawer.adapter.setSelected(FregmentOptions.HOME.ordinal());
										ft.commit(); 
									      
									      }
									    });
										AlertDialog alertDialog = builder.create();   
									    alertDialog.show();
				        			}
				                    else
				        			{
				        				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
										builder.setCancelable(false);
										builder.setMessage("Data is not successfully saved!!");
										builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									      public void onClick(DialogInterface dialog, int which) {
									      
									      }
									    });
										AlertDialog alertDialog = builder.create();   
									    alertDialog.show();
				        			}
				                  
				                }
				            }
				        }.execute((Void[]) null);
			     }
			  }	 
			}
		});
		 }
		 catch(Exception e){
			 // Logged rather than rethrown, so the fragment still returns its view even when part
			 // of the wiring failed.
			 Log.e("Servant_Verification", "View setup failed", e);
		 }
		
		return rootView;
	}
	
	// Doubles single quotes so a value stays inside its SQL string literal.
	private static String escapeSql(String value)
	{
		// Null passes through unchanged. Every caller in this class passes a field that starts as
		// an empty string and is only reassigned from view text or built file names.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Static nested so the system can recreate it without the outer fragment. That is why it
	 * writes through the outer class's static txt_dob and txt_age rather than instance fields.
	 */
	public static class SelectDateOfBirth extends DialogFragment implements DatePickerDialog.OnDateSetListener{
		
		/**
		 * Opens on today's date; the picker hands back a zero-based month.
		 */
		public Dialog onCreateDialog(Bundle dialog_bundle){
			Calendar cal=Calendar.getInstance();
			
			DatePickerDialog dialog=new DatePickerDialog(getActivity(),this,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
			
			return dialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			int currentyear=year;
			int currentmonth=month;
			int currentday=day;
			// Shifted to one-based here and shifted back in populateSetDate, so the round trip
			// leaves the month unchanged.
			currentmonth=currentmonth+1;
			populateSetDate(currentyear,currentmonth,currentday);
			
		}

		public void 
		populateSetDate(int year,int month ,int day)
		{
			// Age is the year difference, minus one if this year's birthday has not come yet. Born
			// in month 7 with today in month 5 (both zero-based) and a year difference of 20 gives
			// 19. Within the same month, the day decides the same way.
			try{
			 GregorianCalendar cal = new GregorianCalendar();
				
				Calendar dob= new GregorianCalendar();
				
				int year1= cal.get(Calendar.YEAR);

				int month1=cal.get(Calendar.MONTH);

				int day1=cal.get(Calendar.DAY_OF_MONTH);
				
				
				// month arrives 1-based, Calendar expects 0-based
				dob.set(year,month-1,day);
        
        //subtraction of system date from selected dob date will give the actual age of the user
        
				int age =year1 - dob.get(Calendar.YEAR);
				
				if(month1<dob.get(Calendar.MONTH))
				{
					age--;
				}
				else if(month1==dob.get(Calendar.MONTH))
				{
					//MONTH SAME
					if(day1<dob.get(Calendar.DAY_OF_MONTH))
					{
						age--;
					}
				}
				// A future date gives a negative age. The throw jumps to the empty catch, so
				// neither text view changes and the earlier date stays.
				if(age<0)
				{
					throw new IllegalArgumentException("Age < 0");
				}
				
				// Formatted with dformat; for example, day 5 of month 3 shows as 05-03 followed by
				// the four-digit year.
				String selectedDate=dformat.format(dob.getTime());
				txt_dob.setText(selectedDate);
	            txt_age.setText(String.valueOf(age).toString());
	}
	
	 catch(Exception e)
		{
			
		}
		}
	}
	
	 /**
	  * Day-month-year pattern for the text shown in txt_dob, which is later sent as dob.
	  */
	 public static SimpleDateFormat dformat=new SimpleDateFormat("dd-MM-yyyy");
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// populateSetDate writes to these fields, so any write after this point hits null and is
		// absorbed by its catch.
		txt_dob=null;
		txt_calldate=null;
		txt_age=null;
	}


    /**
     * Each branch checks its own request code and RESULT_OK independently, so a cancelled capture
     * or pick leaves image_path as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		if ((requestCode == CAMERA_PIC_REQUEST) && (resultCode == Activity.RESULT_OK)) 
		{
			// Finds the camera output by listing the external storage root and matching the name
			// given in EXTRA_OUTPUT.
			File fil = new File(Environment.getExternalStorageDirectory().toString());
			for (File temp : fil.listFiles()) {
			    if (temp.getName().equals("temppvr.jpg")) {
			    	fil = temp;
			        break;
			    }
			}
			
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 decodes at half width and height, a quarter of the pixels, so a 4000
			// by 3000 capture becomes 2000 by 1500. A new Options has inJustDecodeBounds false, so
			// the ternary takes the decode branch.
			options.inSampleSize = 2;
			Bitmap bitmap = null;
			try {
				bitmap = options.inJustDecodeBounds 
	              ? null : BitmapFactory.decodeStream(
	              (InputStream)new URL("file://" + 
	            		  fil.getAbsolutePath()).getContent(),
	              null, options);
			    
				} catch (IOException e) 
				{
					Log.e("Servant_Verification", "Camera photo could not be read", e);
				}		
			// Saved copies go to a servantimages folder under the public Pictures directory;
			// mkdirs does nothing when the folder already exists.
			String storage_path=android.os.Environment.getExternalStoragePublicDirectory(
			  android.os.Environment.DIRECTORY_PICTURES)+ "/servantimages/";
			
			 File dir_img= new File(storage_path);
			dir_img.mkdirs();	
			
			
			// The temporary capture is removed after decoding, so only the compressed copy
			// remains.
			fil.delete();
			
			// yyyyMMddHHmmss yields fourteen digits, giving names of the form value_digits.jpg.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			 
			String img_name = iemi+"_"+timeStamp+".jpg";
		    
        	File fil_create = new File(storage_path + 
        	  File.separator+img_name);
        	
        	   try            {
        		    OutputStream out = new FileOutputStream(fil_create);
        		    try {
        		    	// Saved at JPEG quality 60. The finally block closes the stream even when
        		    	// compress or flush throws.
        		    	bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        		    	out.flush();
        		    } finally {
        		    	out.close();
        		    }
        		
        		    // Both names are set only after the write succeeded, so a failed save leaves
        		    // the previous photo name in place.
        		    imgFilename=img_name;
        		    image_path=imgFilename;
        		    image_servant.setImageBitmap(bitmap);
        		    
        	   } 
        	   
        	   catch (IOException e) 
        	   {
        		   
        		   
        	   }
        	  
        	 }
        	 
		      catch (Exception e) 
        	 {
        		 
			  }
			
		}
		
		 
		
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK)
		{
		
	  try
      {
			File fil = new File(Environment.getExternalStorageDirectory().toString());
			for (File temp : fil.listFiles()) {
			    if (temp.getName().equals("temp_gallery.jpg")) {
			    	fil = temp;
			        break;
			    }
			}
				
			    
		    // The gallery returns a content URI; the MediaStore DATA column maps it to a file path
		    // that decodeFile can read.
		    Uri selectedImage = data.getData();
 
		    String[] filePathColumn = { MediaStore.Images.Media.DATA };
		    Cursor cursor = context.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
		    String picturePath;
		    try {
		    cursor.moveToFirst();
 
		    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		    picturePath = cursor.getString(columnIndex);
		    } finally {
		    	// The cursor is closed in finally even if reading the column fails.
		    	cursor.close();
		    }
 
		    // Decoded at full size, unlike the camera branch, and shown in the preview before it
		    // is saved.
		    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
		   
		    image_servant.setImageBitmap(bitmap);		    
		    
			String storage_path=android.os.Environment.getExternalStoragePublicDirectory(
			  android.os.Environment.DIRECTORY_PICTURES)+ "/servantimages/";
			
			 File dir_img= new File(storage_path);
			dir_img.mkdirs();	
			
			
			fil.delete();
			
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			 
			// Only image_path is set here, not imgFilename, so loadimage restores camera photos
			// but not gallery picks.
			image_path = iemi+"_"+timeStamp+".jpg";		   
			
        	File fil_create = new File(storage_path + 
        	  File.separator+image_path);
        	
        	OutputStream out = new FileOutputStream(fil_create);
		    try {
		    	bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
		    	out.flush();
		    } finally {
		    	out.close();
		    }
			

           
        } 
        catch (Exception e)
        {
          // Any failure clears image_path, so submit reports a missing photo again rather than
          // sending a name whose save failed.
          image_path="";
          Log.e("Servant_Verification", "Gallery image not saved", e);
          
        }
          
         
		}
	}
    
	/**
	 * Redisplays the camera photo named by the static imgFilename, and does nothing while that
	 * name is empty.
	 */
	private void loadimage()
	{
		if(!imgFilename.equals(""))
		{
		
		    	String storage_path=android.os.Environment.getExternalStoragePublicDirectory(
		  			  android.os.Environment.DIRECTORY_PICTURES)+ "/servantimages/";
		    			
		    			File dir_img= new File(storage_path);
		    			dir_img.mkdirs();		
		    			
		    			Bitmap bitmap = null;
		    			
		    			
		    			File fil_create = new File(storage_path + 
		    	        	  File.separator+imgFilename);
		    	        	
		    				try{

		    					File imgFile = fil_create;

		    					if(imgFile.exists()){

		    					    BitmapFactory.Options options = new BitmapFactory.Options();
		    		    			// inSampleSize 8 shrinks each side by eight, 64 times fewer
		    		    			// pixels, so 4000 by 3000 becomes 500 by 375 for the preview.
		    		    			// If the file is gone, bitmap stays null and the ImageView is
		    		    			// cleared.
		    		    			options.inSampleSize = 8;

		    				bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
		    		        
		    		      
		    		            
		    					}
		    					
		    					 image_servant.setImageBitmap(bitmap);
		                        
		    	        	  }
		    	        	 
		    			      catch (Exception e) 
		    	        	 {
		    	        		 
		    		  }		    			
		    	        
		    		
		    		 
		    		}
		
	}
	
	/**
	 * Runs on the AsyncTask worker thread. It posts the statement as a str_query form value to the
	 * server named by the ipaddress string resource and parses the reply as JSON. A null,
	 * empty-object or unparsable reply leaves str_chk unchanged.
	 */
	private int doSomeWork(String str_query) {
		String responseString="";
		server_ip=context.getResources().getString(R.string.ipaddress);
		responseString = ServiceHandler.execute_query("str_query="+str_query,"https://"+server_ip+"/CPSC/Forms/insert_query_for_tenant.jsp");

	    Log.d("Response: ", "> " + responseString);

		// An empty object {} counts as no answer and skips parsing.
		if (responseString != null && !responseString.equals("{}"))
		{
			
		       
	    	try
        	{
		    	System.out.println(responseString);
		    	
		        JSONObject json_data=new JSONObject(responseString);
		        
		        String status=json_data.getString("status");
		        if(status.equals("success"))
		        {
		        	// Files are uploaded only after the row insert was accepted. str_chk is set
		        	// after this call, so an exception from it leaves the flag unchanged.
		        	Upload_Servant_Data.uploadfiles(context);
		        	str_chk="Success";
		        }
				
        	}
			catch(Exception e)
				{
				}
			
		  }
		// Constant completion value; callers learn the outcome from str_chk, not from this.
		return 100;
	}
	
}
