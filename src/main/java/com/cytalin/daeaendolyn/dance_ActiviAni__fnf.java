/*
 * Shows one of five dance screens, each pairing a Lottie animation with four arrow buttons that
 * play short sounds. onCreate reads the static dance number Acti__StikraA__fnf.selectedDance
 * twice. The first switch sets the animation and the four button backgrounds, and creates the four
 * MediaPlayer fields of that dance's set. The second switch wires each button to the matching
 * player, so both switches must map a number to the same set. Players of the sets not chosen stay
 * null. onStop cancels the animation and onDestroy releases whichever players exist.
 */
package com.cytalin.daeaendolyn;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

/**
 * Holds no state across launches itself; everything it shows is decided in onCreate from the dance
 * number and the image flag read there.
 */
public class dance_ActiviAni__fnf extends AppCompatActivity {

    /**
     * The four arrow buttons. Each gets both its background and its click listener from the same
     * dance number, so the first button always plays the first sound of the chosen set.
     */
    private AppCompatButton arrowOneButton;
    private AppCompatButton arrowTwoButton;
    private AppCompatButton arrowThreeButton;
    private AppCompatButton arrowFourButton;
    /**
     * Lottie view that gets the chosen dance's animation; onStop cancels it.
     */
    private LottieAnimationView animationView;
    /**
     * Made visible and loaded only when the image flag equals "1"; otherwise its visibility stays
     * as the layout sets it.
     */
    ImageView quregaImage;

    /**
     * Five sets of four players; s, t, u, v and w belong to dance numbers 1 to 5 in that order.
     * They are fields rather than locals because the click listeners swap in fresh instances, and
     * onDestroy must release whichever instance is current.
     */
    MediaPlayer sTwoPlayer, sOnePlayer, sThreePlayer, sFourPlayer, tOnePlayer, tTwoPlayer, tThreePlayer, tFourPlayer, uOnePlayer, uTwoPlayer, uThreePlayer,
            uFourPlayer, vOnePlayer, vTwoPlayer, vThreePlayer, vFourPlayer,wOnePlayer,wTwoPlayer,wThreePlayer,wFourPlayer;
    /**
     * Gives the anonymous listeners a reference to the activity, where a bare this would mean the
     * listener itself. The field initializer runs at construction, so it is set before onCreate.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_dan_animat__fnf);

        animationView = findViewById(R.id.animationView);
        arrowOneButton = findViewById(R.id.arw_one);
        arrowTwoButton = findViewById(R.id.arw_two);
        arrowThreeButton = findViewById(R.id.arw_three);
        arrowFourButton = findViewById(R.id.arw_four);
        quregaImage = findViewById(R.id.qurega_img);

        // Exact string comparison: only "1" shows the image; a value such as "true" or " 1" leaves
        // it as the layout has it.
        if (MyPreference.getImageFlag().equals("1"))
        {
            quregaImage.setVisibility(View.VISIBLE);
            // Glide.with(activity) ties the load to this activity's lifecycle, so the request is
            // dropped when the activity is destroyed.
            Glide.with(dance_ActiviAni__fnf.this).load(R.drawable.dnfasaf__anima__fnf).into(quregaImage);

            quregaImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Hands the tap to the static MainActivity.onImageClicked, passing this
                    // activity as the argument.
                    MainActivity.onImageClicked(dance_ActiviAni__fnf.this);
                }
            });

        }


        // Pick the animation, button images and sounds for the selected dance
        switch (Acti__StikraA__fnf.selectedDance) {
            // Dance 1 uses the a_ button images, the dance_anim animation and the s sounds.
            case 1:
                arrowOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_one_anima__fnf));
                arrowTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_two_animat__fnf));
                arrowThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_three_animat__fnf));
                arrowFourButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_four_anim__fnf));
                // Only loads the animation; unlike cases 2 and 4, this case makes no playAnimation
                // call here.
                animationView.setAnimation(R.raw.dance_anim__fnf);

                // MediaPlayer.create returns an already prepared player, so the click listeners
                // can call start() on it without a prepare step.
                sOnePlayer = MediaPlayer.create(this, R.raw.s_one_anima__fnf);
                sTwoPlayer = MediaPlayer.create(this, R.raw.s_two_anim__fnf);
                sThreePlayer = MediaPlayer.create(this, R.raw.s_three_anim__fnf);
                sFourPlayer = MediaPlayer.create(this, R.raw.s_four_an__fnf);

                break;
            // Dance 2 uses the dance_four animation, the e_ button images and the t sounds.
            // Resource names do not follow the case numbers, so check each case before renaming
            // assets.
            case 2:
                animationView.setAnimation(R.raw.dance_four_anim__fnf);
                // Starts the animation right away, as case 4 also does.
                animationView.playAnimation();

                arrowOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.e_onev__fnf));
                arrowTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.e_two_anima__fnf));
                arrowThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.e_three_animat__fnf));
                arrowFourButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.e_four_anima__fnf));

                tOnePlayer = MediaPlayer.create(this, R.raw.t_one_an__fnf);
                tTwoPlayer = MediaPlayer.create(this, R.raw.t_two_an__fnf);
                tThreePlayer = MediaPlayer.create(this, R.raw.t_three_anim__fnf);
                tFourPlayer = MediaPlayer.create(this, R.raw.t_four_anim__fnf);
                break;
            // Dance 3 uses the dance_two animation, the c_ button images and the u sounds; no
            // playAnimation call is made here.
            case 3:
                animationView.setAnimation(R.raw.dance_two_an__fnf);
                arrowOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_one_anima__fnf));
                arrowTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_two_anima__fnf));
                arrowThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_three_anima__fnf));
                arrowFourButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_four_animat__fnf));

                uOnePlayer = MediaPlayer.create(this, R.raw.u_one_ani__fnf);
                uTwoPlayer = MediaPlayer.create(this, R.raw.u_two_anima__fnf);
                uThreePlayer = MediaPlayer.create(this, R.raw.u_three_ani__fnf);
                uFourPlayer = MediaPlayer.create(this, R.raw.u_four_anima__fnf);
                break;
            // Dance 4 uses the dance_three animation, the d_ button images and the v sounds, and
            // starts the animation at once.
            case 4:
                animationView.setAnimation(R.raw.dance_three_anim__fnf);
                animationView.playAnimation();

                arrowOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_one_animat__fnf));
                arrowTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_two_animat__fnf));
                arrowThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_three_anim__fnf));
                arrowFourButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_four_anima__fnf));

                vOnePlayer = MediaPlayer.create(this, R.raw.v_one_ani__fnf);
                vTwoPlayer = MediaPlayer.create(this, R.raw.v_two_anima__fnf);
                vThreePlayer = MediaPlayer.create(this, R.raw.v_three_anima__fnf);
                vFourPlayer = MediaPlayer.create(this, R.raw.v_four_anim__fnf);
                break;
            // Dance 5 uses the dance_one animation, the b_ button images and the w sounds; the
            // animation is only loaded. A number outside 1 to 5 matches no case, so no animation,
            // images or players are set.
            case 5:
                animationView.setAnimation(R.raw.dance_one_anima__fnf);

                arrowOneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_one_anima__fnf));
                arrowTwoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_two_anima__fnf));
                arrowThreeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_three_anima__fnf));
                arrowFourButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_four_anima__fnf));

                wOnePlayer = MediaPlayer.create(this, R.raw.w_one_anim__fnf);
                wTwoPlayer = MediaPlayer.create(this, R.raw.w_two_anim__fnf);
                wThreePlayer = MediaPlayer.create(this, R.raw.w_three_an__fnf);
                wFourPlayer = MediaPlayer.create(this, R.raw.w_four_anim__fnf);

                break;
        }
        // Each arrow plays its sound; a sound still playing is recreated so it starts over
        switch (Acti__StikraA__fnf.selectedDance) {
            // Must pick the same set as the first switch: the listeners call methods on the
            // fields, and only the chosen set's fields were created. If the number is outside 1 to
            // 5, no listener is attached and the buttons do nothing.
            case 1:
                arrowOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stopped MediaPlayer cannot start again without being prepared, so a
                        // playing one is stopped, released and replaced by a newly created one.
                        // Trace: a tap during playback gives stop, release, create, then start
                        // from the beginning. A tap after the sound has finished finds isPlaying
                        // false and calls start() on the same player; from the completed state
                        // that restarts from the beginning.
                        if (sOnePlayer.isPlaying()) {
                            sOnePlayer.stop();
                            // Releasing before reassigning frees the old player's native
                            // resources; once the field points at the new player, nothing else
                            // holds the old one to release it later.
                            sOnePlayer.release();
                            // Uses the context field because this here would be the listener, not
                            // a Context.
                            sOnePlayer = MediaPlayer.create(context, R.raw.s_one_anima__fnf);
                        }
                        // Runs on every tap, either on the fresh player or on the existing idle
                        // one.
                        sOnePlayer.start();

                    }
                });
                // Same restart-or-start pattern as the first arrow, applied to the second sound of
                // set s; the create call must name the same resource that case 1 loaded.
                arrowTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sTwoPlayer.isPlaying()) {
                            sTwoPlayer.stop();
                            sTwoPlayer.release();
                            sTwoPlayer = MediaPlayer.create(context, R.raw.s_two_anim__fnf);
                        }
                        sTwoPlayer.start();

                    }
                });
                // Third arrow of dance 1, same pattern with its own player and resource.
                arrowThreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sThreePlayer.isPlaying()) {
                            sThreePlayer.stop();
                            sThreePlayer.release();
                            sThreePlayer = MediaPlayer.create(context, R.raw.s_three_anim__fnf);
                        }
                        sThreePlayer.start();

                    }
                });
                // Fourth arrow of dance 1; after this the break keeps the other sets' listeners
                // from overwriting these.
                arrowFourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sFourPlayer.isPlaying()) {
                            sFourPlayer.stop();
                            sFourPlayer.release();
                            sFourPlayer = MediaPlayer.create(context, R.raw.s_four_an__fnf);
                        }
                        sFourPlayer.start();

                    }
                });
                break;
            case 2:
                // Dance 2 wires the t players with the identical pattern; each listener recreates
                // its player from the same raw resource used in the first switch.
                arrowOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tOnePlayer.isPlaying()) {
                            tOnePlayer.stop();
                            tOnePlayer.release();
                            tOnePlayer = MediaPlayer.create(context, R.raw.t_one_an__fnf);
                        }
                        tOnePlayer.start();

                    }
                });
                arrowTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tTwoPlayer.isPlaying()) {
                            tTwoPlayer.stop();
                            tTwoPlayer.release();
                            tTwoPlayer = MediaPlayer.create(context, R.raw.t_two_an__fnf);
                        }
                        tTwoPlayer.start();

                    }
                });
                arrowThreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tThreePlayer.isPlaying()) {
                            tThreePlayer.stop();
                            tThreePlayer.release();
                            tThreePlayer = MediaPlayer.create(context, R.raw.t_three_anim__fnf);
                        }
                        tThreePlayer.start();

                    }
                });
                arrowFourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tFourPlayer.isPlaying()) {
                            tFourPlayer.stop();
                            tFourPlayer.release();
                            tFourPlayer = MediaPlayer.create(context, R.raw.t_four_anim__fnf);
                        }
                        tFourPlayer.start();

                    }
                });
                break;
            case 3:
                // Dance 3 wires the u players. A mismatch between the resource here and the one in
                // the first switch would make a replayed sound differ from the first play.
                arrowOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uOnePlayer.isPlaying()) {
                            uOnePlayer.stop();
                            uOnePlayer.release();
                            uOnePlayer = MediaPlayer.create(context, R.raw.u_one_ani__fnf);
                        }
                        uOnePlayer.start();

                    }
                });
                arrowTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uTwoPlayer.isPlaying()) {
                            uTwoPlayer.stop();
                            uTwoPlayer.release();
                            uTwoPlayer = MediaPlayer.create(context, R.raw.u_two_anima__fnf);
                        }
                        uTwoPlayer.start();

                    }
                });
                arrowThreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uThreePlayer.isPlaying()) {
                            uThreePlayer.stop();
                            uThreePlayer.release();
                            uThreePlayer = MediaPlayer.create(context, R.raw.u_three_ani__fnf);
                        }
                        uThreePlayer.start();

                    }
                });
                arrowFourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uFourPlayer.isPlaying()) {
                            uFourPlayer.stop();
                            uFourPlayer.release();
                            uFourPlayer = MediaPlayer.create(context, R.raw.u_four_anima__fnf);
                        }
                        uFourPlayer.start();

                    }
                });
                break;
            case 4:
                // Dance 4 wires the v players with the same stop, release, recreate and start
                // sequence.
                arrowOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vOnePlayer.isPlaying()) {
                            vOnePlayer.stop();
                            vOnePlayer.release();
                            vOnePlayer = MediaPlayer.create(context, R.raw.v_one_ani__fnf);
                        }
                        vOnePlayer.start();

                    }
                });
                arrowTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vTwoPlayer.isPlaying()) {
                            vTwoPlayer.stop();
                            vTwoPlayer.release();
                            vTwoPlayer = MediaPlayer.create(context, R.raw.v_two_anima__fnf);
                        }
                        vTwoPlayer.start();

                    }
                });
                arrowThreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vThreePlayer.isPlaying()) {
                            vThreePlayer.stop();
                            vThreePlayer.release();
                            vThreePlayer = MediaPlayer.create(context, R.raw.v_three_anima__fnf);
                        }
                        vThreePlayer.start();

                    }
                });
                arrowFourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vFourPlayer.isPlaying()) {
                            vFourPlayer.stop();
                            vFourPlayer.release();
                            vFourPlayer = MediaPlayer.create(context, R.raw.v_four_anim__fnf);
                        }
                        vFourPlayer.start();

                    }
                });
                break;
            case 5:
                // Dance 5 wires the w players, the last set.
                arrowOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wOnePlayer.isPlaying()) {
                            wOnePlayer.stop();
                            wOnePlayer.release();
                            wOnePlayer = MediaPlayer.create(context, R.raw.w_one_anim__fnf);
                        }
                        wOnePlayer.start();

                    }
                });
                arrowTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wTwoPlayer.isPlaying()) {
                            wTwoPlayer.stop();
                            wTwoPlayer.release();
                            wTwoPlayer = MediaPlayer.create(context, R.raw.w_two_anim__fnf);
                        }
                        wTwoPlayer.start();

                    }
                });
                arrowThreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wThreePlayer.isPlaying()) {
                            wThreePlayer.stop();
                            wThreePlayer.release();
                            wThreePlayer = MediaPlayer.create(context, R.raw.w_three_an__fnf);
                        }
                        wThreePlayer.start();

                    }
                });
                arrowFourButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wFourPlayer.isPlaying()) {
                            wFourPlayer.stop();
                            wFourPlayer.release();
                            wFourPlayer = MediaPlayer.create(context, R.raw.w_four_anim__fnf);
                        }
                        wFourPlayer.start();

                    }
                });


                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the Lottie playback while the activity is not visible; the sound players are not
        // touched here.
        animationView.cancelAnimation();

    }

    @Override
    protected void onDestroy() {
        // The base class is called first; the players are released afterwards, when the views are
        // no longer in use.
        super.onDestroy();
        // Release the selected dance's four players; the other sixteen are null
        for (MediaPlayer player : new MediaPlayer[] {sOnePlayer, sTwoPlayer, sThreePlayer, sFourPlayer, tOnePlayer, tTwoPlayer, tThreePlayer, tFourPlayer,
                uOnePlayer, uTwoPlayer, uThreePlayer, uFourPlayer, vOnePlayer, vTwoPlayer, vThreePlayer, vFourPlayer, wOnePlayer, wTwoPlayer, wThreePlayer, wFourPlayer}) {
            // Skips the null fields of the sets not chosen. It also skips all twenty when the
            // dance number matched no case.
            if (player != null) {
                // Releases the instance each field currently holds, which may be a replacement
                // created by a listener. The fields still refer to released players afterwards, so
                // no later code in this class may call into them.
                player.release();
            }
        }
    }
}
