/*
 * Opens Player the way the grid does: it taps a channel in a General started against ServedApp's
 * server and builds Player from the intent that tap started. The tests check the played link and
 * toast, the tap toggle of controls and banner, the scale cycle and how it carries over to a new
 * player, what stopping restores, and the back press. prepare simulates the media becoming ready
 * by calling the view's prepared listener directly.
 */
package com.lorrivex.repubtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.ServedApp;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends ServedApp {

    /** Opens the player the way the grid does: by tapping the channel at this position. */
    private ActivityController<Player> openChannel(int position) throws Exception {
        General general = startGeneral().get();
        ((RecyclerView) general.findViewById(R.id.notes_list)).getChildAt(position).performClick();
        Intent intent = shadowOf(general).getNextStartedActivity();
        // The intent must match NotesAdapter's click: Player as the target and the position under
        // R.string.intent; -1 would mean the extra is missing.
        assertEquals(Player.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra(general.getString(R.string.intent), -1));
        return Robolectric.buildActivity(Player.class, intent).setup();
    }

    private static EMVideoView video(Player player) {
        return (EMVideoView) player.findViewById(R.id.video_view);
    }

    private static void prepare(Player player) {
        // The listener receives null as its media player argument, so Player's handler must not
        // rely on it.
        shadowOf(video(player)).getOnPreparedListener().onPrepared(null);
    }

    @Test
    public void tappedChannelPlaysItsLinkAndShowsThePlayerToast() throws Exception {
        Player player = openChannel(1).get();

        // Position 1 is DOCUMENT's channel "2", hence its link; "Плеер" is the second
        // toast_message entry.
        assertEquals("http://localhost/2.m3u8", shadowOf(video(player)).getVideoURIString());
        assertEquals("Плеер", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnVideoTogglesControlsAndBanner() throws Exception {
        Player player = openChannel(0).get();
        View button = player.findViewById(R.id.button);
        RelativeLayout layout = (RelativeLayout) player.findViewById(R.id.relative_layout);
        // The banner is the last child of the layout. It is a StartApp Banner because DOCUMENT
        // sets the player banner network to "startapp".
        View banner = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(banner instanceof Banner);

        // Each tap flips both views and shows "Hide" or "Show", so two taps return to the start.
        video(player).performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("Hide", ShadowToast.getTextOfLatestToast());

        video(player).performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preparedVideoGetsTheSavedScaleAndPlays() throws Exception {
        Player player = openChannel(0).get();
        prepare(player);
        // After prepare the scale is FIT_CENTER, the video plays and the button is hidden.
        assertEquals(ScaleType.FIT_CENTER, video(player).getScaleType());
        assertTrue(video(player).isPlaying());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.button).getVisibility());

        View button = player.findViewById(R.id.button);
        // Presses step from FIT_CENTER to NONE to CENTER_INSIDE.
        button.performClick();
        assertEquals(ScaleType.NONE, video(player).getScaleType());
        button.performClick();
        assertEquals(ScaleType.CENTER_INSIDE, video(player).getScaleType());

        // A new Player on the same intent comes up at CENTER_INSIDE, so the chosen scale outlives
        // the activity.
        Player next = Robolectric.buildActivity(Player.class, player.getIntent()).setup().get();
        prepare(next);
        assertEquals(ScaleType.CENTER_INSIDE, video(next).getScaleType());
    }

    @Test
    public void stopPausesRestoresBrightnessAndVolumeAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Brightness 100 and volume 5 are set before the player opens, then 200 and 9 after
        // prepare. Stopping must bring back 100 and 5, pause the video and finish the activity.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ActivityController<Player> controller = openChannel(0);
        prepare(controller.get());
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);

        controller.pause().stop();

        assertFalse(video(controller.get()).isPlaying());
        assertEquals(100, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backPressCloses() throws Exception {
        Player player = openChannel(0).get();
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
