/*
 * Shows PilotaUserClass objects as a username and a numeric id in the matches_list layout, and
 * filters them by username. The displayed list starts as the caller's list. ResultFilter matches
 * against a separate full copy on the filter thread, then publishResults swaps the displayed items
 * for the matches on the UI thread. getView reads through getItem, so rows show the current
 * filtered items.
 */
package com.albenor.utilities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.dbToclass.PilotaUserClass;

import java.util.ArrayList;
import java.util.List;

public class ListViewArrayAdapterUsers extends ArrayAdapter<PilotaUserClass> {

	private final Context context;
	private List<PilotaUserClass> pilotaUserList;
	/**
	 * Created lazily by getFilter and reused on every later call.
	 */
	Filter filter;
	
	private static final String TAG = "ListViewArrayAdapterUsers";

	public ListViewArrayAdapterUsers(Context context,
			List<PilotaUserClass> pilotaUserList) {
		// Reuses the match-list layout, with team1_text holding the username and team2_text the
		// id.
		super(context, R.layout.matches_list, pilotaUserList);
		this.context = context;
		// a copy: the adapter's own list changes with each filter, this one keeps all the users
		this.pilotaUserList = new ArrayList<PilotaUserClass>(pilotaUserList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG,"getView position"+position);
		View rowView = convertView;
		
		if (rowView == null) {
			  
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    rowView = inflater.inflate(R.layout.matches_list, parent, false);
		}
		TextView username = (TextView) rowView.findViewById(R.id.team1_text);
		// getItem reads the adapter's current, filtered contents, not the full copy kept in
		// pilotaUserList.
		username.setText(getItem(position).getUsername());
		TextView userId = (TextView) rowView.findViewById(R.id.team2_text);
		userId.setText(String.valueOf(getItem(position).getId()));
		
		  return rowView;
	}
	
	

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new ResultFilter();
        }
        Log.d(TAG,"returning filter");
        return filter;
    }

    private class ResultFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // An empty or null constraint returns the full copy itself, which brings every user
            // back.
            if (constraint != null && constraint.toString().length() != 0) {

                List<PilotaUserClass> originalList=pilotaUserList;
                List<PilotaUserClass> pilList= new ArrayList<PilotaUserClass>();
                // Lower-casing both sides makes the match case-insensitive: "AN" matches "Anna"
                // and "Hannah" but not "Bob".
                String filterText = constraint.toString().toLowerCase();
                PilotaUserClass pilotaUserClass;
                int count = originalList.size();
                for (int i = 0; i < count; i++) {
                	pilotaUserClass = originalList.get(i);
                    String currentValue = pilotaUserClass.getUsername().toLowerCase();

                    // contains matches anywhere in the username, not only at its start.
                    if (currentValue.contains(filterText)) {
                        pilList.add(pilotaUserClass);
                    }
                    Log.v(TAG,"filtered list size is "+pilList.size());
                }
                results.values = pilList;
                results.count = pilList.size();
            } else {
                List<PilotaUserClass> list = pilotaUserList;
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
        	// Runs on the UI thread after performFiltering; results.values is always a
        	// List<PilotaUserClass> set there, which is why the unchecked cast holds.
        	List<PilotaUserClass> filteredList = (List<PilotaUserClass>) results.values;
            Log.v(TAG,"publishResults  filteredList.size() "+filteredList.size());
            notifyDataSetChanged();
            // clear and add change the list given to the ArrayAdapter constructor, which is the
            // caller's list, while pilotaUserList stays whole for the next filter.
            clear();
            int count = filteredList.size();
            for (int i = 0; i < count; i++) {
            	add(filteredList.get(i));
            	notifyDataSetInvalidated();
            }
        }
    }

	

}
