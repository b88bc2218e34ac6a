/*
 * Looks up the status of an arms NOC application from a UID and mobile number, and shows the
 * returned details in a hidden table. On submit, the click handler checks both inputs and network
 * availability, then runs an AsyncTask. Its background step, doSomeWork, posts the encoded
 * parameters to the status endpoint and parses the JSON reply into string fields. onPostExecute
 * then reads str_chk to either fill and show the table or show a toast. The input fields, result
 * strings and str_chk are shared between the UI thread and the background thread, so they must be
 * written before the task starts and read only after it finishes.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class Noc_Arms_Layout extends ActivityBase {
	
	/**
	 * Copied from the inputs on the UI thread just before the task starts, then read by doSomeWork
	 * on the background thread.
	 */
	String str_uid, str_mobile;		
	EditText txt_uid,txt_mobile;
	Button btn_submit;
	private Context context;
	RelativeLayout mainLayout;
	ProgressDialog progDialog;	
	private int progressBarStatus=0;
	/**
	 * Outcome of the last lookup: "Success" shows the table, "Error" means the reply could not be
	 * parsed, and anything else is reported as an unknown UID or mobile number.
	 */
	private String str_chk="Unsuccess";
	TextView txtoname,txtgunname,txtregdate,txtregat,txtduedate,txtiodetail,txtioduedate,txtpsocstatus,txtcpscstatus,txtdispatch,txtpsname;
	/**
	 * Result holders filled by doSomeWork and copied into the matching TextViews only on success.
	 */
	String str_oname, str_gunname,str_regdate,str_regat,str_duedate,str_iodetail,str_ioduedate,str_psocstatus,str_cpscstatus,str_dispatch,nocarmstxtpsnamedata;
	LinearLayout nocarms_detail_table;	
	protected ProgressBar mProgressBar;
	private static String server_ip;
	/* onCreate method of class Noc_Arms_Layout which is used for initialise the variable for xml elements*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noc_arms_layout);
		context=this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		try{
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.arms);	
			// A permit-all thread policy turns off StrictMode's checks, including the one against
			// network access on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
	        server_ip=getResources().getString(R.string.ipaddress);			
			btn_submit=(Button) findViewById(R.id.nocarmsSubmitBtn);
			nocarms_detail_table = (LinearLayout) findViewById(R.id.tablenocarmsdetail);
			// Kept hidden until a lookup succeeds, so an empty table is never shown.
			nocarms_detail_table.setVisibility(View.GONE);
			mainLayout = (RelativeLayout) findViewById(R.id.nocarmsmymainlayout);			
			txt_uid=(EditText) findViewById(R.id.nocarmsuid);			
			txt_mobile=(EditText) findViewById(R.id.nocarms_u_mobile);		
			txtoname=(TextView) findViewById(R.id.txtnocarmsoname);	
			txtgunname=(TextView) findViewById(R.id.nocarmstxtgnamedata);	
			txtregdate=(TextView) findViewById(R.id.nocarmstxtregview);	
			txtregat=(TextView) findViewById(R.id.nocarmsregat);	
			txtduedate=(TextView) findViewById(R.id.nocarmstxtduedata);	
			txtiodetail=(TextView) findViewById(R.id.nocarmstxtiodata);	
			txtioduedate=(TextView) findViewById(R.id.nocarmstxtioduedatedata);	
			txtpsocstatus=(TextView) findViewById(R.id.nocarmstxtpsocstatusdata);	
			txtcpscstatus=(TextView) findViewById(R.id.nocarmstxtcpscstatusdata);	
			txtdispatch=(TextView) findViewById(R.id.nocarmstxtdispatchdetail);	
			txtpsname=(TextView) findViewById(R.id.nocarmstxtpsnamedata);	
			
			
			txt_uid.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}			
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
				}			
				@Override
				public void afterTextChanged(Editable s) {
					// Removes the "UID is Required" error as soon as any text is typed.
					if(txt_uid.getText().length() > 0){
						txt_uid.setError(null);
					}				
				}
			});
			
		txt_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
		 	}		    
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
		    }			
			@Override
			public void afterTextChanged(Editable s) {
				// Sets or clears the error on every edit. The submit handler later relies on
				// getError() to block an invalid number.
				boolean validnumber = Validation.mobile_Validation(txt_mobile.getText().toString());
				int l = txt_mobile.getText().length();				
				// An empty field is skipped, so any earlier error stays until the field is edited
				// again.
				if (l!= 0) {
					if (!validnumber) {
						txt_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
					}
					if (validnumber){
						txt_mobile.setError(null);
	                    }				
				}
			}
		});		
		
		
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks run in order and stop at the first failure. Example: a UID of
					// "X1" with mobile "98765" (5 digits) fails the length check and never reaches
					// the network.
					if (txt_uid.getText().length()==0) {
							txt_uid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
							txt_uid.requestFocus();				
					}
					else if (txt_mobile.getText().length()<10) {
						txt_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
						txt_mobile.requestFocus();
				}
					else if(txt_mobile.getError()!=null){						
						Toast.makeText(context, "Clear Errors in Mobile Number!!", Toast.LENGTH_SHORT).show();
						txt_mobile.requestFocus();			
					}
					else {
						// The values are snapshotted here so the background work sees fixed input
						// even if the fields change.
						str_uid=txt_uid.getText().toString();	
						str_mobile=txt_mobile.getText().toString();
						ConnectivityManager check=(ConnectivityManager) Noc_Arms_Layout.this.getSystemService (Context.CONNECTIVITY_SERVICE);	
						// A null active network means no connection. The alert's only button just
						// closes it.
						if(check.getActiveNetworkInfo()==null){
				            AlertDialog.Builder alert = new AlertDialog.Builder(Noc_Arms_Layout.this);
				            alert.setTitle("No Internet Connection!!!!");
				            alert.setCancelable(false);
				            alert.setIcon(R.drawable.alert);
				            alert.setMessage("Your Internet Connection Lost!!!");
				            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				                @Override
								public void onClick(DialogInterface dialog, int which) {
				                }
				            });
				            alert.create().show();
						}
						else {							
					        /*starting the progress bar dialog*/
							new AsyncTask<Void, Void, Void>() {
	                         @Override
	                         protected void onPreExecute() {
	                        	// The non-cancelable dialog blocks the screen until onPostExecute
	                        	// dismisses it.
	                        	progDialog = new ProgressDialog(context);
	                     		progDialog.setMessage("Please wait.");            
	                     		progDialog.setCancelable(false);        
	                     		progDialog.setIndeterminate(true);
	                     		progDialog.show();
	                     		progressBarStatus = 0;
	                         }
		                       
	                             //Starting doSomeWork for the progress bar to progress
	                         @Override
	                         protected Void doInBackground(final Void... params) {
	                          try{
	                          	// doSomeWork runs off the UI thread. The 500 ms sleep keeps the
	                          	// dialog visible for at least that long after the reply arrives.
	                          	progressBarStatus = doSomeWork();
	                          	Thread.sleep(500);
	                          }catch(InterruptedException e){
	                          }
	                             return null;
	                         }
	                         
	                             /* dismissing the progress bar after the doSomeWork completed */
	                         @Override
	                         protected void onPostExecute(final Void result) {
	                             if (progDialog != null) {   
	                            	 progDialog.dismiss();
	                            	 // The keyboard is hidden first so that it does not cover the
	                            	 // table that becomes visible.
	                            	 if(str_chk.equals("Success")){
	                                   
	                                   	 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                                     imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
	                                     nocarms_detail_table.setVisibility(View.VISIBLE);
	                                     txtoname.setText(str_oname);
	                                     txtgunname.setText(str_gunname);		
	                                     txtregdate.setText(str_regdate);		
	                                     txtregat.setText(str_regat);		
	                                     txtduedate.setText(str_duedate);		
	                                     txtiodetail.setText(str_iodetail);		
	                                     txtioduedate.setText(str_ioduedate);		
	                                     txtpsocstatus.setText(str_psocstatus);		
	                                     txtcpscstatus.setText(str_cpscstatus);		
	                                     txtdispatch.setText(str_dispatch);	
	                                     txtpsname.setText(nocarmstxtpsnamedata);	
	                            	 }
	                           	  else
	                           	  {
	                           		  nocarms_detail_table.setVisibility(View.GONE);	
	                           		// Failure hides any table left from an earlier lookup. The
	                           		// toast text depends on whether parsing failed or the lookup
	                           		// simply found nothing.
	                           		Toast.makeText(context, str_chk.equals("Error") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
	                           	  }
	                            }
	                          }
	                         }.execute((Void[]) null);
							}
						}				
				}			
		});
		}catch(Exception e){
			// Any exception during setup is only printed, and the screen stays with whatever views
			// were wired before the failure.
			System.out.println("Noc Arms License Status Error " +e);
		}
	}

	//method of doSomeWork for the background thread for the progress bar to progress
	private int doSomeWork(){
		// each lookup starts unsuccessful until a valid response is parsed
		str_chk="Unsuccess";
		// Without a connection, the method returns with str_chk still "Unsuccess", which shows the
		// "Does not Exist" toast.
		if(Utilities.hasConnection(context)){
			server_ip=context.getResources().getString(R.string.ipaddress);		
			// Uri.encode percent-encodes each value, so "A B&C" becomes "A%20B%26C" and cannot
			// break the parameter string.
			String urlParameters =  "uid="+Uri.encode(str_uid)+"&mobile="+Uri.encode(str_mobile);
			// The fields are cleared before each query so values from a previous lookup cannot
			// survive a failed one.
			str_oname="";str_gunname="";str_regdate="";str_regat="";str_duedate="";
			str_iodetail="";str_ioduedate="";str_psocstatus="";str_cpscstatus="";str_dispatch="";nocarmstxtpsnamedata="";
			
			String retJSON = ServiceHandler.execute_query(urlParameters, Api_Links.nocissuance_status);
			Log.d("Response: ", "> " + retJSON);
				try {
					// A null reply or an empty JSON object leaves str_chk as "Unsuccess".
					if (retJSON!=null && !retJSON.equals("{}")) {
						System.out.println(retJSON);
						JSONObject jsonobj = new JSONObject(retJSON);	
						// getString throws if a key is missing, which sends control to the catch
						// block and sets "Error". Fields assigned before the missing key keep
						// their values, but they are not shown because the table stays hidden.
						str_oname = jsonobj.getString("name")+" "+jsonobj.getString("relation")+" "+jsonobj.getString("relation_name");
						str_regdate = jsonobj.getString("reg_date");
						str_regat = jsonobj.getString("Reg_at");
						str_duedate = jsonobj.getString("duedate");
						str_gunname = jsonobj.getString("name_ofgunhouse");
						str_iodetail = jsonobj.getString("io_details");
						str_ioduedate = jsonobj.getString("ioduedate");
						str_psocstatus = jsonobj.getString("psoc_status");
						str_cpscstatus = jsonobj.getString("cpsc_status");
						str_dispatch = jsonobj.getString("dispatch_details");
						nocarmstxtpsnamedata = jsonobj.getString("pstation");

						str_chk="Success";
					}
				} catch (Exception e) {
					Log.e("Noc_Arms_Layout", "Response parse error", e);
					str_chk="Error";
				}
		}
		// Always returns 100, whatever the outcome. The result lives in str_chk, not in this
		// value.
		return 100;
	}
	
	//Method Call For Overriding OptionsItemSelected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
