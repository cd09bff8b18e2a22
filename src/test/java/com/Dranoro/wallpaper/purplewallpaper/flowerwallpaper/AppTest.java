/*
 * Runs the app's screens under Robolectric with the settings the app keeps in the "puffy"
 * preferences: arul, the launch screen with a primary, an exit and a close button; dies, the
 * more-apps list; and figs, a timed wait that arul starts for a result before it shows an ad. The
 * static helpers reset AdManager's state, read the preferences, launch arul, register a store app
 * for a URI, play a wait to its end and open dies. Tests check visible views, started intents, ad
 * counts and the "rely" marker each screen leaves behind.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;

/** The screens' jobs, run from the launcher on the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Web listing prefix the tests expect while no store app answers; once offerStore registers a
     * market URI, the click goes to STORE's package instead.
     */
    static final String WEB = "https://play.google.com/store/apps/details?id=";
    static final String STORE = "com.android.vending";

    /** AdManager and the Unity stand-in keep static state, which would leak between tests. */
    @Before
    public void setUp() throws Exception {
        resetAds();
    }

    /**
     * Walks the static fields of both classes and skips synthetic ones: collections are cleared in
     * place, which works even through final fields, other non-final fields get 0 if int, false if
     * boolean and null otherwise, and final fields holding anything else are left as they are.
     */
    static void resetAds() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    Class<?> kind = field.getType();
                    field.set(null, kind == int.class ? (Object) 0 : kind == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    static SharedPreferences prefs() {
        // The app's own settings file, so tests can both seed values before a launch and read what
        // the screens wrote.
        return RuntimeEnvironment.getApplication().getSharedPreferences("puffy", Context.MODE_PRIVATE);
    }

    static ActivityController<arul> launch() {
        // setup() runs create, start and resume, so whatever arul does on start and resume has
        // already happened when this returns.
        return Robolectric.buildActivity(arul.class).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private static field of AdManager by name, for ad objects the tests cannot reach
     * otherwise.
     */
    static Object adField(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Makes a VIEW intent for exactly this URI resolve to an activity in the STORE package, so the
     * click that builds that intent is expected to target the store app.
     */
    static void offerStore(Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = STORE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }

    /** Runs figs from the wait that host started, and hands its result back to host. */
    static void finishWait(Activity host) {
        // The wait must be started for a result, target figs and carry request code 4242.
        ShadowActivity.IntentForResult wait = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(figs.class.getName(), wait.intent.getComponent().getClassName());
        assertEquals(4242, wait.requestCode);
        figs screen = Robolectric.buildActivity(figs.class, wait.intent).setup().get();
        // Two seconds of main-looper time let figs's timer run out; the test expects it finished
        // by then, and hands its result code and intent back to host as the result of that
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens dies as the app does: arul's primary button, past the rating tier. */
    static dies openDies() {
        // With "molecules" at 5 the first click already opens dies; on a fresh launch that click
        // would open the rating listing first.
        prefs().edit().putLong("molecules", 5).apply();
        arul screen = launch().get();
        screen.findViewById(R.id.illness).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(dies.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(dies.class, next).setup().get();
    }

    @Test
    public void launcherOpensArulWithShippedSettings() {
        // A value seeded before launch shows up in faxes, so arul reads "sabal" as it starts.
        prefs().edit().putString("sabal", "kept").apply();
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the package manager, proving arul is the manifest's
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(arul.class.getName(), launch.getComponent().getClassName());
        arul screen = Robolectric.buildActivity(arul.class, launch).setup().get();
        assertEquals("Purple Flower Wallpaper", text(screen, R.id.horde));
        assertEquals("Rate us", text(screen, R.id.illness));
        assertEquals("Exit", text(screen, R.id.sandra));
        assertEquals("kept", text(screen, R.id.faxes));
    }

    @Test
    public void ratePromptShowsOnlyWhileNothingRatedOrShown() {
        arul fresh = launch().get();
        // On a first launch, with both counters at 0, the prompt weekday is visible and telephony
        // shows "bundles"; once either counter reaches 5, weekday is gone and telephony shows
        // "jason".
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.weekday).getVisibility());
        assertEquals(prefs().getString("bundles", null), text(fresh, R.id.telephony));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.sandra).getVisibility());

        for (String counter : new String[] {"salarjung", "molecules"}) {
            // Both counters are reset each round so that only the counter under test is at 5.
            prefs().edit().putLong("salarjung", 0).putLong("molecules", 0).putLong(counter, 5).apply();
            arul screen = launch().get();
            assertEquals(counter, View.GONE, screen.findViewById(R.id.weekday).getVisibility());
            assertEquals(prefs().getString("jason", null), text(screen, R.id.telephony));
        }
    }

    @Test
    public void promptCollapsesToOneButtonByCounters() {
        // Ads off, so that no entry ad takes the prompt's place on the later launches.
        prefs().edit().putLong("soprano", 2).putBoolean("adhesion", false).apply();
        // With "soprano" at 2 the exit button sandra is hidden, illness is centred with its right
        // alignment cleared, and this launch leaves "molecules" at 1.
        arul screen = launch().get();
        assertEquals(View.GONE, screen.findViewById(R.id.sandra).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.illness).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("molecules", 0));

        // valid no longer matches: the launch counters alone keep both buttons, the day counters collapse.
        prefs().edit().putString("mansukh", "no").putLong("molecules", 0).apply();
        assertEquals(View.VISIBLE, launch().get().findViewById(R.id.sandra).getVisibility());
        prefs().edit().putLong("vicinity", 16).apply();
        assertEquals(View.GONE, launch().get().findViewById(R.id.sandra).getVisibility());
    }

    @Test
    public void primaryButtonRatesThenOpensMoreApps() {
        arul screen = launch().get();
        // The first click rates: it opens this package's web listing and sets "salarjung" to 1,
        // which makes the next click open dies.
        screen.findViewById(R.id.illness).performClick();
        assertEquals(Uri.parse(WEB + screen.getPackageName()), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs().getLong("salarjung", 0));

        screen.findViewById(R.id.illness).performClick();
        assertEquals(dies.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingOpensTheStoreAppWhenItIsThere() {
        offerStore(Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        arul screen = launch().get();
        screen.findViewById(R.id.illness).performClick();
        assertEquals(STORE, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void primaryButtonOpensTheLinkWhenPreteenMatches() {
        // Rating already done and "abhihita" at "full": the click opens the developer page in a
        // new task and leaves "rely" at "link".
        prefs().edit().putLong("salarjung", 1).putString("abhihita", "full").apply();
        arul screen = launch().get();
        screen.findViewById(R.id.illness).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Dranoro"), link.getData());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("link", prefs().getString("rely", null));

        // An odd launch count turns the same match back to more apps.
        prefs().edit().putLong("soprano", 1).apply();
        arul odd = launch().get();
        odd.findViewById(R.id.illness).performClick();
        assertEquals(dies.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitButtonShowsThePreloadedAdAfterTheWait() throws Exception {
        arul screen = launch().get();
        // A preloaded exit ad makes the click count one waking under "exit" and start the wait;
        // the ad is only shown once the wait's result comes back.
        screen.findViewById(R.id.sandra).performClick();
        assertEquals(1, AdManager.getWakingCount(screen, "exit"));
        assertEquals(1, AdManager.getWakingCount(screen, "all"));
        finishWait(screen);
        assertFalse(AdManager.admobAdArchive.isLoaded());
        assertEquals("shown", prefs().getString("rely", null));
        // The screen stays open after showing the ad; resumeStaysOrFinishesByTheRelyMarker shows
        // the resume that then finishes it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void exitButtonFinishesWithoutAReadyAd() {
        arul screen = launch().get();
        // With the preloaded ad dropped, the exit button finishes at once, with no wait and no
        // count.
        AdManager.destroyAds(screen);
        screen.findViewById(R.id.sandra).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, AdManager.getWakingCount(screen, "exit"));
    }

    @Test
    public void closeButtonFinishes() {
        arul screen = launch().get();
        screen.findViewById(R.id.anu).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void entryAdShowsOnTheSecondLaunchAfterTheWait() throws Exception {
        // A full first launch and teardown, so that the next launch is the second: it shows
        // "jason" and starts an entry ad.
        launch().pause().stop().destroy();
        ActivityController<arul> second = launch();
        arul screen = second.get();
        assertEquals(prefs().getString("jason", null), text(screen, R.id.telephony));
        assertEquals(1, AdManager.getWakingCount(screen, "entry"));
        assertEquals(1, AdManager.getWakingCount(screen, "all"));
        finishWait(screen);
        // The entry ad used the admobAd slot; after the following pause and resume the screen
        // stays open and admobAdArchive holds a loaded ad again.
        assertFalse(((com.google.android.gms.ads.InterstitialAd) adField("admobAd")).isLoaded());
        assertEquals("shown", prefs().getString("rely", null));
        second.pause().resume();
        assertFalse(screen.isFinishing());
        assertTrue(AdManager.admobAdArchive.isLoaded());
    }

    @Test
    public void resumeStaysOrFinishesByTheRelyMarker() {
        // Each pair is the "rely" value set before resume and whether that resume should finish
        // the screen; in every case resume resets "rely" to "home".
        String[][] cases = {{"wait", "stays"}, {"home", "stays"}, {"link", "ends"}, {"apps", "ends"}};
        for (String[] c : cases) {
            ActivityController<arul> controller = launch();
            prefs().edit().putString("rely", c[0]).apply();
            controller.pause().resume();
            assertEquals(c[0], c[1].equals("ends"), controller.get().isFinishing());
            assertEquals("home", prefs().getString("rely", null));
        }
        ActivityController<arul> afterExitAd = launch();
        // With the last shown placement set to "exit", "shown" counts as the exit ad having been
        // seen, so resume finishes the screen.
        AdManager.wakingPlacement = "exit";
        prefs().edit().putString("rely", "shown").apply();
        afterExitAd.pause().resume();
        assertTrue(afterExitAd.get().isFinishing());
    }

    @Test
    public void resumeReloadsTheExitAdWhenAnotherIsLoaded() {
        ActivityController<arul> controller = launch();
        // An ad loaded for another placement replaces the preload; resume loads for "exit" again,
        // and does so also after destroyAds, so an ad is ready both times.
        AdManager.loadAdOnly("other-unit", controller.get(), "other");
        controller.pause().resume();
        assertEquals("exit", AdManager.lastPlacement);
        assertTrue(AdManager.isAdReady(controller.get()));

        AdManager.destroyAds(controller.get());
        controller.pause().resume();
        assertTrue(AdManager.isAdReady(controller.get()));
    }

    @Test
    public void moreAppsShowsTilesThatOpenTheirListings() {
        dies screen = openDies();
        assertEquals("More apps", text(screen, R.id.milf));
        // One row per tile: the title view, the view that is clicked, and the download label, in
        // that order.
        int[][] tiles = {
                {R.id.sutej, R.id.variants, R.id.madhukar}, {R.id.sentences, R.id.lalitkumar, R.id.mainly},
                {R.id.reliably, R.id.receivers, R.id.shubhendu}, {R.id.possible, R.id.prix, R.id.gaelic},
                {R.id.offered, R.id.transform, R.id.passport}, {R.id.situated, R.id.tammy, R.id.trick},
                {R.id.lanes, R.id.bombs, R.id.coolers}, {R.id.indexed, R.id.background, R.id.krishnala}};
        // Preference keys holding each tile's title and package, row for row with tiles.
        String[] titles = {"tanvir", "sudhindra", "lists", "imap", "flour", "dildo", "tiff", "skills"};
        String[] packages = {"rusty", "brain", "accession", "panel", "lynx", "carries", "sampled", "pistols"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(prefs().getString(titles[i], null), text(screen, tiles[i][0]));
            assertEquals("Free download", text(screen, tiles[i][2]));
            screen.findViewById(tiles[i][1]).performClick();
            assertEquals(Uri.parse(WEB + prefs().getString(packages[i], null)),
                    shadowOf(screen).getNextStartedActivity().getData());
        }
        // With a store app registered for this market URI, the first tile is expected to hold that
        // package under "rusty", so its click goes to the store app.
        offerStore(Uri.parse("market://details?id=com.example.wallpaper.rose"));
        screen.findViewById(R.id.variants).performClick();
        assertEquals(STORE, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void shareSendsTheListingLink() {
        dies screen = openDies();
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.action_share));
        // Share sends this app's web listing as plain text.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsClosesFromButtonAndHeader() {
        dies screen = openDies();
        screen.findViewById(R.id.washed).performClick();
        assertTrue(screen.isFinishing());
        // A second dies, built without an intent, closes from its header milf as well.
        dies again = Robolectric.buildActivity(dies.class).setup().get();
        again.findViewById(R.id.milf).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreAppsShowsItsUnityAdOncePerDay() {
        dies screen = openDies();
        // Opening dies leaves "rely" at "apps" and shows one Unity ad under "more" at once, with
        // the game id "3003003" passed to initialize.
        assertEquals("apps", prefs().getString("rely", null));
        assertEquals(1, AdManager.getVoucherCount(screen, "more"));
        assertEquals(1, AdManager.getVoucherCount(screen, "all"));
        assertEquals("3003003", AdManager.unityGameId);

        // A second opening on the same day shows no further ad, and dies still builds its header
        // with "intl" removed.
        Robolectric.buildActivity(dies.class).setup();
        assertEquals(1, AdManager.getVoucherCount(screen, "more"));
        prefs().edit().remove("intl").apply();
        assertEquals("More apps", text(Robolectric.buildActivity(dies.class).setup().get(), R.id.milf));
    }

    @Test
    public void waitScreenReturnsAfterItsTime() {
        launch();
        // The wait's length in milliseconds goes in "bearing" and its text in "machine"; on start
        // figs sets "rely" to "wait".
        Intent wait = new Intent(RuntimeEnvironment.getApplication(), figs.class)
                .putExtra("bearing", 3000L).putExtra("machine", "Hold on");
        figs screen = Robolectric.buildActivity(figs.class, wait).setup().get();
        assertEquals("wait", prefs().getString("rely", null));
        // 2900 ms leaves it open and 100 ms more finishes it, with RESULT_OK and a "done" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("done"));

        // Without a "bearing" extra figs does not finish, even after five minutes.
        figs plain = Robolectric.buildActivity(figs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(plain.isFinishing());
    }
}
