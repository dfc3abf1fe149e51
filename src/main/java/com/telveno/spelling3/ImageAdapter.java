/*
 * Supplies 22 square button tiles for a grid: twenty tiles for word sets of ten words each, then a
 * review tile and a paid-version tile. Each tile's label comes from MainActivity's word array, and
 * its background shows whether every word in the set has a positive temperature. A click either
 * opens the store listing or asks MainActivity to show that deck. The context passed in must be a
 * MainActivity, because the click handler casts it.
 */
package com.telveno.spelling3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telveno.spelling3.free.R;

public class ImageAdapter extends BaseAdapter
{
    private Context mContext;

    public ImageAdapter(Context c)
    {
        mContext = c;
    }

    public int getCount()
    {
        // This is 20 word sets plus the review tile at position 20 and the purchase tile at
        // position 21.
        return 22;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }
    // create a new Button for each item referenced by the Adapter
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The cast assumes recycled views are Buttons that this method built.
        Button button = (Button) convertView;
        if (convertView == null)
        {  // if it's not recycled, initialize some attributes
            button = new Button(mContext);
            button.setShadowLayer(2, 1, 1, 0x7f000000);
            button.setTextColor(Color.BLACK);
            button.setTextAppearance(mContext, 1);
            button.setLayoutParams(new AbsListView.LayoutParams(85, 85));
            button.setPadding(0, 5, 0, 5);
        }
            // This is the 1-based number of the set's first word. For example, position 3 gives
            // 31, so the label is word[30] and "31-40".
            int index=position*10+1;
            button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            if (position==20)
                button.setText("Review");
            else if (position==21)
                button.setText("Buy\nPaid Version");
            else
                button.setText(MainActivity.word[index-1]+"\n" + index + "-" + (index + 9));
            if (allChecked(position))
        		button.setBackgroundResource(R.drawable.owlboardcheck);
            else
            	button.setBackgroundResource(R.drawable.owlboard);
            // Label, background and listener are set for each position, recycled tiles too.
            button.setOnClickListener(new View.OnClickListener()
			{
				
				public void onClick(View v)
				{
					if (position==21)
					{
						// Opens the app's store page through a market URI, started from the
						// adapter's context.
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telveno.spelling3"));
						mContext.startActivity(i);
					}
					else
						((MainActivity)mContext).showDeck(position);
				}
			});

        return button;
    }

    // true when every word of the set has a positive temperature; never for the review item
	private boolean allChecked(int position) 
	{
		if (position==20)
			return false;
		// Checks word indices position*10 to position*10+9, the same ten words named in the label.
		for (int i=0; i<10; i++)
			if (MainActivity.getWordTemperature(position*10+i)<=0)
				return false;
		return true;
	}
}
