/*
 * Stand-in for AndroidX SQLite's SupportSQLiteDatabase under the shrunk name c2.b_2, with its shrunk
 * member s = execSQL (an extension; callers import c2.s).
 */
package c2

import androidx.sqlite.db.SupportSQLiteDatabase

typealias b_2 = SupportSQLiteDatabase

/** execSQL */
fun SupportSQLiteDatabase.s(sql: String) = execSQL(sql)
