/*
 * Shows the help layout and, only when Const.isShow is set, loads a banner ad into the layout's ad
 * view.
 */
package voiceapp.calc.flow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VC_Cal_help extends AppCompatActivity {

    private AdView admobads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_cal_activity_help);

        if (Const.isShow) {

            admobads = findViewById(R.id.adView);
            AdRequest ad = new AdRequest.Builder().build();
            admobads.loadAd(ad);
        }
    }
}
