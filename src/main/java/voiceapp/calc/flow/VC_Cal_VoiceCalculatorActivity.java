/*
 * Turns one spoken phrase into an arithmetic expression and shows its value. A tap on the
 * calculator image clears the display and starts the platform speech recognizer. onActivityResult
 * takes the first transcript and rewrites number and operator words into symbols with
 * changeToOperators. It then either evaluates a percentage directly, or puts the expression into
 * expressionView and calls onEqual, which reads it back from that view. The canPromptSpeech flag
 * stops a second recognizer request from starting while one is pending, and a text-to-speech
 * engine created in onCreate lets speak read the expression and result aloud.
 */
package voiceapp.calc.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import voiceapp.calc.flow.calc.ExtendedDoubleEvaluator;

public class VC_Cal_VoiceCalculatorActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {
    String changeToOperators;
    ImageView unusedImageViewOne, unusedImageViewTwo, tapToCalculateView;
    TextView expressionView, resultView, equalSignView;
    TextToSpeech textToSpeech;
    /**
     * Request code that onActivityResult matches to recognize replies from the speech recognizer.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * expression holds the string actually passed to the evaluator, which can differ from the
     * displayed text by a dropped trailing operator.
     */
    private String expression = "", text = "";
    boolean canPromptSpeech = true;
    private Double result = 0D;
    private AdView adView;


    /**
     * Replacement order matters: digit and operator words are rewritten first, then every
     * remaining "to" becomes 2, and finally every letter and space is removed, so unknown words
     * vanish instead of reaching the evaluator. For example "two plus three" becomes "2 + 3" and
     * then "2+3"; "into" has already become "in2" when the " in2 " rule turns it into *; and
     * "addition" loses "add" first, so its leftover letters are stripped and only + remains.
     */
    private String changeToOperators(String str) {
        return str.replaceAll("zero", "0").replaceAll("one", "1").replaceAll("two", "2").replaceAll("three", "3").replaceAll("four", "4").replaceAll("five", "5").replaceAll("six", "6").replaceAll("seven", "7").replaceAll("eight", "8").replaceAll("nine", "9").replaceAll("point", ".").replaceAll("dot", ".").replaceAll("times?", "x").replaceAll("multipl(y|ied)", "x").replaceAll("plus", "+").replaceAll("minus|negative", "-").replaceAll("divid(ed)?", "/").replaceAll("over", "/").replaceAll("power", "^").replaceAll("open(ed)? bracket(s)?", "(").replaceAll("close(d)? bracket(s)?", ")").replace("to", "2").replace("X", "*").replace("x", "*").replace(" times ", "*").replace(" into ", "*").replace(" in2 ", "*").replace(" multiply by ", "*").replace(" plus ", "+").replace("add", "+").replace("addition", "+").replace(" minus ", "-").replace("sub", "-").replace("subtraction", "-").replace(" divide by ", "/").replace("divide", "/").replace("equal", "=").replace("equals", "=").replace("percentage by", "%").replace("percentage", "%").replaceAll("[a-zA-Z]", "").replace(" ", "");
    }


    private void findId() {
        expressionView = findViewById(R.id.tv_setValue1);
        resultView = findViewById(R.id.tv_setValue2);
        equalSignView = findViewById(R.id.tv_eq_sign);
        tapToCalculateView = findViewById(R.id.iv_tapToCalculate);
        tapToCalculateView.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void onEqual() {

        if (expressionView.length() != 0) {
            text = expressionView.getText().toString();
            expression = expressionView.getText().toString();
        } else {
            expression = "";
        }
        // Drops a single trailing operator, so "2+3+" reaches the evaluator as "2+3"; only one is
        // removed, so "2++" is still passed on as "2+".
        if (expressionView.getText().length() != 0) {
            int len = (expressionView.getText().toString().length() - 1);
            String str = (expressionView.getText().toString()).substring(len);

            Log.e("TAG", "str : " + str);
            if (str.equalsIgnoreCase("+") || str.equalsIgnoreCase("-") || str.equalsIgnoreCase("*") || str.equalsIgnoreCase("/") || str.equalsIgnoreCase("%")) {
                Log.e("TAG", "contain operators");
                str = (expressionView.getText().toString()).substring(0, len);
                Log.e("TAG", "expression : " + str);
                expression = str;
            }
        }

        try {
            ExtendedDoubleEvaluator evaluator = new ExtendedDoubleEvaluator();
            result = evaluator.evaluate(expression);
            // The pattern allows no leading zero and at most two decimals, so 0.5 shows as ".5"
            // and 2/3 shows as ".67".
            DecimalFormat df = new DecimalFormat(".##");
            resultView.setText(df.format(result));
            equalSignView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Toast.makeText(VC_Cal_VoiceCalculatorActivity.this, "Invalid Expression", Toast.LENGTH_SHORT).show();
            expressionView.setText(expression);
            resultView.setText("Invalid Expression");
            equalSignView.setVisibility(View.GONE);
            expression = "";
            e.printStackTrace();
        }

    }

    @SuppressLint("WrongConstant")
    private void promptSpeechInput() {
        // Asks for free-form English recognition; the transcript comes back in onActivityResult
        // under REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            // With no recognizer installed no result will arrive, so the flag is reset here to let
            // later taps prompt again.
            canPromptSpeech = true;
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Reset for every reply, including a cancelled one, so the next tap can prompt
                // again.
                canPromptSpeech = true;
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first, highest-ranked transcript is used.
                    String str = result.get(0);
                    Log.e("TAG", "array : " + result.get(0));
                    changeToOperators = changeToOperators(str);
                    Log.e("TAG", "after changeTooperators : " + changeToOperators);
                    // A spoken equals sign means evaluate: every = is removed before the text goes
                    // through expressionView to onEqual.
                    if (changeToOperators.contains("=")) {
                        String str1 = changeToOperators.replace("=", "");
                        Log.e("TAG", "change in = s : " + str1);
                        expressionView.setText(str1);
                        onEqual();
                    } else if (changeToOperators.contains("%")) {
                        if (changeToOperators.length() > 0) {
                            if (changeToOperators.equalsIgnoreCase("%")) {
                                resultView.setText("Invalid Expression");
                            } else {
                                try {
                                    if (changeToOperators.contains("E")) {
                                        String x = changeToOperators.replaceAll("%", "");
                                        // Rewrites E as a power of ten, so "1E3%" would evaluate
                                        // 1*10^3 and show 10.0.
                                        String x1 = x.replace("E", "*10^");

                                        ExtendedDoubleEvaluator evaluator = new ExtendedDoubleEvaluator();
                                        Double value = evaluator.evaluate(x1);
                                        String s = String.valueOf(value / 100);
                                        expressionView.setText(changeToOperators);
                                        resultView.setText(s);
                                        equalSignView.setVisibility(View.VISIBLE);

                                    } else {

                                        String x = changeToOperators.replaceAll("%", "");
                                        ExtendedDoubleEvaluator evaluator = new ExtendedDoubleEvaluator();
                                        Double value = evaluator.evaluate(x);
                                        String s = String.valueOf(value / 100);
                                        expressionView.setText(changeToOperators);
                                        resultView.setText(s);
                                        equalSignView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    resultView.setText("Invalid Expression");
                                }
                            }
                        }
                    } else {
                        Log.e("TAG", "change else = : " + changeToOperators);
                        // Nothing survived conversion, for example a phrase with no number or
                        // operator words in it.
                        if (changeToOperators.equalsIgnoreCase("")) {
                            resultView.setText("Invalid Expression");
                            equalSignView.setVisibility(View.GONE);
                        } else {
                            expressionView.setText(changeToOperators);
                            onEqual();
                        }
                    }
                }
            }
            break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tapToCalculate:
                // Ignores taps while a recognizer request is pending. The flag is cleared again in
                // onActivityResult, or at once when the device has no recognizer.
                if (canPromptSpeech) {
                    // Clearing before prompting means a cancelled or failed recognition leaves an
                    // empty display.
                    expressionView.setText("");
                    resultView.setText("");
                    equalSignView.setVisibility(View.GONE);
                    canPromptSpeech = false;
                    promptSpeechInput();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.vc_cal_activity_voice_calculator);
        // Const.isShow decides whether the banner is created at all; when it is false, adView
        // stays null.
        if (Const.isShow) {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }


        findId();
        // This activity is its own init listener, and onInit ignores the status it receives.
        textToSpeech = new TextToSpeech(this, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the speech engine once the activity is no longer visible.
        textToSpeech.shutdown();
    }


    @Override
    public void onInit(int i) {
    }

    public void speak() {
        Log.e("TAG", "here in speak");
        String text = expressionView.getText().toString() + "=" + resultView.getText().toString();
        // Spells out * and / so the engine speaks words instead of symbols; QUEUE_FLUSH drops any
        // utterance still queued.
        text = text.replace("*", "multiplied by").replace("/", "devided by");
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
