/*
 * Loads index entries from the doa table joined with their menu, one query per call, and copies
 * each cursor row into a DoaRecord with public fields. The records keep no link to the database,
 * so a list can be built, filtered and shown after the cursor is closed.
 */
package data;

import android.database.Cursor;

import ir.drararia.SmartSahife.G;

import java.util.ArrayList;

/**
 * One doa of the index, with the title of the menu group it belongs to.
 */
public class DoaRecord {
    private static final String SELECT = "SELECT d.id, d.title, m.title FROM doa d JOIN menu m ON m.id = d.menu WHERE ";

    public int id;
    public String title;
    public String groupTitle;

    // The doas of one menu in order; -100 gives the favourites of every menu
    public static ArrayList<DoaRecord> loadByMenu(int menuId) {
        // The menu id goes in as a bound argument rather than being pasted into the SQL. The
        // favourites branch ignores the menu column and keeps every row whose favorite is 1, so
        // its group titles can differ from row to row.
        Cursor cursor = menuId == -100
                ? G.helper.getReadableDatabase().rawQuery(SELECT + "d.favorite = 1 ORDER BY d.id", null)
                : G.helper.getReadableDatabase().rawQuery(SELECT + "d.menu = ? ORDER BY d.id", new String[]{String.valueOf(menuId)});
        ArrayList<DoaRecord> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            DoaRecord record = new DoaRecord();
            record.id = cursor.getInt(0);
            record.title = cursor.getString(1);
            record.groupTitle = cursor.getString(2);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    // The adapter shows and filters on this
    @Override
    public String toString() {
        return title;
    }
}
