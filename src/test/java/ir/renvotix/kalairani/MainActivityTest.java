/*
 * Drives MainActivity under Robolectric and checks its three-level browse: parents in list1,
 * children in list2, products in list3, then the chosen product's description and image. It also
 * checks the about panel, the two link buttons and the tracker calls. Each test builds a fresh
 * activity through launch(); some first use existingCopy() to write a database at the path
 * DataBaseHelper checks, so the asset copy is skipped and the activity reads the test's own rows.
 * Tracker checks read the lines EasyTracker writes to the log under its tag.
 */
package ir.renvotix.kalairani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void registerClickSound() {
		// MediaInfo gives the click sound a duration of 100 ms and no preparation delay.
		// ShadowMediaPlayer only plays data sources that were registered this way.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://ir.renvotix.kalairani/" + R.raw.click),
				new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private void launch() {
		// setup() runs the whole create, start and resume sequence, so the lists are filled before
		// any test looks at them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private ListView list(int id) {
		ListView list = activity.findViewById(id);
		// populateItems lays out the adapter's rows as real children so getChildAt works. Every
		// read and click calls it again because each click swaps adapters.
		shadowOf(list).populateItems();
		return list;
	}

	private List<String> rows(int id) {
		ListView list = list(id);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row's text comes from its txt view, one entry per populated child.
			texts.add(((TextView) list.getChildAt(i).findViewById(R.id.txt)).getText().toString());
		}
		return texts;
	}

	private void click(int id, int position) {
		// Going through list(id) repopulates first, so position indexes the adapter that is
		// current after earlier clicks.
		shadowOf(list(id)).performItemClick(position);
	}

	private static SQLiteDatabase existingCopy() {
		// This is the same path createDataBase checks. Because the file then exists, the shipped
		// asset is never copied over these rows.
		File path = RuntimeEnvironment.getApplication().getDatabasePath("kalairani.db");
		path.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(path, null);
	}

	private static int resourceOf(Drawable drawable) {
		// Returns the resource id the drawable was loaded from, so the highlight and placeholder
		// checks can compare against R.drawable values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private List<String> trackerLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startCopiesTheShippedDatabaseAndListsItsParents() {
		launch();
		assertTrue(activity.getDatabasePath("kalairani.db").exists());
		assertEquals(Arrays.asList("دیجیتال", "لوازم خانگی"), rows(R.id.list1));
	}

	@Test
	public void startLeavesAnExistingCopyAsItIs() {
		SQLiteDatabase db = existingCopy();
		// A single row with one parent value makes exactly one entry in list1.
		db.execSQL("CREATE TABLE category (id INTEGER, parent TEXT, name TEXT)");
		db.execSQL("INSERT INTO category VALUES (?, ?, ?)", new Object[] {1, "کتاب", "رمان"});
		db.close();
		launch();
		assertEquals(Arrays.asList("کتاب"), rows(R.id.list1));
	}

	@Test
	public void parentShowsItsChildrenAndClearsTheLevelsBelow() {
		launch();
		// Walks down to a product, then picks a parent again, which must reset every level below
		// it.
		click(R.id.list1, 1);
		click(R.id.list2, 0);
		click(R.id.list3, 0);
		click(R.id.list1, 0);
		assertEquals(Arrays.asList("موبایل", "لپ تاپ"), rows(R.id.list2));
		assertNull(list(R.id.list3).getAdapter());
		assertEquals("", ((TextView) activity.findViewById(R.id.description)).getText().toString());
		// After the reset the image view still holds a BitmapDrawable, but its bitmap is null.
		assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img)).getDrawable()).getBitmap());
		assertEquals(View.GONE, activity.findViewById(R.id.aboutus).getVisibility());
	}

	@Test
	public void onlyTheClickedRowIsHighlighted() {
		launch();
		click(R.id.list1, 1);
		click(R.id.list1, 0);
		ListView parents = list(R.id.list1);
		// After clicking row 1 and then row 0, only row 0 keeps the pressed background.
		assertEquals(R.drawable.pressed, resourceOf(parents.getChildAt(0).getBackground()));
		assertEquals(R.drawable.normal, resourceOf(parents.getChildAt(1).getBackground()));
	}

	@Test
	public void childShowsItsProductsAndClearsTheDescription() {
		launch();
		click(R.id.list1, 1);
		click(R.id.list2, 1);
		click(R.id.list3, 0);
		click(R.id.list2, 0);
		assertEquals(Arrays.asList("یخچال دو درب", "یخچال کوچک"), rows(R.id.list3));
		assertEquals("", ((TextView) activity.findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void productShowsItsDescriptionAndImageOrTheirPlaceholders() {
		launch();
		click(R.id.list1, 1);
		click(R.id.list2, 0);
		TextView description = activity.findViewById(R.id.description);
		ImageView image = activity.findViewById(R.id.img);

		click(R.id.list3, 0);
		assertEquals("یخچال دو درب با فریزر پایین.", description.getText().toString());
		// The first product's stored image decodes to a bitmap 32 pixels wide.
		assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The logged map lists its keys in insertion order and has no value entry, so the event
		// was sent with a null value.
		assertTrue(trackerLog().contains("send {category=productList, action=Click, label=usefull}"));

		click(R.id.list3, 1);
		// The second product has no description and no image, so both placeholders appear.
		assertEquals("توضیحی وجود ندارد", description.getText().toString());
		assertEquals(R.drawable.none, resourceOf(image.getDrawable()));
	}

	@Test
	public void unlabelledChildStillLoadsItsProductsAndAnUnnamedProductIsIgnored() {
		SQLiteDatabase db = existingCopy();
		db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, parent TEXT, name TEXT)");
		db.execSQL("CREATE TABLE product (id INTEGER PRIMARY KEY, category_id INTEGER, product TEXT, description TEXT, image BLOB)");
		// The child's name is NULL, yet clicking it still loads the products under id 7.
		db.execSQL("INSERT INTO category VALUES (?, ?, NULL)", new Object[] {7, "کتاب"});
		db.execSQL("INSERT INTO product VALUES (?, ?, ?, ?, NULL)", new Object[] {1, 7, "رمان", "داستان بلند."});
		db.execSQL("INSERT INTO product VALUES (?, ?, NULL, NULL, NULL)", new Object[] {2, 7});
		db.close();
		launch();
		click(R.id.list1, 0);
		click(R.id.list2, 0);
		// A product with a NULL name shows as an empty row.
		assertEquals(Arrays.asList("رمان", ""), rows(R.id.list3));
		click(R.id.list3, 1);
		assertEquals("", ((TextView) activity.findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void iconTogglesTheAboutPanel() {
		launch();
		View about = activity.findViewById(R.id.aboutus);
		// The first click hides the panel, so it starts visible.
		activity.findViewById(R.id.icon).performClick();
		assertEquals(View.GONE, about.getVisibility());
		activity.findViewById(R.id.icon).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());
	}

	@Test
	public void telegramButtonOpensTheChannelAndSendsItsEvent() {
		launch();
		activity.findViewById(R.id.tlgLayout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://telegram.me/examplechannel", intent.getDataString());
		assertTrue(trackerLog().contains("send {category=Telegram, action=Click, label=examplechannel}"));
	}

	@Test
	public void siteButtonOpensTheShop() {
		launch();
		activity.findViewById(R.id.site).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://shop.example", intent.getDataString());
	}

	@Test
	public void trackerFollowsTheActivityStartAndStop() {
		launch();
		assertTrue(trackerLog().contains("activityStart MainActivity"));
		// stop() drives onStop, which must log the matching activityStop.
		controller.stop();
		assertTrue(trackerLog().contains("activityStop MainActivity"));
	}
}
