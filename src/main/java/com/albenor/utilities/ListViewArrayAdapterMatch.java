/*
 * Adapts MatchesClass objects to the matches_list layout, showing both team names and the round
 * number. Each getView call inflates a fresh row and does not reuse convertView.
 */
package com.albenor.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.dbToclass.MatchesClass;

import java.util.List;

public class ListViewArrayAdapterMatch extends ArrayAdapter<MatchesClass> {

	private final Context context;
	private final List<MatchesClass> matchList;

	public ListViewArrayAdapterMatch(Context context,
			List<MatchesClass> matchesClass) {
		super(context, R.layout.matches_list, matchesClass);
		this.context = context;
		this.matchList = matchesClass;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.matches_list, parent, false);
		TextView team1 = (TextView) rowView.findViewById(R.id.team1_text);
		team1.setText(matchList.get(position).getTeam1());
		TextView team2 = (TextView) rowView.findViewById(R.id.team2_text);
		team2.setText(matchList.get(position).getTeam2());
		TextView round_s = (TextView) rowView.findViewById(R.id.round_m_text);
		// String.valueOf turns the round into text; a bare int passed to setText would be read as
		// a string resource id.
		round_s.setText(String.valueOf(matchList.get(position).getRound()));
		return rowView;

	}

}
