/*
 * Application class holding process-wide state as static fields shared by every screen. onCreate
 * installs the font interceptor, checks billing permissions, opens the default SharedPreferences,
 * reads version info, forces the locale and loads typefaces. Activities then call initSettings,
 * which first resolves the storage folder and, only when that succeeds, copies stored preferences
 * into the static fields and derives screen-dependent values. Started activities put themselves in
 * the activity slots so finishActivities can close them together. prefs and appContext are set
 * only in onCreate, so every other method depends on it having run first.
 */
package ir.drararia.SmartSahife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import data.StoragePaths;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.util.Locale;

import style.TextStyle;

import util.AppHelper;
import util.AppUtils;

public class G extends Application {
    public static int requestCode = 1005;
    public static int defaultCount = 3;
    public static String spareText;
    public static String auxText;
    public static String reserveText;
    /**
     * Null until onCreate assigns it; initSettings, loadLanguage and resetTarjomePos all read it.
     */
    public static SharedPreferences prefs;
    public static String smartSahifePath = "/storage/sdcard0";
    /**
     * Replaced with a new instance on every checkStoragePath call.
     */
    public static StoragePaths storagePaths;
    public static int defaultMode = 1;
    /**
     * Filled by activities in onStart and cleared in onDestroy; finishActivities finishes
     * whichever are non-null.
     */
    public static Activity pageActivity;
    public static Activity doaListActivity;
    public static Activity settingActivity;
    public static Activity fehrestActivity;
    public static Typeface tahrirTypeface;
    public static Typeface neiriziTypeface;
    public static Typeface defaultTypeface;
    public static Typeface tarjomeTypeface;
    public static int versionCode;
    public static String versionName;
    static ColorStateList textColorStates;
    public static Context appContext;
    public static int screenHeight;
    public static int screenWidth;
    public static AppHelper helper;
    public static Boolean optionOn = true;
    public static Boolean playSplash = true;
    public static Boolean optionOff = false;
    /**
     * Each of these five flags is ANDed with a permission check in onCreate, so one starting false
     * stays false whatever the check returns; only this first one starts true.
     */
    public static Boolean hasBazaarPermission = true;
    public static Boolean hasVendingBilling = false;
    public static Boolean hasPayPermission = false;
    public static Boolean hasTgbsBilling = false;
    public static Boolean hasMarketBilling = false;
    public static Boolean hasVendingBillingAlt = false;
    public static Boolean extraOptionOn = true;
    /**
     * These three have no initializer and stay null until initSettings assigns them; unboxing them
     * earlier throws NullPointerException.
     */
    public static Boolean downloadNotExist;
    public static Boolean playSplashFlag;
    public static Boolean playFlip;
    public static String storagePath = "/storage/sdcard0";
    public static int defaultLevel = 5;
    public static boolean salamEnabled = false;
    public static boolean fullscreen = true;
    public static boolean keepScreenOn = true;
    public static String languageCode = "FA";
    /**
     * Replaced in initSettings by the stored value or 65 percent of the screen height in pixels.
     */
    public static int tarjomePosition = 100;
    static int initialTarjomePos = 100;
    public static int fontNameId = 0;
    public static int orientationType = 0;
    public static int tarjomeFontNameId = 2;
    public static int fontSize = 6;
    public static int highlightTextColor = Color.parseColor("#da196f");
    public static int backgroundColor = Color.parseColor("#f1eede");
    public static TextStyle arabicTextStyle = new TextStyle.Builder()
            .textColor(Color.parseColor("#EEf4a62a"))
            .padding(15)
            .bold(true)
            .fontPath("fonts/IRSANS.TTF")
            .cornerRadius(5)
            .textSize(16)
            .shadowColor(Color.BLACK)
            .shadowOffset(-2)
            .build();
    public static TextStyle tarjomeTextStyle = new TextStyle.Builder()
            .textColor(Color.parseColor("#EE00b3ce"))
            .padding(10)
            .bold(true)
            .fontPath("fonts/IRSANS.TTF")
            .cornerRadius(5)
            .textSize(16)
            .shadowOffset(-2)
            .build();
    public static TextStyle tarjomeTextStyleAlt = new TextStyle.Builder()
            .textColor(Color.parseColor("#EE285103"))
            .padding(10)
            .bold(true)
            .fontPath("fonts/IRSANS.TTF")
            .cornerRadius(5)
            .textSize(16)
            .shadowOffset(-2)
            .build();
    public static TextStyle mainTextStyle = new TextStyle.Builder()
            .textColor(Color.parseColor("#DDd62409"))
            .padding(10)
            .bold(true)
            .fontPath("fonts/IRSANS.TTF")
            .cornerRadius(5)
            .textSize(16)
            .shadowOffset(-2)
            .build();
    public static TextStyle mainTextStyleAlt = new TextStyle.Builder()
            .textColor(Color.parseColor("#DDd62409"))
            .padding(10)
            .bold(true)
            .fontPath("fonts/IRSANS.TTF")
            .cornerRadius(5)
            .textSize(16)
            .shadowOffset(-2)
            .build();
    static int bookMarkDoa;
    static int bookMarkRow;
    static int bookMarkPage;
    public static Boolean saveToGallery = false;
    public static Boolean vibrateTouch = false;
    public static int detailNoneAyePage = 2;
    public static int tarjomeFontSize = 2;
    public static int textColor = Color.BLACK;
    public static int defaultFontSize = 10;
    public static int defaultStep = 4;
    public static Boolean isSmartShortDlgShown = false;
    public static int tarjomeId = 0;
    public static int playModeId = 2;
    public static int fontMenuId = 0;
    public static int smartShortActionId = 1;
    public static int languageId = 0;
    /**
     * Stay -1 until initSettings reads them; from then on a missing key gives 0.
     */
    static int currentPage = -1;
    static int currentDoa = -1;
    static int currentRow = -1;
    public static String siteUrl = "http://content.example/sahife/";
    static String[] sahifeIds = new String[]{"1", "2", "55", "56", "70", "71"};

    /**
     * An empty code leaves the locale untouched; otherwise the JVM default and the application's
     * resource configuration both switch to it.
     */
    public static void setLocale(String lang) {
        if (!lang.equalsIgnoreCase("")) {
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
        }
    }

    /**
     * Slots are not cleared here; each activity clears its own in onDestroy.
     */
    public static void finishActivities() {
        if (settingActivity != null) {
            settingActivity.finish();
        }
        if (pageActivity != null) {
            pageActivity.finish();
        }
        if (doaListActivity != null) {
            doaListActivity.finish();
        }
        if (fehrestActivity != null) {
            fehrestActivity.finish();
        }
    }

    private static void showSdCardError(Activity activity) {
        AppUtils.showDialog(activity, activity.getString(R.string.خطای_کارت_حافظه), false);
    }

    public static void loadLanguage() {
        // Stored ids map 0 to FA, 1 to EN and 2 to AR; an unknown id keeps the previous code.
        switch (prefs.getInt("LanguageID", 0)) {
            case 0:
                languageCode = "FA";
                break;
            case 2:
                languageCode = "AR";
                break;
            case 1:
                languageCode = "EN";
                break;
        }
        // The stored choice is overridden: the app always runs in Persian
        languageCode = "FA";
        setLocale(languageCode);
    }

    public static void initSettings(final Activity activity) {
        // On a storage failure the error dialog is posted to the UI thread and nothing else is
        // loaded, so every field keeps its previous value.
        if (!checkStoragePath(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSdCardError(activity);
                }
            });

            return;
        }

        // When no size is stored, the defaults come from integer resources.
        fontSize = prefs.getInt("fontSize", appContext.getResources().getInteger(R.integer.font_size_arabi));
        tarjomeFontSize = prefs.getInt("fontSizeTarjome", appContext.getResources().getInteger(R.integer.font_size_tarjome));

        fontMenuId = prefs.getInt("fontMenuID", 0);

        fontNameId = prefs.getInt("FontNameID", 0);
        tarjomeFontNameId = prefs.getInt("FontTarjomeNameID", tarjomeFontNameId);
        // The index read again here equals tarjomeFontNameId just assigned; a value past the end
        // of FontTarjomeNames throws.
        tarjomeTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.getResources().getStringArray(R.array.FontTarjomeNames)[prefs.getInt("FontTarjomeNameID", tarjomeFontNameId)]);

        tarjomeId = prefs.getInt("TarjomeID", 0);
        // Ids above 1 fall back to 0; negative values are left as they are.
        if (tarjomeId > 1) {
            tarjomeId = 0;
        }

        playModeId = prefs.getInt("PlayModeID", 2);

        smartShortActionId = prefs.getInt("SmartShortActionID", 1);

        detailNoneAyePage = prefs.getInt("DetailNoneAyePage", detailNoneAyePage);
        orientationType = prefs.getInt("OrientationTypesID", orientationType);

        downloadNotExist = prefs.getBoolean("DownloadNotExist", true);
        playSplashFlag = prefs.getBoolean("PlaySplash", false);
        playFlip = prefs.getBoolean("PlayFlip", true);

        vibrateTouch = prefs.getBoolean("VibrateTouch", vibrateTouch);
        saveToGallery = prefs.getBoolean("saveToGallery", saveToGallery);
        keepScreenOn = prefs.getBoolean("keepScreenOn", keepScreenOn);
        fullscreen = prefs.getBoolean("Fullscreen", G.fullscreen);

        DisplayMetrics dm = new DisplayMetrics();
        // Screen size must be read before the translation position below, which is derived from
        // it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        bookMarkDoa = prefs.getInt("BookMarkDoa", 0);
        bookMarkRow = prefs.getInt("BookMarkRow", 0);
        bookMarkPage = prefs.getInt("BookMarkPage", 0);

        currentDoa = prefs.getInt("CurrentDoa", 0);
        currentPage = prefs.getInt("CurrentPage", 0);
        currentRow = prefs.getInt("CurrentRow", 0);

        // Default is 65 percent of the height in integer math: a 1920 px screen gives 1920 * 65 /
        // 100 = 1248.
        G.tarjomePosition = (int) prefs.getFloat("TarjomePos", G.screenHeight * 65 / 100);
        // Rescale the saved translation position when the orientation has changed
        if (prefs.getInt("Orientation", AppUtils.getOrientation(activity)) != AppUtils.getOrientation(activity)) {
            // The position is treated as a fraction of the current width, which after a rotation
            // equals the old height: 1248 saved, new width 1920, new height 1080 gives 1248 / 1920
            // = 0.65 and 0.65 * 1080 = 702.
            float dw = (float) G.tarjomePosition / (float) G.screenWidth;
            tarjomePosition = (int) ((float) G.screenHeight * dw);

            // Storing the current orientation with the new position stops the same rescale from
            // happening on the next call.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("TarjomePos", G.tarjomePosition);
            editor.putInt("Orientation", AppUtils.getOrientation(activity));
            editor.apply();
        }

        languageId = prefs.getInt("LanguageID", 0);
        backgroundColor = prefs.getInt("BackgroundColor", backgroundColor);
        highlightTextColor = prefs.getInt("HighLightTextColor", highlightTextColor);
        textColor = prefs.getInt("TextColor", textColor);
        // The first matching state wins: pressed shows the highlight color, focused and all other
        // states the text color; the empty state set must stay last because it matches everything.
        textColorStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},// pressed
                        new int[]{android.R.attr.state_focused},// focused
                        new int[]{}// default
                },
                new int[]{
                        highlightTextColor,// pressed color
                        textColor,// focused color
                        textColor// default color
                }
        );

        // storagePath was settled by checkStoragePath earlier in this call.
        AppUtils.createFolder(G.storagePath + "/SmartSahife/");

        AppUtils.configureGallery(saveToGallery);
    }

    /**
     * Picks the stored "DefaultPath" if its SmartSahife folder exists, else the first StoragePaths
     * entry having that folder, else the first entry or the external storage directory, and saves
     * that fallback as the new default. The result is decided separately: true only when
     * AppUtils.indexOfPath finds the folder among StoragePaths entries, and smartSahifePath then
     * uses that entry, which can differ from storagePath.
     */
    private static boolean checkStoragePath(Activity activity) {
        storagePaths = new StoragePaths();

        String path;
        storagePath = prefs.getString("DefaultPath", "NO_DEFAULT_VALUE");
        if (!storagePath.equals("NO_DEFAULT_VALUE") && (new File(storagePath + "/SmartSahife/").exists())) {
            path = storagePath;
        } else {
            // "-1" marks that no folder has been found yet.
            path = "-1";
        }

        if (path.equals("-1")) {
            // A null path array is treated as empty.
            for (String p : storagePaths.paths == null ? new String[0] : storagePaths.paths) {
                if ((new File(p + "/SmartSahife/")).exists()) {
                    path = p;
                    break;
                }
            }
            if (path.equals("-1")) {
                path = G.storagePaths.paths == null ? Environment.getExternalStorageDirectory() + "" : G.storagePaths.paths[0];
            }
            storagePath = path;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DefaultPath", G.storagePath);
            editor.apply();
        }
        int index = AppUtils.indexOfPath(G.storagePaths.getPaths(), "/SmartSahife/");
        if (index == -1) {
            return false;
        }
        G.smartSahifePath = G.storagePaths.getPaths()[index] + "/SmartSahife/";

        return true;
    }

    /**
     * Resets to 65 percent of the current height and records the orientation, so initSettings will
     * not rescale the new value.
     */
    public static void resetTarjomePos() {
        G.tarjomePosition = G.screenHeight * 65 / 100;
        SharedPreferences.Editor editor = G.prefs.edit();
        editor.putFloat("TarjomePos", G.tarjomePosition);
        editor.putInt("Orientation", AppUtils.getOrientation(appContext));
        editor.apply();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the forced Persian locale after every configuration change.
        loadLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since the font config, helper and asset loading below all read it.
        appContext = getApplicationContext();

        // Default font comes from a string resource, and R.attr.fontPath lets layouts pick a font
        // per view; it affects only activities that wrap their context with
        // ViewPumpContextWrapper.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(
                        new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath(appContext.getString(R.string.default_font))
                                        .setFontAttrId(R.attr.fontPath)
                                        .build()
                        )
                )
                .build()
        );

        helper = new AppHelper(appContext);

        hasBazaarPermission = hasBazaarPermission && (appContext.checkCallingOrSelfPermission("com.farsitel.bazaar.permission.PAY_THROUGH_BAZAAR") == 0);
        hasVendingBilling = hasVendingBilling && (appContext.checkCallingOrSelfPermission("com.android.vending.BILLING") == 0);
        hasTgbsBilling = hasTgbsBilling && (appContext.checkCallingOrSelfPermission("ir.tgbs.iranapps.permission.BILLING") == 0);
        hasMarketBilling = hasMarketBilling && (appContext.checkCallingOrSelfPermission("ir.mservices.market.BILLING") == 0);
        hasVendingBillingAlt = hasVendingBillingAlt && (appContext.checkCallingOrSelfPermission("com.android.vending.BILLING") == 0);

        // Must come before loadLanguage and the reads below, all of which use prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        salamEnabled = prefs.getBoolean("SALAM", false);
        fullscreen = prefs.getBoolean("Fullscreen", G.fullscreen);
        try {
            // A missing package is only logged; versionCode then stays 0 and versionName null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loadLanguage();
        tahrirTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Tahrir.ttf");
        neiriziTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/arabicNeirizi.ttf");
        // Uses the same asset path as the interceptor's default font, so views styled by either
        // route share one face.
        defaultTypeface = Typeface.createFromAsset(appContext.getAssets(), appContext.getString(R.string.default_font));
        tarjomeTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/IRSANS.TTF");
    }
}
