/*
 * Drives one start-up the way a launcher would: it resolves the launcher intent of the app's own
 * package, builds that activity, waits for its first fetch, prints the grid's channel names, then
 * taps the first one and builds the activity the tap started, printing its video link. Each screen
 * is rendered with native graphics into a PNG under target/screens. It starts no server itself, so
 * db_path must be answered from outside.
 */
package com.lorrivex.repubtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app: launches the manifest's launcher activity, waits for the
 * fetch from db_path, shows the grid, then opens the first channel in the player. Screens go to
 * target/screens. Run with the stub server up: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so the test never names the activity class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity general = launch(launch);
        ServedApp.awaitFetches(1);

        RecyclerView grid = (RecyclerView) general.findViewById(R.id.notes_list);
        if (grid == null) throw new AssertionError("no channel grid: is the stub server running?");
        // getChildCount counts only item views laid out in the grid, not every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("channel: " + ((TextView) grid.getChildAt(i).findViewById(R.id.channel_name)).getText());
        }
        save(general, "general");

        grid.getChildAt(0).performClick();
        // The intent the tap passed to startActivity, fed to a new activity as if the system had
        // delivered it.
        Activity player = launch(shadowOf(general).getNextStartedActivity());
        System.out.println("link: " + shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        save(player, "player");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the name in the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        // Idling first lets pending layout and drawing finish; a zero-size decor view would make
        // createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
