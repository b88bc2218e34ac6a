/*
 * Menu fragment for the NOC section, showing four image tiles that each open their own request or
 * status screen. It also starts an image flipper and sets the host activity's title when its view
 * is created.
 */
package com.bravevex.sanjh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

public class Noc_Layout extends Fragment{
	Intent intent;
	/**
	 * Starts at 0, which lets the flipper auto-flip when the view is created.
	 */
	int mFlipping=0;
	ImageView image_noc_petrol,image_noc_arms,image_noc_loud,image_noc_addition;
 public Noc_Layout(){}
 
     /* onCreateView method of the class Noc_Layout which is used for initialising the variable for xml elements*/
	    @Override
	    public View onCreateView(LayoutInflater inflator,ViewGroup container,Bundle savedInstanceState){
	    View rootview = inflator.inflate(R.layout.noc_layout, container, false); 	    
	    // Locks the host activity to portrait, matching the screens this fragment opens.
	    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    image_noc_petrol = (ImageView) rootview.findViewById(R.id.nocpetrol);	    
	    image_noc_loud = (ImageView) rootview.findViewById(R.id.nocloud);
	    image_noc_addition = (ImageView) rootview.findViewById(R.id.nocaddition);
	    image_noc_arms = (ImageView) rootview.findViewById(R.id.nocarms);
	    	    
	    // Each tile builds a fresh Intent into the shared field and starts the matching activity.
	    // The arms tile opens the UID and mobile status lookup.
	    image_noc_petrol.setOnClickListener(new View.OnClickListener(){
	 	    @Override
			public void onClick(View v) {
	 			intent = new Intent(getActivity(),Noc_Petrol_Layout.class);
	 			startActivity(intent);			
			}
	      });
	    
	    image_noc_loud.setOnClickListener(new View.OnClickListener(){
	 	    @Override
			public void onClick(View v) {
	 			intent = new Intent(getActivity(),Noc_Loud_Layout.class);
	 			startActivity(intent);			
			}
	      });
	    
	    image_noc_addition.setOnClickListener(new View.OnClickListener(){
	 	    @Override
			public void onClick(View v) {
	 			intent = new Intent(getActivity(),Noc_Addition_Layout.class);
	 			startActivity(intent);			
			}
	      });
	      
	    image_noc_arms.setOnClickListener(new View.OnClickListener(){
	 	    @Override
			public void onClick(View v) {
	 			intent = new Intent(getActivity(),Noc_Arms_Layout.class);
	 			startActivity(intent);	
			}
	      });
	    
	    ViewFlipper mvf = (ViewFlipper)rootview.findViewById(R.id.flipper2);
		// Auto-flipping starts only while mFlipping is 0.
		if(mFlipping==0)
			mvf.startFlipping();
		// The title is taken from the first entry of FragmentDrawer.titles.
		getActivity().setTitle(FragmentDrawer.titles[0]);	
		return rootview;	   
	}
}
