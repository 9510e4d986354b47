/*
 * Robolectric tests that drive the voice calculator screen the way a user would. Each test
 * relaunches the activity from the package's launch intent. A spoken phrase is simulated by
 * clicking the tap view, taking the recognizer intent that the click started, and feeding a reply
 * back through onActivityResult. The tests then check the expression and result fields, the equal
 * sign, toasts and the text-to-speech shadow.
 */
package voiceapp.calc.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VC_Cal_VoiceCalculatorActivityTest {
    private ActivityController<VC_Cal_VoiceCalculatorActivity> controller;
    private VC_Cal_VoiceCalculatorActivity activity;

    @Before
    public void startLauncher() {
        // The first assertion checks that the manifest makes this activity the launcher. setup()
        // then takes the activity through create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("voiceapp.calc.flow");
        assertEquals(VC_Cal_VoiceCalculatorActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(VC_Cal_VoiceCalculatorActivity.class, launch).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean equalSignShown() {
        return activity.findViewById(R.id.tv_eq_sign).getVisibility() == View.VISIBLE;
    }

    private Intent tap() {
        activity.findViewById(R.id.iv_tapToCalculate).performClick();
        // This consumes the recorded intent, so each call sees only the requests started since the
        // last one. It gives null when the click started nothing.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        return ask == null ? null : ask.intent;
    }

    private void say(String phrase) {
        Intent reply = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase, "ignored")));
        shadowOf(activity).receiveResult(tap(), Activity.RESULT_OK, reply);
    }

    @Test
    public void startFindsViewsShowsBannerAndStopShutsSpeechDown() {
        RelativeLayout ads = activity.findViewById(R.id.adViewContainer);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals("", text(R.id.tv_setValue1));
        // Stop can only follow pause in the lifecycle. The test expects the speech engine to be
        // shut down by then.
        controller.pause().stop();
        assertTrue(shadowOf(activity.textToSpeech).isShutdown());
    }

    @Test
    public void tapAsksOnePhraseAtATime() {
        say("10 divided by 3");
        Intent ask = tap();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals(activity.getString(R.string.speech_prompt), ask.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // A new tap is expected to clear the previous expression and result before the reply
        // arrives.
        assertEquals("", text(R.id.tv_setValue1) + text(R.id.tv_setValue2));
        assertFalse(equalSignShown());
        // While a request is still pending, another tap must start nothing.
        assertNull(tap());
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // With activity checking on, Robolectric throws when no activity resolves the recognizer
        // intent. The screen is expected to answer with the not-supported toast instead of a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap());
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phraseBecomesExpressionAndResult() {
        say("10 divided by 3");
        assertEquals("10/3", text(R.id.tv_setValue1));
        // A division is expected to show "3.33", two decimals. The whole-number sum below shows
        // "8.0", so the two formats differ.
        assertEquals("3.33", text(R.id.tv_setValue2));
        assertTrue(equalSignShown());
        // Number words become digits, and a trailing "equals" or a dangling operator (next phrase)
        // is dropped before evaluation.
        say("five plus three equals");
        assertEquals("5+3", text(R.id.tv_setValue1));
        assertEquals("8.0", text(R.id.tv_setValue2));
        say("9 minus 4 minus");
        assertEquals("5.0", text(R.id.tv_setValue2));
    }

    @Test
    public void unusablePhrasesShowInvalidExpression() {
        say("5 plus plus 3");
        // The error text is expected both in the result field and as a toast, with the equal sign
        // hidden.
        assertEquals("Invalid Expression", text(R.id.tv_setValue2));
        assertEquals("Invalid Expression", ShadowToast.getTextOfLatestToast());
        assertFalse(equalSignShown());
        say("hello");
        assertEquals("Invalid Expression", text(R.id.tv_setValue2));
    }

    @Test
    public void percentageDividesByHundred() {
        say("50 percentage");
        // The field keeps the % sign while the value is divided by a hundred. A percent with no
        // number in front of it, or after an operator, is invalid.
        assertEquals("50%", text(R.id.tv_setValue1));
        assertEquals("0.5", text(R.id.tv_setValue2));
        say("percentage");
        assertEquals("Invalid Expression", text(R.id.tv_setValue2));
        say("5 plus percentage");
        assertEquals("Invalid Expression", text(R.id.tv_setValue2));
    }

    @Test
    public void speakReadsExpressionAndResultAloud() {
        say("6 times 7");
        activity.speak();
        // The expected text shows "*" spoken as "multiplied by" with no spaces around it, followed
        // by "=" and the result.
        assertEquals("6multiplied by7=42.0", shadowOf(activity.textToSpeech).getLastSpokenText());
    }
}
