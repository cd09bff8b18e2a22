package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

/**
 * Plain data holder with public fields only; all strings start null and all longs start at 0.
 * Gson fills it from the "intl" preference, so the field names are that JSON's keys.
 */
public class AppConfig {
    public String animal11;
    public String animal12;
    public String animal21;
    public String animal22;
    public String animal31;
    public String animal32;
    public String animal41;
    public String animal42;
    public long asia;
    public long compress;
    public String corridor;
    public long fierce;
    public long maintains;
    public String parasmani;
    public String preteen;
    public long ultrasound;
    public String valid;
}
