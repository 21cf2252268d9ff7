/*
 * Shows a three-level catalogue drawn from a local database: tapping a row in the first list fills
 * the second, tapping a row there fills the third, and tapping a product shows its description
 * text and picture. Each list's row tag carries the key for the next query. Every click opens the
 * database, queries it and closes it again. The adapters are kept in fields so later clicks can
 * highlight rows and drop replaced cursors. A shared click sound plays on taps, an icon toggles an
 * about panel, two links open external pages, and events are reported through EasyTracker.
 */
package ir.renvotix.kalairani;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import ir.renvotix.kalairani.adapter.ChildList;
import ir.renvotix.kalairani.adapter.ParentList;
import ir.renvotix.kalairani.adapter.ProductList;
import ir.renvotix.kalairani.database.DataBaseFunction;

import java.sql.SQLException;
import java.util.Map;

public class MainActivity extends Activity  {
	private EasyTracker easyTracker = null;
	/**
	 * Empty mapping arrays are given to every adapter so SimpleCursorAdapter binds no columns
	 * itself; each adapter's bindView fills the row by hand.
	 */
	String[] from = new String[0];
	int[] to = new int[0];
	/**
	 * Holds the image bytes last read from column 5 until the next product tap replaces them.
	 */
	private byte[] img = null;
	ParentList parentadapter;
	ChildList childadapter;
	ProductList productadapter;
	/**
	 * One player serves every click sound: it is created in onCreate, started on each tap and
	 * released in onDestroy.
	 */
	private MediaPlayer mp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
    
		// Kept final so every listener below reuses this one helper, opening and closing it around
		// its own query.
		final  DataBaseFunction db = new DataBaseFunction(this);
		easyTracker  = EasyTracker.getInstance(this);
        final ListView parentList = findViewById(R.id.list1);
        final ListView childList = findViewById(R.id.list2);
        final ListView productList = findViewById(R.id.list3);
        final TextView description = findViewById(R.id.description);
        final ImageView image = findViewById(R.id.img);
        final ImageView icon = findViewById(R.id.icon);

       
        mp = MediaPlayer.create(this, R.raw.click);
        final LinearLayout about = findViewById(R.id.aboutus);
        TextView whyTxt = findViewById(R.id.whyText);
        TextView aboutUSTxt = findViewById(R.id.aboutUsText);
        RelativeLayout tlg = findViewById(R.id.tlgLayout);
        RelativeLayout site = findViewById(R.id.site);
                     
        
        // Scrolling movement lets the long description and about texts scroll inside their fixed
        // views.
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setTypeface(FontManager.getTypeface(this, "fonts/AdobeArabic.otf"));
        FontManager.markAsIconContainer(about, FontManager.getTypeface(this, "fonts/AdobeArabic.otf"));
        whyTxt.setMovementMethod(new ScrollingMovementMethod());
        aboutUSTxt.setMovementMethod(new ScrollingMovementMethod());
      try{ 
    	  // The database is prepared before it is opened, and only the first list is filled here;
    	  // the other two stay empty until a row above them is tapped.
    	  db.createDatabase() ;     
          db.open();
          Cursor parentCursor = db.allParent();
          parentCursor.moveToNext();
          
          parentadapter =  new ParentList(this, R.layout.list_item, parentCursor, from, to, 0);
          parentList.setAdapter(parentadapter);
          db.close();
      } 
      catch (SQLException e) {
          e.printStackTrace();
      }
      
        parentList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                 final int position, long id) {     
            	
            	try { 
            		db.open();	
                	// ParentList sets this tag from the row's label column, so the children are
                	// looked up by that label.
                	Cursor childCursor = db.allChild(view.getTag().toString()); 
                	// The replaced adapter's cursor is closed so each tap leaves no cursor open.
                	if (childadapter != null) childadapter.changeCursor(null);
                	childadapter = new ChildList(MainActivity.this,
              	              R.layout.list_item, childCursor, from, to, 0);  
                    childList.setAdapter(childadapter);
                    db.close();  
                	// Clearing the product list, description and picture keeps the lower levels
                	// from showing data for the previously chosen parent.
                	productList.setAdapter(null);
                	description.setText(null);
	    	        image.setImageBitmap(null);
	    	        mp.start();
	    	        about.setVisibility(View.GONE);
	    	        // Storing the position and notifying rebinds the visible rows, so only the
	    	        // tapped row gets the pressed background; tapping the third row stores 2, and
	    	        // the row bound at cursor position 2 is highlighted.
	    	        parentadapter.setColorPosition(position);
	  	  	        parentadapter.notifyDataSetChanged(); 
                }
                	 catch(SQLException e) {
                		e.printStackTrace();
                	}	
            }
        });
        
       childList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                final int position, long id) {
            
            	try {
            		 db.open(); 
    	    		 // The key is the child row's tag, which ChildList sets from column 1 rather
    	    		 // than from the shown label.
    	    		 Cursor productCursor = db.allProduct(view.getTag().toString());
    	    		 if (productadapter != null) productadapter.changeCursor(null);
			         productadapter = new ProductList(MainActivity.this,
        	                R.layout.list_item, productCursor, from, to, 0);  
        
			         productList.setAdapter(productadapter);
			         // Only the description and picture are cleared; the child list stays as it is
			         // so another child can be picked.
			         description.setText(null);
	    	  	     image.setImageBitmap(null);
	    	  	     db.close();
	    	  	     mp.start();
			         childadapter.setColorPosition(position);
		  	  	     childadapter.notifyDataSetChanged();
            	         } 
            	         catch(SQLException e) {
            		          e.printStackTrace();
            	     }
            }
       });
       
       productList.setOnItemClickListener(new OnItemClickListener() {
           public void onItemClick(AdapterView<?> parent, final View view,
              final int position, long id) {  
            	   
            	  // A product row without a name has no tag to look it up by.
            	  if (view.getTag() == null) {
            		  return;
            	  }
            	  try {
            		     db.open();
    	    	          // Columns 4 and 5 of the returned cursor hold the description text and
    	    	          // the image bytes.
    	    	          Cursor descCursor = db.description(view.getTag().toString());
    	    	          if(!descCursor.isNull(4)){
    	    	        	  description.setText(descCursor.getString(4));
    	    	        	  // Scrolling back to the top is needed because the scrolling movement
    	    	        	  // keeps the offset from the previous, possibly longer, description.
    	    	        	  description.scrollTo(0, 0); 
    	    	        	  }
    	    	          else {
    	    	        	  // A fixed Persian placeholder is shown when the product has no
    	    	        	  // description.
    	    	        	  description.setText("توضیحی وجود ندارد");
    	    	          }
			              if(!descCursor.isNull(5)) {
			                img = descCursor.getBlob(5);
			                image.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
			              }          
			              else {
			            	  // A bundled placeholder drawable stands in when there are no image
			            	  // bytes.
			            	  image.setImageResource(R.drawable.none);
			              }
			              descCursor.close();
			              db.close();
			              productadapter.setColorPosition(position);
			              productadapter.notifyDataSetChanged();
			              // Of the three list clicks, only product taps are reported as analytics
			              // events.
			              sendEvent("productList", "Click", "usefull"); 
			              mp.start();
			     } 
			     catch (SQLException e) {
				         e.printStackTrace();
			    }
           } 
       });     
       
       icon.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	    mp.start();
        	   // Only VISIBLE and GONE are toggled, and a panel in any other state is left as it
        	   // is; a tap in the first list also hides it.
        	   if(about.getVisibility() == View.VISIBLE){
        		   about.setVisibility(View.GONE);
        		   }
        	   else if(about.getVisibility() == View.GONE) {
        		   about.setVisibility(View.VISIBLE);
        		   }
           }
       });
       
       tlg.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	    
        	    mp.start();
        	    // The Telegram tap is reported as an event before the page opens; the shop link
        	    // sends none.
        	    sendEvent("Telegram", "Click", "examplechannel");
        	    Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/examplechannel"));
         	   startActivity(telegram);
        	    
           }
       });
       
       site.setOnClickListener(new OnClickListener() {
           public void onClick(View v) {
        	   mp.start();
        	   Intent shop = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example"));
        	   startActivity(shop);
        	    
        	    }
       });
	}
  	
    /**
     * Builds a single event map with no numeric value and sends it through the tracker fetched in
     * onCreate.
     */
    void sendEvent(String category, String action, String label) {
        Map<String, String> data = MapBuilder.createEvent(category, action, label, null).build();
        easyTracker.send(data);
    }
 
	 public void onStart() {
		    super.onStart();
		    // Start and stop are paired so the analytics library sees when this screen becomes
		    // visible and when it leaves.
		    EasyTracker.getInstance(this).activityStart(this);
		  }

		  public void onStop() {
		    super.onStop();
		    EasyTracker.getInstance(this).activityStop(this);
		  }

		  // The click sound's player is released with the screen, so a recreated screen leaves none behind.
		  protected void onDestroy() {
		    super.onDestroy();
		    mp.release();
		  }
}
