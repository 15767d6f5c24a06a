// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase.
package sql;

public interface SqlConnection {
}
