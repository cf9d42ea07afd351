package unnamed;

import android.database.Cursor;

/**
 * A Statement over an Android SQLite query cursor, so that any statement runs, whether it returns
 * rows or not.
 */
public final class SqliteStatement implements Statement {
    private final Cursor cursor;

    public SqliteStatement(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Runs the statement; the cursor moves to its first row when it returns rows.
     */
    @Override
    public void step() {
        cursor.moveToFirst();
    }

    @Override
    public void close() {
        cursor.close();
    }
}
