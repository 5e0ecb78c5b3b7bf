/*
 * Drives the launcher and the dance screen under Robolectric to check, for each dance, which
 * animation, arrow images and arrow sounds appear, the promo image's flag-dependent behaviour,
 * cleanup on leaving, and an out-of-range dance number. Every test except the last reaches the
 * dance screen through openDance, so the static selectedDance is set by a real button tap; the
 * last test sets it by hand. Lottie and Glide finish asynchronously, so checks on loaded content
 * go through idleUntil. Sound tests first give every fake media file a 250 ms length, so playback
 * can be run to its end by advancing the main looper.
 */
package com.cytalin.daeaendolyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DanceAppTest {

    /**
     * Button order matches the DANCES rows: index d is dance d+1, the number the launcher stores.
     */
    private static final int[] DANCE_BUTTONS = {R.id.dance_one, R.id.dance_two, R.id.dance_three, R.id.dance_four, R.id.dance_five};
    private static final int[] ARROWS = {R.id.arw_one, R.id.arw_two, R.id.arw_three, R.id.arw_four};

    /** Each dance's animation and four arrow images, as dance_ActiviAni__fnf maps them. */
    private static final int[][] DANCES = {
            {R.raw.dance_anim__fnf, R.drawable.a_one_anima__fnf, R.drawable.a_two_animat__fnf, R.drawable.a_three_animat__fnf, R.drawable.a_four_anim__fnf},
            {R.raw.dance_four_anim__fnf, R.drawable.e_onev__fnf, R.drawable.e_two_anima__fnf, R.drawable.e_three_animat__fnf, R.drawable.e_four_anima__fnf},
            {R.raw.dance_two_an__fnf, R.drawable.c_one_anima__fnf, R.drawable.c_two_anima__fnf, R.drawable.c_three_anima__fnf, R.drawable.c_four_animat__fnf},
            {R.raw.dance_three_anim__fnf, R.drawable.d_one_animat__fnf, R.drawable.d_two_animat__fnf, R.drawable.d_three_anim__fnf, R.drawable.d_four_anima__fnf},
            {R.raw.dance_one_anima__fnf, R.drawable.b_one_anima__fnf, R.drawable.b_two_anima__fnf, R.drawable.b_three_anima__fnf, R.drawable.b_four_anima__fnf}};

    /** Starts the launcher, taps a dance's button and starts the screen that the tap asks for. */
    private static ActivityController<dance_ActiviAni__fnf> openDance(int button) {
        // setupActivity runs the launcher through onCreate, which also calls MyPreference.init, so
        // the dance screen can read preferences.
        Acti__StikraA__fnf launcher = Robolectric.setupActivity(Acti__StikraA__fnf.class);
        launcher.findViewById(button).performClick();
        // Robolectric records rather than launches the requested activity, so its intent is taken
        // here and the dance screen is built from it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(dance_ActiviAni__fnf.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(dance_ActiviAni__fnf.class, next).setup();
    }

    /** Lottie and Glide load on their own threads and post to the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Caps the wait at 500 rounds of about 10 ms, roughly five seconds, after which the
        // assertion below fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The window stays hidden under Robolectric, so the animation's drawable is shown by hand. */
    private static LottieAnimationView shownAnimation(dance_ActiviAni__fnf dance) throws InterruptedException {
        LottieAnimationView animation = dance.findViewById(R.id.animationView);
        // Marks the drawable visible without restarting it (the second argument), since the hidden
        // window never does so.
        animation.getDrawable().setVisible(true, false);
        idleUntil(() -> animation.getComposition() != null);
        return animation;
    }

    @Test
    public void eachDanceButtonShowsThatDancesAnimationAndArrows() throws InterruptedException {
        for (int d = 0; d < DANCES.length; d++) {
            dance_ActiviAni__fnf dance = openDance(DANCE_BUTTONS[d]).get();
            // The static field still holds the number of the last tapped button after the dance
            // screen is built.
            assertEquals(d + 1, Acti__StikraA__fnf.selectedDance);
            LottieAnimationView animation = shownAnimation(dance);
            // The expected composition is loaded again synchronously, so it is a different object
            // and toString compares content; for example, button two expects dance_four_anim__fnf.
            assertEquals(LottieCompositionFactory.fromRawResSync(dance, DANCES[d][0]).getValue().toString(), animation.getComposition().toString());
            assertTrue(animation.isAnimating());
            for (int a = 0; a < ARROWS.length; a++) {
                View arrow = dance.findViewById(ARROWS[a]);
                // The arrow's background records which drawable resource created it; index a+1
                // skips the animation column.
                assertEquals(DANCES[d][a + 1], shadowOf(arrow.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void arrowsPlayTheirOwnSoundsRestartOnTapAndOverlap() {
        // Every fake media file reports a 250 ms length and no preparation delay, so players are
        // already playing right after a tap.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Dance one uses the s players and dance five the w players, each arrow with its own raw
        // sound.
        checkArrows(openDance(R.id.dance_one).get(),
                new int[] {R.raw.s_one_anima__fnf, R.raw.s_two_anim__fnf, R.raw.s_three_anim__fnf, R.raw.s_four_an__fnf},
                d -> d.sOnePlayer, d -> d.sTwoPlayer, d -> d.sThreePlayer, d -> d.sFourPlayer);
        checkArrows(openDance(R.id.dance_five).get(),
                new int[] {R.raw.w_one_anim__fnf, R.raw.w_two_anim__fnf, R.raw.w_three_an__fnf, R.raw.w_four_anim__fnf},
                d -> d.wOnePlayer, d -> d.wTwoPlayer, d -> d.wThreePlayer, d -> d.wFourPlayer);
    }

    @SafeVarargs
    private static void checkArrows(dance_ActiviAni__fnf dance, int[] sounds, Function<dance_ActiviAni__fnf, MediaPlayer>... players) {
        for (int a = 0; a < ARROWS.length; a++) {
            dance.findViewById(ARROWS[a]).performClick();
            assertEquals(sound(dance, sounds[a]), shadowOf(players[a].apply(dance)).getDataSource());
        }
        for (Function<dance_ActiviAni__fnf, MediaPlayer> player : players) {
            assertTrue(player.apply(dance).isPlaying());
        }
        // A second tap while the sound still plays must discard the old player, leaving it in the
        // end state, for a fresh one, while arrow two keeps playing.
        MediaPlayer first = players[0].apply(dance);
        dance.findViewById(ARROWS[0]).performClick();
        assertNotSame(first, players[0].apply(dance));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(sound(dance, sounds[0]), shadowOf(players[0].apply(dance)).getDataSource());
        assertTrue(players[0].apply(dance).isPlaying() && players[1].apply(dance).isPlaying());

        // Advancing 300 ms passes the 250 ms length, so the player finishes; a tap then restarts
        // that same player instead of making a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MediaPlayer finished = players[0].apply(dance);
        assertFalse(finished.isPlaying());
        dance.findViewById(ARROWS[0]).performClick();
        assertSame(finished, players[0].apply(dance));
        assertTrue(finished.isPlaying());
    }

    private static DataSource sound(Context context, int raw) {
        // Matches the URI form the players are expected to load from: android.resource, the
        // package name, then the raw resource id.
        return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw);
    }

    @Test
    public void promoImageShowsAndOpensTheLinkOnlyWhenTheFlagIsOne() throws InterruptedException {
        dance_ActiviAni__fnf dance = openDance(R.id.dance_one).get();
        ImageView image = dance.findViewById(R.id.qurega_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The click is only tried once the image has loaded its drawable.
        idleUntil(() -> image.getDrawable() != null);
        image.performClick();
        Intent promo = shadowOf(dance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(Uri.parse(dance.getString(R.string.promo_link)), promo.getData());

        // Writes the same file and key that MyPreference reads; commit writes synchronously, so
        // the next screen sees flag 0.
        dance.getSharedPreferences("my_preference", Context.MODE_PRIVATE).edit().putString("image_flag", "0").commit();
        ImageView hidden = openDance(R.id.dance_one).get().findViewById(R.id.qurega_img);
        assertEquals(View.GONE, hidden.getVisibility());
        // With flag 0 the image is hidden and no click handler is attached.
        assertFalse(hidden.hasOnClickListeners());
    }

    @Test
    public void leavingTheDanceScreenStopsItsAnimationAndReleasesItsPlayers() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ActivityController<dance_ActiviAni__fnf> controller = openDance(R.id.dance_two);
        dance_ActiviAni__fnf dance = controller.get();
        LottieAnimationView animation = shownAnimation(dance);
        assertTrue(animation.isAnimating());
        dance.findViewById(R.id.arw_one).performClick();
        // Pausing and stopping must stop the animation; destroying must then move every t player,
        // which dance two uses, to the end state, including those for arrows never tapped.
        controller.pause().stop();
        assertFalse(animation.isAnimating());
        controller.destroy();
        for (MediaPlayer player : new MediaPlayer[] {dance.tOnePlayer, dance.tTwoPlayer, dance.tThreePlayer, dance.tFourPlayer}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void aDanceOutsideOneToFiveGetsNoAnimationAndNoArrowHandlers() throws InterruptedException {
        // Run only for its MyPreference.init call; the dance screen is then built without the
        // launcher's intent.
        Robolectric.setupActivity(Acti__StikraA__fnf.class);
        Acti__StikraA__fnf.selectedDance = 6;
        dance_ActiviAni__fnf dance = Robolectric.buildActivity(dance_ActiviAni__fnf.class).setup().get();
        // Gives any asynchronous load 100 ms to post before checking that none was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(((LottieAnimationView) dance.findViewById(R.id.animationView)).getComposition());
        for (int arrow : ARROWS) {
            assertFalse(dance.findViewById(arrow).hasOnClickListeners());
        }
    }
}
