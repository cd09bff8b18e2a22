/*
 * Plain holder pairing a public long with a public AppConfig; it has no logic.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

public class computers {

    public long isabella;

    public AppConfig removable;

}
