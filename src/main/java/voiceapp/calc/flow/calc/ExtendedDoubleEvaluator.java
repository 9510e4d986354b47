package voiceapp.calc.flow.calc;

import com.fathzer.soft.javaluator.DoubleEvaluator;

/**
 * The evaluator both calculator paths use: javaluator's DoubleEvaluator as it is.
 */
public class ExtendedDoubleEvaluator extends DoubleEvaluator {
}
