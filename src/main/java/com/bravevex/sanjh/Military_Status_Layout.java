/*
 * Looks up a record by a user-typed UID and shows its nine text values in a detail table that
 * starts hidden. The submit button checks that the UID box is not empty and that a network is
 * active. An AsyncTask then shows a blocking progress dialog, runs doSomeWork off the UI thread
 * and, in onPostExecute, picks what to show from str_chk. doSomeWork writes the str_ fields and
 * str_chk, and the UI thread reads them only after it returns, so those fields carry the result
 * between the two threads. "Success" fills the table, "Error" raises a no-connection alert, and
 * any other value hides the table and shows a not-found toast.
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

public class Military_Status_Layout extends ActivityBase{
LinearLayout militarystatus_detail_table;
	Button btn_submit;
	 ProgressDialog progDialog;
	   private Context context;
   
	    String str_reffrom,str_regdate,str_refno,str_refdate,str_iodetail,str_ioduedate,str_psocstatus,str_cpscstatus,str_dispatch;
		EditText txt_uid;
		RelativeLayout mainLayout;
		
		
		String str_uid;
		
		TextView txtref_from,txtregdate,txtrefno,txtrefdate,txtiodetail,txtioduedate,txtpsocstatus,txtcpscstatus,txtdispatch;
	    
		
		
		protected ProgressBar mProgressBar;
	    private int progressBarStatus = 0;
	    /**
	     * Outcome of the latest lookup, one of "Success", "Error" or "Unsuccess". doSomeWork sets
	     * it and onPostExecute branches on it.
	     */
	    private String str_chk = "Unsuccess";
	    /**
	     * Loaded from the ipaddress string resource both in onCreate and at the start of every
	     * lookup.
	     */
	    private static String server_ip;
	   protected void onCreate(Bundle savedInstanceState)
	   {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.military_status_layout);
	      
	      // Kept so the anonymous listener and task code, and doSomeWork, can build dialogs and
	      // toasts and read resources.
	      context = this;
	      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      // Any exception while setting up the action bar, views or listeners goes to the catch
	      // below, and the steps after the failing one are skipped.
	      try{
	    	  
	    	  getSupportActionBar().setHomeButtonEnabled(true);
	    		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    		getSupportActionBar().setTitle(R.string.military);
	    	    // Installs a StrictMode thread policy that permits everything on the thread
	    	    // running onCreate, which is the UI thread.
	    	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    	    StrictMode.setThreadPolicy(policy);
		      
	    	    server_ip = this.getResources().getString(R.string.ipaddress);
	    	    btn_submit =(Button) findViewById(R.id.militarystatusSubmitBtn);
	    	    militarystatus_detail_table = (LinearLayout) findViewById(R.id.tablemilitarystatusdetail);
	    	    militarystatus_detail_table.setVisibility(View.GONE);
              mainLayout = (RelativeLayout) findViewById(R.id.militarymymainlayout);
		      txt_uid =(EditText) findViewById(R.id.militarystatusuid);
		      
		      txtref_from = (TextView) findViewById(R.id.txtmilitaryreffrom);
		    	txtregdate = (TextView) findViewById(R.id.militarytxtregview);
		    	txtrefno = (TextView) findViewById(R.id.militarytxtrefnodata);
		    	txtrefdate = (TextView) findViewById(R.id.militarytxtrefdatedata);
		    	txtiodetail = (TextView) findViewById(R.id.militarytxtiodata);
		    	txtioduedate = (TextView) findViewById(R.id.militarytxtioduedatedata);
		    	txtpsocstatus = (TextView) findViewById(R.id.militarytxtpsocstatusdata);
		    	txtcpscstatus = (TextView) findViewById(R.id.militarytxtcpscstatusdata);
		    	txtdispatch = (TextView) findViewById(R.id.militarytxtdispatchdetail);
		    	
		     
		      txt_uid.addTextChangedListener(new TextWatcher() {

						@Override
			public void afterTextChanged(Editable s) {
				// Clears the "UID is Required" error as soon as the box holds any text.
				if(txt_uid.getText().length()>0)
				{
					txt_uid.setError(null);
				}
					 
			}

						@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

						@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		
			
	    	    	 
					
		});
		      
		      
		      btn_submit.setOnClickListener(new View.OnClickListener() {
		    	   
		  			public void onClick(View v) {
		  				  	
		  			// Only an empty box is rejected. A box holding just a space has length 1 and
		  			// is sent as the UID.
		  			if(txt_uid.getText().length()==0)
		  			{
		  				txt_uid.setError( Html.fromHtml("<font color='red'>UID is Required</font>"));
		  				txt_uid.requestFocus();
		  			}
		  			
		  			else
		  			{
		  				// Kept in a field because doSomeWork reads it from the background thread.
		  				str_uid = txt_uid.getText().toString();
		  				//Async work
		  			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		  		      // A null active network means no default network is connected. The alert's
		  		      // Ok button only dismisses it, and no request is made.
		  		      if (conMgr.getActiveNetworkInfo() == null)
		  		      {
		  		    	  AlertDialog.Builder alertDialog = new AlertDialog.Builder(Military_Status_Layout.this);
		  		    	alertDialog.setTitle("No Internet Connection!!!!");
				alertDialog.setCancelable(false);
				alertDialog.setIcon(R.drawable.alert);
				alertDialog.setMessage("Your Internet Connection Lost!!!");									 
				alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});

				alertDialog.create().show();
		  		      }
		  		      else
		  		      {
		  	
		  				//------Progress---------
		  				new AsyncTask<Void, Void, Void>() {
		  					@Override
		  					protected void onPreExecute() {
		  						// A new non-cancelable dialog is made for each lookup, and it
		  						// blocks input until onPostExecute dismisses it.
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
		  								// The result travels through str_chk and the str_ fields,
		  								// not the return value. The 500 ms sleep keeps the dialog
		  								// up half a second past the work, and an interrupted sleep
		  								// is ignored.
		  								progressBarStatus = doSomeWork();
		  								Thread.sleep(500);
		  							} catch (InterruptedException e) {
		  							}
		  	 

		  						return null;
		  					}
		  	 
		  					@Override
		  					protected void onPostExecute(Void result) {
		  						if (progDialog != null) {
		  							progDialog.dismiss();
		  							if(str_chk.equals("Success"))
		  							{
		  								 InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		  							        imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
		  								
		  								
		  								militarystatus_detail_table.setVisibility(View.VISIBLE);
		  								 txtref_from.setText(str_reffrom);
		  								 	txtregdate.setText(str_regdate);
		  								 	txtrefno.setText(str_refno);
		  								 	txtrefdate.setText(str_refdate);
		  								 	txtiodetail.setText(str_iodetail);
		  								 	txtioduedate.setText(str_ioduedate);
		  								 	txtpsocstatus.setText(str_psocstatus);
		  								 	txtcpscstatus.setText(str_cpscstatus);
		  								 	txtdispatch.setText(str_dispatch);
		  							}
		  							
		  							else if(str_chk.equalsIgnoreCase("Error"))
		  							{
		  								AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		  					    	alertDialog.setTitle("No Internet Connection!!!!");
		  							alertDialog.setCancelable(false);
		  							alertDialog.setIcon(R.drawable.alert);
		  							alertDialog.setMessage("Your Internet Connection Lost!!!");									 
		  							alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		  								@Override
		  								public void onClick(DialogInterface dialog, int which) {
		  									// Ok hides the table, so values left from an earlier
		  									// successful lookup leave the screen.
		  									militarystatus_detail_table.setVisibility(View.GONE);
		  									}
		  							});

		  							alertDialog.create().show();
		  							}
		  							else
		  							{
		  								// Reached for "Unsuccess", when the reply was null, empty
		  								// or "{}".
		  								militarystatus_detail_table.setVisibility(View.GONE);
		  								Toast.makeText(context, "UID Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
		  							}
		  							
		  						}
		  					}
		  	 
		  				}.execute((Void[])null);
		  				
		  			}
		  		}

		  			
		  		}
		  	});
	      }
	      catch (Exception e) {
	    	  System.out.println("Military Status Error "+e);
			}
	   
	   }
	   
	   /**
	    * Runs on the AsyncTask's background thread. It returns 100 in every case and reports its
	    * outcome only through str_chk and the str_ fields.
	    */
	   private int doSomeWork() {
		   // Preset to "Error" so that when Utilities.hasConnection fails, the request is skipped
		   // and the caller shows the no-connection alert.
		   str_chk = "Error";
		   if(Utilities.hasConnection(context))
		      {
		    	  try
		    	  {
		    		  server_ip = context.getResources().getString(R.string.ipaddress);
		    			  
		    			  // Uri.encode percent-encodes the UID, so "A B/1" becomes
		    			  // "uid=A%20B%2F1".
		    			  String urlParameters = "uid=" + Uri.encode(str_uid);
		    			  	// clear the result of any previous lookup
		    			  	str_chk = "Unsuccess";
		    			  	str_reffrom = "";
		  					str_regdate = "";
		  					str_refno = "";
		  					str_refdate = "";
		  					str_iodetail = "";
		  					str_ioduedate = "";
		  					str_psocstatus = "";
		  					str_cpscstatus = "";
		  					str_dispatch = "";
		    			  // Passes the parameters and the military_status link to
		    			  // ServiceHandler.execute_query on this background thread. The string it
		    			  // returns is the reply checked below.
		    			  String str_Response = ServiceHandler.execute_query(urlParameters,Api_Links.military_status);
		    			  Log.d("Response: ", "> " + str_Response);
		    			  // A null, empty or "{}" reply leaves str_chk at "Unsuccess".
		    			  if(str_Response!=null && !str_Response.equalsIgnoreCase("") && !str_Response.equals("{}"))
		    			  {
		    				  try
		    				  {
		    					  System.out.println(str_Response);
		    					  JSONObject jobj = new JSONObject(str_Response);
		    					  
		  						// getString throws when a key is missing, so a reply lacking any
		  						// of the nine keys ends as "Error". Fields read before the missing
		  						// key keep their new values, but the table is not shown.
		  						str_reffrom = jobj.getString("cprc_ref_from");
		  						str_regdate = jobj.getString("reg_date");
		  						str_refno = jobj.getString("cprc_ref_no");
		  						str_refdate = jobj.getString("cprc_ref_date");
		  						str_iodetail = jobj.getString("io_details");
		  						str_ioduedate = jobj.getString("ioduedate");
		  						str_psocstatus = jobj.getString("psoc_status");
		  						str_cpscstatus = jobj.getString("markto_pstation");
		  						str_dispatch = jobj.getString("dispatch_details");
		    					  str_chk = "Success";
		    				  }catch(Exception e)
		    				  {
		    					  str_chk = "Error";
		    				  }
		    			  }
		    		 
		    	 }
		    	  catch(Exception e)
			      {
			    	  // Any other failure, such as execute_query throwing, is also reported as
			    	  // "Error".
			    	  str_chk = "Error";
			      }
		    	 	}
		
			return 100;
		}

	   
	   
	   @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch (item.getItemId()) {
			
			// The up button, enabled in onCreate, closes this activity.
			case android.R.id.home:
				finish();
				return true;
			  default:
				  return super.onOptionsItemSelected(item);
			
			}
		}
}
