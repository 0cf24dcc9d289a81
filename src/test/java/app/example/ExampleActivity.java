/*
 * Builds a screen in code: a RootFrameLayout holding a vertical content column padded clear of the
 * top and bottom insets, a button with shrink feedback and a click tone, and a text whose
 * bracketed word is bold. The fixed ids let the tests find each view after setup.
 */
package app.example;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.SpanFormatter;
import app.ui.ViewUtils;

import com.supercell.id.view.RootFrameLayout;

/**
 * An app's screen that uses each job of the library.
 */
public final class ExampleActivity extends Activity {
    /**
     * The views are built without layout resources, so their ids are set by hand; the tests look
     * views up by these ids.
     */
    public static final int CONTENT_ID = 1;
    public static final int BUTTON_ID = 2;
    public static final int TEXT_ID = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the root hands the window insets on to the padded views below it
        RootFrameLayout root = new RootFrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setId(CONTENT_ID);
        content.setOrientation(LinearLayout.VERTICAL);
        // The base padding is 8 on every side, and insets add to it: a top inset of 24 gives 32.
        content.setPadding(8, 8, 8, 8);
        root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // clear of the status bar at the top and of the navigation bar or keyboard at the bottom
        ViewUtils.adjustForInsets(content, View.NO_ID, 1 | 2, false);

        Button button = new Button(this);
        button.setId(BUTTON_ID);
        button.setText("Play");
        // Mode 0 shrinks the button while pressed; sound index 0 is CLICK, the first SoundEffect
        // constant.
        ViewUtils.setPressFeedback(button, 0, 0);
        content.addView(button);

        TextView text = new TextView(this);
        text.setId(TEXT_ID);
        // Passing null keeps the bracketed word, so the text reads "Tap here now" with "here"
        // bold.
        text.setText(SpanFormatter.replaceExpression("Tap [here] now", null, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
        content.addView(text);
        // Attaching the root to the window triggers the attach listener that adjustForInsets left
        // on content.
        setContentView(root);
    }
}
