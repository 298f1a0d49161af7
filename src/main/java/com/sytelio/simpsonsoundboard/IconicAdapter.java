/*
 * Feeds the static SoundBoard.data name array into a list, one row per name. getView reuses
 * recycled rows through the ViewWrapper kept in each row's tag. It then rebinds the label to play
 * the sound at that position and the icon to set it as ringtone, both through
 * SoundBoard.getInstance().
 */
package com.sytelio.simpsonsoundboard;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * A simple ArrayAdapter extension that uses a custom row layout.
 * 
 */
class IconicAdapter extends ArrayAdapter<String>
{

	String[] data;
	SoundBoard context;

	IconicAdapter(SoundBoard context)
	{
		super(context, R.layout.row, SoundBoard.data);
		this.context = context;

		// This is the same array passed to super, so getCount and getItem read the static list
		// directly, and the count always equals its length.
		data = SoundBoard.data;
	}

	@Override
	public int getCount()
	{
		return data.length;
	}

	@Override
	public String getItem(int position)
	{
		return data[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewWrapper wrapper = null;

		if (row == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.row, null);
			wrapper = new ViewWrapper(row);
			row.setTag(wrapper);
		} else
		{
			// A recycled row already holds its wrapper in the tag, so no new inflate is needed.
			wrapper = (ViewWrapper) row.getTag();

		}

		wrapper.getLabel().setTextColor(Color.BLACK);
		wrapper.getLabel().setText(data[position]);
		// Listeners are set again on every bind, so a recycled row never keeps the position of the
		// item it showed before.
		wrapper.getLabel().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.w("this is me", "button");
				Log.w("position is ", position + "");
				SoundBoard.getInstance().playSong(position);
			}
		});
		
		wrapper.getIcon().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundBoard.getInstance().setRingtone(position);
				Log.w("this is me", " small button");
				Log.w("position is ", position + "");
			}
		});

		return row;
	}

}
