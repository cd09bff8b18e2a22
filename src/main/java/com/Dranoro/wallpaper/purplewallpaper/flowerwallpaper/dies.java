/*
 * Shows a list of eight image tiles whose captions and target package names all come from the
 * "puffy" preferences. Tapping a tile passes its stored package name to openStoreListing, which
 * opens that package's store listing or a web fallback. On creation the screen writes its own
 * "guides" marker into "rely", paints the root layout black and, when the stored gate for the
 * "hoodia" placement passes, calls AdManager.loadAd. The options menu offers a share action, and
 * the washed button and exits both finish the screen.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class	dies extends Activity{
    /**
     * Finishes the screen; it takes the clicked View, matching a click-handler signature.
     */
    public void exits(View v){

        this.finish();
    }
    String extraValue2;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.casualties);

        Button closeButton = (Button) findViewById(R.id.washed);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dies.this.finish();

            }
        });
        // Must be set before the reads below; the tile listeners read prefs again at click time,
        // so they see the values stored then.
        prefs = getSharedPreferences("puffy", Context.MODE_PRIVATE);
        emptyString = "";
        relyValue = prefs.getString("guides", "");
        placement = prefs.getString("hoodia", "");

        marketPrefix = prefs.getString("newport", "");
        webPrefix      = prefs.getString("scrolling", "");
        linkPrefix      = prefs.getString("hugs", "");
        extraValue1 = prefs.getString("willis", "");
        ownPackage = prefs.getString("ekansh", "");
        // Used as the MIME type of the share intent.
        mimeType = prefs.getString("tory", "");
        extraValue2 = prefs.getString("alloy", "");

        this.getSharedPreferences("puffy", Context.MODE_PRIVATE)
                .edit().putString("rely", relyValue).apply();

        TextView titleText = (TextView) this.findViewById(R.id.milf);
        titleText.setText(prefs.getString("funeral", ""));
        TextView tile1Title = (TextView) this.findViewById(R.id.sutej);
        tile1Title.setText(prefs.getString("tanvir", ""));
        ImageView tile1Image= (ImageView) findViewById(R.id.variants);
        TextView tile1Caption = (TextView) this.findViewById(R.id.madhukar);
        tile1Caption.setText(prefs.getString("plots", ""));

        tile1Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tile pairs a title key, the shared "plots" caption and its own
                        // package-name key, read at click time with emptyString as the default.
                        openStoreListing(dies.this, prefs.getString("rusty", emptyString));
                    }
                });
        TextView tile2Title = (TextView) this.findViewById(R.id.sentences);
        tile2Title.setText(prefs.getString("sudhindra", ""));
        ImageView tile2Image= (ImageView) findViewById(R.id.lalitkumar);
        TextView tile2Caption = (TextView) this.findViewById(R.id.mainly);
        // Every tile's second caption reads the same "plots" key, so they all show identical text.
        tile2Caption.setText(prefs.getString("plots", ""));

        tile2Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("brain", emptyString));
                    }
                });
        TextView tile3Title = (TextView) this.findViewById(R.id.reliably);
        tile3Title.setText(prefs.getString("lists", ""));
        ImageView tile3Image= (ImageView) findViewById(R.id.receivers);
        TextView tile3Caption = (TextView) this.findViewById(R.id.shubhendu);
        tile3Caption.setText(prefs.getString("plots", ""));

        tile3Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("accession", emptyString));
                    }
                });
        TextView tile4Title = (TextView) this.findViewById(R.id.possible);
        tile4Title.setText(prefs.getString("imap", ""));
        ImageView tile4Image= (ImageView) findViewById(R.id.prix);
        TextView tile4Caption = (TextView) this.findViewById(R.id.gaelic);
        tile4Caption.setText(prefs.getString("plots", ""));

        tile4Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("panel", emptyString));
                    }
                });
        TextView tile5Title = (TextView) this.findViewById(R.id.offered);
        tile5Title.setText(prefs.getString("flour", ""));
        ImageView tile5Image= (ImageView) findViewById(R.id.transform);
        TextView tile5Caption = (TextView) this.findViewById(R.id.passport);
        tile5Caption.setText(prefs.getString("plots", ""));

        tile5Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("lynx", emptyString));
                    }
                });
        TextView tile6Title = (TextView) this.findViewById(R.id.situated);
        tile6Title.setText(prefs.getString("dildo", ""));
        ImageView tile6Image= (ImageView) findViewById(R.id.tammy);
        TextView tile6Caption = (TextView) this.findViewById(R.id.trick);
        tile6Caption.setText(prefs.getString("plots", ""));

        tile6Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("carries", emptyString));
                    }
                });
        TextView tile7Title = (TextView) this.findViewById(R.id.lanes);
        tile7Title.setText(prefs.getString("tiff", ""));
        ImageView tile7Image= (ImageView) findViewById(R.id.bombs);
        TextView tile7Caption = (TextView) this.findViewById(R.id.coolers);
        tile7Caption.setText(prefs.getString("plots", ""));

        tile7Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("sampled", emptyString));
                    }
                });
        TextView tile8Title = (TextView) this.findViewById(R.id.indexed);
        tile8Title.setText(prefs.getString("skills", ""));
        ImageView tile8Image= (ImageView) findViewById(R.id.background);
        TextView tile8Caption = (TextView) this.findViewById(R.id.krishnala);
        tile8Caption.setText(prefs.getString("plots", ""));

        tile8Image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("pistols", emptyString));
                    }
                });
        RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.mainLL);
        mainLayout.setBackgroundColor(Color.BLACK);


        // shows the ad for this screen when the stored limits allow it

        // Only animal41 from the decoded config is used on this screen.
        AppConfig storedConfig = new Gson().fromJson(prefs.getString("intl", ""), AppConfig.class);
        if (storedConfig == null){
            storedConfig = new AppConfig();
        }


        if (storedConfig.animal41==null){
            storedConfig.animal41 = "";
        }
        AdManager.init(dies.this);
        AdConfig entryAd = new AdConfig(storedConfig.animal41);

        // Same four-part gate as arul's placementA check, but applied to the "hoodia" placement
        // with animal41's limits; all parts must hold for loadAd to run.
        boolean showEntryAd = (AdManager.getWakingCount(this, placement) < entryAd.dailyWakingLimit && AdManager.getVoucherCount(this,placement) < entryAd.dailyVoucherLimit) &&
                (prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false)) && AdManager.shouldShowAd(this, placement, entryAd.start, entryAd.interval, entryAd.adLimit);

        if (showEntryAd) {

            AdManager.setAdType(entryAd.type);
            AdManager.loadAd(entryAd.url, dies.this, entryAd.delay, placement);

        }


    }

    String relyValue;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // The menu resource provides the action_share item handled below.
        getMenuInflater().inflate(R.menu.biscuit, menu);


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text is webPrefix followed by this app's own package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, webPrefix+getPackageName());
                sharingIntent.setType(mimeType);
                startActivity(sharingIntent);
                return true;

            // Unhandled items fall through to the superclass result.
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    String emptyString;
    String ownPackage;
    String placement;
    String webPrefix;
    String marketPrefix;

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    protected void onPause() {
        super.onPause();



    }

    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result straight to AdManager.handleActivityResult without calling super.
        AdManager.handleActivityResult( requestCode, resultCode, data);
    }

    // opens the listing in the store app when it is installed, otherwise through the web prefix
    public void openStoreListing(Context context, String packageName) {
        // Same logic as arul.openStoreListing: only the first resolver whose package equals
        // ownPackage is targeted explicitly, and the web fallback's startActivity is not caught here.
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
        if (!found){
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }
    }

    /**
     * Read from "hugs" in onCreate.
     */
    String linkPrefix;
    /**
     * Read from "tory" and applied as the share intent type.
     */
    String mimeType;
    String extraValue1;
}
