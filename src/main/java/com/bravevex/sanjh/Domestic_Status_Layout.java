/*
 * Shows the domestic verification status for one applicant and lets the user save and open its
 * certificate PDF. onCreate reads a UID or saanjhId from the launching intent and starts
 * fetchDetails, whose background task runs doSomeWork() to fill string fields and flags that
 * onPostExecute copies into the views. The download button runs downloadCertificate, whose task
 * runs doSomeWork(String) to save the PDF under Downloads/SAANJH and then opens that same file in
 * a PDF viewer. Both tasks share one progress dialog field and pass results only through instance
 * fields written in the background and read on the UI thread.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class Domestic_Status_Layout extends ActivityBase {
	
	private static String server_ip ;
	TextView txt_duedate,txtref_from,txtregview,txtrefno,txtrefdate,txtiodetail,txtioduedate,txtpsocstatus,
	txtcpscstatus,txtdispatch,txtappname;
	RelativeLayout mainLayout;
	TextView txt_uid; 
	LinearLayout chstatus_detail_table;
	       
		ProgressDialog progDialog;
	     
	     /**
	      * filedata holds the string returned by FileDownloader.downloadFile, and the certificate
	      * is opened only when it equals "yes"; the str_ fields are written by doSomeWork() on the
	      * background thread and read in onPostExecute.
	      */
	     String filedata="",str_regdate,str_reffrom,str_refno,str_refdate,str_iodetail,str_ioduedate,str_psocstatus,str_cpscstatus,str_dispatch,
	     	str_duedate;
	 	String str_uid;
	 	private Context context;
	 	String str_saanjh_id,str_appname,str_mobile;
	 	Button btn_download_file;
	 	Intent intent;
	 	
	 	
	protected ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.domestic_status_layout);
		try{
			this.context = this;
			
		 	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			 // A permitAll policy turns off StrictMode's checks on this thread, including disk and
			 // network access on the main thread.
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			 StrictMode.setThreadPolicy(policy);
			 getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setTitle(R.string.domestic_verify_status);
				intent = getIntent();
				
			 
			 server_ip = getResources().getString(R.string.ipaddress);
			
			 btn_download_file = (Button)findViewById(R.id.domestic_file);
			 
			 chstatus_detail_table = (LinearLayout)findViewById(R.id.tablechstatusdetail);
			 chstatus_detail_table.setVisibility(View.GONE);
			 
			 mainLayout = (RelativeLayout)findViewById(R.id.chmymainlayout);
			 txtref_from = (TextView)findViewById(R.id.txtchreffrom);
			 txtregview = (TextView)findViewById(R.id.chtxtregview);
			 txtrefno = (TextView)findViewById(R.id.chtxtrefnodata);
			 txtrefdate = (TextView)findViewById(R.id.chtxtrefdatedata);
			 txtiodetail = (TextView)findViewById(R.id.chtxtiodata);
			 txtioduedate = (TextView)findViewById(R.id.chtxtioduedatedata);
			 txtpsocstatus = (TextView)findViewById(R.id.chtxtpsocstatusdata);
			 txtcpscstatus = (TextView)findViewById(R.id.chtxtcpscstatusdata);
			 txtdispatch = (TextView)findViewById(R.id.chtxtdispatchdetail);
		     txtappname = (TextView)findViewById(R.id.txtchappname);
		     txt_duedate = (TextView)findViewById(R.id.chtxtduedatedata);
			 
			
			 txt_uid = (TextView)findViewById(R.id.txtchUIDValue);
			 
				 // The UID extra wins when it is non-blank, otherwise a non-blank saanjhId is
				 // shown; if both are null or blank the label keeps its layout text, and
				 // doSomeWork() builds its request with the same precedence.
				 str_uid = intent.getStringExtra("UID");
				 str_saanjh_id = intent.getStringExtra("saanjhId");
				 
				 if(str_uid!=null &&!str_uid.trim().isEmpty()){
					 txt_uid.setText(str_uid); 
				 }else if(str_saanjh_id!=null &&!str_saanjh_id.trim().isEmpty()){
					 txt_uid.setText(str_saanjh_id); 
				 }
				
			 
			 btn_download_file.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	downloadCertificate();
			        }
			    });
			 
			 // Runs last because its onPostExecute writes to every view looked up above.
			 fetchDetails();

		 }catch(Exception e){
			 // Any setup failure is only printed, so the activity stays open with whatever was
			 // initialised before the exception.
			 System.out.println("Character Status Error "+e);
		 }
	}
	
	  /**
	   * Fetches the verification status from the server and shows it
	   */
	 private void fetchDetails() {
		  
		  ConnectivityManager connMgr = (ConnectivityManager)
			        getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			    // A null active network means no connection; the dialog's OK only dismisses it, so
			    // no request is made and the details table stays hidden.
			    if (networkInfo == null) 
			    {
			    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(Domestic_Status_Layout.this);
				    alertDialog.setTitle("No Internet Connection!!!!");
				    alertDialog.setCancelable(false); 
				    alertDialog.setIcon(R.drawable.alert);
				    alertDialog.setMessage("Your Internet Connection Lost!!!");
				    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int which) {
				            	
				            }
				    });
				    AlertDialog alert = alertDialog.create();
				    alert.show();
			    }
			    else{
		  
		  new AsyncTask<Void, Void, Void>() {
			    
			    
			    @Override
			    protected void onPreExecute() {
			        // Things to be done before execution of long running operation. 
			    	progDialog = new ProgressDialog(context);
					progDialog.setMessage("Please wait.");
					// Not cancelable, so the user cannot dismiss it while the request runs;
					// onPostExecute dismisses it.
					progDialog.setCancelable(false);
					progDialog.setIndeterminate(true);
					progDialog.show();
			        
					progressBarStatus = 0;
			        
			    }
		 
			    @Override
			    protected Void doInBackground(Void... params) {
			    	 try {
			                // doSomeWork() blocks until the response is parsed, and the 500 ms
			                // sleep keeps the dialog up at least that long; an interrupt is
			                // ignored and onPostExecute still runs.
			                progressBarStatus = doSomeWork();

			                Thread.sleep(500L);
			         }catch (InterruptedException e) {
			         }
			        return null;
			    	
			    }
			 
			    @Override
			    protected void onPostExecute(Void result) {
			        // Things to be done after completion of long running operation

			    if(progDialog!=null){
			    	 progDialog.dismiss();
					 // str_chk starts as "Unsuccess" and becomes "Success" only after every key in
					 // doSomeWork() has been read.
					 if((str_chk).equals("Success"))
					 {	      
						  
						  // Hides the soft keyboard before the table is shown.
						  InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
						  
						  inputManager.hideSoftInputFromWindow( 
						  mainLayout.getWindowToken(),
						  0);



						  chstatus_detail_table.setVisibility(View.VISIBLE);
						  txtref_from.setText(str_reffrom);
						  txtregview.setText(str_regdate);
						  txtrefno.setText(str_refno);
						  txtrefdate.setText(str_refdate);
						  txtiodetail.setText(str_iodetail);
						  txtioduedate.setText(str_ioduedate);
						  txtpsocstatus.setText(str_psocstatus);
						  txtcpscstatus.setText(str_cpscstatus);
						  txtdispatch.setText(str_dispatch);
						  txtappname.setText(str_appname);
						  txt_duedate.setText(str_duedate);
						  // The certificate button appears only when the response's is_dispatched
						  // flag is true.
						  btn_download_file.setVisibility(isDispatched ? View.VISIBLE : View.GONE);
						
						 
					 }
					 else
					 {
						 chstatus_detail_table.setVisibility(View.GONE);
						 // Failure covers no connection, an empty or "{}" response and a missing
						 // key; pressing OK closes the activity.
						 Utils.show_alertdialog(context,"Status for this UID is Not Available yet!!",new DialogInterface.OnClickListener() 
				   		 {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Domestic_Status_Layout.this.finish();
								
							}
					     });
				
					 }
			    }    
						
			    }
			}.execute((Void[]) null);
			}
	  }
		
	/**
	 * Result flags written by the background work and read in onPostExecute.
	 */
	private String str_chk="Unsuccess";
	private int progressBarStatus = 0;
	
	private boolean isDispatched;

	/**
	   * Queries the status API and stores the returned fields
	   */
	 private int doSomeWork() {
		   
		   if(Utilities.hasConnection(context))
		   {
			   server_ip = context.getResources().getString(R.string.ipaddress);
			   
			   String params ="";
			   // Example: a UID of "P 1" is sent as "uid=P%201" through Uri.encode; a saanjhId is
			   // appended as it is; if both are blank, params is an empty string.
			   if(str_uid!=null &&!str_uid.trim().isEmpty()){
				   params ="uid="+Uri.encode(str_uid);
			   }else if(str_saanjh_id!=null && !str_saanjh_id.trim().isEmpty()){
				   params ="saanjhId="+str_saanjh_id.toString();
			   }
	             // Clearing first means a failed or partial parse shows blanks instead of values
	             // from an earlier call.
	             str_reffrom = "";
	        	 str_regdate = "";
	        	 str_refno = "";
	        	 str_refdate = "";
	        	 str_iodetail = "";
	        	 str_ioduedate = "";
	        	 str_psocstatus = "";
	        	 str_cpscstatus = "";
	        	 str_dispatch = "";
	        	 str_appname = "";
	        	 str_duedate = "";
	        	 
			   
			   String url = Api_Links.domestic_status;
	     	   String json = ServiceHandler.execute_query(params, url);
	     	   
	     	  Log.d("Response: ", "> " + json);

				  // A null body or a literal "{}" counts as no data, so str_chk is left unchanged.
				  if(json!=null && !json.equals("{}")){
					  try
					  {
						  System.out.println(json);
						  JSONObject jsondata = new JSONObject(json);
						  // getString and getBoolean throw if a key is absent, which skips to the
						  // empty catch; fields read before that keep their values and str_chk is
						  // not set. str_reffrom, str_refno and str_refdate are not read here, so
						  // they stay empty.
						  str_regdate = jsondata.getString("reg_date");
				        	 str_iodetail = jsondata.getString("io_details");
				        	 str_ioduedate = jsondata.getString("ioduedate");
				        	 str_psocstatus = jsondata.getString("psoc_status");
				        	 str_cpscstatus = jsondata.getString("cpsc_status");
				        	 str_dispatch = jsondata.getString("dispatch_details");
				        	 str_appname = jsondata.getString("name_relation_fname");
				        	 str_duedate = jsondata.getString("duedate");
				        	 // The saanjhId from the response replaces the one from the intent,
				        	 // and downloadCertificate later passes it to doSomeWork(String) for
				        	 // both the URL and the file name.
				        	 str_saanjh_id = jsondata.getString("saanjhId");
				        	 isDispatched = jsondata.getBoolean("is_dispatched");
				        	 str_chk="Success";
						  
					  }catch(Exception e)
					  {
					  }
				  }
					  
		   }
		   // Returns 100 whatever the outcome; callers learn the result only from str_chk and the
		   // fields.
		   return 100;
	 }
	 
	 
	 //This code for Download certificate Functionality
	  private void downloadCertificate() {
		  
		  ConnectivityManager connMgr = (ConnectivityManager)
			        getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			    if (networkInfo == null) 
			    {
			    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(Domestic_Status_Layout.this);
				    alertDialog.setTitle("No Internet Connection!!!!");
				    alertDialog.setCancelable(false); 
				    alertDialog.setIcon(R.drawable.alert);
				    alertDialog.setMessage("Your Internet Connection Lost!!!");
				    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int which) {
				            	
				            }
				    });
				    AlertDialog alert = alertDialog.create();
				    alert.show();
			    }
			    else{
		  
		  // Same dialog pattern as fetchDetails, reusing the shared progDialog field.
		  new AsyncTask<Void, Void, Void>() {
			    
			    
			    @Override
			    protected void onPreExecute() {
			        // Things to be done before execution of long running operation. 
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
			                // Passes str_saanjh_id, which is the value from the status response if
			                // one was parsed, otherwise the intent extra.
			                progressBarStatus = doSomeWork(str_saanjh_id);

			                Thread.sleep(500L);
			         }catch (InterruptedException e) {
			         }
			        return null;
			    	
			    }
			 
			    @Override
			    protected void onPostExecute(Void result) {
			        // Things to be done after completion of long running operation

			    if(progDialog!=null){
			    	 progDialog.dismiss();
					 // str_chk1 is set once a download has been attempted with a connection; if it
					 // is false, nothing is shown after the dialog closes.
					 if((str_chk1))
					 {	      
						 if(filedata.equals("yes"))
						  {
							  try{
								  // The folder and name must match the ones doSomeWork(String)
								  // writes to; for an id of 123 both resolve to
								  // Downloads/SAANJH/123-DOMESTIC.pdf.
								  String path_imgt= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
								  File folder = new File(path_imgt);
								  String filename = str_saanjh_id+"-DOMESTIC"+".pdf"; 
									File inFolder = new File(folder,filename);
									
									Uri path;
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
										path = FileProvider.getUriForFile(Domestic_Status_Layout.this, "com.bravevex.sanjh.provider", inFolder);

									} else {
										path = Uri.fromFile(inFolder);

									}

									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(path, "application/pdf");
									// setFlags replaces all flags, so it must come before addFlags
									// or the read grant the viewer needs for the content URI would
									// be lost.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

									startActivity(intent);
									// The activity closes once the viewer has been started.
									finish();

								}
							  
							  catch (ActivityNotFoundException e) {
									// With no app that handles application/pdf, only a toast is
									// shown and the activity stays open.
									Toast.makeText(Domestic_Status_Layout.this, "No Application available to view PDF",
											Toast.LENGTH_SHORT).show();
								}

							  
						  }else{
							  Toast.makeText(Domestic_Status_Layout.this, "Unable to download certificate. Please try again.",
										Toast.LENGTH_SHORT).show();
						  }
					 }
			    }  
						
			    }
			}.execute((Void[]) null);
			}
	  }
	  
	
	 private boolean str_chk1=false; 
	 /**
	   * Downloads the certificate PDF into the SAANJH downloads folder
	   */
	 private int doSomeWork(String str_uid) {
		 // The parameter shadows the str_uid field and receives the saanjhId; with no connection
		 // nothing is written and str_chk1 stays as it was.
		 if(Utilities.hasConnection(getBaseContext())){
		// The id is sent as the uid query parameter.
		String url = Api_Links.domestic_file + "?uid=" + str_uid;
		String filename = str_uid+"-DOMESTIC"+".pdf";
		String folderpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
		File file = new File(folderpath);
		// Creates Downloads/SAANJH if it is absent; the result is ignored.
		file.mkdirs();
		File outputFile = new File(file, filename);
		try {
			// Pre-creates an empty target file; an IOException here is ignored and the download is
			// still attempted.
			outputFile.createNewFile();
		} catch (IOException e) {

		}
		// The returned string decides in onPostExecute whether the file is opened or a failure
		// toast is shown.
		filedata=FileDownloader.downloadFile(url,"",outputFile);

		// Set whether or not the download succeeded; success itself is judged from filedata.
		str_chk1=true;
		
		}
		   return 100;
	 }
	 

	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// The action bar's Up button just closes this screen, and other items go to the
			// superclass.
			switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				finish();
				
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

}
