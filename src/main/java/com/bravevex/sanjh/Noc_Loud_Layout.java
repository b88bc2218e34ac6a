/*
 * Shows a form that takes a UID and a mobile number, asks a server for the matching loudspeaker
 * NOC record and displays it in a hidden detail table. onCreate wires the input watchers and the
 * submit button, and submit runs the request in an AsyncTask whose background step calls
 * doSomeWork. doSomeWork writes the parsed values into the activity's string fields, the two
 * BeanParameter lists and the str_chk flag. onPostExecute then reads them on the UI thread, so
 * doSomeWork must reset the fields before onPostExecute appends rows to them.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Noc_Loud_Layout extends ActivityBase {
	
	RelativeLayout mainLayout;
	private Context context;

	TextView txtregdate,txtappname,txtoname,txtfdate,txtregat,txtpstation,
	txtduedate,txtstatus_srno, txtfinalstatus,txtfinalreason,txtmarksrno,txtmarklst,txt_functype;
	Button btn_submit;
	LinearLayout nocloud_detail_table;
	
	EditText txt_uid,txt_mobile;
	
	/**
	 * Filled by doSomeWork on the background thread and read in onPostExecute; the five
	 * accumulators str_status_srno, str_status, str_reason, str_marksrno and str_marklst grow row
	 * by row, so they must start empty before each display.
	 */
	String str_appname, str_oname, str_fdate,str_regat, str_pstation,str_duedate,str_status_srno="",str_functype,
	str_status="",str_reason="",str_marksrno="",str_marklst="";
	
	String str_uid,str_mobile,str_regdate;
	
	
	/**
	 * Static, so every instance shares it; it is reloaded from resources both in onCreate and in
	 * doSomeWork.
	 */
	private static String server_ip;
	
	 // Progress Dialog
    ProgressDialog progDialog;

	// Progress Bar
	 protected ProgressBar mProgressBar;


	private int progressBarStatus = 0;
	/**
	 * Outcome of the last fetch: "Success" after a full parse, "Error" after a parse exception,
	 * "Unsuccess" otherwise; onPostExecute picks the table or a toast by it.
	 */
	private String str_chk="Unsuccess";
	
	/*
	 * This array used for get Parametres For STATUS and MARKING From Json and 
	 * again we can show on screen.
	 */
	ArrayList<BeanParameter> statusarray=new ArrayList<BeanParameter>();
	/**
	 * The two lists use different fields of the same bean: status rows carry loud_serial, status
	 * and reason, and marking rows carry mark_serial and the four marking fields.
	 */
	ArrayList<BeanParameter> markingarray=new ArrayList<BeanParameter>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noc_loud_layout);
		
		context = this;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 
	
		try 
		{
			getSupportActionBar().setHomeButtonEnabled(true);
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    	getSupportActionBar().setTitle(R.string.loud);

			// The new policy permits every operation on the main thread, so StrictMode flags no
			// disk or network work done there.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			server_ip = getResources().getString(R.string.ipaddress);
			
			btn_submit=(Button)findViewById(R.id.nocloudSubmitBtn);
			
			  nocloud_detail_table=(LinearLayout)findViewById(R.id.tablenoclouddetail);
			  // The table stays hidden until a fetch succeeds; onPostExecute shows it then and
			  // hides it again after any failed fetch.
			  nocloud_detail_table.setVisibility(View.GONE);
			  
			  mainLayout=(RelativeLayout)findViewById(R.id.nocloudmymainlayout);
			  
			  txt_uid=(EditText)findViewById(R.id.noclouduid);
			  txt_mobile=(EditText)findViewById(R.id.nocloud_u_mobile);
			
			
			txtregdate=(TextView)findViewById(R.id.nocloudtxtregview);
			txtappname=(TextView)findViewById(R.id.nocloudtxtappnamedata);
			txtoname=(TextView)findViewById(R.id.nocloudtxtorgnamedata);
			txtfdate=(TextView)findViewById(R.id.nocloudtxtfunctdatedata);
			txtregat=(TextView)findViewById(R.id.nocloudregat);
			txtpstation=(TextView)findViewById(R.id.nocloudverifydata);
			txtduedate=(TextView)findViewById(R.id.nocloudtxtduedatedata);
			txtstatus_srno=(TextView)findViewById(R.id.textloudsrnodata);
			txtfinalstatus=(TextView)findViewById(R.id.textstatusdata);
			txtfinalreason=(TextView)findViewById(R.id.textreasondata);
			txtmarksrno=(TextView)findViewById(R.id.textmarksrno);
			txtmarklst=(TextView)findViewById(R.id.textmarkdata);
			
			txt_functype=(TextView)findViewById(R.id.nocloudtxtfuncttypedata);
			
			
			 txt_uid.addTextChangedListener(new TextWatcher() {
		    			@Override
		    			public void afterTextChanged(Editable arg0) {
		    				// Clears the "UID is Required" error once text is present; an emptied
		    				// field keeps whatever error it had.
		    				if(txt_uid.getText().length()>0)
		  				  {
		    					txt_uid.setError(null);
		  				  }
		    			}
		    			@Override
		    			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

		    			}

		    			@Override
		    			public void onTextChanged(CharSequence s, int start, int before, int count) {
		    				
		        		}
			 });
			 
			 txt_mobile.addTextChangedListener(new TextWatcher() {
		    			@Override
		    			public void afterTextChanged(Editable arg0) {
		    				boolean mobile_check=Validation.mobile_Validation(txt_mobile.getText().toString());

		    				// An empty field is skipped and keeps its previous error, but submit
		    				// stops at the length check before looking at that error.
		    				if(txt_mobile.getText().length()!=0){

		        				if(!mobile_check) {
		        					txt_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
		        				}
		        				if(mobile_check) {
		        					txt_mobile.setError(null);
		        				}
		    				}
		    			}
		    			@Override
		    			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

		    			}

		    			@Override
		    			public void onTextChanged(CharSequence s, int start, int before, int count) {
		    				
		        }
			 });
			 
			 btn_submit.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View arg0) {
					// Checks run in order and only the first failing one acts: empty UID, then a
					// mobile field under 10 characters, then any error still set by the mobile
					// watcher. For example, a 9-digit number stops at the second check even if the
					// watcher accepted it.
					if (txt_uid.getText().length() == 0) {
							
						txt_uid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
						txt_uid.requestFocus();

					} else if (txt_mobile.getText().length() < 10) {

						txt_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));	
						txt_mobile.requestFocus();

					} else if (txt_mobile.getError() != null) {
						
						Toast toast = Toast.makeText(context,"Clear Errors in Mobile Number!!",Toast.LENGTH_SHORT);
						toast.show();
						
						txt_mobile.requestFocus();
						
					} else{
					str_uid=txt_uid.getText().toString();
			    	str_mobile=txt_mobile.getText().toString();
			    	
			    	// getActiveNetworkInfo returns null when no network is connected; that case
			    	// shows a non-cancelable alert whose Ok button only closes it, and nothing is
			    	// sent.
			    	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    			
	    			if (activeNetwork == null)
	    			{                        
	        			
	    	                // notify user you are not online
	    	                AlertDialog.Builder builder = new AlertDialog.Builder(Noc_Loud_Layout.this);
	        		        builder.setTitle("No Internet Connection!!!!");
	        		        builder.setCancelable(false);
	        		        builder.setIcon(R.drawable.alert);
	        		        builder.setMessage("Your Internet Connection Lost!!!");
	        		        
	        		        // add a button
	        		        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	        		        {
	        		        	  public void onClick(DialogInterface dialog, int which) {
	      		}
	      	});

	      // create and show the alert dialog
	      AlertDialog dialog = builder.create();
	      dialog.show();
	    		
	    			}else {
	    				
    			   	 	// onPreExecute shows a non-cancelable spinner, doInBackground calls
    			   	 	// doSomeWork and then waits 500 ms, and onPostExecute dismisses the
    			   	 	// spinner and renders what doSomeWork left in the fields.
    			   	 	new AsyncTask<Void, Void, Void>() {
    				    	
    				    	  @Override
    			                protected void onPreExecute() {
    							  
    							  progDialog = new ProgressDialog(context);
    			                   progDialog.setMessage("Please wait.");
    						  	   progDialog.setCancelable(false);
	    			               progDialog.setIndeterminate(true);
    						  	  progDialog.show();
    						  	progressBarStatus = 0;
    			                }
    				    	  
    				    		 @Override
    							protected Void doInBackground(Void... params) {
    							 try{

     	                 	        progressBarStatus = doSomeWork();   
     	                 	        // Keeps the spinner up at least half a second after the fetch;
     	                 	        // an interruption only cuts this pause short.
     	                 	        Thread.sleep(500);
 				  } catch (InterruptedException e) {
 
 				}
     	                 	    
     	                 	    return null;
    						}

    						 @Override
    						protected void onPostExecute(Void result) {
    							 if(progDialog != null)
 	                     	      {
 	                     	          progDialog.dismiss();
 	                     	         
 	                     	         // Reached only when doSomeWork parsed the record and both
 	                     	         // arrays completely; the keyboard is closed through
 	                     	         // mainLayout's window token so the table is not covered.
 	                     	         if(str_chk.equals("Success"))
	                     	         {
 	                     	        	 // Used for manage the keyboard
 	                     	        	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
 	                     	        	imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

 	                     	        	 nocloud_detail_table.setVisibility(View.VISIBLE);
 	                     	        txtregdate.setText(str_regdate);
 	                     	        txtappname.setText(str_appname);
 	                     	        txtoname.setText(str_oname);
 	                     	        txtfdate.setText(str_fdate);
 	                     	       txtregat.setText(str_regat);
 	                     	       txtpstation.setText(str_pstation);
 	                     	       txtduedate.setText(str_duedate);
 	                     	       txt_functype.setText(str_functype);
 	                     	       
 	                     	      // Builds three parallel columns with one line per status row, so
 	                     	      // line n of each view belongs to the same row; two rows give
 	                     	      // "1", "2" in the serial column. The accumulators were emptied
 	                     	      // by doSomeWork, so an earlier search is not repeated. With zero
 	                     	      // rows, setText is never called and the views keep their
 	                     	      // previous text.
 	                     	      for(int k=0;k<statusarray.size();k++)
 	                     	      {
    								  				
 	                     	    	str_status_srno=str_status_srno+statusarray.get(k).getLoud_serial()+System.getProperty("line.separator");
 	                     	        
    								txtstatus_srno.setText(str_status_srno);
    								
    								str_status=str_status+statusarray.get(k).getStr_finalstatus()+System.getProperty("line.separator");
    								
    								txtfinalstatus.setText(str_status);
    								
    								str_reason=str_reason+statusarray.get(k).getStr_finalreason()+System.getProperty("line.separator");
    								
    								txtfinalreason.setText(str_reason);
    								
    								  				
 	                     	      }
 	                     	     for(int k=0;k<markingarray.size();k++)
	                     	      {
								  				
	                     	    	// Each serial is followed by five line breaks because each
	                     	    	// marking entry in txtmarklst spans five lines, four labeled
	                     	    	// lines plus a blank one. This keeps serial 1 beside its "Rec.
	                     	    	// By" line, serial 2 five lines lower, and so on.
	                     	    	str_marksrno=str_marksrno+markingarray.get(k).getMark_serial()+System.getProperty("line.separator")+System.getProperty("line.separator")+
	                     	    		System.getProperty("line.separator")+System.getProperty("line.separator")+System.getProperty("line.separator");
	                     	        
								txtmarksrno.setText(str_marksrno);
								
								str_marklst=str_marklst+"Rec. By: "+markingarray.get(k).getStr_recby()+System.getProperty("line.separator")
										+"Rec. Date: "+markingarray.get(k).getStr_recdate()+System.getProperty("line.separator")+
										"Mark To: "+markingarray.get(k).getStr_loudmarkto()+System.getProperty("line.separator")+
										"Mark IO Office: "+markingarray.get(k).getStr_loudmarkoffice()+System.getProperty("line.separator")+System.getProperty("line.separator");
								  				
								txtmarklst.setText(str_marklst);
								
	                     	      }

 	                   }
 	                     	         else
 	                     	         {
 	                     	        	nocloud_detail_table.setVisibility(View.GONE);
 	                     	        	// "Error" means the response could not be parsed.
 	                     	        	// "Unsuccess" covers a null or "{}" response and a missing
 	                     	        	// connection, and all of these are reported as an unknown
 	                     	        	// UID or mobile.
 	                     	        	Toast.makeText(context, str_chk.equals("Error") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
 	                     	         }
									
 	                     	    }
    						}
    						 
    						}.execute((Void[]) null);

	    			}
					}
				}
			});
			 
			 
		}
		catch (Exception e)
		{
			System.out.println("Noc Loud Status Error "+e);
		}
	
		
	}
	
	// Fetches the loudspeaker NOC status and fills the fields and arrays; always returns 100
	private int doSomeWork() {
		// Set first so that a call with no connection returns "Unsuccess" and onPostExecute shows
		// the not-found toast.
		str_chk="Unsuccess";

		// Parsing Json according to server request
		  if (Utilities.hasConnection(context)) {
			  
			  server_ip = context.getResources().getString(R.string.ipaddress);
			  
			  
			 // Uri.encode percent-encodes both inputs so an "&" or "=" typed by the user cannot
			 // split the form body; a uid "A&B" is sent as "A%26B".
			 String dataToSend ="uid="+ Uri.encode(str_uid)+"&mobile="+Uri.encode(str_mobile);
			 
			 str_regdate="";
			 str_appname="";
			 str_oname="";
			 str_fdate="";str_regat="";
			 str_pstation="";
			 str_duedate="";
			 // Reset so that only a response parsed to the end can show the table; any early
			 // return leaves "Unsuccess" and a parse failure sets "Error".
			 str_chk="Unsuccess";
			 str_status_srno="";str_status="";str_reason="";
			 str_marksrno="";str_marklst="";str_functype="";	  
			     // Clearing both lists keeps rows of a previous search out of this result. This
			     // happens only inside the connection check, but without a connection str_chk
			     // stays "Unsuccess" and stale rows are never shown.
			     statusarray.clear();
			     markingarray.clear();
				   
			
			 String jsonStr = ServiceHandler.execute_query(dataToSend,Api_Links.nocloudspeaker_status);
				   
			 Log.d("Response: ", "> " + jsonStr);
		
			 // A null response and a literal "{}" both count as no record, so str_chk stays
			 // "Unsuccess".
			 if (jsonStr != null && !jsonStr.equals("{}")) {
				 
				 try{ 
					 
					 System.out.println(jsonStr);						 
					 JSONObject jsonObj = new JSONObject(jsonStr);
					 
					 
					 // getJSONObject, getJSONArray and getString throw JSONException when a key is
					 // missing, so any absent field jumps to the catch. Fields already assigned
					 // keep their values but are not shown, because str_chk becomes "Error".
					 JSONObject object = jsonObj.getJSONObject("object");
					 str_regdate=object.getString("reg_date");
					 // The applicant name is the two server fields joined by one space, name
					 // first.
					 str_appname=object.getString("name")+" "+object.getString("fname");
					 str_oname=object.getString("organisationname");
					 str_fdate=object.getString("functiondate");
					 str_regat=object.getString("reg_at");
					 str_pstation=object.getString("pstation");
					 str_duedate=object.getString("duedate");
					 str_functype=object.getString("functiontype");
					 
					 JSONArray oobject2 = jsonObj.getJSONArray("object2");
					 
					 for (int j = 0; j < oobject2.length(); j++) {
	                		
							JSONObject obj = oobject2.getJSONObject(j);
	                    
							BeanParameter bp=new BeanParameter();
							
							// Serials are 1-based positions in the response array, so the third
							// status row gets 3; marking rows are numbered the same way below.
							bp.loud_serial = j+1;
							
							bp.str_finalstatus = obj.getString("status");
							
							bp.str_finalreason = obj.getString("reason");
							
							statusarray.add(bp);
							
				     }
					 
					 JSONArray oobject3 = jsonObj.getJSONArray("object3");
					 
					 for (int j = 0; j < oobject3.length(); j++) {
	                		
							JSONObject obj = oobject3.getJSONObject(j);
	                    
							BeanParameter bp=new BeanParameter();
							
							bp.mark_serial = j+1;
							
							bp.str_recby = obj.getString("recby");
							
							bp.str_recdate = obj.getString("recdate");
							
							bp.str_loudmarkto = obj.getString("mark_to");
							
							bp.str_loudmarkoffice = obj.getString("mark_io_office");
							
							markingarray.add(bp);
							
				     }
					 
					 // Set only after both arrays are parsed, so a partial result never reaches
					 // the table.
					 str_chk="Success";
					
				 }
	               catch (Exception e) {
	            	   // a malformed response sets str_chk to "Error"
	            	   Log.e("Noc_Loud_Layout", "Response parse error", e);
	            	   str_chk="Error";
	               } 
			
			 	}
			}
	  
	  // The caller only stores this value in progressBarStatus; the actual result travels through
	  // the fields and str_chk.
	  return 100;
	}
  
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
			
			// The action-bar home button closes the activity; every other item goes to the
			// superclass handler.
			switch (item.getItemId())
			{
			case android.R.id.home:
				finish();
				return true;
			default:
				break;
			}

			return super.onOptionsItemSelected(item);
		}

}
