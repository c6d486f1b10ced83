/*
 * Drives FehrestActivity through its tiles, the bookmark and last-read shortcuts, the Menu and
 * Back keys, and rotation. The shortcut checks write positions into G.prefs directly and then open
 * the resulting intent in a real PageActivity. That covers both ends of the Doa, Page and Row keys
 * that PageActivity.savePosition writes.
 */
package ir.drararia.SmartSahife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drararia.SmartSahife.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FehrestActivityTest {

    @Test
    public void tilesOpenTheDoaListOfTheirMenu() {
        FehrestActivity activity = Robolectric.setupActivity(FehrestActivity.class);
        int[] tiles = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6, R.id.m7, R.id.m8};
        // Tiles pair up per menu: m1 and m2 open menu 1, m3 and m4 open menu 2, and so on up to m8
        // for menu 4.
        int[] menus = {1, 1, 2, 2, 3, 3, 4, 4};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DoaListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(menus[i], intent.getIntExtra("MenuID", 0));
        }
    }

    @Test
    public void bookmarkShortcutOpensTheSavedBookmark() {
        assertShortcutOpensSavedRow(R.id.txtBookmark, "BookMark", R.string.نشانه_ثبت_نشده);
    }

    @Test
    public void lastReadShortcutOpensTheLastPosition() {
        assertShortcutOpensSavedRow(R.id.txtLastRead, "Current", R.string.عدم_وجود_آخرین_مطالعه);
    }

    // With nothing saved the shortcut shows the message; once saved it opens that row, selected
    private void assertShortcutOpensSavedRow(int shortcutId, String keyPrefix, int messageId) {
        FehrestActivity activity = Robolectric.setupActivity(FehrestActivity.class);
        activity.findViewById(shortcutId).performClick();
        // With no keys saved nothing is started. The null here shows the click showed the message
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(messageId), ShadowToast.getTextOfLatestToast());

        // Doa 1, page 2, row 4 exists in the bundled data, so PageActivity's row loop matches it
        // instead of falling back to the first row.
        G.prefs.edit().putInt(keyPrefix + "Doa", 1).putInt(keyPrefix + "Page", 2).putInt(keyPrefix + "Row", 4).apply();
        activity.findViewById(shortcutId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The shortcut's intent is fed straight into PageActivity. Its extras must therefore
        // include Select 1, or the Arabic text would not carry the highlight colour checked below.
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        TextView arabic = (TextView) page.selectedRow.getChildAt(0);
        assertEquals("وَالْآخِرِ بِلَا آخِرٍ", arabic.getText().toString());
        assertEquals(G.highlightTextColor, arabic.getCurrentTextColor());
    }

    @Test
    public void menuOpensSettingsAndBackClosesEachScreen() {
        FehrestActivity activity = Robolectric.setupActivity(FehrestActivity.class);
        // Calling onKeyDown directly skips key dispatch, so this exercises only the activity's own
        // Menu handling.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built without a MenuID extra, since only its Back handling matters here.
        DoaListActivity list = Robolectric.setupActivity(DoaListActivity.class);
        PageActivity page = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra("Doa", 1).putExtra("Page", 1).putExtra("Row", 1)).setup().get();
        for (android.app.Activity screen : new android.app.Activity[]{activity, list, page}) {
            // Each of the three screens must consume Back, returning true, and be finishing
            // afterwards.
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void rotationSetsTheSpacerWeightAndPanelBackgrounds() {
        ActivityController<FehrestActivity> controller = Robolectric.buildActivity(FehrestActivity.class).setup();
        FehrestActivity activity = controller.get();
        // The portrait spacer weight is 66. Landscape sets 115, and returning to portrait must
        // restore 66, so both orientation branches run.
        assertEquals(66f, ((LinearLayout.LayoutParams) activity.spaceDownView.getLayoutParams()).weight, 0);

        RuntimeEnvironment.setQualifiers("+fa-land");
        controller.configurationChange();
        // The activity handles the change itself instead of being recreated
        assertEquals(activity, controller.get());
        assertEquals(115f, ((LinearLayout.LayoutParams) activity.spaceDownView.getLayoutParams()).weight, 0);
        assertEquals(R.drawable.bg8, shadowOf(activity.bottomPanel.getBackground()).getCreatedFromResId());

        // The orientation check confirms the qualifier change took effect before the weight is
        // read again.
        RuntimeEnvironment.setQualifiers("+fa-port");
        controller.configurationChange();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
        assertEquals(66f, ((LinearLayout.LayoutParams) activity.spaceDownView.getLayoutParams()).weight, 0);
    }
}
