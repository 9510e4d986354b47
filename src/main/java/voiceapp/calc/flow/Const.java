package voiceapp.calc.flow;

/**
 * App-wide switches.
 */
public class Const {
    // When set, the screens create and load their banner ads.
    public static boolean isShow = true;
}
