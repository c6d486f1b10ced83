/*
 * Builds a reading page for one doa from the database, keeps exactly one row selected, and records
 * positions in G.prefs. onCreate queries every row of the doa and adds a vertical pair of Arabic
 * and translation TextViews per row, tagged with its page and row number. It picks the row
 * matching the Page and Row extras, selects it, and scrolls to it once layout is done. selectRow
 * and savePosition share selectedRow: every selection overwrites the Current keys, and the
 * bookmark control copies that same position into the BookMark keys.
 */
package ir.drararia.SmartSahife;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.AppUtils;

/**
 * Reading page: the title and every row of one doa, scrolled to the row given by the Page and Row
 * extras. The shown or tapped row is saved as the last-read position, and the bookmark control
 * saves it as the bookmark. It is registered in G.pageActivity between onStart and onDestroy.
 */
public class PageActivity extends Activity {
    int doaId;
    LinearLayout selectedRow;

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // G.fullscreen is read before initSettings below runs, so it holds whatever value was
        // there when this screen opened.
        if (G.fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // requestWindowFeature has to come before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_activity);

        // Settings are reloaded before any G typeface, size or colour is read below, so this page
        // picks up changes made on the settings screen.
        G.initSettings(this);

        AppUtils.applyFont(this, findViewById(android.R.id.content), G.defaultTypeface);

        // PlayLoad asks for audio, which this app does not have, so it is not read.
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, so an intent without Page or Row asks for page 0,
        // row 0. Since no row matches that, the page falls back to its first row.
        this.doaId = extras.getInt("Doa");
        int page = extras.getInt("Page");
        int row = extras.getInt("Row");
        // Only the value 1 highlights. Both the adapter's 0 and a missing extra open the row
        // plain.
        boolean select = extras.getInt("Select") == 1;

        TextView txtTitle = (TextView) findViewById(R.id.txtPageTitle);
        LinearLayout layRows = (LinearLayout) findViewById(R.id.layRows);
        OnClickListener rowClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRow((LinearLayout) view, true);
            }
        };

        LinearLayout target = null;
        Cursor cursor = G.helper.getReadableDatabase().rawQuery(
                "SELECT d.title, r.page, r.row, r.arabic, r.tarjome FROM doa_row r JOIN doa d ON d.id = r.doa"
                        + " WHERE r.doa = ? ORDER BY r.row", new String[]{String.valueOf(doaId)});
        while (cursor.moveToNext()) {
            // Every joined row carries the same doa title, so setting it on each pass leaves the
            // header at that title.
            txtTitle.setText(cursor.getString(0));
            LinearLayout rowView = new LinearLayout(this);
            rowView.setOrientation(LinearLayout.VERTICAL);
            // The tag holds the row's page and number, the position that is saved
            rowView.setTag(new int[]{cursor.getInt(1), cursor.getInt(2)});
            rowView.addView(createText(cursor.getString(3), G.neiriziTypeface, G.fontSize));
            rowView.addView(createText(cursor.getString(4), G.tarjomeTypeface, G.tarjomeFontSize));
            rowView.setOnClickListener(rowClickListener);
            layRows.addView(rowView);
            // target first takes the first row, then moves to any row whose page and number equal
            // the extras. With Page 2 and Row 4 it ends on that row; with no match it stays on the
            // first row.
            if (target == null || (cursor.getInt(1) == page && cursor.getInt(2) == row)) {
                target = rowView;
            }
        }
        cursor.close();

        // Without a row at (Page, Row) the page opens at the first row
        selectRow(target, select);
        final View scrollTarget = target;
        final ScrollView scrollPage = (ScrollView) findViewById(R.id.scrollPage);
        // Posting defers the scroll until after layout, when getTop gives the row's real offset
        // inside the column. Read during onCreate, it would still be 0.
        scrollPage.post(new Runnable() {
            @Override
            public void run() {
                scrollPage.scrollTo(0, scrollTarget.getTop());
            }
        });

        // Copies the currently selected row, whether it was opened with the page or tapped later,
        // into the BookMark keys.
        findViewById(R.id.txtPageBookmark).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                savePosition("BookMark");
                AppUtils.showToast(PageActivity.this, getString(R.string.نشانه_ثبت_شد));
            }
        });
    }

    /**
     * Builds one line of a row. The size is applied in sp, so it follows the user's system font
     * scale.
     */
    private TextView createText(String text, Typeface typeface, int size) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextColor(G.textColor);
        return textView;
    }

    // Makes the row the selected one, highlights its Arabic text if asked and saves it as last read
    void selectRow(LinearLayout rowView, boolean highlight) {
        // Only child 0, the Arabic text, is ever recoloured, so resetting it is enough to clear
        // the previous highlight.
        if (this.selectedRow != null) {
            ((TextView) this.selectedRow.getChildAt(0)).setTextColor(G.textColor);
        }
        this.selectedRow = rowView;
        if (highlight) {
            ((TextView) rowView.getChildAt(0)).setTextColor(G.highlightTextColor);
        }
        // Saving here makes every selection, including the one made while opening, the new
        // last-read position.
        savePosition("Current");
    }

    // Saves the selected row under the keyPrefix's Doa, Page and Row keys, e.g. CurrentDoa
    private void savePosition(String keyPrefix) {
        // The tag is the {page, row} array set in onCreate, so selectedRow must be assigned before
        // this runs.
        int[] position = (int[]) this.selectedRow.getTag();
        G.prefs.edit()
                .putInt(keyPrefix + "Doa", this.doaId)
                .putInt(keyPrefix + "Page", position[0])
                .putInt(keyPrefix + "Row", position[1])
                .apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that G.pageActivity does not keep pointing at a destroyed screen.
        G.pageActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default handling. Back finishes this screen and returns
        // true, marking the key as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so a page that comes back into view registers itself again.
        G.pageActivity = this;
    }
}
