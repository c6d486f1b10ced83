/*
 * Checks what app start-up leaves behind: fonts, preferences, the Persian locale, version info,
 * the storage folder and a filled database. It also checks that G.finishActivities ends every
 * registered screen, and how start-up reacts to a deleted folder or a stored root that does not
 * exist. A last test expects G.initSettings to rescale the translation position exactly once after
 * an orientation change.
 */
package ir.drararia.SmartSahife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;

import data.DoaRecord;

import ir.drararia.SmartSahife.setting.SettingActivity;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GTest {

    @Test
    public void appStartLoadsFontsPrefsLocaleVersionAndDatabase() {
        assertNotNull(G.prefs);
        assertNotNull(G.tahrirTypeface);
        assertNotNull(G.neiriziTypeface);
        assertNotNull(G.defaultTypeface);
        assertNotNull(G.tarjomeTypeface);
        // Only index 0 is checked, so the Calligraphy interceptor has to be the first one
        // registered.
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        assertEquals("fa", Locale.getDefault().getLanguage());
        assertEquals(1, G.versionCode);
        assertEquals("1.0", G.versionName);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SmartSahife").isDirectory());
        // Menu 1 has two doas, so this also shows the database was filled from the bundled script.
        assertEquals(2, DoaRecord.loadByMenu(1).size());
    }

    @Test
    public void finishActivitiesClosesEveryRegisteredScreen() {
        Activity fehrest = Robolectric.setupActivity(FehrestActivity.class);
        Activity list = Robolectric.setupActivity(DoaListActivity.class);
        // PageActivity needs Doa, Page and Row extras to build its rows; the other screens open
        // without extras.
        Activity page = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra("Doa", 1).putExtra("Page", 1).putExtra("Row", 1)).setup().get();
        Activity setting = Robolectric.setupActivity(SettingActivity.class);

        // Each screen ran onStart during setup, so one call is expected to reach all four.
        G.finishActivities();

        assertTrue(fehrest.isFinishing());
        assertTrue(list.isFinishing());
        assertTrue(page.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void missingSmartSahifeFolderShowsTheMemoryCardDialog() {
        // The database file, its journal and .nomedia are removed first, because File.delete fails
        // on a non-empty directory. The assert confirms the folder is really gone.
        new File(Environment.getExternalStorageDirectory(), "SmartSahife/SmartSahife.db").delete();
        new File(Environment.getExternalStorageDirectory(), "SmartSahife/SmartSahife.db-journal").delete();
        new File(Environment.getExternalStorageDirectory(), "SmartSahife/.nomedia").delete();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SmartSahife").delete());

        Activity activity = Robolectric.setupActivity(FehrestActivity.class);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.خطای_کارت_حافظه), shadowOf(dialog).getMessage().toString());
        // The dialog must not be dismissable by Back or by a tap outside it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void storedPathWithoutFolderFallsBackToTheCandidateThatHoldsIt() {
        // A stored root that does not exist is expected to be replaced by the first candidate
        // holding SmartSahife, here the primary root, and written back to DefaultPath.
        G.prefs.edit().putString("DefaultPath", "/no/such/storage").apply();

        Robolectric.setupActivity(FehrestActivity.class);

        String primary = Environment.getExternalStorageDirectory().getPath();
        assertEquals(primary, G.prefs.getString("DefaultPath", null));
        assertEquals(primary + "/SmartSahife/", G.smartSahifePath);
        // saveToGallery is off by default, so the images are hidden from the gallery
        assertTrue(new File(G.smartSahifePath, ".nomedia").exists());
    }

    @Test
    public void translationPositionIsRescaledOnceAfterRotation() {
        Activity activity = Robolectric.setupActivity(FehrestActivity.class);
        int portraitHeight = G.screenHeight;
        // A portrait start places the translation at 65% of the screen height in integer math; a
        // height of 800 gives 520.
        assertEquals(portraitHeight * 65 / 100, G.tarjomePosition);
        // Stores the current orientation, which later initSettings calls compare against.
        G.resetTarjomePos();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, G.prefs.getInt("Orientation", -1));

        RuntimeEnvironment.setQualifiers("+fa-land");
        G.initSettings(activity);
        // Landscape keeps the same fraction of the screen: the old position over the new width,
        // times the new height. For 480x800 turned to 800x480, 520 becomes 480 * 520 / 800 = 312.
        int rescaled = (int) ((float) G.screenHeight * ((float) (portraitHeight * 65 / 100) / (float) G.screenWidth));
        assertEquals(rescaled, G.tarjomePosition);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, G.prefs.getInt("Orientation", -1));

        // A second call with no orientation change must leave the value as it is, because the
        // stored Orientation already matches.
        G.initSettings(activity);
        assertEquals(rescaled, G.tarjomePosition);

        // Resetting in landscape recomputes 65% of the landscape height and stores it as the float
        // TarjomePos.
        G.resetTarjomePos();
        assertEquals(G.screenHeight * 65 / 100, G.tarjomePosition);
        assertEquals(G.tarjomePosition, (int) G.prefs.getFloat("TarjomePos", -1), 0);
    }
}
