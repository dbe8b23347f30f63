package pellanor.onemilliondollars;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the ids of the questions already shown, so that a new session of the play screen goes on
 * with unseen ones.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "seen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint: the same id inserted twice is stored twice and read back
        // twice.
        db.execSQL("create table seen (id integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every seen id rather than carrying them over, so the next session may
        // show old questions again.
        db.execSQL("drop table if exists seen");
        onCreate(db);
    }

    /** Stores one seen question id. */
    public void insertSeenId(int id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        getWritableDatabase().insert("seen", null, values);
    }

    /** Every stored id, as a string. */
    public ArrayList<String> getAllSeenIds() {
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery("select id from seen", null);
        while (cursor.moveToNext()) {
            // The integer column comes back as its decimal text, so 7 is returned as "7".
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    public void DeleteAllRows() {
        getWritableDatabase().delete("seen", null, null);
    }
}
