/*
 * Loads the lost-article reports linked to the mobile number stored in AppLockerPreference and
 * lets the user open a saved report or start payment for one. onCreate first checks for an active
 * network, then runs an AsyncTask. Its background step, doSomeWork, fills the static list from the
 * server reply and records the outcome in str_chk1. onPostExecute reads str_chk1: on "Success" it
 * binds list to an LRArrayAdaptor and wires row and download clicks, otherwise it shows a dialog
 * that leaves the screen. The click handlers store the chosen row in the str_* fields, which the
 * dialogs they open then read.
 */
package com.bravevex.sanjh;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LostArticleListActivity extends ActivityBase {
	/**
	 * Static, so the fetched rows outlive this activity instance and are shared by every instance.
	 * doSomeWork clears and refills it on the background thread before any adapter is built from
	 * it.
	 */
	public static List<LostArticle> list = new ArrayList<>();
	ListView mDrawerList;
	private LRArrayAdaptor adapter;
	public Context context;
	public ActionBar bar;
	/**
	 * Values of the most recently tapped row, written by both click handlers and read by the Pay
	 * Now button when it builds the checkout intent.
	 */
	public String str_lr_no = "",str_Selected_name="",str_Selected_email="",str_lr_date="";
	String mTitle= "";
	ProgressDialog progDialog = null;
	private int progressBarStatus = 0;
	private Handler handler;
	private static LostDBSQLiteOpenHelper openHelper;
	private static String server_ip;
	private static Intent serviceIntent;
	private String user_mobile="";
	private String lrno="";
	/**
	 * Fetch outcome read by onPostExecute. It stays "Unsuccess" unless doSomeWork sets "Success"
	 * (rows parsed) or "Error" (parsing failed before any row was added).
	 */
	private String str_chk1="Unsuccess";
	private boolean str_chk = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lostdetail_listview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		try{
			mTitle = (String) getTitle();
			server_ip = getResources().getString(R.string.ipaddress);
			openHelper = new LostDBSQLiteOpenHelper(LostArticleListActivity.this);
			mDrawerList = (ListView) findViewById(R.id.listView);
			int xpx = Utilities.convertDpToPx(this,12);
			mDrawerList.setDivider(new ColorDrawable(Color.TRANSPARENT));
			mDrawerList.setDividerHeight(xpx);
			context=this;
			// Sent as the only query parameter in doSomeWork; read once here, so a later change in
			// the preference is not seen until the activity is created again.
			user_mobile=AppLockerPreference.getInstance(LostArticleListActivity.this).getM_reg();
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		    // Only the presence of an active network is tested here, not whether it is connected;
		    // doSomeWork checks again with Utilities.hasConnection before requesting.
		    boolean isConnected = activeNetwork != null;
		    if(!isConnected){
		    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				// set title
				alertDialogBuilder.setTitle("No Internet Connection!!!!");
				// Not cancelable, so the user must press Ok, which leaves the screen through
				// onBackPressed.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setIcon(R.drawable.alert);
				alertDialogBuilder.setMessage("Your Internet Connection Lost!!!");
				alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onBackPressed();
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				
		    }else{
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
		    		  protected Void doInBackground(Void... params)
		    		  {
		    		    try
		    		    {
		    		      // doSomeWork always returns 100; the real outcome travels through
		    		      // str_chk1 and list, not this value.
		    		      progressBarStatus =  doSomeWork();
		    		      // Adds a half-second pause before onPostExecute; an interrupt ends the
		    		      // pause early and the task still returns normally.
		    		      Thread.sleep(500);
		    		    }
		    		    catch (InterruptedException ie)
		    		        {
		    		        }
		    		          return null;
		    		    }

		    		  @Override
		    		  protected void onPostExecute(Void result)
		    		  {
		    			  // All result handling sits inside this check, so no list or dialog
		    			  // appears if the progress dialog is null.
		    			  if (progDialog != null)
		    			  {
		    		  			progDialog.dismiss();
		    					  if(str_chk1.equals("Success")){
		    						  	// This local adapter hides the field of the same name, and
		    						  	// the item click listener below reads rows through this
		    						  	// local one.
		    						  	LRArrayAdaptor adapter = new LRArrayAdaptor(context, R.layout.detail_list_item, list, new OnActionClickListener<LostArticle>() {

		    								@Override
		    								public void onDownloadActionClicked(LostArticle model, int position) {
		    									str_lr_no="";
		    									str_lr_no= model.getLrno();
		    									str_lr_date= model.getLrdate(); 
		    									str_Selected_name=model.getCname();
		    									str_Selected_email=model.email;
		    									// Status is compared with the text "true": a match
		    									// opens the saved report by LR number and date, any
		    									// other value offers payment instead.
		    									if(model.getStr_status().equals("true")){
		    									   Intent intent = new Intent(LostArticleListActivity.this, ViewSavedLostReport.class);
		    									   intent.putExtra("lrno", str_lr_no);
		    									   intent.putExtra("lrdate", str_lr_date);
		    									   startActivity(intent);
		    									}else{
			    									LayoutInflater layoutInflater = getLayoutInflater();
			    									View advancedView = layoutInflater.inflate(R.layout.file_download_layout, null);
			    									AlertDialog.Builder alert = new AlertDialog.Builder(LostArticleListActivity.this);
			    									alert.setTitle("Police Report Confirmation!");
			    									alert.setView(advancedView);
			    									// Confirmation text, e.g. "<cname> <relation>
			    									// <fname>," then "Your Loss of <article> is", then
			    									// "registered vide LR", then "No.<lrno>/<lrdate>."
			    									// and a blank line, each part split by the platform
			    									// line separator.
			    									String str = model.getCname()+" "+ model.getStr_relation()+" "+ model.getFname()+","+System.getProperty("line.separator")+
			    											"Your Loss of "+ model.getArticledesc()+" is" + System.getProperty("line.separator")+
			    											"registered vide LR" + System.getProperty("line.separator")+
			    											"No."+ str_lr_no + "/"+ str_lr_date+"."+ System.getProperty("line.separator")+
			    											System.getProperty("line.separator");
			    									alert.setMessage(str);
			    									alert.setCancelable(false);
			    									alert.setPositiveButton("Close",
			    									  new DialogInterface.OnClickListener() {
			    									    public void onClick(DialogInterface dialog, int whichButton) {
			    									       dialog.dismiss();
			    									       dialog.cancel();
			    									    }
			    									  });

			    									alert.setNegativeButton("Pay Now",
			    										  new DialogInterface.OnClickListener() {
			    										    public void onClick(DialogInterface dialog, int whichButton) {
			    										    	
			    										    	   Intent intent = new Intent(LostArticleListActivity.this, CheckoutActivity.class);
			    										    	   intent.putExtra("mobile", user_mobile);
			    										    	   intent.putExtra("lr_id", str_lr_no);
			    										    	   
			    										    	   intent.putExtra("district", model.getStr_distict());
			    										    	   // Replaces PS only as a whole word: "City PS"
			    										    	   // becomes "City PSOC", while "PSX" is unchanged
			    										    	   // because \b needs a word boundary on both sides.
			    										    	   intent.putExtra("pstation", model.getStr_pstation().replaceAll("\\bPS\\b", "PSOC"));
			    										    	   intent.putExtra("name", str_Selected_name);
			    										    	   intent.putExtra("email", str_Selected_email);
			    									    	   startActivity(intent);
			    									    	   // Finishing here means that leaving checkout does
			    									    	   // not return to this list.
			    									    	   finish();
			    									    }
			    									  });
			    									alert.create().show();
		    									}
		    									
		    								
		    								}

		    								@Override
		    								public void onStatusActionClicked(LostArticle model, int position) {
		    								}
		    							});
		    							mDrawerList.setAdapter(adapter);
		    							// Row taps repeat the download-action logic, reading the
		    							// tapped row from the local adapter by position.
		    							mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    							{
		    							     @Override
		    							     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    							    	 str_lr_no="";
		    							    	 str_lr_no= adapter.getItem(position).getLrno();
		    							    	 str_lr_date= adapter.getItem(position).getLrdate();
			    								 str_Selected_name=adapter.getItem(position).getCname();
			    								 str_Selected_email=adapter.getItem(position).email;
		    							    	 if(adapter.getItem(position).getStr_status().equals("true")){
		    							    	       Intent intent = new Intent(LostArticleListActivity.this, ViewSavedLostReport.class);
		    							    	       intent.putExtra("lrno", str_lr_no);
	    							    	   	       intent.putExtra("lrdate", str_lr_date);
		    							    	       startActivity(intent);
		    							    	 }else{
		                                    			LayoutInflater layoutInflater = getLayoutInflater();
		            									View advancedView = layoutInflater.inflate(R.layout.file_download_layout, null);
		            									AlertDialog.Builder alert = new AlertDialog.Builder(LostArticleListActivity.this);
		            									alert.setTitle("Police Report Confirmation!");
		            									alert.setView(advancedView);
		            									String str = adapter.getItem(position).getCname()+" "+ adapter.getItem(position).getStr_relation()+" "+ adapter.getItem(position).getFname()+","+System.getProperty("line.separator")+
		            											"Your Loss of "+ adapter.getItem(position).getArticledesc()+" is" + System.getProperty("line.separator")+
		            											"registered vide LR" + System.getProperty("line.separator")+
		            											"No."+ str_lr_no + "/"+ str_lr_date+"."+ System.getProperty("line.separator")+
		            											System.getProperty("line.separator");
		            									alert.setMessage(str);
		            									alert.setCancelable(false);
		            									alert.setPositiveButton("Close",
		            									  new DialogInterface.OnClickListener() {
		            									    public void onClick(DialogInterface dialog, int whichButton) {
		            									       dialog.dismiss();
		            									       dialog.cancel();
		            									    }
		            									  });

		            									alert.setNegativeButton("Pay Now",
		            										  new DialogInterface.OnClickListener() {
		            										    public void onClick(DialogInterface dialog, int whichButton) {
		            										    	
		            										    	   Intent intent = new Intent(LostArticleListActivity.this, CheckoutActivity.class);
		            										    	   intent.putExtra("mobile", user_mobile);
		            										    	   intent.putExtra("lr_id", str_lr_no);
		            										    	   
		            										    	   intent.putExtra("district", adapter.getItem(position).getStr_distict());
		            										    	   intent.putExtra("pstation", adapter.getItem(position).getStr_pstation().replaceAll("\\bPS\\b", "PSOC"));
		            										    	   intent.putExtra("name", str_Selected_name);
		            										    	   intent.putExtra("email", str_Selected_email);
		            									    	   startActivity(intent);
		            									    	   finish();
		            									    }
		            									  });
		            									alert.create().show();
		    							    	}
                                 			
		    							     }
		    							});
		    						

		    					  }else{
		    						  // Reached for "Error" and for "Unsuccess". The latter covers
		    						  // no connection, a null or "Error" response, and an "Exist"
		    						  // of "No", and each of these is shown as an empty list.
		    						  AlertDialog.Builder builder = new AlertDialog.Builder(context);
			    					  builder.setCancelable(false);
			    					  builder.setMessage(str_chk1.equals("Error") ? "Unable to load Lost Article List!!" : "Yours Lost Article List is empty!!");
		    						  builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		    						    public void onClick(DialogInterface dialog, int which) {
		    						    	onBackPressed();
		    						    }
		    						  });
		    						  AlertDialog alert = builder.create();
		    						  alert.show();
		    					  }
		    					 
		    		  		}
		    		  		}
		    			 }.execute((Void[])null);
			  }	
			
		    	 	 
		    	 	 
			}catch (Exception e) {
				// Catches only exceptions thrown while onCreate runs; the AsyncTask callbacks run
				// later and their exceptions are not caught here.
				System.out.println("Lost Article List Activity Error " + e);
			}
	
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy(); 
	}
	
	@Override
    protected void onStop()
	{
        super.onStop();

	}
	
	
	/**
	 * Runs on the background thread. If Utilities.hasConnection is true, it clears list and sends
	 * "mobile=<number>" to Api_Links.lost_article_android_list through
	 * ServiceHandler.execute_query. A reply whose "Exist" is not "No" must carry an "object2"
	 * array, and each element becomes one LostArticle. str_chk1 becomes "Success" after the loop,
	 * even for an empty array. Without a connection, list is left as it was.
	 */
	private int doSomeWork() {
		
		boolean isConnected =Utilities.hasConnection(getBaseContext());

		if(isConnected)
		{
		server_ip = context.getResources().getString(R.string.ipaddress);
		// url to make request
		String response = "";
		String URL = Api_Links.lost_article_android_list;
		String query = "mobile=" + user_mobile;
		list.clear();
		response = ServiceHandler.execute_query(query, URL);
		Log.d("Response: ", "> " + response);
		if(response!=null && !response.equals("Error")){
			try{
				JSONObject resultJSON = new JSONObject(response);
				Log.d("LAR DATA", response);
				// A reply without "Exist" makes getString throw, and the catch sets "Error"
				// because list was just cleared.
				if(!resultJSON.getString("Exist").equals("No")){
					JSONArray jArry=resultJSON.getJSONArray("object2");
					for(int itr=0;itr<jArry.length();itr++)
					{
						JSONObject objPassDistrict = jArry.getJSONObject(itr);
						LostArticle article=new LostArticle();
						// Every key is read with getString, so a missing key throws and ends the
						// loop, keeping only the rows already added.
						article.setCname(objPassDistrict.getString("name"));
						article.setStr_relation(objPassDistrict.getString("relation"));
						article.setFname(objPassDistrict.getString("fname"));
						article.setLrno(objPassDistrict.getString("uid"));
						article.setLrdate(objPassDistrict.getString("date"));
						article.setArticledesc(objPassDistrict.getString("article"));
						article.setStr_status(objPassDistrict.getString("status"));
						article.setStr_distict(objPassDistrict.getString("district"));
						article.setStr_pstation(objPassDistrict.getString("pstation"));
						article.setEmail(objPassDistrict.getString("email"));
						list.add(article);
					   							
					}
					str_chk1="Success";
				}
			}catch(Exception e){
				Log.e("LAR DATA", "Lost article list parse error", e);
				// Partial results still count: if two rows parse before a bad third, str_chk1
				// becomes "Success" and those two are shown.
				str_chk1 = list.isEmpty() ? "Error" : "Success";
			}
		}
		}
		return 100;
	}

	 /**
	  * The home button enabled in onCreate arrives as android.R.id.home and finishes this
	  * activity; other items go to the superclass.
	  */
	 public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == android.R.id.home) {
				finish();
				return true;
			} else {
				return super.onOptionsItemSelected(item);
			}
		}
	

	
}
