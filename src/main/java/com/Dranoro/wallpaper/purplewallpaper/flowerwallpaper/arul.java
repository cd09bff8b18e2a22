/*
 * Shows a dialog-style screen whose labels, preference keys and URL prefixes all come from the
 * "puffy" shared preferences. It offers a primary button, a secondary button and a close button.
 * onCreate loads stored strings and counters and decodes an AppConfig from the "intl" JSON. From
 * these it decides whether to show the rating bar, whether to collapse to one centred button, and
 * whether to make the AdManager placement calls for placementA and placementB. The "rely" preference
 * acts as a shared marker: this screen writes relyValue into it, and the external-link path writes
 * relyExternal before leaving. onResume reads the marker back to decide whether to stay open.
 * openStoreListing opens a store listing, falling back to a web URL.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class arul extends Activity {

	/**
	 * Read from "flavors" and written to "rely" on create, resume and destroy; onResume compares
	 * "rely" with it to recognise a return to this screen.
	 */
	String relyValue;
	long sessionCount;
	long resumeCount;
	long dayCount;
	long daysSince;
	long extraCount;
	SharedPreferences prefs;
	AppConfig config;
	long launchCount;
	String preteenMatchA;
	String preteenMatchB;
	String extraValue5;
	private InterstitialAd interstitialAd;
	String linkPrefix;
	String webPrefix;
	String placementB;
	SharedPreferences.Editor editor;
	String extraValue6;
	String extraValue7;
	String marketPrefix;
	String placementA;
	String relyMatchA;
	String extraValue2;
	String counterKey;
	long rateCount;
	String extraValue3;
	String relyExternal;
	String extraValue8;
	String emptyString;
	long oneButtonCount;
	String expectedValid;
	String extraValue1;
	int flags;
	String extraValue4;
	String relyMatchB;


	Button secondaryButton;
	Button primaryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceManager.setDefaultValues(this, "puffy", Context.MODE_PRIVATE, R.xml.puffy, false);

		// Starting at zero makes the first onResume after creation count as 1, which the
		// resumeCount>1 test skips; only later resumes run the marker check.
		resumeCount = 0;
		config = new AppConfig();

		prefs = getSharedPreferences("puffy", Context.MODE_PRIVATE);

		relyValue = prefs.getString("flavors", "");

		placementA = prefs.getString("integrate", "");


		placementB = prefs.getString("nirmit", "");


		relyMatchA = prefs.getString("metallic", "");
		relyMatchB = prefs.getString("sudesh", "");


		relyExternal = prefs.getString("hash", "");


		counterKey = prefs.getString("dairy", "");

		preteenMatchA = prefs.getString("abhihita", "");

		preteenMatchB = prefs.getString("clouds", "");


		ownPackage = prefs.getString("ekansh", "");
		emptyString ="";


		extraValue1 = prefs.getString("chats", "");

		extraValue2 = prefs.getString("compassion", "");


		extraValue3 = prefs.getString("chandrakumar", "");

		extraValue4 = prefs.getString("dice", "");

		extraValue5 = prefs.getString("punk", "");

		extraValue6 = prefs.getString("someone", "");

		extraValue7 = prefs.getString("walkman", "");

		marketPrefix = prefs.getString("newport", "");
		webPrefix = prefs.getString("scrolling", "");
		linkPrefix = prefs.getString("hugs", "");

		extraValue8 = prefs.getString("willis", "");

		// Fallback for "lutheran"; if neither stored value is a decimal integer, Integer.parseInt
		// throws and onCreate fails.
		this.flagsDefault = prefs.getString("memory", "");

		expectedValid = prefs.getString("mansukh", "");
		// Added to the link intent built in PrimaryClickListener.
		flags = Integer.parseInt(prefs.getString("lutheran", flagsDefault));

		// Marks this screen as the current state in "rely" before any button can change it.
		this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
				.edit().putString("rely", relyValue).apply();


		// The decoded config supplies animal31 and animal32, each passed to an AdConfig whose
		// fields set the limits for the placement checks.
		AppConfig storedConfig = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);


		// Loaded once here: launchCount+sessionCount and dayCount+daysSince drive the one-button
		// decision, while rateCount and oneButtonCount cap how often the prompt variant appears.
		launchCount = prefs.getLong("soprano", 0);
		sessionCount = prefs.getLong("thrill", 0);
		dayCount = prefs.getLong("vicinity", 0);
		daysSince = prefs.getLong("settings", 0);
		extraCount = prefs.getLong("dunno", 0);
		rateCount = prefs.getLong("salarjung", 0);
		oneButtonCount = prefs.getLong("molecules", 0);


		this.setContentView(R.layout.note);

		primaryButton = (Button) this.findViewById(R.id.illness);

		primaryButton.setText(prefs.getString("boyz", ""));

		secondaryButton = (Button) this.findViewById(R.id.sandra);

		secondaryButton.setText(prefs.getString("siraj", ""));

		// The primary button runs PrimaryClickListener, which opens the store, dies or a link,
		// and the secondary button runs ActionClickListener.
		primaryButton.setOnClickListener(new PrimaryClickListener(this));

		secondaryButton.setOnClickListener(new ActionClickListener(this));

		Button closeButton = (Button) this.findViewById(R.id.anu);
		RatingBar ratingBar = (RatingBar) this.findViewById(R.id.weekday);
		// Hidden by default; only the prompt branch below makes it visible again.
		ratingBar.setVisibility(View.GONE);

		closeButton.setOnClickListener(new CloseClickListener(this));


		// Replaces a null animal31 with an empty string before it reaches the AdConfig
		// constructor.
		if (storedConfig.animal31 == null) {
			storedConfig.animal31 = "";
		}
		AdManager.init(arul.this);
		AdConfig entryAd = new AdConfig(storedConfig.animal31);

		// showEntryAd is true only when all of these hold: getWakingCount and getVoucherCount on
		// placementA are below entryAd.dailyWakingLimit and entryAd.dailyVoucherLimit, "salarjung"
		// is still below 1, "adhesion" is true, and shouldShowAd returns true. It is computed first
		// because a true showEntryAd rules out the prompt branch.
		boolean showEntryAd = (AdManager.getWakingCount(this, placementA) < entryAd.dailyWakingLimit && AdManager.getVoucherCount(this,placementA) < entryAd.dailyVoucherLimit) &&
				(prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false)) && AdManager.shouldShowAd(this, placementA, entryAd.start, entryAd.interval, entryAd.adLimit);

		if ((AdManager.getWakingCount(this,counterKey)==0 && !showEntryAd && rateCount<1 && oneButtonCount < 5) ){

			TextView promptText = (TextView)this.findViewById(R.id.telephony);
			promptText.setText(prefs.getString("bundles",""));
			ratingBar.setVisibility(View.VISIBLE);
			// Decodes "intl" again, this time using animal32 and the compress and valid fields.
			AppConfig promptConfig = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);
			if (promptConfig.animal32 == null) {
				promptConfig.animal32 = "";
			}
			AdConfig exitAd = new AdConfig(promptConfig.animal32);


			boolean noAdToday = ( !prefs.getBoolean("adhesion",false) || AdManager.getWakingCount(this,counterKey) == 0 );
			// Because && binds tighter than ||, this reads (noAdToday and launch+session>compress and
			// valid matches) or (day+days>15 and launch+session>1); for example, dayCount 10,
			// daysSince 6, launchCount 1 and sessionCount 1 give 16>15 and 2>1, so the button
			// collapses whatever noAdToday is.
			if ( noAdToday && launchCount+sessionCount>promptConfig.compress && promptConfig.valid.equals(expectedValid) || (dayCount+daysSince>15 && launchCount+sessionCount>1)){
				// only the centred primary button is left
				Button hiddenButton = (Button) findViewById(R.id.sandra);
				hiddenButton.setVisibility(View.GONE);

				Button centredButton = (Button) findViewById(R.id.illness);
				RelativeLayout.LayoutParams params =
						(RelativeLayout.LayoutParams) centredButton.getLayoutParams();
				// Passing 0 removes the right alignment, and RelativeLayout.TRUE centres the
				// remaining button in its parent.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				centredButton.setLayoutParams(params);
				editor = prefs.edit();
				// Increments both the stored "molecules" count and the local oneButtonCount, so the
				// limit of 5 holds across later creations.
				editor.putLong("molecules", 1+prefs.getLong("molecules", 0));
				editor.apply();
				prefs = getSharedPreferences("puffy", Context.MODE_PRIVATE);
				oneButtonCount+=1;
			};



		}else{
			// Outside the prompt branch, the screen shows the "jason" text and the rating bar
			// stays hidden.
			TextView promptText = (TextView)this.findViewById(R.id.telephony);
			promptText.setText(prefs.getString("jason",""));

		}

		TextView hordeText = (TextView)this.findViewById(R.id.horde);
		hordeText.setText(prefs.getString("engaging",""));

		TextView faxesText = (TextView)this.findViewById(R.id.faxes);
		faxesText.setText(prefs.getString("sabal",""));


		// Placement A runs only after the views are set up, using entryAd.type, entryAd.url and
		// entryAd.delay.
		if (showEntryAd) {

			AdManager.setAdType(entryAd.type);
			AdManager.loadAd(entryAd.url, arul.this, entryAd.delay, placementA);

		}

		if (storedConfig.animal32 == null) {
			storedConfig.animal32 = "";
		}
		AdConfig exitAd = new AdConfig(storedConfig.animal32);

		// Same gate as showEntryAd but for placementB and animal32, and without the shouldShowAd
		// check.
		boolean preloadExitAd = (AdManager.getWakingCount(this, placementB) < exitAd.dailyWakingLimit && AdManager.getVoucherCount(this,placementB) < exitAd.dailyVoucherLimit) &&
				(prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false));

		if (preloadExitAd) {


			AdManager.setAdType(exitAd.type);
			AdManager.loadAdOnly(exitAd.url, arul.this,placementB);

		}


	}

	@Override
	protected void onDestroy() {

		// Leaves "rely" at this screen's marker when the activity goes away.
		getSharedPreferences("puffy", Context.MODE_PRIVATE)
				.edit().putString("rely", relyValue).apply();


		super.onDestroy();

	}

	/**
	 * Secondary-button handler: it decodes the config again and applies the full placementB gate,
	 * including shouldShowAd. It calls showAd only when that gate passes and isAdReady returns
	 * true; every other case finishes the activity.
	 */
	class ActionClickListener implements View.OnClickListener {

		final arul activity;
		ActionClickListener(arul activity){
			this.activity = activity;
		}

		public void onClick(View view) {

			AppConfig storedConfig = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);
			if (storedConfig.animal32 == null) {
				storedConfig.animal32 = "";
			}
			AdConfig exitAd = new AdConfig(storedConfig.animal32);

			boolean showExitAd = (AdManager.getWakingCount(activity, placementB) < exitAd.dailyWakingLimit && AdManager.getVoucherCount(activity,placementB) < exitAd.dailyVoucherLimit) &&
					(prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false)) && AdManager.shouldShowAd(activity, placementB, exitAd.start, exitAd.interval, exitAd.adLimit);

			if( showExitAd ){


				if (AdManager.isAdReady(activity) ){
					AdManager.showAd(activity, exitAd.delay, placementB);
				}else{
					activity.finish();
				}


			}else{

				activity.finish();
			}

		}
	}



	/**
	 * Close button handler; it just finishes the activity.
	 */
	class CloseClickListener implements View.OnClickListener {

		final arul activity;
		CloseClickListener(arul activity){
			this.activity = activity;
		}

		public void onClick(View view) {
			activity.finish();

		}
	}


	/**
	 * On every resume after the first, reads "rely" to decide whether to stay: relyMatchA stays,
	 * relyMatchB stays only when AdManager.wakingPlacement equals placementA, this screen's own relyValue
	 * stays, and any other value (such as relyExternal) finishes the screen.
	 */
	protected void onResume() {
		super.onResume();


		this.resumeCount = this.resumeCount+1;

		if (resumeCount>1){
			// the screen only stays open when it comes back from one of the known states
			boolean stay = false;
			if (resumeCount>1) {
				// The checks run in this order, so if relyMatchA and relyMatchB hold the same
				// value, the first branch wins and the wakingPlacement test is never reached.
				if ( this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
						.getString("rely", "").equals(relyMatchA)){
					stay = true;
				}else if (this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
						.getString("rely", "").equals(relyMatchB)){

					if (AdManager.wakingPlacement.equals(placementA)){
						stay = true;
					}else{
						stay = false;
					}

				}else if (this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
						.getString("rely", "").equals(relyValue)){

					stay = true;
				}
			}


			if (stay){
				AppConfig storedConfig = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);

				if (storedConfig.animal32 == null) {
					storedConfig.animal32 = "";
				}
				AdConfig exitAd = new AdConfig(storedConfig.animal32);

				// Same gate as preloadExitAd in onCreate, evaluated again at resume time.
				boolean reloadExitAd = (AdManager.getWakingCount(this, placementB) < exitAd.dailyWakingLimit && AdManager.getVoucherCount(this,placementB) < exitAd.dailyVoucherLimit) &&
						(prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false));

				if (reloadExitAd) {


					// When isAdReady is true, destroyAds and loadAdOnly run only if AdManager.lastPlacement differs from
					// placementB; when it is false, loadAdOnly runs directly.
					if (AdManager.isAdReady(this) ){
						if ( !AdManager.lastPlacement.equals(placementB)){

							AdManager.destroyAds(this);

							AdManager.setAdType(exitAd.type);
							AdManager.loadAdOnly(exitAd.url, arul.this, placementB);

						}
					}else{

						AdManager.setAdType(exitAd.type);
						AdManager.loadAdOnly(exitAd.url, arul.this, placementB);

					}


				}
			}



			// Both branches reset "rely" to relyValue, so the next resume starts from this
			// screen's own marker; only the unmatched case finishes.
			if (!stay) {
				this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
						.edit().putString("rely", relyValue).apply();

				this.finish();
			}else {
				this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
						.edit().putString("rely", relyValue).apply();

			}


		}
	}


	/**
	 * Primary-button handler with three tiers. The config field is decoded once, when the listener
	 * is built in onCreate, so later changes to "intl" are not seen here.
	 */
	class PrimaryClickListener implements View.OnClickListener {
		final arul activity;
		AppConfig config = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);

		PrimaryClickListener(arul activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			// First tier, using the same counter limits as the prompt branch: it opens this app's
			// store listing. It then raises "salarjung" and rateCount to at least 1, so this
			// tier cannot run again; if no activity handles the intent, the screen finishes
			// instead.
			if ( (AdManager.getWakingCount(activity,counterKey)==0 && activity.rateCount<1 && activity.oneButtonCount < 5) ){
				try {
					openStoreListing(activity,activity.getPackageName());
					activity.editor = activity.prefs.edit();
					activity.editor.putLong("salarjung", 1 + activity.prefs.getLong("salarjung", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("puffy", Context.MODE_PRIVATE);
					activity.rateCount++;

				} catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}

			}else if (((activity.launchCount+activity.sessionCount)%2L != 0L|| !config.preteen.toLowerCase().equals(preteenMatchA)) && !(config.preteen.toLowerCase().equals(preteenMatchB))){

				// Second tier: opens dies when launchCount+sessionCount is odd or preteen
				// (lowercased) differs from preteenMatchA, unless preteen equals preteenMatchB;
				// for example, 2+1=3 is odd, so dies opens unless preteen matches preteenMatchB.
				activity.startActivity(new Intent(activity, dies.class));
			}else{
				// Third tier: views linkPrefix plus the "chicago" value, using the integer flags
				// read from "lutheran".
				Intent linkIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(linkPrefix+activity.prefs.getString("chicago", "")));
				linkIntent.addFlags(flags);
				try {
					// Written before leaving, so the return to this screen shows relyExternal in
					// onResume, which finishes the screen unless that value equals one of the
					// accepted markers.
					getSharedPreferences("puffy", Context.MODE_PRIVATE)
							.edit().putString("rely", relyExternal).apply();

					activity.startActivity(linkIntent);
				} catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}
			}

		}
	}

	/**
	 * Passes every result straight to AdManager.handleActivityResult without calling super.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.handleActivityResult( requestCode, resultCode, data);
	}

	// opens the listing in the store app when it is installed, otherwise through the web prefix
	public void openStoreListing(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
		final PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		boolean found = false;
		for (ResolveInfo rInfo : list) {
			ActivityInfo aInfo = rInfo.activityInfo;
			if (aInfo.applicationInfo.packageName.equals(ownPackage)) {

				ComponentName cn = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(cn);
				context.startActivity(intent);
				found = true;
				break;

			}
		}
		if (!found) {
			context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
		}
	}

	/**
	 * Read from "ekansh" and matched against resolver packages in openStoreListing.
	 */
	String ownPackage;
	/**
	 * Read from "memory" and used only as the fallback when parsing flags.
	 */
	String flagsDefault;
}
