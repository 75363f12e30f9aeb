/* Stand-in for the shrunk Room RoomSQLiteQuery.acquire(sql, argCount) (called as c(argCount, sql)). */
package com.bumptech.glide;

import androidx.room.RoomSQLiteQuery;

public final class c_2 {
    private c_2() {
    }

    public static RoomSQLiteQuery c(int argCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argCount);
    }
}
