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

public class ChildList extends SimpleCursorAdapter {
	/**
	 * Position of the highlighted row, or -1 when no row is selected.
	 */
	int colorPosition = -1;

	public ChildList(Context context, int layout, Cursor c, String[] from,
			int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}	

	public void setColorPosition(int position) {
		colorPosition = position;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context)
				.inflate(R.layout.list_item, parent, false);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	    TextView txt =   view.findViewById(R.id.txt);
	    // Column 3 is the row label. When it is null, the text is cleared, so a recycled view
	    // shows no earlier row's label.
	    if (cursor.isNull(3) == true)
		 {
	    	    txt.setText(null);
	        	Log.w("No value", "Cell is empty");
		 }
		 else
		 {
		  txt.setText(cursor.getString(3));
		  Log.w("Value is present", "There is a value");
		  txt.setTypeface(FontManager.getTypeface(context, "fonts/AdobeArabic.otf"));	  
		 } 
	    // The tag is column 1, not the label, so it is set with or without a label. MainActivity
	    // uses it to query products.
	    view.setTag(cursor.getString(1));
	    // cursor.getPosition() is the row being bound, so only the stored position gets the
	    // pressed background and every other row is reset to normal.
	    if (colorPosition > -1 && cursor.getPosition() == colorPosition) {
            view.setBackgroundResource(R.drawable.pressed);
        }
        else {
            view.setBackgroundResource(R.drawable.normal);
        }
	    ImageView iv = view.findViewById(R.id.fletcher);
		iv.setColorFilter(Color.argb(255, 255, 187, 51)); //Set The Color
	}
}
