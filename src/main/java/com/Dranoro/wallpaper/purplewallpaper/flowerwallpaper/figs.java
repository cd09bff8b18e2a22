/*
 * Shows a full-screen view with a centered white message, then after a delay returns RESULT_OK
 * carrying an extra whose name comes from preferences. The delay and message come from the
 * launching intent's "bearing" and "machine" extras, and the result key from "invasive" in the
 * "puffy" preferences. onCreate also copies "metallic" into "rely" there. With no positive delay,
 * no timer starts and nothing finishes the activity here.
 */
package com.Dranoro.wallpaper.purplewallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class figs extends Activity {
    String resultKey;
    long durationMillis;
    String message;
    SharedPreferences preferences;
    Bundle intentExtras;
    CountDownTimer timer;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        intentExtras = getIntent().getExtras();
        if (intentExtras == null) {
            durationMillis = 0L;
            message = "";
        } else {
            // getLong gives 0 for a missing key, which skips the timer below.
            durationMillis = intentExtras.getLong("bearing");
            message = intentExtras.getString("machine");
        }
        preferences = getSharedPreferences("puffy", Context.MODE_PRIVATE);
        resultKey = preferences.getString("invasive", "");
        String relyMarker = preferences.getString("metallic", "");
        preferences.edit().putString("rely", relyMarker).apply();

        // Must run before setContentView, or the window feature request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        final TextView text = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(text, tlp);
        setContentView(layout);

        // Single-shot timer: finishes with the configured result key after the duration
        if (durationMillis > 0) {
            // The tick interval equals the whole duration, so the timer serves only to fire
            // onFinish once, e.g. 3000 ms after start.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onFinish() {
                    Intent thisData = new Intent();
                    // The value is empty; the caller learns only that this key is present.
                    thisData.putExtra(resultKey, "");
                    setResult(RESULT_OK, thisData);
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            };
            timer.start();
        }
    }
    @Override
    protected void onDestroy() {
        // The timer is null when the delay was zero or negative, so cancelling is skipped.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
