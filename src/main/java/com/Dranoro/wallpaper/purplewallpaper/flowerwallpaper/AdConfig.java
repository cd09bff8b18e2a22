package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

/**
 * Parsed ad schedule; every field is zeroed or emptied when the string is rejected.
 */
public class AdConfig {
    String url;
    long start;
    long interval;
    long dailyVoucherLimit;
    long dailyWakingLimit;
    long adLimit;
    String type;
    long delay;
    public AdConfig(String config)
    {
        // Comma separated: start, interval, dailyWakingLimit, dailyVoucherLimit, adLimit, delay,
        // type, url
        String[] configParts = config.split(",");
        // At least eight parts are needed. Extra parts beyond the eighth are ignored.
        if(configParts.length>7)
        {

            // The six numeric parts must each parse as a number, or the string is rejected.
            // Spaces are removed anywhere inside each part, not only at the ends. Example: "2, 3,
            // 10, 1, 0, 5, Admob, x" gives start 2, interval 3, dailyWakingLimit 10,
            // dailyVoucherLimit 1, adLimit 1, delay 5, type "admob".
            if(isNumeric(configParts[0].replace(" ",""))&&isNumeric(configParts[1].replace(" ",""))&&isNumeric(configParts[2].replace(" ","")))
            {
                if(isNumeric(configParts[3].replace(" ","")) && isNumeric(configParts[4].replace(" ","")) && isNumeric(configParts[5].replace(" ",""))) {
                    start = Long.parseLong(configParts[0].replace(" ", ""));
                    interval = Long.parseLong(configParts[1].replace(" ", ""));
                    dailyWakingLimit = Long.parseLong(configParts[2].replace(" ", ""));
                    dailyVoucherLimit = Long.parseLong(configParts[3].replace(" ", ""));
                    adLimit = Long.parseLong(configParts[4].replace(" ", ""));
                    // adLimit is clamped to at least 1 on successful parses. The rejection branches
                    // still leave it at 0.
                    if (adLimit < 1)
                        adLimit = 1;
                    delay = Long.parseLong(configParts[5].replace(" ", ""));
                    type = configParts[6].replace(" ", "").toLowerCase();
                    url = configParts[7].replace(" ", "");
                }
                else
                {
                    start = 0;
                    interval = 0;
                    dailyWakingLimit = 0;
                    dailyVoucherLimit = 0;
                    adLimit =0;
                    delay = 0;
                    type = "";
                    url = "";
                }


            }
            else
            {
                start = 0;
                interval = 0;
                dailyWakingLimit = 0;
                dailyVoucherLimit = 0;
                adLimit =0;
                delay = 0;
                type = "";
                url = "";
            }
        }
        else
        {
            start = 0;
            interval = 0;
            dailyWakingLimit = 0;
            dailyVoucherLimit = 0;
            adLimit =0;
            delay = 0;
            type = "";
            url = "";
        }


    }
    /**
     * Accepts only what Long.parseLong accepts, so an empty string, decimals and out-of-range
     * values are false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
