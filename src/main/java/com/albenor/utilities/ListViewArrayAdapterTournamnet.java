/*
 * Adapts TournamentClass objects to the tournament_list layout, showing only each tournament's
 * name.
 */
package com.albenor.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albenor.R;
import com.albenor.dbToclass.TournamentClass;

import java.util.List;

public class ListViewArrayAdapterTournamnet extends ArrayAdapter<TournamentClass> {

	private final Context context;
    private final List<TournamentClass> tournaments;

    public ListViewArrayAdapterTournamnet(Context context, List<TournamentClass> tournaments) {
      super(context, R.layout.tournament_list, tournaments);
      this.context = context;
      this.tournaments = tournaments;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // convertView is not reused, so each call inflates its own row; passing false for
      // attachToRoot leaves adding the row to the list view.
      View rowView = inflater.inflate(R.layout.tournament_list, parent, false);
      TextView name = (TextView) rowView.findViewById(R.id.name_text);
      name.setText(tournaments.get(position).getName());
      return rowView;

    }
    
}
