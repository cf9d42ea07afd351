package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * A Statement over an Android SQLite statement.
 */
public final class SqliteStatement implements Statement {
    private final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void step() {
        statement.execute();
    }

    @Override
    public void close() {
        statement.close();
    }
}
