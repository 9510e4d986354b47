/*
 * Declares an activity subclass that adds no behavior of its own.
 */
package voiceapp.calc.flow.calc;

import android.app.Activity;

public class Help extends Activity {
}
