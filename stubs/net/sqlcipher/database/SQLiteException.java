// Stand-in for SQLCipher's SQLiteException: Android's own.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
}
