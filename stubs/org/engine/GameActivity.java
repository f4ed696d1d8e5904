package org.engine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the game engine's activity that dl_main_entry names: a dark screen with the word
 * "Game". It lives outside the manifest's package, as the engine's own activity does.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(20, 40, 60));
        setContentView(view);
    }
}
