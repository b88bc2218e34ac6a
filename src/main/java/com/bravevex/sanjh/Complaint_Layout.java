/*
 * Shows a complaint status lookup screen. The user enters a UID and a mobile number. On submit, a
 * background task sends them to the complaint status API, parses the JSON reply into fields and a
 * list of marking records, and fills a detail table. Input is checked in text watchers and again
 * in the click handler before any request starts. doSomeWork runs off the UI thread and writes
 * into the fragment's shared string fields and markingarray. onPostExecute reads those fields only
 * after doSomeWork returns, and uses str_chk to choose between showing the table and showing a
 * toast.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Complaint_Layout extends Fragment {
	EditText txt_uid, txt_mobile;
	/**
	 * These fields are filled by doSomeWork on the worker thread and read by onPostExecute.
	 * doSomeWork empties them before each request, so a failed lookup does not show values from an
	 * earlier one.
	 */
	String str_uid, str_mobile, str_marklst="", str_markserial="", str_regat="", str_markto="",
			str_compdate, str_dcrno, str_subject="", str_name, str_occurdate;
	Button btn_submit;
	TextView txtdcrno, txtcompdate, txtname, txtoccurdate, txtmarkserial, txtmarkdetail,
			txt_regat, txt_markto, txt_subject;
	private Context context;
	LinearLayout complaint_detail_table;
	private static String server_ip;
	ProgressDialog progDialog;
	protected ProgressBar mProgressBar;

	/**
	 * Holds the marking records from the last reply, in the order the server listed them; it is
	 * cleared at the start of each request.
	 */
	ArrayList<BeanParameter> markingarray = new ArrayList<BeanParameter>();
	private int progressBarStatus = 0;
	/**
	 * Outcome of the last lookup. "Success" follows a full parse and "Error" follows a reply that
	 * could not be parsed. It stays "Unsuccess" when there is no connection, no reply or an empty
	 * JSON object.
	 */
	private String str_chk = "Unsuccess";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.complaint_layout, container, false);
		context = view.getContext();
		// Locks this screen to portrait while the fragment is shown.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Relaxes StrictMode for the calling thread, although the request itself runs on the
		// AsyncTask worker thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			// Locate the views in complaint_layout.xml
			btn_submit = (Button) view.findViewById(R.id.CompSubmitBtn);
			complaint_detail_table = (LinearLayout) view.findViewById(R.id.tablecompdetail);
			// The detail table stays hidden until a lookup ends with "Success".
			complaint_detail_table.setVisibility(View.GONE);
			txt_uid = (EditText) view.findViewById(R.id.compuid);
			txt_mobile = (EditText) view.findViewById(R.id.comp_u_mobile);

			//		For getting data
			txtdcrno = (TextView) view.findViewById(R.id.txtdcrnodata);
			txtcompdate = (TextView) view.findViewById(R.id.txtcompdatedata);
			txtname = (TextView) view.findViewById(R.id.txtcompnamedata);
			txtoccurdate = (TextView) view.findViewById(R.id.txtoccurdatedata);
			txtmarkdetail = (TextView) view.findViewById(R.id.textmarkdata);
			txtmarkserial = (TextView) view.findViewById(R.id.textmarksrno);
			txt_regat = (TextView) view.findViewById(R.id.txtreg_atdata);
			txt_markto = (TextView) view.findViewById(R.id.txt_marktodata);
			txt_subject = (TextView) view.findViewById(R.id.txt_subjectdata);

			txt_uid.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Clears the UID error as soon as any text is typed; the submit handler sets
					// it again if the field is empty.
					if (txt_uid.getText().length() > 0) {
						txt_uid.setError(null);
					}
				}
			});

			// Mobile Validation
			txt_mobile.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				// Validation for Mobile
				@Override
				public void afterTextChanged(Editable s) {
					String mobile = txt_mobile.getText().toString();
					// The format rule lives in Validation.mobile_Validation. An empty field is
					// skipped, so deleting all text leaves any earlier error in place.
					boolean isMobileValid = Validation.mobile_Validation(mobile);
					if (txt_mobile.getText().length() != 0) {
						if (isMobileValid == false) {
							txt_mobile.setError(Html
									.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
						}
						if (isMobileValid == true) {
							txt_mobile.setError(null);
						}
					}
				}
			});

			// Capture button clicks
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The checks run in order and stop at the first failure: empty UID, fewer than
					// 10 mobile characters, then any error left by the mobile watcher. For
					// example, "98765" fails the length check before its format error is
					// considered.
					if (txt_uid.getText().length() == 0) {
						txt_uid.setError(Html
								.fromHtml("<font color='red'>UID is Required</font>"));
						txt_uid.requestFocus();
					} else if (txt_mobile.getText().length() < 10) {
						txt_mobile
								.setError(Html
										.fromHtml("<font color='red'>Mobile Number is Required</font>"));
						txt_mobile.requestFocus();
					} else if (txt_mobile.getError() != null) {
						Toast.makeText(context, "Clear Errors in Mobile Number!!", Toast.LENGTH_SHORT).show();
						txt_mobile.requestFocus();
					} else {
						str_uid = txt_uid.getText().toString();
						str_mobile = txt_mobile.getText().toString();
						// Blanks the marking views before the new request so old entries are not
						// shown while the task runs.
						txtmarkserial.setText("");
						txtmarkdetail.setText("");
						ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

						// A null active network means no connection at all, so a dialog is shown
						// and no task is started.
						if (activeNetwork == null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle("No Internet Connection!!!!");
							builder.setCancelable(false);
							builder.setIcon(R.drawable.alert);
							builder.setMessage("Your Internet Connection Lost!!!");
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});
							builder.create().show();
						} else {
							// Runs doSomeWork off the UI thread. The non-cancelable dialog blocks
							// input until onPostExecute dismisses it.
							new AsyncTask<Void, Void, Void>(){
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
								protected Void doInBackground(Void... arg0) {
									try {
										progressBarStatus = doSomeWork();
										// Adds a half-second pause after the request before
										// onPostExecute runs.
										Thread.sleep(500);
									} catch (InterruptedException e) {}
									return null;
								}
								@Override
								protected void onPostExecute(Void result) {
									if (progDialog != null) {
										progDialog.dismiss();
										// Only a full parse shows the table. The keyboard is
										// hidden first so it does not cover the result.
										if(str_chk.equals("Success")){
											InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(complaint_detail_table.getWindowToken(), 0);
											complaint_detail_table.setVisibility(View.VISIBLE);
											txtdcrno.setText(str_dcrno);
											txtcompdate.setText(str_compdate);
											txtname.setText(str_name);
											txtoccurdate.setText(str_occurdate);
											txt_regat.setText(str_regat);
											txt_markto.setText(str_markto);
											txt_subject.setText(str_subject);
											// Each record appends its serial plus five line
											// separators to one column, and a six-line labelled
											// block to the other. The text views are set again on
											// each pass, so after the loop they hold every record;
											// two records give serials 1 and 2 and two blocks.
											for (int r = 0; r < markingarray.size(); r++) {
												str_markserial = str_markserial + markingarray.get(r).getMark_serial() + System.getProperty("line.separator")
														+ System.getProperty("line.separator") + System.getProperty("line.separator") + System.getProperty("line.separator")
														+ System.getProperty("line.separator");
												txtmarkserial.setText(str_markserial);
												str_marklst = str_marklst + "Mark To: " + markingarray.get(r).getStr_markto()
														+ System.getProperty("line.separator")
														+ "Mark Date: " + markingarray.get(r).getStr_markdate()
														+ System.getProperty("line.separator")
														+ "DueDate: " + markingarray.get(r).getStr_duedate()
														+ System.getProperty("line.separator")
														+ "Mark By: " + markingarray.get(r).getStr_markby()
														+ System.getProperty("line.separator")
														+ "Remarks: " + markingarray.get(r).getStr_remarks()
														+ System.getProperty("line.separator")
														+ "Final Decision: " + markingarray.get(r).getStr_final_decision()
														+ System.getProperty("line.separator");
												txtmarkdetail.setText(str_marklst);
											}
										}else{
											complaint_detail_table.setVisibility(View.GONE);
											// "Error" means a reply arrived but could not be
											// parsed. Any other non-success value, including no
											// reply at all, shows the not-found message.
											Toast.makeText(context, str_chk.equals("Error") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
										}
									}
								}

							}.execute((Void[])null);
						}
					}
				}
			});
		}catch(Exception e){
			// Setup exceptions are only printed, and the view is still returned, possibly without
			// its listeners attached.
			System.out.println("Complaint Status Error "+ e);
		}

		return view;
	}

	// To execute all work required to be performed on a separate
	// thread from the GUI thread.
	private int doSomeWork() {
		// Reset first so that a run which skips the request, because Utilities reports no
		// connection, ends as "Unsuccess".
		str_chk = "Unsuccess";
		// The request happens only when Utilities reports a connection.
		if(Utilities.hasConnection(context)){
			server_ip = context.getResources().getString(R.string.ipaddress);
			// The values taken at submit are sent URL-encoded, e.g. "uid=123&mobile=9876543210".
			String minTypeData = "uid=" + Uri.encode(str_uid) + "&mobile=" + Uri.encode(str_mobile);
			// Empties every result field and the marking list before the request, so a partial
			// parse never mixes in an earlier reply.
			str_dcrno = "";str_compdate = "";str_name = "";str_occurdate = "";str_chk = "Unsuccess";
			str_marklst = "";str_markserial = "";str_regat = "";str_markto = "";str_subject = "";
			markingarray.clear();
			// Blocking call that receives the encoded body and the complaint status link; its
			// string result is parsed below.
			String jsonData= ServiceHandler.execute_query(minTypeData, Api_Links.complaint_status);
			Log.d("Response: ", "> " + jsonData);
			// A null reply or the empty object "{}" is treated as no record and leaves str_chk at
			// "Unsuccess".
			if(jsonData!=null && !jsonData.equals("{}")){
				try {
					System.out.println(jsonData);
					JSONObject obj = new JSONObject(jsonData);

					// getString throws on a missing key, so a partial record ends the parse with
					// str_chk "Error".
					JSONObject jsonobject_1 = obj.getJSONObject("object");
					str_dcrno = jsonobject_1.getString("dcr_no");
					str_compdate = jsonobject_1.getString("complaint_date");
					str_name = jsonobject_1.getString("name");
					str_occurdate = jsonobject_1.getString("occurance_date");
					str_regat = jsonobject_1.getString("reg_at");
					str_markto = jsonobject_1.getString("markto_pstation");
					str_subject = jsonobject_1.getString("complaint_subject");

					// "object3" holds the marking list. Each serial is the 1-based position in
					// this array, not a value taken from the reply.
					JSONArray marklist = obj.getJSONArray("object3");
					for (int j = 0; j < marklist.length(); j++) {
						JSONObject jsonobject_2 = marklist.getJSONObject(j);
						BeanParameter para = new BeanParameter();
						para.mark_serial = j + 1;
						para.str_markdate = jsonobject_2.getString("markdate");
						para.str_markby = jsonobject_2.getString("markby");
						para.str_markto = jsonobject_2.getString("markto");
						para.str_duedate = jsonobject_2.getString("duedate");
						para.str_remarks = jsonobject_2.getString("remarks");
						para.str_final_decision = jsonobject_2.getString("final_decision");
						para.file_status = jsonobject_2.getString("file_status");
						markingarray.add(para);
					}
					// Set last, so any exception above sets "Error" instead.
					str_chk = "Success";
				}catch(Exception e){
					Log.e("Complaint_Layout", "Response parse error", e);
					str_chk = "Error";
				}
			}
		}
		// The result is stored in progressBarStatus and is 100 whatever happens, so str_chk is the
		// only real outcome.
		return 100;
	}
}
