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

        Button button54 = (Button) findViewById(R.id.washed);
        button54.setOnClickListener(new View.OnClickListener() {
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

        TextView tv13 = (TextView) this.findViewById(R.id.milf);
        tv13.setText(prefs.getString("funeral", ""));
        TextView tv14 = (TextView) this.findViewById(R.id.sutej);
        tv14.setText(prefs.getString("tanvir", ""));
        ImageView ib26= (ImageView) findViewById(R.id.variants);
        TextView tv15 = (TextView) this.findViewById(R.id.madhukar);
        tv15.setText(prefs.getString("plots", ""));

        ib26.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tile pairs a title key, the shared "plots" caption and its own
                        // package-name key, read at click time with emptyString as the default.
                        openStoreListing(dies.this, prefs.getString("rusty", emptyString));
                    }
                });
        TextView tv16 = (TextView) this.findViewById(R.id.sentences);
        tv16.setText(prefs.getString("sudhindra", ""));
        ImageView ib27= (ImageView) findViewById(R.id.lalitkumar);
        TextView tv17 = (TextView) this.findViewById(R.id.mainly);
        // Every tile's second caption reads the same "plots" key, so they all show identical text.
        tv17.setText(prefs.getString("plots", ""));

        ib27.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("brain", emptyString));
                    }
                });
        TextView tv18 = (TextView) this.findViewById(R.id.reliably);
        tv18.setText(prefs.getString("lists", ""));
        ImageView ib28= (ImageView) findViewById(R.id.receivers);
        TextView tv19 = (TextView) this.findViewById(R.id.shubhendu);
        tv19.setText(prefs.getString("plots", ""));

        ib28.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("accession", emptyString));
                    }
                });
        TextView tv20 = (TextView) this.findViewById(R.id.possible);
        tv20.setText(prefs.getString("imap", ""));
        ImageView ib29= (ImageView) findViewById(R.id.prix);
        TextView tv21 = (TextView) this.findViewById(R.id.gaelic);
        tv21.setText(prefs.getString("plots", ""));

        ib29.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("panel", emptyString));
                    }
                });
        TextView tv22 = (TextView) this.findViewById(R.id.offered);
        tv22.setText(prefs.getString("flour", ""));
        ImageView ib30= (ImageView) findViewById(R.id.transform);
        TextView tv23 = (TextView) this.findViewById(R.id.passport);
        tv23.setText(prefs.getString("plots", ""));

        ib30.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("lynx", emptyString));
                    }
                });
        TextView tv24 = (TextView) this.findViewById(R.id.situated);
        tv24.setText(prefs.getString("dildo", ""));
        ImageView ib31= (ImageView) findViewById(R.id.tammy);
        TextView tv25 = (TextView) this.findViewById(R.id.trick);
        tv25.setText(prefs.getString("plots", ""));

        ib31.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("carries", emptyString));
                    }
                });
        TextView tv26 = (TextView) this.findViewById(R.id.lanes);
        tv26.setText(prefs.getString("tiff", ""));
        ImageView ib32= (ImageView) findViewById(R.id.bombs);
        TextView tv27 = (TextView) this.findViewById(R.id.coolers);
        tv27.setText(prefs.getString("plots", ""));

        ib32.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("sampled", emptyString));
                    }
                });
        TextView tv28 = (TextView) this.findViewById(R.id.indexed);
        tv28.setText(prefs.getString("skills", ""));
        ImageView ib33= (ImageView) findViewById(R.id.background);
        TextView tv29 = (TextView) this.findViewById(R.id.krishnala);
        tv29.setText(prefs.getString("plots", ""));

        ib33.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStoreListing(dies.this, prefs.getString("pistols", emptyString));
                    }
                });
        RelativeLayout mainViewLL = (RelativeLayout) this.findViewById(R.id.mainLL);
        // Color.rgb(0,0,0) gives opaque black for the root layout.
        mainViewLL.setBackgroundColor(Color.rgb(0,0,0));


        // shows the ad for this screen when the stored limits allow it

        String serializedFrom = prefs.getString("intl", "");

        Gson gson = new Gson();
        // Only animal41 from the decoded config is used on this screen.
        AppConfig from = gson.fromJson(serializedFrom, AppConfig.class);
        if (from == null){
            from = new AppConfig();
        }


        if (from.animal41==null){
            from.animal41 = "";
        }
        AdManager.init(dies.this);
        AdConfig to = new AdConfig(from.animal41);

        // Same four-part gate as arul's placementA check, but applied to the "hoodia" placement
        // with animal41's limits; all parts must hold for loadAd to run.
        boolean b3 = (AdManager.getWakingCount(this, placement) < to.ceiling && AdManager.getVoucherCount(this,placement) < to.floor) &&
                (prefs.getLong("salarjung", 0)<1 && prefs.getBoolean("adhesion",false)) && AdManager.shouldShowAd(this, placement, to.start, to.interval, to.period);

        if (b3) {

            AdManager.setAdType(to.type);
            AdManager.loadAd(to.url, dies.this, to.delay, placement);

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
