package ir.renvotix.kalairani;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontManager {

	public static Typeface getTypeface(Context context, String font) {
		return Typeface.createFromAsset(context.getAssets(), font);
	}

	/**
	 * Sets the typeface on every text view inside the given view, however deeply nested.
	 */
	public static void markAsIconContainer(View v, Typeface typeface) {
		// Groups are checked first so nested layouts are walked; a view that is neither a group
		// nor a text view is left unchanged.
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				markAsIconContainer(vg.getChildAt(i), typeface);
			}
		} else if (v instanceof TextView) {
			((TextView) v).setTypeface(typeface);
		}
	}
}
