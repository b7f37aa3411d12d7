// Stand-in for SQLCipher's key hook: called around keying, which the stand-in never does.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
