/*
 * Checks that AdConfig splits a comma-separated string into eight fields, and that a malformed
 * string leaves every field zero or empty.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {
    /**
     * Joins the fields in constructor order so one string compare checks all eight; the rejected
     * cases show type and url come out as empty strings, not null.
     */
    static String fields(AdConfig c) {
        return c.start + "," + c.interval + "," + c.dailyWakingLimit + "," + c.dailyVoucherLimit + "," + c.adLimit + "," + c.delay + "," + c.type + "," + c.url;
    }

    @Test
    public void parsesEightPartsWithoutSpaces() {
        // Spaces are dropped and the type is lowercased ("Ad Mob" becomes "admob"), the fifth part
        // 0 comes out as 1, and the ninth part is ignored.
        assertEquals("2,3,10,1,1,5,admob,ab", fields(new AdConfig("2, 3, 10, 1, 0, 5, Ad Mob, a b, extra")));
    }

    @Test
    public void rejectedStringsZeroEveryField() {
        // Rejected in turn: only seven parts, a non-number, a blank number, an empty number, and
        // the empty string.
        String[] rejected = {"1,1,10,1,1,2000,admob", "x,1,10,1,1,2000,admob,u", "1,1,10, ,1,2000,admob,u", "1,1,10,1,1,,admob,u", ""};
        for (String config : rejected) {
            assertEquals(config, "0,0,0,0,0,0,,", fields(new AdConfig(config)));
        }
    }
}
