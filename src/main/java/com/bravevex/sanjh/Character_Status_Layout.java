/*
 * Looks up the character-verification status for an id passed in the launching intent, shows the
 * returned fields, and lets the user download and open the certificate PDF. onCreate binds the
 * views, picks the id (UID before saanjhId) and calls fetchDetails. fetchDetails runs doSomeWork()
 * on a background task and fills the table in onPostExecute only when str_chk reads "Success". The
 * download button, shown only when the response says is_dispatched, runs doSomeWork(String) in a
 * second task; that task saves the file under Downloads/SAANJH and sets filedata and str_chk1,
 * which its onPostExecute reads. The background steps write the shared string fields and the UI
 * steps read them.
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

public class Character_Status_Layout extends ActivityBase{

	TextView txtrefno,txtrefdate,txtiodetail,txtioduedate,txtpsocstatus,txtcpscstatus,txtdispatch,txtref_from,txtregdate,txtappname;
	Intent intent;
	LinearLayout chstatus_detail_table;

	ProgressDialog progDialog;
	private Context context;
	/**
	 * Set true once a download attempt has had a connection, whatever the download result. It is
	 * never reset, so after one such attempt later attempts always reach the filedata check.
	 */
	private boolean str_chk1=false;
	/**
	 * Holds the string returned by FileDownloader.downloadFile. Only "yes" is treated as a
	 * finished download.
	 */
	String str_uid,str_saanjh_id,str_mobile,filedata="";
	/**
	 * Parsed from is_dispatched in the status response. It decides whether the download button is
	 * shown.
	 */
	private boolean isDispatched;

	String str_reffrom,str_regdate,str_refno,str_refdate,str_iodetail,str_ioduedate,
			str_psocstatus,str_cpscstatus,
			str_dispatch,str_appname,str_duedate;
	private static String server_ip;

	private int progressBarStatus = 0;
	/**
	 * Becomes "Success" only after every field of a status response parses, and is never set back.
	 */
	private String str_chk="Unsuccess";
	RelativeLayout mainLayout;
	protected ProgressBar mProgressBar;
	TextView txt_uid,txt_duedate;
	Button btn_download_file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.character_status_layout);

		try {
			context=this;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.character_verify_status);

			// Allows all disk and network work on the main thread without a StrictMode penalty.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			intent = getIntent();
			server_ip=getResources().getString(R.string.ipaddress);

			btn_download_file=(Button) findViewById(R.id.character_file);
			chstatus_detail_table=(LinearLayout) findViewById(R.id.tablechstatusdetail);
			chstatus_detail_table.setVisibility(View.GONE);
			mainLayout = (RelativeLayout) this.findViewById(R.id.chmymainlayout);
			txtref_from = (TextView) findViewById(R.id.txtchreffrom);
			txtregdate = (TextView) findViewById(R.id.chtxtregview);
			txtrefno = (TextView) findViewById(R.id.chtxtrefnodata);
			txtrefdate = (TextView) findViewById(R.id.chtxtrefdatedata);
			txtiodetail = (TextView) findViewById(R.id.chtxtiodata);
			txtioduedate = (TextView) findViewById(R.id.chtxtioduedatedata);
			txtpsocstatus = (TextView) findViewById(R.id.chtxtpsocstatusdata);
			txtcpscstatus = (TextView) findViewById(R.id.chtxtcpscstatusdata);
			txtdispatch = (TextView) findViewById(R.id.chtxtdispatchdetail);
			txtappname = (TextView) findViewById(R.id.txtchappname);
			txt_duedate = (TextView) findViewById(R.id.chtxtduedatedata);
			txt_uid = (TextView) findViewById(R.id.txtchUIDValue);

			str_uid=intent.getStringExtra("UID");
			str_saanjh_id=intent.getStringExtra("saanjhId");



			// UID wins when both extras are present. If both are missing or blank, txt_uid keeps
			// its layout text and doSomeWork() sends an empty query.
			if(str_uid != null && !str_uid.trim().isEmpty()){
				txt_uid.setText(str_uid);
			}else if(str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()){
				txt_uid.setText(str_saanjh_id);
			}

			btn_download_file.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadCertificate();
				}
			});

			// Runs last because the background step reads str_uid and str_saanjh_id, and
			// onPostExecute writes into the views bound above.
			fetchDetails();


		} catch (Exception e) {
			// Any failure during setup, such as a missing action bar, is only printed, and the
			// rest of setup is skipped.
			System.out.println("Character Status Error "+e);
		}


	}
	private void fetchDetails(){
		ConnectivityManager connMgr = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no active network only the alert appears. Nothing is fetched and the detail table
		// stays hidden.
		if (networkInfo == null) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("No Internet Connection!!!!");
			alertDialog.setCancelable(false);
			alertDialog.setIcon(R.drawable.alert);
			alertDialog.setMessage("Your Internet Connection Lost!!!");
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			alertDialog.create().show();
		}else{
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					progDialog=new ProgressDialog(context);
					progDialog.setMessage("Please wait.");
					progDialog.setCancelable(false);
					progDialog.setIndeterminate(true);
					progDialog.show();
					progressBarStatus = 0;
				}

				@Override
				protected Void doInBackground(Void... params) {
					try {
						// doSomeWork() always returns 100. The 500 ms sleep keeps the progress
						// dialog up at least that long after the request.
						progressBarStatus = doSomeWork();
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void params) {
					if(progDialog!=null){
						progDialog.dismiss();
						// Any other outcome, including a "{}" reply, a missing key or no
						// connection, takes the else branch. That branch shows an alert whose
						// button closes the screen.
						if(str_chk.equals("Success")){
							InputMethodManager imm = 
									(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
							chstatus_detail_table.setVisibility(View.VISIBLE);
							txtref_from.setText(str_reffrom);
							txtregdate.setText(str_regdate);
							txtrefno.setText(str_refno);
							txtrefdate.setText(str_refdate);
							txtiodetail.setText(str_iodetail);
							txtioduedate.setText(str_ioduedate);
							txtpsocstatus.setText(str_psocstatus);
							txtcpscstatus.setText(str_cpscstatus);
							txtdispatch.setText(str_dispatch);
							txtappname.setText(str_appname);
							txt_duedate.setText(str_duedate);
							// The download button is shown only for a dispatched record.
							btn_download_file.setVisibility(isDispatched?View.VISIBLE:View.GONE);
						}else{
							chstatus_detail_table.setVisibility(View.GONE);
							Utils.show_alertdialog(context, "Status for this UID is Not Available yet!!", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
						}
					}
				}
			}.execute((Void[]) null);
		}
	}

	/**
	 * Builds the query from the chosen id, clears the display fields, calls the status service and
	 * parses its JSON into the shared fields.
	 */
	private int doSomeWork(){
		boolean hasConnection= Utilities.hasConnection(context);
		if(hasConnection){
			server_ip=context.getResources().getString(R.string.ipaddress);
			String query="";
			if(str_uid != null && !str_uid.trim().isEmpty()){
				// The UID is URL-encoded, so "AB 12" becomes "uid=AB%2012". The saanjhId is
				// appended as it stands.
				query="uid="+Uri.encode(str_uid);
			}else if(str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()){
				query="saanjhId="+str_saanjh_id.toString();
			}


			// Fields are cleared before the request so values from an earlier lookup are not
			// carried over.
			str_reffrom="";
			str_regdate="";
			str_refno="";
			str_refdate="";
			str_iodetail="";
			str_ioduedate="";
			str_psocstatus="";
			str_cpscstatus="";
			str_dispatch="";
			str_appname="";
			str_duedate="";

			String responce=ServiceHandler.execute_query(query, Api_Links.character_status);
			Log.d("Response: ", "> " + responce);
			if(responce!=null){
				// "{}" means no record, and str_chk is left as it was.
				if (!responce.equals("{}")){
					try {
						System.out.println(responce);
						JSONObject jobj=new JSONObject(responce);
						str_reffrom=jobj.getString("cprc_ref_from");
						str_regdate=jobj.getString("reg_date");
						str_refno=jobj.getString("cprc_ref_no");
						str_refdate=jobj.getString("cprc_ref_date");
						str_iodetail=jobj.getString("io_details");
						str_ioduedate=jobj.getString("ioduedate");
						str_psocstatus=jobj.getString("psoc_status");
						str_cpscstatus=jobj.getString("cpsc_status");
						str_dispatch=jobj.getString("dispatch_details");
						str_appname=jobj.getString("name_relation_fname");
						str_duedate=jobj.getString("duedate");
						// str_saanjh_id is replaced with the server's value. The download uses it,
						// so a screen opened with only a UID can still fetch the certificate.
						str_saanjh_id=jobj.getString("saanjhId");
						isDispatched=jobj.getBoolean("is_dispatched");
						// This line is reached only if every key above is present. A missing key
						// throws, the catch swallows the error, and the fields read before it keep
						// their values.
						str_chk="Success";
					} catch (Exception e) {
					}
				}
			}
		}
		return 100;
	}

	/**
	 * Checks connectivity, then downloads the certificate in the background and opens it with a
	 * PDF viewer on success.
	 */
	private void downloadCertificate() {


		ConnectivityManager connMgr = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			// Setting Dialog Title
			alertDialog.setTitle("No Internet Connection!!!!");
			alertDialog.setCancelable(false);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.alert);

			// Setting Message
			alertDialog.setMessage("Your Internet Connection Lost!!!");

			// Setting Positive "Ok" Button
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {


						}
					});

			// Showing Alert Message
			alertDialog.create().show();


		} else {

			new AsyncTask<Void, Void, Void>() {

				@Override
				protected void onPreExecute() {
					progDialog=new ProgressDialog(context);
					progDialog.setMessage("Please wait.");
					progDialog.setCancelable(false);
					progDialog.setIndeterminate(true);
					progDialog.show();
					progressBarStatus = 0;
				}

				@Override
				protected Void doInBackground(Void... params) {
					try {
						// Passes the id returned by the status lookup, not necessarily the one
						// from the intent.
						progressBarStatus = doSomeWork(str_saanjh_id);
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					return null;
				}


				@Override
				protected void onPostExecute(Void params) {
					if(progDialog!=null){
						progDialog.dismiss();
						// If the background step had no connection and no earlier attempt did
						// either, nothing is shown and the dialog simply closes.
						if(str_chk1){
							if(filedata.equals("yes")){
								try {
									// This path must match the file written by doSomeWork(String):
									// Downloads/SAANJH/<id>-CHARACTER.pdf.
									File file = new File(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/"+str_saanjh_id+"-CHARACTER.pdf");
									Uri path;

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
										path = FileProvider.getUriForFile(context,
												"com.bravevex.sanjh.provider", file);
									} else{
										path = Uri.fromFile(file);
									}
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(path,"application/pdf");

									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// Lets the viewer app read the content URI.
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									startActivity(intent);
									// Closes this screen once the viewer has been started. If no
									// viewer exists, the catch below shows a toast and the screen
									// stays open.
									finish();

								}
								catch (ActivityNotFoundException e) {
									Toast.makeText(Character_Status_Layout.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
								}

							}
							else{
								Toast.makeText(Character_Status_Layout.this, "Unable to download certificate. Please try again.", Toast.LENGTH_SHORT).show();
							}

						}
					}
				}
			}.execute((Void[]) null);
		}
	}


	/**
	 * Downloads the certificate for the given id into public Downloads/SAANJH. It returns 100
	 * whether or not there was a connection.
	 */
	private int doSomeWork(String perm_no) {


		boolean hasConnection=Utilities.hasConnection(this.getBaseContext());
		if(hasConnection){

			// The id is not URL-encoded. For id 123 the URLs end in "?uid=123" and the file is
			// named "123-CHARACTER.pdf".
			String downloadUrl = Api_Links.character_file+"?uid="+perm_no;
			String statusUrl = Api_Links.character_filestatus+"?uid="+perm_no;
			String title = perm_no+"-"+"CHARACTER"+".pdf";
			String Root_str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/SAANJH/";
			File dir_root_str = new File(Root_str);
			// The results of mkdirs and createNewFile are ignored. An existing file is kept and
			// passed to the downloader.
			dir_root_str.mkdirs();
			File file = new File(dir_root_str, title);
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
			filedata = FileDownloader.downloadFile(downloadUrl,statusUrl,file);
			// Set even when the download fails, so onPostExecute tells failure apart through
			// filedata.
			str_chk1=true;
		}
		return 100;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The action-bar home button closes the screen.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


}
