// Stand-in for LitePal's model base class (not served here): save() writes the object's fields to its
// table in LitePal's SQLite database, and a saved object knows its row. It adds no serialised field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private static final Gson GSON = new Gson();
    private transient long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        List<Field> fields = fields(getClass());
        createTable(db, getClass(), fields);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Number || value instanceof String) {
                    values.put(field.getName(), value.toString());
                } else {
                    values.put(field.getName(), GSON.toJson(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (isSaved()) {
            db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insert(getClass().getSimpleName(), null, values);
        }
        return baseObjId > 0;
    }

    public static <T> T findFirst(Class<T> modelClass, String condition, String[] args) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<Field> fields = fields(modelClass);
        createTable(db, modelClass, fields);
        try (Cursor cursor = db.query(modelClass.getSimpleName(), null, condition, args, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : fields) {
                int column = cursor.getColumnIndex(field.getName());
                if (column >= 0 && !cursor.isNull(column)) {
                    field.set(model, GSON.fromJson(toJson(cursor.getString(column), field.getType()), field.getGenericType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Strings are stored as they are; Gson reads them back once quoted. */
    private static String toJson(String stored, Class<?> type) {
        return type == String.class ? GSON.toJson(stored) : stored;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field named id gets no column here and is never filled when a row is found,
                // unlike LitePal, which gives a model's own id field the row's id.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.getName().equals("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            // Every column is TEXT in this stub, unlike LitePal, which picks INTEGER, REAL or TEXT
            // from each field's type.
            sql.append(", ").append(field.getName()).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }
}
