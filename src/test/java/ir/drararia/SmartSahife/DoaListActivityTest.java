/*
 * Runs DoaListActivity against the bundled database for three menu ids. Menu 2 shows its header
 * and two doas, menu 1 is searched through the list filter, and -100 opens the favourites list. A
 * last test rotates the screen and expects the same instance to switch its panels to landscape
 * backgrounds.
 */
package ir.drararia.SmartSahife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DoaListActivityTest {

    private static ActivityController<DoaListActivity> open(int menuId) {
        // setup drives create, start and resume, so the list is filled before the test reads it.
        return Robolectric.buildActivity(DoaListActivity.class, new Intent().putExtra("MenuID", menuId)).setup();
    }

    @Test
    public void listShowsTheMenuAndOpensTheTappedDoa() {
        DoaListActivity activity = open(2).get();
        ListView list = activity.findViewById(R.id.tab_lv);
        assertEquals("درود", ((TextView) activity.findViewById(R.id.txtListHeader)).getText().toString());
        assertEquals(2, list.getCount());
        assertEquals("دعای درود بر پیامبر", list.getItemAtPosition(0).toString());

        // Clicking the second child runs the listener DoaAdapter attached, so the started intent
        // carries that row's record id, 4.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("Doa", 0));
    }

    @Test
    public void searchMatchesArabicYehAndPersianKeheh() throws InterruptedException {
        DoaListActivity activity = open(1).get();
        ListView list = activity.findViewById(R.id.tab_lv);
        ((EditText) activity.findViewById(R.id.tab_inputSearch)).setText("دعاي شک");
        // The filter runs on its own thread and publishes on the main one
        for (int i = 0; i < 100 && list.getCount() != 1; i++) {
            // Polls up to 100 times at 20 ms, about two seconds in all, running posted work after
            // each sleep, and stops once a single item remains.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getCount());
        // The query spells yeh and kaf in forms different from the stored title and is only a
        // prefix of it. The test therefore passes only if the filter treats those letter forms as
        // equal and matches prefixes.
        assertEquals("دعای شكر", list.getItemAtPosition(0).toString());
    }

    @Test
    public void favouritesListHasItsOwnHeader() {
        DoaListActivity activity = open(-100).get();
        assertEquals("فهرست برگزیده شخصی", ((TextView) activity.findViewById(R.id.txtListHeader)).getText().toString());
        // No doa is marked favourite in the data the test opens, so the list is empty while the
        // header still changes.
        assertEquals(0, ((ListView) activity.findViewById(R.id.tab_lv)).getCount());
    }

    @Test
    public void rotationReloadsThePanelBackgrounds() {
        ActivityController<DoaListActivity> controller = open(1);
        DoaListActivity activity = controller.get();
        // +fa-land switches to landscape while keeping Persian. configurationChange then delivers
        // the change to the running activity, and the same instance afterwards shows it was not
        // recreated.
        RuntimeEnvironment.setQualifiers("+fa-land");
        controller.configurationChange();
        assertEquals(activity, controller.get());
        assertEquals(R.drawable.bg8_8, shadowOf(activity.bottomPanel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg6_6, shadowOf(activity.rightPanel.getBackground()).getCreatedFromResId());
    }
}
