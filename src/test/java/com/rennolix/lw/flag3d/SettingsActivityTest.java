/*
 * Opens SettingsActivity under Robolectric and checks its seven list rows. The tests cover a speed
 * dialog locked until a store download, speed saving, a flag picker that reads and writes the
 * saved flag, link rows and an about toast. Rows are clicked by position, so the order asserted
 * first is the one every other test depends on.
 */
package com.rennolix.lw.flag3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.VGStoreItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private SharedPreferences preferences;

	@Before
	public void resetConfig() {
		// Config is a singleton shared across tests, so its listeners, flag and speed are reset
		// here; Robolectric gives each test fresh preferences.
		Config.getInstance().clearConfigListeners();
		Config.getInstance().flagName = null;
		Config.getInstance().animationSpeed = 3;
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences(
				Util.PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private SettingsActivity open() {
		return Robolectric.setupActivity(SettingsActivity.class);
	}

	private void click(SettingsActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.mainListView);
		// Passes a null view with position and id both set to the row; idling the main looper then
		// runs what the click posted, such as a dialog or a toast.
		list.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithItsSevenRowsInOrder() {
		SettingsActivity activity = open();
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.mainListView)).getAdapter();
		String[] rows = { "Activate", "Change flag", "Options", "More games and apps",
				"Rate and comment", "Visit rennolix.com", "About" };
		assertEquals(rows.length, adapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], adapter.getItem(i));
		}
	}

	@Test
	public void speedIsLockedUntilTheStoreCompletesADownload() {
		SettingsActivity activity = open();
		click(activity, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.speedSeekBar);
		TextView title = (TextView) dialog.findViewById(R.id.speedSeekBarName);
		// With no purchase recorded, the bar is expected to open disabled.
		assertFalse(seekBar.isEnabled());
		assertEquals("Flag animation speed (disabled)", title.getText().toString());

		click(activity, 0);
		TapjoyConnect store = TapjoyConnect.getTapjoyConnectInstance();
		assertNotNull("Activate opens the store", store.storeListener);
		// The test completes the download itself through the listener that the Activate row
		// registered, and the already open dialog's bar and title are expected to change at once.
		store.storeListener.onDownLoad(new VGStoreItem());
		assertTrue(seekBar.isEnabled());
		assertEquals("Flag animation speed", title.getText().toString());
	}

	@Test
	public void optionsBarSetsAndSavesTheSpeed() {
		preferences.edit().putInt(Util.LAST_SPEED, 2).commit();
		SettingsActivity activity = open();
		click(activity, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView label = (TextView) dialog.findViewById(R.id.seekValueName);
		assertEquals("the saved speed is shown on open", "Slow", label.getText().toString());
		assertEquals(2, Config.getInstance().getAnimationSpeed());

		((SeekBar) dialog.findViewById(R.id.speedSeekBar)).setProgress(5);
		// Setting the progress is expected to update the label, Config and preferences at once
		// through the bar's listener.
		assertEquals("Very fast", label.getText().toString());
		assertEquals(5, Config.getInstance().getAnimationSpeed());
		// The default of -1 makes this check fail if nothing was saved.
		assertEquals(5, preferences.getInt(Util.LAST_SPEED, -1));
	}

	@Test
	public void changeFlagOffersTheAssetFlagsAndSavesThePick() {
		preferences.edit().putString(Util.LAST_FLAG, "mexico").commit();
		SettingsActivity activity = open();
		click(activity, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// The picker lists three asset flags in this order, and the saved "mexico" makes row 1 the
		// checked one.
		assertEquals(3, items.getCount());
		assertEquals("canada", items.getItem(0).toString());
		assertEquals("mexico", items.getItem(1).toString());
		assertEquals("usa", items.getItem(2).toString());
		assertEquals(1, dialog.getListView().getCheckedItemPosition());

		// Picking a row is expected to close the dialog and to both save and apply the flag at
		// once.
		shadowOf(dialog).clickOnItem(2);
		assertFalse(dialog.isShowing());
		assertEquals("usa", preferences.getString(Util.LAST_FLAG, null));
		assertEquals("usa", Config.getInstance().getFlagName());
	}

	@Test
	public void changeFlagChecksTheFirstFlagWhenNoneIsSaved() {
		click(open(), 1);
		// Opening the picker with nothing saved is expected to apply the first flag, not only to
		// check it.
		assertEquals("canada", Config.getInstance().getFlagName());
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void linkRowsOpenTheirAddresses() {
		SettingsActivity activity = open();
		String[] addresses = { "market://search?q=pub:Rennolix",
				"market://details?id=com.rennolix.lw.flag3d.northamerica", "http://www.rennolix.com" };
		for (int i = 0; i < addresses.length; i++) {
			// Rows 3 to 5 each open a VIEW intent; getNextStartedActivity takes one started intent
			// per pass, so each address is matched to its own row.
			click(activity, 3 + i);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(addresses[i], intent.getDataString());
		}
	}

	@Test
	public void aboutShowsTheAboutText() {
		SettingsActivity activity = open();
		click(activity, 6);
		// The text is compared with the string resource, so editing the about text does not break
		// the test.
		assertEquals(activity.getString(R.string.s_about_text), ShadowToast.getTextOfLatestToast());
	}
}
