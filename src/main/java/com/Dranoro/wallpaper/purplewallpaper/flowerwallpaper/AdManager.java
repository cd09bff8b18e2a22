/*
 * Loads and shows full-screen interstitial ads from the Google Mobile Ads, Facebook or Unity Ads
 * SDK, picking the network by matching the lower-cased type from setAdType against three type
 * strings that init reads from the "puffy" preferences. The same preferences hold per-day "waking"
 * and "voucher" counters keyed by date and placement. All state is static and shared, so init and
 * setAdType must run before the load and show methods. For Google and Facebook, loadAd fetches an
 * ad and, once it loads, hands it to showLoadedAd, which counts it and shows it at once or after a
 * screen started for a result. loadAdOnly instead preloads into separate archive slots that
 * isAdReady checks and showAd later presents. When that screen is used, its result must be passed
 * to handleActivityResult so showPendingAd can show the ad chosen by the flag the last show call
 * set.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Preloaded by loadAdOnly and shown only through showAd's path; destroyAds destroys and clears
     * it.
     */
    private static InterstitialAd facebookAdArchive;
    /**
     * Loaded by loadAd and shown through showLoadedAd as soon as its load callback fires.
     */
    private static InterstitialAd facebookAd;
    private static AdRequest adRequest;
    /**
     * Preloaded by loadAdOnly; isAdReady reports its loaded state and showPendingAd shows it when
     * fromLoadCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAdArchive;
    /**
     * Loaded by loadAd; showPendingAd shows it when fromLoadCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Set by loadAd's Unity branch from the part after '#'; isAdReady resets it to empty.
     */
    public static String unityPlacementId="";
    /**
     * Set by loadAdOnly's Unity branch; isAdReady and showAd's path use this placement rather than
     * unityPlacementId.
     */
    public static  String unityPlacementIdArchive = "";
    public static String unityGameId="";
    public static String unityGameIdArchive="";
    /**
     * Lower-cased network name compared against admobType, then facebookType, then unityType; the
     * first match wins. Until setAdType runs it is null, and the load and show methods then throw
     * inside their try blocks and only log.
     */
    private static String adType;
    /**
     * Incremented by every loadAd and loadAdOnly call; isAdReady only checks that it is nonzero,
     * and init resets it.
     */
    private static int callCount;
    /**
     * Activity of the latest load call; isAdReady and showAd compare its local class name with the
     * caller's, and the SDK callbacks and Unity show calls use it.
     */
    private static Activity currentActivity;
    /**
     * Set by showAd; the waiting screen is started from it so the result returns there.
     */
    private static Activity launchActivity;
    private static Context appContext;
    private static Context activityContext;
    private static SharedPreferences prefs;
    /**
     * Set to "" by init and used to strip the dash from date strings and as the default for
     * preference reads.
     */
    private static String empty;
    private static String requestCodeDefault;
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    private static String dash;
    /**
     * Request code for the screen started before showing; handleActivityResult acts only on
     * results carrying this code.
     */
    private static int launchRequestCode;
    /**
     * Appended to error log lines and toasts.
     */
    private static String logSuffix;


    /**
     * Placement credited by loadAd's click callbacks. It is read when the callback fires, so a
     * later loadAd call changes which placement a click on an earlier ad counts toward.
     */
    public static  String placement;
    /**
     * Same role as placement, but for ads preloaded by loadAdOnly.
     */
    public static String placementArchive;
    public static String lastPlacement;
    public static String wakingPlacement;
    /**
     * Chooses the ad slots in showPendingAd: true after showLoadedAd, so the ads loaded by loadAd;
     * false after showAd, so the archive ads.
     */
    private static boolean fromLoadCallback = false;


    /**
     * Must be called before loading; a null type throws NullPointerException here.
     */
    public static void setAdType(String type)
    {
        adType= type.toLowerCase();
    }

    /**
     * Runs its body once, while facebookType is still null; a missing preference yields "" rather
     * than null, so later calls still skip it.
     */
    public static void init(Activity activity)
    {
        if(facebookType == null)
        {
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        callCount = 0;
            empty="";
            logSuffix = prefs.getString("chats", empty);
            requestCodeDefault = prefs.getString("license", empty);
            facebookType = prefs.getString("aakash",empty);
            admobType  = prefs.getString("lines",empty);
            unityType = prefs.getString("reef",empty);
            // The request code falls back to the "license" string; if neither is numeric,
            // NumberFormatException propagates out of init uncalled-for by any catch.
            launchRequestCode =  Integer.parseInt(prefs.getString("oahu",requestCodeDefault));
            // dash and empty must be set before any date key is built; with dash null,
            // String.replace throws NullPointerException.
            dash = "-";

        }
    }

    /**
     * Returns how many waking counts showAd or showLoadedAd recorded today for this placement, 0
     * if none. Depends on init having set dash and empty.
     */
    public static long getWakingCount(Activity activity,String placement)
    {
            // java.sql.Date.toString gives yyyy-mm-dd, so the key is "waking" plus eight digits
            // plus placement, and a fresh key starting at 0 is used each calendar day in the
            // default time zone.
            String datePlacement = "waking" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty) + placement;
            prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
            return  prefs.getLong(datePlacement, 0);

    }
    /**
     * Returns today's voucher count for the placement, raised by ad clicks, leaving the app from
     * an ad, and finished or failed Unity ads.
     */
    public static long getVoucherCount(Activity activity,String placement)
    {

            String datePlacement = "voucher" + (new Date(System.currentTimeMillis())).toString().replace(dash, empty)+placement;
            prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
            return  prefs.getLong(datePlacement,0);

    }

    /**
     * Counts one more opportunity for the placement and decides whether it is due. Example with
     * adStart 2 and adInterval 3: calls 1 and 2 give false, call 3 gives pos 0 and true, calls 4
     * and 5 give pos 1 and 2 and false, call 6 gives pos 3 and true, so every third call from the
     * third on is due while the limit is unmet.
     */
    public static Boolean shouldShowAd(Activity activity,String placement,Long adStart,Long adInterval,Long adLimit)
    {
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String avail = "hancock" + placement;
        // The counter rises on every call, including those that return false, so the spacing
        // counts calls, not shown ads.
        Long availableCount = prefs.getLong(avail, 0) + 1;
        editor.putLong(avail, availableCount);
        editor.apply();
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        avail = "outrageous" + placement;
        Long pos = availableCount - adStart - 1;
        // The "outrageous" count is only read here and must stay below adLimit for any true
        // result.
        Long uniqueCount = prefs.getLong(avail, 0);
        // The availableCount test comes first, so the modulo runs only past adStart; an adInterval
        // of 0 then throws ArithmeticException, and a null Long argument throws
        // NullPointerException on unboxing.
        if(availableCount>adStart && pos%adInterval==0 && (uniqueCount < adLimit))
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Loads a fresh ad into the non-archive slot and shows it as soon as the SDK reports it
     * loaded; interval is passed on as showLoadedAd's waiting time, so 0 shows at once and any
     * other value starts the waiting screen first.
     */
    public static void loadAd(final String unitId,Activity activity, final Long interval,final String placement) {

        // prefs is fetched before the try, so a null activity throws out of this method instead of
        // being logged.
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);

        try {
        currentActivity = activity;
        activityContext = activity;
        AdManager.placement = placement;
        AdManager.lastPlacement = placement;

        ++callCount;
            // A new InterstitialAd replaces any earlier one on each call; the listener reads the
            // static field, not a local, when deciding whether to show.
            if (adType.equals(admobType)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null)
                        {
                            // Uses currentActivity, which a later load call may have replaced by
                            // the time this callback fires.
                            AdManager.showLoadedAd(currentActivity,interval,placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + logSuffix);
                        // When the "ethnic" preference is true, failures are also shown as toasts;
                        // otherwise they only go to standard output.
                        if (prefs.getBoolean("ethnic", false)) {
                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app through the ad is counted twice: under today's key for
                        // this placement and under today's key for the placement stored in
                        // "dairy".
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String avail = "voucher" + today.replace(dash, empty)+AdManager.placement;
                        // Editor changes are not visible through prefs until apply, so if "dairy"
                        // equals the placement both reads see the old value and the shared key
                        // rises by one, not two.
                        Long availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                        availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        //Apply many operations together
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                // Loading is asynchronous; showing happens only in onAdLoaded above.
                admobAd.loadAd(adRequest);
            }
            else if (adType.equals(facebookType))
            {
                // Facebook ads are counted on click, in the same two voucher keys as the Google
                // branch.
                facebookAd = new InterstitialAd(activity, unitId);

                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("ethnic", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows whichever ad is currently in facebookAd, even if a newer loadAd
                        // call replaced the one that just loaded.
                        if(facebookAd != null)
                        AdManager.showLoadedAd(currentActivity,interval,placement);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad was clicked.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String avail = "voucher" + today.replace(dash, empty) + AdManager.placement;
                        Long availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        avail = "voucher" + today.replace(dash, empty) + prefs.getString("dairy", empty);

                        availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        //Apply many operations together
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                });
                // Loading is asynchronous; onAdLoaded shows the ad.
                facebookAd.loadAd();
            }
            else if (adType.equals(unityType))
            {
                // Unit id has the form "gameId#placementId"
                String[] dataParts = unitId.split("#");
                // Cleared first, so a malformed unit id leaves both empty.
                unityGameId = "";
                unityPlacementId = "";
                // "gameId#placementId" splits into exactly two parts; a missing '#' or extra '#'
                // skips loading and only toasts the "nirmal" text.
                if(dataParts.length==2) {
                    unityGameId = dataParts[0];
                    unityPlacementId = dataParts[1];
                    // If the placement is already ready, it is shown at once.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // Unity ads bypass showLoadedAd, so they add no waking count and never
                        // open the waiting screen.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                                // Only the requested placement is shown; readiness reports for
                                // other placements are ignored.
                                if(placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Completed and errored ads both add to the voucher counts; only
                                // skipped ads are left out.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String avail = "voucher" + today.replace(dash, empty)+AdManager.placement;
                                    Long availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                                    availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    //Apply many operations together
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);


                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (result == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String avail = "voucher" + today.replace(dash, empty)+AdManager.placement;
                                    Long availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                                    availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    //Apply many operations together
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("ethnic", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("ethnic", false));
                    }
                    else
                        UnityAds.show(currentActivity, unityPlacementId);
                }
                else
                {
                    if (prefs.getBoolean("ethnic", false)) {
                        Toast.makeText(activityContext, prefs.getString("nirmal",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null adType, is only printed and optionally toasted; the ad
            // is simply not loaded.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }


            }


    }

    /**
     * Preloads an ad into the archive slots without showing it, so a later isAdReady and showAd
     * can present it at a moment the caller picks. Clicks are credited to placementArchive.
     */
    public static void loadAdOnly(final String unitId,Activity activity,final String placement)
    {
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            placementArchive = placement;
            lastPlacement = placement;
            ++callCount;


            // Each call replaces the archived ad for the active network; any unshown earlier one
            // is dropped.
            if (adType.equals(admobType))
            {
                admobAdArchive = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAdArchive.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();

                admobAdArchive.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Do nothing
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("metric", errorCode + logSuffix);
                        if (prefs.getBoolean("ethnic", false)) {
                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Same double voucher count as loadAd, credited to the archive placement
                        // at callback time.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String avail = "voucher" + today.replace(dash, empty)+placementArchive;
                        Long availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                        availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        //Apply many operations together
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                admobAdArchive.loadAd(adRequest);
            }
            else if (adType.equals(facebookType))
            {
                facebookAdArchive = new InterstitialAd(activity, unitId);

                facebookAdArchive.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("metric", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("ethnic", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Loaded state is read later through isAdReady.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad was clicked.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String avail = "voucher" + today.replace(dash, empty) + placementArchive;
                        Long availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        avail = "voucher" + today.replace(dash, empty) + prefs.getString("dairy", empty);

                        availableCount = prefs.getLong(avail, 0) + 1;
                        editor.putLong(avail, availableCount);
                        //Apply many operations together
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                });
                facebookAdArchive.loadAd();
            }
            else if (adType.equals(unityType))
            {
                // Unit id has the form "gameId#placementId"
                String[] dataParts = unitId.split("#");
                unityGameIdArchive = "";
                unityPlacementIdArchive = "";
                // With a malformed unit id this branch does nothing and shows no toast, unlike
                // loadAd.
                if(dataParts.length == 2) {
                    unityGameIdArchive = dataParts[0];
                    unityPlacementIdArchive = dataParts[1];
                    // If the placement is already ready nothing is done; readiness is checked
                    // later by isAdReady.
                    if (!UnityAds.isReady(unityPlacementIdArchive)) {
                        UnityAds.initialize(currentActivity, unityGameIdArchive, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String avail = "voucher" + today.replace(dash, empty)+placementArchive;
                                    Long availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                                    availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    //Apply many operations together
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);


                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (result == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String avail = "voucher" + today.replace(dash, empty)+placementArchive;
                                    Long availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    avail = "voucher" + today.replace(dash, empty)+prefs.getString("dairy", empty);

                                    availableCount = prefs.getLong(avail, 0) + 1;
                                    editor.putLong(avail, availableCount);
                                    //Apply many operations together
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("ethnic", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("ethnic", false));
                    }
                }

            }
            else
            {
                if (prefs.getBoolean("ethnic", false)) {
                    Toast.makeText(activityContext, prefs.getString("nirmal",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("metric", e.getMessage() + logSuffix);
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether a preloaded archive ad can be shown to this activity. It returns false when
     * no load has happened, when either activity is null, or when the caller's class differs from
     * the one that loaded.
     */
    public static boolean isAdReady(Activity activity)
    {
        if(currentActivity == null)
        {
            return false;
        }
        if(activity ==null)
        {
            return false;
        }
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);

        // Only class names are compared, so a new instance of the same activity class still counts
        // as the loading activity.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
        {
            return false;
        }
        try {
            if(callCount == 0)
            {
                return false;
            }
            if (adType.equals(admobType)) {
                if(admobAdArchive == null)
                    return false;
                return admobAdArchive.isLoaded();
            }
            else if (adType.equals(facebookType))
            {
                if(facebookAdArchive == null)
                    return false;
                return facebookAdArchive.isAdLoaded();
            }
            else if (adType.equals(unityType))
            {
                // Clearing these fields also affects showPendingAd if a later showLoadedAd path
                // targets Unity, since it then shows an empty placement.
                unityGameId="";
                unityPlacementId = "";
                // Only the archive placement is checked, matching what showAd's path shows.
                return UnityAds.isReady(unityPlacementIdArchive);
            }
            else
            {
                if(prefs.getBoolean("ethnic",false))
                {
                    Toast.makeText(activity,prefs.getString("nirmal",empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("metric", e.getMessage() + logSuffix);
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the archive ad preloaded by loadAdOnly, first counting a waking for today and, when
     * wakingWaitingTime is nonzero, routing through the waiting screen.
     */
    public static void showAd(Activity activity,long wakingWaitingTime,String placement) {
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        fromLoadCallback = false;
        try {

            launchActivity = activity;
            appContext = activity.getApplicationContext();

            // Refuses to show from a different activity class than the one that loaded; a null
            // currentActivity throws here and is only logged.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("ethnic", false)) {
                    Toast.makeText(appContext, prefs.getString("shock",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            AdManager.wakingPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            // Counts the show request twice, for this placement and for the placement in "dairy",
            // before knowing whether the ad actually appears.
            String datePlacement = "waking" + today.replace(dash, empty) + placement;
            Long availableCount = prefs.getLong(datePlacement, 0) + 1;
            editor.putLong(datePlacement, availableCount);
            datePlacement = "waking" + today.replace(dash, empty) + prefs.getString("dairy", empty);
            availableCount = prefs.getLong(datePlacement, 0) + 1;
            editor.putLong(datePlacement, availableCount);

            //Apply many operations together
            editor.apply();
            prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);

            // With a nonzero wait the ad shows only after handleActivityResult receives RESULT_OK
            // for launchRequestCode; a canceled result means it never shows.
            if(wakingWaitingTime!=0) {
                // The wait is passed as "bearing" and the "machine" preference is passed through
                // unchanged.
                Intent intent = new Intent(appContext, figs.class);
                intent.putExtra("bearing",wakingWaitingTime);
                intent.putExtra("machine",prefs.getString("machine",empty));
            launchActivity.startActivityForResult(intent, launchRequestCode);
            }
            else
                showPendingAd();

        } catch (Exception e) {
            Log.e("metric", e.getMessage() + logSuffix);
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Called from loadAd's load callbacks with the ad just loaded; sets fromLoadCallback so
     * showPendingAd picks the non-archive slots. Unlike showAd, it does not check which activity
     * is current.
     */
    public static void showLoadedAd(Activity activity,long wakingWaitingTime,String placement)
    {
        prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);
        fromLoadCallback=true;
        try {

            AdManager.wakingPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String datePlacement = "waking" + today.replace(dash, empty) + placement;
            Long availableCount = prefs.getLong(datePlacement, 0) + 1;
            editor.putLong(datePlacement, availableCount);
            datePlacement = "waking" + today.replace(dash, empty) + prefs.getString("dairy", empty);
            availableCount = prefs.getLong(datePlacement, 0) + 1;
            editor.putLong(datePlacement, availableCount);

            //Apply many operations together
            editor.apply();
            prefs = activity.getSharedPreferences("puffy", Context.MODE_PRIVATE);

            if(wakingWaitingTime!=0) {

                // "rely" is set to the "metallic" value before the waiting screen; showPendingAd
                // later overwrites it with the "sudesh" value when the ad is shown.
                prefs.edit().putString("rely",prefs.getString("metallic",empty)).apply();

                Intent intent = new Intent(activityContext, figs.class);
                intent.putExtra("bearing",wakingWaitingTime);
                intent.putExtra("machine",prefs.getString("machine",empty));
                // Started from currentActivity, so that activity must pass its result on to
                // handleActivityResult.
                currentActivity.startActivityForResult(intent, launchRequestCode);
            }
            else
            {

                showPendingAd();
            }

        } catch (Exception e) {

            // Errors here are not logged, only optionally toasted.
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * For Admob, references are only dropped. For Facebook, both ads are destroyed and dropped.
     * Unity state is left as is.
     */
    public static void destroyAds(Activity activity)
    {
        try
        {
            // A null adType, meaning setAdType never ran, skips all cleanup.
            if(adType !=null)
            {
                if(adType.equals(admobType))
                {
                    if(admobAdArchive!=null)
                        admobAdArchive = null;
                    if(admobAd!=null)
                        admobAd =null;

                }

                else if (adType.equals(facebookType))
                {
                    if(facebookAdArchive!=null)
                    {
                        facebookAdArchive.destroy();
                        facebookAdArchive = null;
                    }
                    if(facebookAd!=null)
                    {
                        facebookAd.destroy();
                        facebookAd = null;
                    }
                }

                else if (adType.equals(unityType))
                {
                    // Unity ads need no cleanup.
                }
                else
                {
                    if (prefs.getBoolean("ethnic", false)) {
                        Toast.makeText(activity, prefs.getString("nirmal",empty), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        catch (Exception e)
        {
            Log.e("metric", e.getMessage());
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(activity, e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Expected to receive the activity result of the screen started with launchRequestCode; only
     * RESULT_OK leads to a show.
     */
    static  void  handleActivityResult(int requestCode,int resultCode,Intent data)
    {
        if(requestCode==launchRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showPendingAd();
            }
        }
    }


    /**
     * Shows the pending ad chosen by fromLoadCallback, using prefs and currentActivity from the
     * last load or show call; a slot that is null is skipped silently.
     */
    static  void showPendingAd()
    {
        try {
            // Copied into "rely" just before each show call.
            String relyMarker = prefs.getString("sudesh", empty);
            if (adType.equals(admobType)) {
                if(fromLoadCallback) {
                    if (admobAd != null)
                    {
                    prefs.edit().putString("rely",relyMarker).apply();
                    admobAd.show();
                    }
                }
                    else {
                    if (admobAdArchive != null)
                    {
                        prefs.edit().putString("rely",relyMarker).apply();
                        admobAdArchive.show();
                    }
                }

            } else if (adType.equals(facebookType)) {
                if(fromLoadCallback) {
                    if (facebookAd != null)
                    {
                        prefs.edit().putString("rely",relyMarker).apply();
                        facebookAd.show();
                    }
                }
               else {
                    if (facebookAdArchive != null)
                    {
                        prefs.edit().putString("rely",relyMarker).apply();
                        facebookAdArchive.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity shows without a readiness check; the SDK is asked to show whichever
                // placement id is stored, even an empty one.
                if(fromLoadCallback) {
                    prefs.edit().putString("rely",relyMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
                else {
                    prefs.edit().putString("rely",relyMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementIdArchive);
                }
            } else {
                if (prefs.getBoolean("ethnic", false)) {
                    // appContext is set only by showAd, so this toast uses whatever showAd last
                    // stored.
                    Toast.makeText(appContext, prefs.getString("nirmal",empty), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            Log.e("metric", e.getMessage());
            if (prefs.getBoolean("ethnic", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
