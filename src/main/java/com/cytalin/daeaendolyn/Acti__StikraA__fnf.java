/*
 * Sets up the launcher layout and the app preferences, then gives each of the five buttons a
 * listener that records its dance number in a static field and starts the dance screen; the intent
 * itself carries no number.
 */
package com.cytalin.daeaendolyn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: five buttons, one a dance. A tap stores that dance's number, 1 to 5, in
 * selectedDance and opens dance_ActiviAni__fnf, which reads it.
 */
public class Acti__StikraA__fnf extends AppCompatActivity {

    public static int selectedDance;

    /**
     * Order matters: the button at index i stands for dance i+1.
     */
    private static final int[] danceButtons = {R.id.dance_one, R.id.dance_two, R.id.dance_three, R.id.dance_four, R.id.dance_five};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stikra__fnf);
        // Runs before any tap so the dance screen can read preferences.
        MyPreference.init(this);

        for (int i = 0; i < danceButtons.length; i++) {
            final int dance = i + 1;
            findViewById(danceButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDance = dance;
                    startActivity(new Intent(Acti__StikraA__fnf.this, dance_ActiviAni__fnf.class));
                }
            });
        }
    }
}
