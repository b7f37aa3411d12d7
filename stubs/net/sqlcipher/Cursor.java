// Stand-in for SQLCipher's cursor (net.zetetic:android-database-sqlcipher; its native library does not load here):
// a plain android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
