/*
 * Builds the settings screen: a fixed seven-entry list whose tap position picks an action, a
 * reused dialog holding an animation-speed seek bar, and a flag chooser. Speed and flag choices
 * are written both to the Config singleton and to private SharedPreferences under the Util keys,
 * so the two stay in step. The speed control stays disabled until the purchase library reports a
 * bought item, either at startup or through the download callback.
 */
package com.rennolix.lw.flag3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.TJCVirtualGoods;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.tapjoy.VGStoreItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All setup happens in onCreate; with no fields, the click handlers capture the views and dialog
 * as final locals.
 */
public class SettingsActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TapjoyLog.enableLogging(false);
		// Connects the library before the next line asks its instance for purchased items, whose
		// count decides whether the speed control starts enabled.
		TapjoyConnect.requestTapjoyConnect(this, getString(R.string.key1), getString(R.string.key2));
		
		final ArrayList<VGStoreItem> purchasedItems = TapjoyConnect.getTapjoyConnectInstance().getPurchasedItems();

		
		setContentView(R.layout.mainlistview);
		 
        // Find ListView control
        ListView mainListView = findViewById( R.id.mainListView );
        // Create the array list of to hold the items
        ArrayList<String> listItems = new ArrayList<String>();
          ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this,
                  R.layout.simplerow,listItems);
        // Order matters: the click handler switches on positions 0 to 6, so adding or reordering
        // entries means moving the cases below too.
        listAdapter.add(getString(R.string.s_activate));
        listAdapter.add(getString(R.string.s_change_flag));
        listAdapter.add(getString(R.string.s_options));
        listAdapter.add(getString(R.string.s_more_games_apps));
        listAdapter.add(getString(R.string.s_rate_comment));
        listAdapter.add(getString(R.string.rennolix_link_name));
        listAdapter.add(getString(R.string.s_about));
        mainListView.setTextFilterEnabled(true);
        
  		mainListView.setAdapter(listAdapter);
 		
        // Inflated once with no parent; its seekBarLayout becomes the options dialog's content,
        // and that one dialog is shown again each time entry 2 is tapped.
        final View seekBarView = getLayoutInflater().inflate(R.layout.customseekbar, null);
        final TextView seekBarName = seekBarView.findViewById(R.id.speedSeekBarName);	
        final TextView seekValueName = seekBarView.findViewById(R.id.seekValueName);	
        final SeekBar seekBar = seekBarView.findViewById(R.id.speedSeekBar);	
 		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 to 6 picks a label, e.g. 3 shows normal; any other value leaves the
				// label as it was but is still stored below.
				switch (progress) {
				case 0:
					seekValueName.setText(R.string.s_seek_too_slow );
					break;
				case 1:
					seekValueName.setText(R.string.s_seek_very_slow );
					break;
				case 2:
					seekValueName.setText(R.string.s_seek_slow );
					break;
				case 3:
					seekValueName.setText(R.string.s_seek_normal );
					break;
				case 4:
					seekValueName.setText(R.string.s_seek_fast );
					break;
				case 5:
					seekValueName.setText(R.string.s_seek_very_fast );
					break;
				case 6:
					seekValueName.setText(R.string.s_seek_too_fast );
					break;
				default:
					break;
				}
				// Each change, including the programmatic one below, updates Config and commits
				// the value synchronously to preferences.
				Config.getInstance().setAnimationSpeed(progress);
				SharedPreferences settings = getSharedPreferences(Util.PREFERENCES_NAME, MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putInt(Util.LAST_SPEED, progress);
		        editor.commit();
			}
		});
		SharedPreferences settings = getSharedPreferences(Util.PREFERENCES_NAME, MODE_PRIVATE);
		// Runs after the listener is attached, so a restored value such as 5 also sets the
		// very-fast label and the Config speed; with nothing saved, Config's current speed is
		// used.
		seekBar.setProgress(settings.getInt(Util.LAST_SPEED, Config.getInstance().getAnimationSpeed()));
		// With no purchased items the bar is locked and its title gets the disabled suffix until
		// onDownLoad reverses both.
		if(purchasedItems.size() == 0) {
			seekBar.setEnabled(false);
			seekBarName.setText(getString(R.string.s_flag_animation_speed)+ " ("+getString(R.string.s_disabled) +")" );
		}
  		final Dialog dialog = new Dialog(SettingsActivity.this);
  		dialog.setContentView(seekBarView.findViewById(R.id.seekBarLayout));
		dialog.setTitle(getString(R.string.s_options));
		dialog.setCanceledOnTouchOutside(true);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0:
					// Opens the store; a completed download unlocks the speed bar on this screen
					// without reloading it.
					TapjoyConnect.getTapjoyConnectInstance().showVirtualGoods(new TJCVirtualGoods.TapjoyDownloadListener() {
						
							public void onDownLoad(VGStoreItem downloadItem) {
								seekBar.setEnabled(true);
								seekBarName.setText(R.string.s_flag_animation_speed);
							}
						});
					break;
				case 1:
					// When Config has no flag yet, it takes the saved one, falling back to the
					// first asset flag name.
					if(Config.getInstance().getFlagName() == null ) {
						SharedPreferences settings = getSharedPreferences(Util.PREFERENCES_NAME, MODE_PRIVATE);
						Config.getInstance().flagName = settings.getString(Util.LAST_FLAG, FileHandler.getFlagNames(getAssets())[0]);
					}
					final CharSequence[] items =  FileHandler.getFlagNames(getAssets());
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
					builder.setTitle(getString(R.string.s_choose_a_flag));
					// Preselects the current flag; binarySearch relies on the names array being
					// sorted.
					int lastSelected = Arrays.binarySearch(items, Config.getInstance().getFlagName());
					builder.setSingleChoiceItems(items, lastSelected, new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int item) {
							// Choosing closes the dialog at once, then saves the name to
							// preferences and Config, as the speed bar does.
							dialog.dismiss();
							String flagName = items[item].toString();
							SharedPreferences settings = getSharedPreferences(Util.PREFERENCES_NAME, MODE_PRIVATE);
					        SharedPreferences.Editor editor = settings.edit();
					        editor.putString(Util.LAST_FLAG, flagName);
					        editor.commit();
							Config.getInstance().setFlagName(flagName);
						}});
					builder.show();
					break;
				case 2:

					dialog.show();
					break;
				case 3:
					// Entries 3 to 5 open address strings from resources in whatever app handles
					// ACTION_VIEW.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.s_rennolix_adres))));
					break;
				case 4:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.s_lw_address))));
					break;
				case 5:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rennolix_com))));
					break;
				case 6:
					Toast.makeText(SettingsActivity.this, getString(R.string.s_about_text), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
		}});
		
	}
	

}
