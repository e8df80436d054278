/*
 * Keeps, in one lazily created instance, the values read from the settings document: two toast
 * texts, a dialog flag with three texts, and for five ad placements a flag, a network name and an
 * ad unit id. Each setter replaces one whole group at once. Flags arrive as strings and are turned
 * into booleans by Boolean.parseBoolean. Until a group's setter runs, its strings read as null and
 * its flags as false.
 */
package com.lorrivex.repubtv.advertisement;

/**
 * Lazily created singleton holding the settings fetched by General: toasts, the dialog, and for
 * each of the five ad placements its flag, network and ad unit id. Flags arrive as "true" or
 * "false" and are kept as booleans.
 */
public class AdvertisementSettings {
    /**
     * Created on the first getInstance call and held in a static field, so values set by one
     * screen are seen by every later reader.
     */
    private static AdvertisementSettings instance;

    /**
     * The main screen and player toast texts, in the order of the document's toast_message array.
     */
    private String toastMessageMainAct;
    private String toastMessageVideoAct;

    /**
     * Each flag pairs with the network name after it; the pairs run BannerMainAct,
     * PageBackMainAct, PageStartApp, BannerVideoAct, PageBackVideoAct, the same order
     * setAdvertisementInfo takes them in.
     */
    private boolean flagBannerMainAct;
    private String advBannerMainAct;
    private boolean flagPageBackMainAct;
    private String advPageBackMainAct;
    private boolean flagPageStartApp;
    private String advPageStartApp;
    private boolean flagBannerVideoAct;
    private String advBannerVideoAct;
    private boolean flagPageBackVideoAct;
    private String advPageBackVideoAct;

    private boolean flagShowDialog;
    private String dialogTitle;
    private String dialogMessage;
    private String dialogLink;

    /**
     * Ad unit ids for the same five placements, all set together by setAdvertisementIds.
     */
    private String idBannerMainAct;
    private String idPageBackMainAct;
    private String idPageStartApp;
    private String idBannerVideoAct;
    private String idPageBackVideoAct;

    /**
     * The first call creates the instance with every field unset; later calls return that same
     * object.
     */
    public static AdvertisementSettings getInstance() {
        if (instance == null) {
            instance = new AdvertisementSettings();
        }
        return instance;
    }

    public void setToastMessage(String mainAct, String videoAct) {
        toastMessageMainAct = mainAct;
        toastMessageVideoAct = videoAct;
    }

    // Флаг и рекламная сеть для каждого из пяти мест показа
    public void setAdvertisementInfo(String flagBannerMainAct, String advBannerMainAct,
                                     String flagPageBackMainAct, String advPageBackMainAct,
                                     String flagPageStartApp, String advPageStartApp,
                                     String flagBannerVideoAct, String advBannerVideoAct,
                                     String flagPageBackVideoAct, String advPageBackVideoAct) {
        // parseBoolean ignores case and turns anything but "true" into false, null included:
        // "TRUE" gives true, "yes" or null give false. Network names are stored exactly as given,
        // so their case matters to whoever compares them, as ReklamaTest shows with "AdMob".
        this.flagBannerMainAct = Boolean.parseBoolean(flagBannerMainAct);
        this.advBannerMainAct = advBannerMainAct;
        this.flagPageBackMainAct = Boolean.parseBoolean(flagPageBackMainAct);
        this.advPageBackMainAct = advPageBackMainAct;
        this.flagPageStartApp = Boolean.parseBoolean(flagPageStartApp);
        this.advPageStartApp = advPageStartApp;
        this.flagBannerVideoAct = Boolean.parseBoolean(flagBannerVideoAct);
        this.advBannerVideoAct = advBannerVideoAct;
        this.flagPageBackVideoAct = Boolean.parseBoolean(flagPageBackVideoAct);
        this.advPageBackVideoAct = advPageBackVideoAct;
    }

    /**
     * The flag is parsed like the placement flags; title, message and link are stored as given,
     * null included.
     */
    public void setDialog(String flag, String title, String message, String link) {
        flagShowDialog = Boolean.parseBoolean(flag);
        dialogTitle = title;
        dialogMessage = message;
        dialogLink = link;
    }

    /**
     * Stored as given, in the same placement order as setAdvertisementInfo's pairs.
     */
    public void setAdvertisementIds(String bannerMainAct, String pageBackMainAct, String pageStartApp,
                                    String bannerVideoAct, String pageBackVideoAct) {
        idBannerMainAct = bannerMainAct;
        idPageBackMainAct = pageBackMainAct;
        idPageStartApp = pageStartApp;
        idBannerVideoAct = bannerVideoAct;
        idPageBackVideoAct = pageBackVideoAct;
    }

    public String getToastMessageMainAct() {
        return toastMessageMainAct;
    }

    public String getToastMessageVideoAct() {
        return toastMessageVideoAct;
    }

    /**
     * Each flag getter returns the parsed boolean, so a missing or misspelled flag reads as false
     * rather than failing.
     */
    public boolean getFlagBannerMainAct() {
        return flagBannerMainAct;
    }

    public String getAdvBannerMainAct() {
        return advBannerMainAct;
    }

    public boolean getFlagPageBackMainAct() {
        return flagPageBackMainAct;
    }

    public String getAdvPageBackMainAct() {
        return advPageBackMainAct;
    }

    public boolean getFlagPageStartApp() {
        return flagPageStartApp;
    }

    public String getAdvPageStartApp() {
        return advPageStartApp;
    }

    public boolean getFlagBannerVideoAct() {
        return flagBannerVideoAct;
    }

    public String getAdvBannerVideoAct() {
        return advBannerVideoAct;
    }

    public boolean getFlagPageBackVideoAct() {
        return flagPageBackVideoAct;
    }

    public String getAdvPageBackVideoAct() {
        return advPageBackVideoAct;
    }

    public boolean getFlagShowDialog() {
        return flagShowDialog;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogLink() {
        return dialogLink;
    }

    public String getIdBannerMainAct() {
        return idBannerMainAct;
    }

    public String getIdPageBackMainAct() {
        return idPageBackMainAct;
    }

    public String getIdBannerVideoAct() {
        return idBannerVideoAct;
    }

    public String getIdPageBackVideoAct() {
        return idPageBackVideoAct;
    }
}
