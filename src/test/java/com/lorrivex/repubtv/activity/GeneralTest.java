/*
 * Drives General against ServedApp's server under Robolectric. The tests cover start-up, the
 * no-network and "publication" branches, toasts, the dialog, the main screen banner, the refresh
 * and exit menu items, refetching on return, orientation recording and deleteDir. Each test
 * changes served or the device state before General starts, then reads views, shadows and
 * singletons. awaitFetches counts fetches within the test, so its argument is the number of
 * fetches so far.
 */
package com.lorrivex.repubtv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.ServedApp;
import com.lorrivex.repubtv.advertisement.AdvertisementSettings;
import com.lorrivex.repubtv.instance.Kanals;
import com.lorrivex.repubtv.utils.Utils;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class GeneralTest extends ServedApp {

    private static RecyclerView grid(General general) {
        return (RecyclerView) general.findViewById(R.id.notes_list);
    }

    private static String firstChannelName(General general) {
        // Reads the first laid-out item, so it throws NullPointerException when the grid is empty.
        return ((TextView) grid(general).getChildAt(0).findViewById(R.id.channel_name)).getText().toString();
    }

    @Test
    public void startWipesCacheAndShowsFetchedChannels() throws Exception {
        // Created before start, so its removal proves start-up clears the cache directory.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old");
        assertTrue(cached.createNewFile());

        General general = startGeneral().get();

        assertFalse(cached.exists());
        // The count 2 and the name "Один" come from DOCUMENT's "count" and key "1"; "Главная" is
        // the first toast_message entry.
        assertEquals(2, grid(general).getAdapter().getItemCount());
        assertEquals("Один", firstChannelName(general));
        assertEquals("Главная", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkOnlyTheErrorToastShows() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.checkNetworkConnection return false. requests staying
        // 0 proves the server was never reached, so no awaitFetches is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        General general = Robolectric.buildActivity(General.class).setup().get();

        assertEquals(general.getString(R.string.toast_message_net_conn_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests);
    }

    @Test
    public void publicationStatusShowsOnlyItsToast() throws Exception {
        // The dialog flag is also turned on, so the test proves this branch shows no dialog.
        served = DOCUMENT.replace("\"release\"", "\"publication\"").replace("[\"false\",\"Заголовок\"", "[\"true\",\"Заголовок\"");

        General general = startGeneral().get();

        assertEquals(general.getString(R.string.toast_publishing), ShadowToast.getTextOfLatestToast());
        // Exactly one toast rules out "Главная"; the empty pager and banner layout show that no
        // channels or ads were set up.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(((ViewPager) general.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(0, ((LinearLayout) general.findViewById(R.id.adv_layout)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyMainScreenToastShowsNothing() throws Exception {
        // An empty main screen toast text must produce no toast at all rather than a blank one.
        served = DOCUMENT.replace("\"Главная\"", "\"\"");

        startGeneral();

        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void dialogShowsOnceAndItsConfirmOpensTheLink() throws Exception {
        served = DOCUMENT.replace("[\"false\",\"Заголовок\"", "[\"true\",\"Заголовок\"");
        General general = startGeneral().get();
        // The refresh makes a second fetch with the flag still on; a single shown dialog proves it
        // appears once, not once per fetch.
        shadowOf(general).clickMenuItem(R.id.refresh);
        awaitFetches(2);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Заголовок", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Confirming should open the fourth entry of the dialog array through ACTION_VIEW.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent opened = shadowOf(general).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/news", opened.getDataString());
    }

    @Test
    public void dialogIsNotShownAfterTheUserLeft() throws Exception {
        served = DOCUMENT.replace("[\"false\",\"Заголовок\"", "[\"true\",\"Заголовок\"");
        PausedExecutorService background = new PausedExecutorService();
        // The paused executor is set before the activity is built, so the fetch waits until the
        // activity has been closed and destroyed. runAll then runs it, and awaitFetches lets
        // onPostExecute finish.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<General> controller = Robolectric.buildActivity(General.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        background.runAll();
        awaitFetches(1);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainScreenHoldsOneBannerOfTheConfiguredNetwork() throws Exception {
        General general = startGeneral().get();
        LinearLayout advLayout = (LinearLayout) general.findViewById(R.id.adv_layout);
        assertTrue(advLayout.getChildAt(0) instanceof AdView);

        // Only the first pair changes, so the main banner network becomes "startapp" while its
        // flag stays true.
        served = DOCUMENT.replace("[\"true\",\"admob\",\"true\"", "[\"true\",\"startapp\",\"true\"");
        shadowOf(general).clickMenuItem(R.id.refresh);
        awaitFetches(2);
        // After the refresh the layout still holds one view, so a refetch does not stack a second
        // banner. The new network appears only in a newly built General.
        assertEquals(1, advLayout.getChildCount());

        General second = Robolectric.buildActivity(General.class).setup().get();
        // Third fetch of this test: the first start, the refresh, then this second activity.
        awaitFetches(3);
        assertTrue(((LinearLayout) second.findViewById(R.id.adv_layout)).getChildAt(0) instanceof Banner);
    }

    @Test
    public void backPressAndExitClose() throws Exception {
        General general = startGeneral().get();
        general.onBackPressed();
        assertTrue(general.isFinishing());

        General other = Robolectric.buildActivity(General.class).setup().get();
        awaitFetches(2);
        shadowOf(other).clickMenuItem(R.id.exit);
        assertTrue(other.isFinishing());
    }

    @Test
    public void refreshWipesCacheAndReplacesTheChannels() throws Exception {
        General general = startGeneral().get();
        File cached = new File(general.getCacheDir(), "old");
        assertTrue(cached.createNewFile());
        // The document now lists one renamed channel, so the grid must be replaced, not extended.
        served = DOCUMENT.replace("\"count\":\"2\"", "\"count\":\"1\"").replace("Один", "Новый");

        shadowOf(general).clickMenuItem(R.id.refresh);
        awaitFetches(2);

        assertFalse(cached.exists());
        assertEquals(1, Kanals.getInstance().getCountChannelsBeans());
        assertEquals(1, grid(general).getAdapter().getItemCount());
        assertEquals("Новый", firstChannelName(general));
    }

    @Test
    public void comingBackFetchesAgain() throws Exception {
        ActivityController<General> controller = startGeneral();
        // Coming back after stop must send a second request.
        controller.pause().stop().restart().start().resume();
        awaitFetches(2);
        assertEquals(2, requests);
    }

    @Test
    public void rotationRecordsTheOrientation() throws Exception {
        ActivityController<General> controller = startGeneral();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // 3 and 2 are the values Utils.orientation documents for landscape and portrait.
        assertEquals(3, Utils.getInstance().orientation);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(2, Utils.getInstance().orientation);
    }

    @Test
    public void shortOrBrokenDocumentKeepsEarlierSettingsAndShowsNoChannels() throws Exception {
        AdvertisementSettings.getInstance().setAdvertisementInfo("true", "admob", "false", "admob", "false", "admob", "false", "admob", "false", "admob");
        // This replaces the first five advertisement_info entries with one "false", leaving six:
        // "false","admob","true","startapp","true","admob". The toast text still updates, but the
        // preset main banner flag stays true and no channels are shown.
        served = DOCUMENT.replace("[\"true\",\"admob\",\"true\",\"admob\",\"false\"", "[\"false\"").replace("Главная", "Новая");

        General general = startGeneral().get();
        assertEquals("Новая", AdvertisementSettings.getInstance().getToastMessageMainAct());
        assertTrue(AdvertisementSettings.getInstance().getFlagBannerMainAct());
        assertNull(((ViewPager) general.findViewById(R.id.viewpager)).getAdapter());

        // Cut-off JSON: the earlier toast must survive and Kanals must end up empty.
        served = "{\"app_status\":";
        shadowOf(general).clickMenuItem(R.id.refresh);
        awaitFetches(2);
        assertEquals("Новая", AdvertisementSettings.getInstance().getToastMessageMainAct());
        assertEquals(0, Kanals.getInstance().getCountChannelsBeans());
    }

    @Test
    public void deleteDirRemovesNestedFolders() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        // Two levels deep with a file at the bottom, so deleteDir has to empty the folders before
        // it can remove them.
        File nested = new File(dir, "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "file").createNewFile());
        assertTrue(General.deleteDir(dir));
        assertFalse(dir.exists());
    }
}
