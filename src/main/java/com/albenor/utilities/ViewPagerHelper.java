/*
 * Supplies a help ViewPager with a fixed run of pages, all built from one help layout. For each
 * requested position, instantiateItem inflates the layout and adds it to the pager. It then puts
 * that position's drawable into the activity's help image view and writes an "n/total" indicator.
 * destroyItem removes the view again, and isViewFromObject matches by identity, since the page
 * object is the view itself.
 */
package com.albenor.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenor.R;

public class ViewPagerHelper  extends PagerAdapter{

    /**
     * Positions 0 to 13 each have a case in instantiateItem's switch.
     */
    public static final Integer NUMBER_ITEMS = 14;

    Activity activity;
    ImageView imgview;
    TextView pageIndicator;

    public ViewPagerHelper(final Activity act){
        this.activity = act;
    }

    @Override
    public int getCount() {
        return NUMBER_ITEMS;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {

        int drawableID;
        int itemLayout = -1;

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Defaults for when no case matches, so a position outside 0–13 shows g2.
        drawableID = R.drawable.g2;
        itemLayout = R.layout.help_page_layout;

        switch (position){
            case 0:
                drawableID = R.drawable.g2;
                break;
            case 1:
                drawableID = R.drawable.g3;
                break;
            case 2:
                drawableID = R.drawable.g4;
                break;
            case 3:
                drawableID = R.drawable.g5;
                break;
            case 4:
                drawableID = R.drawable.g6;
                break;
            case 5:
                drawableID = R.drawable.g7;
                break;
            case 6:
                drawableID = R.drawable.g8;
                break;
            case 7:
                drawableID = R.drawable.g9;
                break;
            case 8:
                drawableID = R.drawable.g10;
                break;
            case 9:
                drawableID = R.drawable.g11;
                break;
            case 10:
                drawableID = R.drawable.g12;
                break;
            case 11:
                // Position 11 maps to g14, skipping g13.
                drawableID = R.drawable.g14;
                break;
            case 12:
                drawableID = R.drawable.g15;
                break;
            case 13:
                drawableID = R.drawable.g16;
                break;
        }

        View view = inflater.inflate(itemLayout, null);
        ((ViewPager) container).addView(view,0);
        imgview=(ImageView)activity.findViewById(R.id.helpImageView);
        imgview.setImageResource(drawableID);
        TextView pageIndicator = (TextView)activity.findViewById(R.id.helpTextViewIndicator);
        // One-based indicator: position 0 shows "1/14" and position 13 shows "14/14".
        pageIndicator.setText(Integer.toString(position+1)+"/"+this.getCount());

        return view;

    }

    @Override
    public void destroyItem(final View container, final int position, final Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state across pager restoration.
        return null;
    };
}
