/*
 * Adapts a list of PilotaSetClass rows to the list_sets layout, showing each row's 1-based
 * position and its date as day/month/year plus time. Row views are reused through convertView, so
 * both text fields are set again on every call.
 */
package com.albenor.utilities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.dbToclass.PilotaSetClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListViewArrayAdapter  extends ArrayAdapter<PilotaSetClass> {

private final Context context;
private final List<PilotaSetClass> pilotaSetClasses;

public ListViewArrayAdapter(Context context, List<PilotaSetClass> list_of_pilota_games) {
  super(context, R.layout.list_sets, list_of_pilota_games);
  this.context = context;
  this.pilotaSetClasses = list_of_pilota_games;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	View rowView = convertView;
	
  if (rowView == null) {
	  
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rowView = inflater.inflate(R.layout.list_sets, parent, false);
    
   
    
  }
  TextView set_id = (TextView) rowView.findViewById(R.id.set_id_text);
  TextView set_date = (TextView) rowView.findViewById(R.id.date_text);
  // Rows are numbered by list position, so the first set shown reads 1 whatever its id is.
  set_id.setText(String.valueOf(position+1));
  try {
	  String datem;
	  datem=pilotaSetClasses.get(position).getDate();
	  // Slices a "yyyy-MM-dd HH:mm:ss" string into "dd/MM/yyyy HH:mm:ss". A string shorter than 19
	  // characters, such as a 13-digit millisecond count, makes substring throw and sends control
	  // to the fallback.
	  datem=datem.substring(8,10)+"/"+datem.substring(5,7)+"/"+datem.substring(0,4)+" "+datem.substring(11,19);
    set_date.setText(datem);
  
  }
  catch (Exception e) {
	Log.d("ListArrayAdapter","catched exception");
	
	
	// The fallback reads the date as milliseconds since the epoch and formats it in the device's
	// default time zone with an unpadded hour. A non-numeric value throws NumberFormatException
	// out of getView.
	Date date = new Date(Long.parseLong(pilotaSetClasses.get(position).getDate()));
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy H:mm:ss");
	String formattedDate = sdf.format(date);
    set_date.setText(formattedDate);
  }
  
  
  
 
  return rowView;
}
}
