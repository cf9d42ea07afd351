/*
 * Prepares each SQL string by running it as a raw query with no bind arguments, and wraps the
 * resulting cursor as the statement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A Database over an Android SQLite database.
 */
public final class SqliteDatabase implements Database {
    private final SQLiteDatabase db;

    public SqliteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public Statement prepare(String sql) {
        return new SqliteStatement(db.rawQuery(sql, null));
    }
}
