/*
 * Smoke tests showing that both help screens start under Robolectric. The first expects
 * VC_Cal_help to have a support action bar and a Google banner view. The second only expects Help
 * to start far enough to have a window.
 */
package voiceapp.calc.flow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import voiceapp.calc.flow.calc.Help;

@RunWith(RobolectricTestRunner.class)
public class VC_Cal_helpTest {
    @Test
    public void helpStartsWithActionBarAndBanner() {
        VC_Cal_help help = Robolectric.buildActivity(VC_Cal_help.class).setup().get();
        assertNotNull(help.getSupportActionBar());
        assertTrue(help.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void calcHelpStarts() {
        assertNotNull(Robolectric.buildActivity(Help.class).setup().get().getWindow());
    }
}
