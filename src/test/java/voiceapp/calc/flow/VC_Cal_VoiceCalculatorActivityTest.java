package voiceapp.calc.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VC_Cal_VoiceCalculatorActivityTest {
    private ActivityController<VC_Cal_VoiceCalculatorActivity> controller;
    private VC_Cal_VoiceCalculatorActivity activity;

    @Before
    public void startLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("voiceapp.calc.flow");
        assertEquals(VC_Cal_VoiceCalculatorActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(VC_Cal_VoiceCalculatorActivity.class, launch).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startFindsViewsShowsBannerAndStopShutsSpeechDown() {
        RelativeLayout ads = activity.findViewById(R.id.adViewContainer);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals("", text(R.id.tv_setValue1));
        controller.pause().stop();
        assertTrue(shadowOf(activity.textToSpeech).isShutdown());
    }
}
