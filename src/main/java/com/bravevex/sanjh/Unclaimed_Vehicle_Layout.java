/*
 * Lets the user look up a vehicle by registration, chassis or engine number and shows the record
 * the server returns. onCreateView binds the views and a submit listener. The listener checks the
 * input and the network, then starts async_search. async_search shows a progress dialog and runs
 * doSomeWork on a background thread, which queries the server and fills the str_ fields and
 * str_chk. onPostExecute then reads those shared fields on the UI thread and shows either the
 * detail table or an error.
 */
package com.bravevex.sanjh;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class Unclaimed_Vehicle_Layout extends Fragment {
	
	TextView txterror;
	RelativeLayout mainLayout;
	private Context context;
	private static String server_ip;
	EditText edittxt_regno;
	EditText edit_engine;
	EditText edit_chasis;
	String str_regno;
	String str_chasisno;
	String str_engineno;
	String str_markps;
	TextView txtregno;
	TextView txtchasisno;
	TextView txtengineno;
	TextView txtmarkps;
	Button btn_submit;

	/**
	 * Result flag shared between the background work and onPostExecute. It is "Success" only after
	 * a non-empty JSON reply has been parsed with all four keys; any other value leads to the
	 * error message.
	 */
	private String str_chk="Unsuccess";
	LinearLayout unclaimed_detail_table;


	 ProgressDialog progDialog;
	 protected ProgressBar mProgressBar;
    private int progressBarStatus = 0;
  
  
    
    
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
   {
	   View rootview=inflater.inflate(R.layout.unclaimed_vehicle_layout,container,false);
	   context=rootview.getContext();
	   getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    // Allowing everything lifts StrictMode's thread checks, including the one against network
	    // calls on the main thread.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy); 

	    try
	    {
	    

	    server_ip=getResources().getString(R.string.ipaddress);
	    
		btn_submit=(Button)rootview.findViewById(R.id.uncliamedSubmitBtn);
		unclaimed_detail_table=(LinearLayout)rootview.findViewById(R.id.tableunclaimeddetail);
		unclaimed_detail_table.setVisibility(View.GONE);

		
		mainLayout =(RelativeLayout)rootview.findViewById(R.id.unclaimedmymainlayout); 
		
		edittxt_regno=(EditText)rootview.findViewById(R.id.unclaimeduid);
		txtregno=(TextView)rootview.findViewById(R.id.unclaimedregno);
		txtchasisno=(TextView)rootview.findViewById(R.id.unclaimedchasisno);
		txtengineno=(TextView)rootview.findViewById(R.id.unclaimedengineno);
		txtmarkps=(TextView)rootview.findViewById(R.id.unclaimedmarkps);
		
		txterror=(TextView)rootview.findViewById(R.id.TextView05);
    
		edit_engine=(EditText)rootview.findViewById(R.id.unclaimedengine);
		edit_chasis=(EditText)rootview.findViewById(R.id.unclaimed_editchasis);
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				// Only one filled field is required, so a search with just an engine number goes
				// ahead; the toast appears only when all three are empty.
				if(edittxt_regno.getText().length()==0 && edit_engine.getText().length()==0 && edit_chasis.getText().length()==0 )
				{
					Toast.makeText(context, "Please Enter Valid Data!!!Try Again!!!",Toast.LENGTH_SHORT).show();
				}
				else
				{	
					ConnectivityManager conMgr=(ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
					NetworkInfo netInfo=conMgr.getActiveNetworkInfo();					
					
					// A null active network means there is no connection. The alert's Ok handler
					// is empty, so pressing it only closes the dialog.
					if(netInfo==null)
					{
						AlertDialog.Builder internetAlert=new AlertDialog.Builder(getActivity());

				        internetAlert.setTitle("No Internet Connection!!!!");
				   
				        internetAlert.setCancelable(false);
				        internetAlert.setIcon(R.drawable.alert);
				        internetAlert.setMessage("Your Internet Connection Lost!!!");
				        
				        internetAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				        	
				        	public void onClick(DialogInterface dialog, int which) {
				        		
				        		
							}
						});
				
				        
				        AlertDialog alert = internetAlert.create();
				  
				        alert.show();	
					}
					else
					{
						// doSomeWork clears this value and reads the EditTexts directly, so what
						// is stored here does not reach the query.
						str_regno=edittxt_regno.getText().toString();

						async_search asc=new async_search();
						asc.execute((Void)null);	
					}
					
					
				}
			}
		});
		
	    }
	    catch(Exception e)
	    {
	    	// Any exception while binding views is only printed, and the view is still returned,
	    	// possibly without the submit listener attached.
	    	System.out.println("Unclaimed Vehicle Status Error "+e);
	    }
	    
		
		   
		return rootview;
   }
    


    /**
     * Runs on the AsyncTask's background thread and returns 100 in every case; the outcome is
     * passed back through the str_ fields and str_chk instead.
     */
    private int doSomeWork() 
    {
    	
    	// Resetting the flag first means that with no connection the search ends in the error
    	// branch rather than showing an earlier result.
    	str_chk="Unsuccess";
    	if(Utilities.hasConnection(context)){
    		
		    str_regno="";
			str_chasisno="";
			str_engineno="";
			str_markps="";
			str_chk="Unsuccess";
		    
		    
		    server_ip=context.getResources().getString(R.string.ipaddress);
			
			    // Uri.encode keeps spaces or '&' in user input from breaking the parameters; for
			    // example "AB 12" is sent as "AB%2012".
			    String query_string="reg_no="+Uri.encode(edittxt_regno.getText().toString())+"&c_no="+Uri.encode(edit_chasis.getText().toString())+"&e_no="+Uri.encode(edit_engine.getText().toString());
			    String jsonStr = ServiceHandler.execute_query(query_string, Api_Links.unvehicle_status);
			     
				Log.d("Response: ", "> " + jsonStr);
				try{
					
					// A null reply or an empty object "{}" is treated as no matching vehicle.
					if (jsonStr != null && !jsonStr.equals("{}")) {
						System.out.println(jsonStr);
						JSONObject cc = new JSONObject(jsonStr);
						
						str_regno=cc.getString("reg_no");
						str_chasisno=cc.getString("chasis_no");
						str_engineno=cc.getString("engine_no");
						str_markps=cc.getString("markingps");					
		 				// The flag is set last, so a missing key throws a JSONException first and
		 				// leaves it at "Unsuccess".
		 				str_chk="Success";
					}
				}
			 catch(Exception e)
			 {
				 
			 }
		 

			
			
    	}
    	
        return 100;
    }
	 
    
    
    
    class async_search extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
				progDialog = new ProgressDialog(context);
				progDialog.setMessage("Please wait.");
				// The dialog cannot be cancelled by the user, so it stays up until onPostExecute
				// dismisses it.
				progDialog.setCancelable(false); 
				progDialog.setIndeterminate(true);
				progDialog.show();
				progressBarStatus=0;
		}
	
		protected Void doInBackground(Void... unused)
		{
			try{
				progressBarStatus=doSomeWork();
				// The 500 ms pause keeps the dialog visible for at least half a second after the
				// request; an interruption is ignored.
				Thread.sleep(500);
			}catch(InterruptedException e){}
			return null;
		}
	
		protected void onPostExecute(Void unused)
		{
			if(progDialog!=null)
			{
				progDialog.dismiss();
				if(str_chk.equals("Success"))
				{
					InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
					
					unclaimed_detail_table.setVisibility(View.VISIBLE);
					txtregno.setText(str_regno);					
					txtchasisno.setText(str_chasisno);
					txtengineno.setText(str_engineno);
					txtmarkps.setText(str_markps);
					txterror.setText("");
					
				}
				else
				{
					InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
					
					// No connection, an empty reply and a parse failure all land here and show the
					// same "does not exist" message.
					unclaimed_detail_table.setVisibility(View.GONE);
					txterror.setText(Html.fromHtml("<font color='red'>Registration No. Does not Exist!!!!!</font>"));
				}			    
			}
		}
	}
}
