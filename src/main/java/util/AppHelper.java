/*
 * Opens one SQLite database at a fixed path on external storage and fills it once from a bundled
 * SQL script. SQLiteOpenHelper calls onCreate only while the file has no schema version. onCreate
 * then splits the script into statements and runs them in order inside the helper's transaction,
 * so a failing statement leaves no half-built schema. With version 1 and an empty onUpgrade, an
 * existing file is never rebuilt.
 */
package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The doa database. Its file lives in the SmartSahife folder on the primary external storage and
 * is filled from assets/doa.sql on first open.
 */
public class AppHelper extends SQLiteOpenHelper {
    private final Context context;

    public AppHelper(Context context) {
        // An absolute name makes SQLiteOpenHelper open this file instead of one in the app's
        // private database folder.
        super(context, Environment.getExternalStorageDirectory() + "/SmartSahife/SmartSahife.db", null, 1);
        this.context = context;
        // G.initSettings looks for this folder, and on a fresh install nothing else makes it
        AppUtils.createFolder(Environment.getExternalStorageDirectory() + "/SmartSahife/");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("doa.sql")) {
            // \A matches only at the start of input, so next() returns the whole stream as one
            // string.
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Statements end with ";" at the end of a line; the texts hold none
            for (String statement : sql.split(";\\s*\\n")) {
                // Blank pieces, such as the whitespace after the final separator, are skipped.
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Wrapping the checked exception lets it leave onCreate, which cannot declare
            // IOException. The helper's transaction is then rolled back and the version stays
            // unset.
            throw new IllegalStateException("assets/doa.sql is missing", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
