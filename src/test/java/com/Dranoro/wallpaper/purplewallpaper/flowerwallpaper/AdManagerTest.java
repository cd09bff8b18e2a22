/*
 * Drives AdManager's static methods against an arul screen, switching networks with setAdType
 * before each load, show or destroy, and reads the outcome through the library classes' load
 * flags, toasts and the "puffy" preferences. Each test starts from wiped static state and a fresh
 * launch, because that launch already preloads an ad and the counters are kept per day and
 * placement. The later tests trace shouldShowAd's counting and the daily count keys.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import static com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper.AppTest.adField;
import static com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper.AppTest.launch;
import static com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper.AppTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** AdManager's flows through the three networks, its errors and its caps, hosted by arul. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each row pairs a network type with an id that loads on that network; the Unity id needs a
     * '#', since "no-separator" makes loadAd toast "Unknown ad network".
     */
    static final String[][] NETWORKS = {{"admob", "unit"}, {"facebook", "placement"}, {"unity", "9#spot"}};

    arul host;

    @Before
    public void setUp() throws Exception {
        // Reset before launching, so the launch's own preload starts from empty static state and
        // the counts asserted below begin at zero.
        AppTest.resetAds();
        host = launch().get();
    }

    @Test
    public void eachNetworkShowsWhatItLoads() throws Exception {
        AdManager.setAdType("admob");
        AdManager.loadAd("unit", host, 0L, "p");
        // A zero delay makes loadAd show at once: the AdMob ad is used up, "p" gets one waking
        // count and "rely" becomes "shown".
        assertFalse(((com.google.android.gms.ads.InterstitialAd) adField("admobAd")).isLoaded());
        assertEquals(1, AdManager.getWakingCount(host, "p"));
        assertEquals("shown", prefs().getString("rely", null));

        AdManager.setAdType("facebook");
        AdManager.loadAd("placement", host, 0L, "p");
        assertFalse(((com.facebook.ads.InterstitialAd) adField("facebookAd")).isAdLoaded());

        AdManager.setAdType("unity");
        AdManager.loadAd("9#spot", host, 0L, "p");
        // Unity shows made through loadAd are counted in the voucher counter, not the waking one.
        assertEquals(1, AdManager.getVoucherCount(host, "p"));
        AdManager.loadAdOnly("9#spot", host, "q");
        AdManager.loadAd("9#spot", host, 0L, "p");
        // "all" totals the shows across placements: two Unity loadAd calls under "p" give 2, while
        // the preload under "q" adds nothing.
        assertEquals(2, AdManager.getVoucherCount(host, "all"));
    }

    @Test
    public void eachNetworkPreloadsThenShowsWhenReady() {
        for (String[] network : NETWORKS) {
            AdManager.setAdType(network[0]);
            AdManager.loadAdOnly(network[1], host, "q");
            // isAdReady answers for whichever network setAdType last chose; showAd uses the ad up,
            // so the next check is false.
            assertTrue(network[0], AdManager.isAdReady(host));
            AdManager.showAd(host, 0, "q");
            assertFalse(network[0], AdManager.isAdReady(host));
        }
        // One show per network, all under "q", gives 3 both for "q" and for "all", so a Unity show
        // through showAd counts as waking here.
        assertEquals(3, AdManager.getWakingCount(host, "q"));
        assertEquals(3, AdManager.getWakingCount(host, "all"));
    }

    @Test
    public void destroyDropsAdmobAndFacebookAdsAndLeavesUnity() {
        // Expected readiness after destroyAds, row for row with NETWORKS: the AdMob and Facebook
        // ads are dropped, while the filled Unity placement stays ready.
        boolean[] readyAfter = {false, false, true};
        for (int i = 0; i < NETWORKS.length; i++) {
            AdManager.setAdType(NETWORKS[i][0]);
            AdManager.loadAdOnly(NETWORKS[i][1], host, "q");
            AdManager.destroyAds(host);
            assertEquals(NETWORKS[i][0], readyAfter[i], AdManager.isAdReady(host));
        }
    }

    @Test
    public void mistakesToastOnlyWhenEthnicIsOn() {
        // An unknown type fails without a toast until "ethnic" is true; then loadAdOnly, isAdReady
        // and destroyAds each toast the same message.
        AdManager.setAdType("other");
        AdManager.loadAdOnly("unit", host, "p");
        assertEquals(0, ShadowToast.shownToastCount());

        prefs().edit().putBoolean("ethnic", true).apply();
        AdManager.loadAdOnly("unit", host, "p");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts between calls proves that each call raised its own toast and not an
        // earlier one.
        ShadowToast.reset();
        assertFalse(AdManager.isAdReady(host));
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AdManager.destroyAds(host);
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        AdManager.setAdType("unity");
        ShadowToast.reset();
        AdManager.loadAd("no-separator", host, 0L, "p");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        AdManager.setAdType("admob");
        // An empty AdMob unit fails to load: the toast shows the error code 1 that the AdMob class
        // passes on failure, then "[ads]", and nothing is counted.
        AdManager.loadAd("", host, 0L, "p");
        assertEquals("1[ads]", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getWakingCount(host, "p"));
    }

    @Test
    public void showAdFromAnotherScreenOnlyToasts() {
        prefs().edit().putBoolean("ethnic", true).apply();
        // A separately built screen asking for the show only gets a toast; host's preloaded exit
        // ad stays loaded and uncounted.
        figs other = Robolectric.buildActivity(figs.class).setup().get();
        AdManager.showAd(other, 0, "exit");
        assertEquals("This ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getWakingCount(host, "exit"));
        assertTrue(AdManager.admobAdArchive.isLoaded());
    }

    @Test
    public void shouldShowAdCountsEveryCallAgainstStartIntervalAndLimit() {
        StringBuilder due = new StringBuilder();
        // With start 2, interval 3 and limit 1 over nine calls, only calls 3, 6 and 9 come out
        // due, and every call, due or not, is added to "hancocks", which ends at 9.
        for (int call = 1; call <= 9; call++) {
            if (AdManager.shouldShowAd(host, "s", 2L, 3L, 1L)) {
                due.append(call);
            }
        }
        assertEquals("369", due.toString());
        assertEquals(9, prefs().getLong("hancocks", 0));
        // A limit of 0 leaves the call not due even at interval 1 and start 0.
        assertFalse(AdManager.shouldShowAd(host, "t", 0L, 1L, 0L));
    }

    @Test
    public void dailyCountsAreKeptUnderTodaysDateAndThePlacement() {
        // java.sql.Date prints yyyy-MM-dd, so removing the dashes gives yyyyMMdd; the keys are
        // "waking" or "voucher", then that date, then the placement.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs().edit().putLong("waking" + today + "p", 3).putLong("voucher" + today + "p", 2).apply();
        assertEquals(3, AdManager.getWakingCount(host, "p"));
        assertEquals(2, AdManager.getVoucherCount(host, "p"));
        // Counts are kept per placement, so another placement on the same day reads 0.
        assertEquals(0, AdManager.getWakingCount(host, "q"));
    }
}
