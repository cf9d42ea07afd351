/*
 * A database that compiles an SQL string into a Statement.
 */
package unnamed;

public interface Database {
    Statement prepare(String sql);
}
