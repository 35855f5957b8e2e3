package com.zenvotra.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotra.R;

/**
 * Help screen opened from the help entry of the accent selection screen.
 */
public class ActivityLanguageSelectionHelp extends BaseActivity{

	

	Typeface face; 
	
	@BindView(R.id.tvPhoneVoice)
	TextView tvPhoneVoice;

	@BindView(R.id.tvHelp)
	TextView tvHelp;

	@Override
	public void onCreate(@Nullable
						 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_selection_help);
		// Binding must follow setContentView, otherwise the lookups find no views and throw.
		ButterKnife.bind(this);


		
		// Loads the same asset font as the selection screen, so the file must exist in assets.
		face = Typeface.createFromAsset(getAssets(), "roboto_medium.ttf");

		tvPhoneVoice.setTypeface(face);
		tvHelp.setTypeface(face);


		setupToolbar();

	}
	


	

	/**
	 * Setup the toolbar.
	 */

	private void setupToolbar() {

		// Up navigation is turned on here; onOptionsItemSelected turns that tap into a back press.
		final ActionBar ab = getActionBarToolbar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(getResources().getString(R.string.help));
	}

	/**
	 * android.app.Activity#onOptionsItemSelected(MenuItem)
	 * 
	 * Called whenever an item in your options menu is selected. The default
	 * implementation simply returns false to have the normal processing happen
	 * (calling the item's Runnable or sending a message to its Handler as
	 * appropriate). You can use this method for any items for which you would
	 * like to do processing without those other facilities.
	 * 
	 * Derived classes should call through to the base class for it to perform
	 * the default menu handling.
	 * 
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return boolean Return false to allow normal menu processing to proceed,
	 *         true to consume it here.
	 * 
	 * @see #onCreateOptionsMenu
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow returns to the previous screen like back.
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The toolbar is present in Base Layout which will be inflated by its
	 * children.
	 * 
	 * @return true if toolbar is used in child activity.
	 */
	@Override
	public boolean providesActivityToolbar() {
		return false;
	}

	

}
