/*
 * Turns the shared AdvertisementSettings values into decisions for each ad slot: toast messages,
 * banners and full-screen pages on the main and video screens, a page at app start, and a dialog.
 * Each slot has an admob check and a startapp check. Both need the slot's enable flag and a
 * non-null network name equal to that network's string resource. Nothing is stored here, and each
 * answer is read from the settings singleton at call time.
 */
package com.lorrivex.repubtv.advertisement;

import android.content.Context;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.utils.Utils;

/**
 * Lazily created singleton answering which ad network and placement to show, from the values held
 * by AdvertisementSettings; the lazy check is unsynchronized.
 */
public class Reklama {
    private static Reklama advertisementTasker;

    public static Reklama getInstance(){
        if(advertisementTasker == null){
            // Reklama has no instance fields, so a second instance created by a race would give
            // the same answers.
            advertisementTasker = new Reklama();
        }
        return advertisementTasker;
    }

    // Процедура "тоста" главной активити
    public void toastMainActivity(Context context){
        // A null or empty message means no toast is shown.
        if(AdvertisementSettings.getInstance().getToastMessageMainAct() != null &&
                !AdvertisementSettings.getInstance().getToastMessageMainAct().isEmpty()){
            Utils.getInstance().showToast(context, AdvertisementSettings.getInstance().getToastMessageMainAct());
        }
    }

    /**
     * Uses the same null-or-empty rule as the main-screen toast, applied to the video message.
     */
    public void toastVideoActivity(Context context) {
        if(AdvertisementSettings.getInstance().getToastMessageVideoAct() != null &&
                !AdvertisementSettings.getInstance().getToastMessageVideoAct().isEmpty()){
            Utils.getInstance().showToast(context, AdvertisementSettings.getInstance().getToastMessageVideoAct());
        }
    }

    // баннер на главном окне с контентом startapp.
    public boolean bannerStartAppMainActivity(Context context){
        // The null check runs before equals, so an unset network name returns false instead of
        // throwing. With the flag on and the name equal to the startapp resource string, the
        // result is true.
        if(AdvertisementSettings.getInstance().getFlagBannerMainAct() &&
                AdvertisementSettings.getInstance().getAdvBannerMainAct() != null &&
                AdvertisementSettings.getInstance().getAdvBannerMainAct().equals(context.getString(R.string.advertisement_startapp))){
            return true;
        }else
            return false;
    }
    // баннер на главном окне с контентом admob.
    public boolean bannerAdmobMainActivity(Context context){

        // Checks the same slot against the admob resource. A name that matches neither resource
        // leaves both banner methods false.
        if(AdvertisementSettings.getInstance().getFlagBannerMainAct() &&
                AdvertisementSettings.getInstance().getAdvBannerMainAct() != null &&
                AdvertisementSettings.getInstance().getAdvBannerMainAct().equals(context.getString(R.string.advertisement_admob))){
            return true;
        }else
            return false;

    }

    /**
     * Unlike the slot checks, this needs no Context and no network name. The flag plus a non-null
     * title, message and link are enough, so empty strings still pass.
     */
    public boolean dialog(){
        if(AdvertisementSettings.getInstance().getFlagShowDialog() &&
                AdvertisementSettings.getInstance().getDialogTitle() != null &&
                AdvertisementSettings.getInstance().getDialogMessage() != null &&
                AdvertisementSettings.getInstance().getDialogLink() != null){
            return true;
        }else
            return false;
    }

    // полноэкранная реклама по нажатию кнопки назад в главном активити, обе.
    public boolean pageAdmobBackMainAct(Context context){
        // Full-screen check for the back press on the main screen. For example, a true flag and a
        // name equal to the admob string give true, while a false flag gives false whatever the
        // name.
        if(AdvertisementSettings.getInstance().getFlagPageBackMainAct() &&
                AdvertisementSettings.getInstance().getAdvPageBackMainAct() != null &&
                AdvertisementSettings.getInstance().getAdvPageBackMainAct().equals(context.getString(R.string.advertisement_admob))){
            return true;
        }else
            return false;
    }
    public boolean pageStartAppBackMainAct(Context context){
        if(AdvertisementSettings.getInstance().getFlagPageBackMainAct() &&
                AdvertisementSettings.getInstance().getAdvPageBackMainAct() != null &&
                AdvertisementSettings.getInstance().getAdvPageBackMainAct().equals(context.getString(R.string.advertisement_startapp))){
            return true;
        }else
            return false;
    }



    /**
     * Full-screen page at app start, with its own flag and network field that do not depend on the
     * back-press settings.
     */
    public boolean pageAdmobStartApplication(Context context){
        if(AdvertisementSettings.getInstance().getFlagPageStartApp() &&
                AdvertisementSettings.getInstance().getAdvPageStartApp() != null &&
                AdvertisementSettings.getInstance().getAdvPageStartApp().equals(context.getString(R.string.advertisement_admob))){
            return true;
        }else
            return false;
    }
    public boolean pageStartAppStartApplication(Context context){
        if(AdvertisementSettings.getInstance().getFlagPageStartApp() &&
                AdvertisementSettings.getInstance().getAdvPageStartApp() != null &&
                AdvertisementSettings.getInstance().getAdvPageStartApp().equals(context.getString(R.string.advertisement_startapp))){
            return true;
        }else
            return false;
    }

    /**
     * Admob variant of the video-screen banner. It reads the video flag and name, not the
     * main-screen ones.
     */
    public boolean bannerAdmobVideoActivity(Context context) {
        if(AdvertisementSettings.getInstance().getFlagBannerVideoAct() &&
                AdvertisementSettings.getInstance().getAdvBannerVideoAct() != null &&
                AdvertisementSettings.getInstance().getAdvBannerVideoAct().equals(context.getString(R.string.advertisement_admob))){
            return true;
        }else
            return false;
    }

    public boolean bannerStartAppVideoActivity(Context context) {
        if(AdvertisementSettings.getInstance().getFlagBannerVideoAct() &&
                AdvertisementSettings.getInstance().getAdvBannerVideoAct() != null &&
                AdvertisementSettings.getInstance().getAdvBannerVideoAct().equals(context.getString(R.string.advertisement_startapp))){
            return true;
        }else
            return false;
    }

    // полноэкранная реклама в плеере при нажатии на кнопку назад.
    public boolean pageAdmobBackVideoAct(Context context) {
        // Back-press full-screen check in the player, using the same flag-and-name rule as the
        // main-screen version.
        if(AdvertisementSettings.getInstance().getFlagPageBackVideoAct() &&
                AdvertisementSettings.getInstance().getAdvPageBackVideoAct() != null &&
                AdvertisementSettings.getInstance().getAdvPageBackVideoAct().equals(context.getString(R.string.advertisement_admob))){
            return true;
        }else
            return false;
    }

    public boolean pageStartAppBackVideoAct(Context context) {
        if(AdvertisementSettings.getInstance().getFlagPageBackVideoAct() &&
                AdvertisementSettings.getInstance().getAdvPageBackVideoAct() != null &&
                AdvertisementSettings.getInstance().getAdvPageBackVideoAct().equals(context.getString(R.string.advertisement_startapp))){
            return true;
        }else
            return false;
    }

}
