/*
 * Binds each first-level row. The label from column 2 is shown in the custom font and also stored
 * as the row's tag, which MainActivity uses as the key for the child query. The row matching the
 * last stored position gets the pressed background and every other row the normal one. The row
 * arrow is tinted with this level's own color.
 */
package ir.renvotix.kalairani.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.renvotix.kalairani.FontManager;
import ir.renvotix.kalairani.R;

public class ParentList extends SimpleCursorAdapter {
	/**
	 * The value -1 means no row is highlighted, which is the state until the first tap in this
	 * list.
	 */
	int colorPosition = -1;
	public ParentList(Context context, int layout, Cursor c, String[] from,
			int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		
	}
	
	public void setColorPosition(int position) {
		colorPosition = position;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.list_item, parent,
				false);	
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		 TextView txt =   view.findViewById(R.id.txt);
		 if (cursor.isNull(2) == true)
		 {
	        	Log.w("No value", "Cell is empty");
		 }
		 else
		 {
		  txt.setText(cursor.getString(2));
		  Log.w("Value is present", "There is a value");
		  txt.setTypeface(FontManager.getTypeface(context, "fonts/AdobeArabic.otf"));	
		  view.setTag(cursor.getString(2));
		 }  
        if (colorPosition > -1 && cursor.getPosition() == colorPosition) {
            view.setBackgroundResource(R.drawable.pressed);
        }
        else {
            view.setBackgroundResource(R.drawable.normal);
        }
        ImageView iv = view.findViewById(R.id.fletcher);
		iv.setColorFilter(Color.argb(255, 153, 204, 0)); //Set The Color
	}
}
