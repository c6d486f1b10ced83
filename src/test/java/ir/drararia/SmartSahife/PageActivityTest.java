/*
 * Opens the reading screen for one doa at a fixed page and row, then checks the rows it draws, the
 * fonts and colour of the highlighted row, and the prefs it writes on start, on a row tap and on a
 * bookmark tap. Each step reads the shared G fields and G.prefs left by the step before, so the
 * order matters.
 */
package ir.drararia.SmartSahife;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Test
    public void pageShowsTheDoaAndSavesLastReadAndBookmark() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, new Intent()
                .putExtra("Doa", 1).putExtra("Page", 2).putExtra("Row", 3).putExtra("Select", 1)).setup().get();
        assertEquals("دعای ستایش خدا", ((TextView) activity.findViewById(R.id.txtPageTitle)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.layRows);
        // The test expects four row views, with the Row extra 3 lighting up the child at index 2;
        // each child holds the Arabic text first and the tarjome second.
        assertEquals(4, rows.getChildCount());
        TextView arabic = (TextView) ((LinearLayout) rows.getChildAt(2)).getChildAt(0);
        TextView tarjome = (TextView) ((LinearLayout) rows.getChildAt(2)).getChildAt(1);
        assertEquals("الْحَمْدُ لِلَّهِ الْأَوَّلِ بِلَا أَوَّلٍ", arabic.getText().toString());
        assertEquals("ستایش خدایی را که نخستین است بی آغاز", tarjome.getText().toString());
        assertEquals(G.neiriziTypeface, arabic.getTypeface());
        assertEquals(G.tarjomeTypeface, tarjome.getTypeface());
        assertEquals(G.highlightTextColor, arabic.getCurrentTextColor());
        assertEquals(3, G.prefs.getInt("CurrentRow", 0));

        // Tapping the first row moves the highlight off child 2 and stores page 1, row 1 as the
        // current position.
        rows.getChildAt(0).performClick();
        assertEquals(G.textColor, arabic.getCurrentTextColor());
        assertEquals(1, G.prefs.getInt("CurrentPage", 0));
        assertEquals(1, G.prefs.getInt("CurrentRow", 0));

        // The bookmark takes the current position, so page and row are 1 because of the tap above,
        // not the Page 2 and Row 3 extras.
        activity.findViewById(R.id.txtPageBookmark).performClick();
        assertEquals(1, G.prefs.getInt("BookMarkDoa", 0));
        assertEquals(1, G.prefs.getInt("BookMarkPage", 0));
        assertEquals(1, G.prefs.getInt("BookMarkRow", 0));
        assertEquals(activity.getString(R.string.نشانه_ثبت_شد), ShadowToast.getTextOfLatestToast());
    }
}
