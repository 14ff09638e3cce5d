// Stand-in for LitePal (an ORM, not served here): the calls the app makes, on a real SQLite database
// "litepal.db". A model's table is named after its class; its columns are its fields (other than
// static and transient ones), values other than numbers and strings kept as JSON.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String condition;
        private final String[] args;

        Query(String[] conditions) {
            condition = conditions.length > 0 ? conditions[0] : null;
            args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }

        /** The first row of modelClass's table that matches, or null. */
        public <T> T findFirst(Class<T> modelClass) {
            return LitePalSupport.findFirst(modelClass, condition, args);
        }
    }
}
