/*
 * Adapts Invitation objects to the invitations layout. Each row gets a sentence built from two
 * string resources, the invitee's username and the invitation date, plus accept and decline
 * buttons. A click forwards the invitation id to the owning InvitationListFragment and hides the
 * row. Rows are recycled, so getView resets visibility and rebinds both listeners every time.
 */
package com.albenor.utilities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.dbToclass.Invitation;
import com.albenor.fragments.InvitationListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListViewArrayAdapterInvitations  extends ArrayAdapter<Invitation> {

private final Context context;
private final List<Invitation> invitationList;
private final InvitationListFragment fragment;

public ListViewArrayAdapterInvitations(Context context, List<Invitation> invitationList, InvitationListFragment fragment) {
  super(context, R.layout.invitations, invitationList);
  this.context = context;
  this.invitationList = invitationList;
  this.fragment=fragment;

}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	View rowView = convertView;
	
	  if (rowView == null) {
	  
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    rowView=inflater.inflate(R.layout.invitations, parent, false);
	  }
	  // a row hidden once its invitation was answered may come back for another
	  rowView.setVisibility(View.VISIBLE);

	    TextView invitation_text = (TextView) rowView.findViewById(R.id.invitation_text);
	    
	        
	    // The text is inv1, the username, inv2 and then the date, each joined by a single space.
	    String inv_text= context.getResources().getString(R.string.inv1)+" "+invitationList.get(position).getInvitee().getUsername()+" "+context.getResources().getString(R.string.inv2)+" ";
		try {
			  String datem=invitationList.get(position).getDate();
			  // Uses the same slicing as the sets list: positions 8–9, 5–6 and 0–3 give day, month
			  // and year, and 11–18 give the time. Shorter strings fall through to the
			  // epoch-millisecond branch.
			  datem=datem.substring(8,10)+"/"+datem.substring(5,7)+"/"+datem.substring(0,4)+" "+datem.substring(11,19);
			  inv_text+=datem;
		    
		  
		  }
		  catch (Exception e) 
		  {
			Log.d("ListViewArrayAdapterInvitations","catched exception");
			
			// A value that is neither in the sliced form nor a number throws NumberFormatException
			// out of getView.
			Date date = new Date(Long.parseLong(invitationList.get(position).getDate()));
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy H:mm:ss");
			String formattedDate = sdf.format(date);
			inv_text+=formattedDate;
		
		  }
		  invitation_text.setText(inv_text);
	      // These run on every getView so a recycled row's buttons point at this position's
	      // invitation; setOnClickListener replaces the earlier listener rather than adding a
	      // second one.
	      acceptAction(rowView,invitationList.get(position).getId());
	      declineAction(rowView,invitationList.get(position).getId());
	      
	  return rowView;

}

/**
 * The listener captures the id, so a click acts on the invitation the row showed when it was
 * bound. INVISIBLE keeps the row's space in the list instead of collapsing it.
 */
public void acceptAction(final View view, final long invitationId){
	
	
	ImageButton accept=(ImageButton) view.findViewById(R.id.accept);
	
	accept.setOnClickListener( new View.OnClickListener() {
        public void onClick(View v) {
        	
        	fragment.acceptAction(invitationId);
      		
       		view.setVisibility(View.INVISIBLE);
       		
      		
        
        }
    } );
}
/**
 * Mirrors acceptAction for the decline button, calling the fragment's declineAction before hiding
 * the row.
 */
public void declineAction(final View view, final long invitationId){
	
	
	
	ImageButton decline=(ImageButton) view.findViewById(R.id.decline);
	
	decline.setOnClickListener( new View.OnClickListener() {
        public void onClick(View v) {
        	
        	fragment.declineAction(invitationId);
        	view.setVisibility(View.INVISIBLE);
        
        }
    } );
}

}
