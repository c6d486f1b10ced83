/*
 * Changes two settings through the setting screen's widgets, checks that they reach G.prefs, then
 * opens the Doa list to see that the next screen reads them back into its window flags and G.
 */
package ir.drararia.SmartSahife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;

import ir.drararia.SmartSahife.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void changedSettingsAreStoredAndTheNextScreenAppliesThem() {
        // Starting from fullscreen means the zero-flag check at the end proves that the saved
        // choice was applied.
        G.fullscreen = true;
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        ((CheckBox) activity.findViewById(R.id.chkFullscreen)).setChecked(false);
        ((Spinner) activity.findViewById(R.id.spnFontTarjome)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so the looper must be drained
        // before the prefs are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(G.prefs.getBoolean("Fullscreen", true));
        assertEquals(1, G.prefs.getInt("FontTarjomeNameID", -1));
        DoaListActivity next = Robolectric.setupActivity(DoaListActivity.class);
        assertEquals(0, next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(1, G.tarjomeFontNameId);
    }
}
