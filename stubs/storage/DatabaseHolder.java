// Stand-in for androidx.room.RoomConnectionManager (the opened database it keeps).
package storage;

import sql.SqlConnection;

public final class DatabaseHolder {
    public SqlConnection database;
}
