/*
 * Checks that Reklama answers a placement only when its AdvertisementSettings flag is true and its
 * network name matches. It also checks that the dialog answer needs the dialog flag and a link.
 * Settings are written straight into the shared AdvertisementSettings instance before each query.
 */
package com.lorrivex.repubtv.advertisement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReklamaTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Reklama reklama = Reklama.getInstance();

    /** Answers in placement order: banner main, back main, app start, banner player, back player. */
    private boolean[] admob() {
        return new boolean[]{reklama.bannerAdmobMainActivity(context), reklama.pageAdmobBackMainAct(context),
                reklama.pageAdmobStartApplication(context), reklama.bannerAdmobVideoActivity(context),
                reklama.pageAdmobBackVideoAct(context)};
    }

    private boolean[] startApp() {
        return new boolean[]{reklama.bannerStartAppMainActivity(context), reklama.pageStartAppBackMainAct(context),
                reklama.pageStartAppStartApplication(context), reklama.bannerStartAppVideoActivity(context),
                reklama.pageStartAppBackVideoAct(context)};
    }

    @Test
    public void eachPlacementAnswersForItsFlagAndNetwork() {
        // Main banner "admob" answers only for AdMob, app start "startapp" only for StartApp.
        // "AdMob" fails both, so names are compared case-sensitively, and a null network answers
        // false.
        AdvertisementSettings.getInstance().setAdvertisementInfo("true", "admob", "false", "admob", "true", "startapp",
                "true", "AdMob", "true", null);
        assertArrayEquals(new boolean[]{true, false, false, false, false}, admob());
        assertArrayEquals(new boolean[]{false, false, true, false, false}, startApp());

        AdvertisementSettings.getInstance().setAdvertisementInfo("false", "startapp", "true", "startapp", "true", "admob",
                "true", "startapp", "true", "admob");
        // Each true flag now counts only for the network it names, and the false main banner flag
        // answers false for both networks.
        assertArrayEquals(new boolean[]{false, false, true, false, true}, admob());
        assertArrayEquals(new boolean[]{false, true, false, true, false}, startApp());
    }

    @Test
    public void dialogNeedsItsFlagAndEveryText() {
        AdvertisementSettings.getInstance().setDialog("true", "Title", "Message", "http://localhost/");
        assertTrue(reklama.dialog());
        // A null link alone makes the answer false, even with the flag on.
        AdvertisementSettings.getInstance().setDialog("true", "Title", "Message", null);
        assertFalse(reklama.dialog());
        AdvertisementSettings.getInstance().setDialog("false", "Title", "Message", "http://localhost/");
        assertFalse(reklama.dialog());
    }
}
