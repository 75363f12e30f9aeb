/*
 * Stand-in for Room's schema classes under the shrunk names Y1.a_2 (TableInfo.Column), Y1.d_2
 * (TableInfo.Index) and Y1.e_2 (TableInfo, with a = TableInfo.read); each hands on to the real Room class.
 */
package Y1

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

typealias a_2 = TableInfo.Column

typealias d_2 = TableInfo.Index

object e_2 {
    /** TableInfo(name, columns, foreignKeys, indices); the callers pass an untyped empty foreign-key set. */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(name: String, columns: Map<String, TableInfo.Column>, foreignKeys: Set<*>, indices: Set<TableInfo.Index>): TableInfo =
        TableInfo(name, columns, foreignKeys as Set<TableInfo.ForeignKey>, indices)

    /** TableInfo.read */
    fun a(db: SupportSQLiteDatabase, tableName: String): TableInfo = TableInfo.read(db, tableName)
}
