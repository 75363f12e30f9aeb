/*
 * Stand-in for Room's RoomOpenHelper.ValidationResult under the shrunk name A3.J_2.
 */
package A3

typealias J_2 = androidx.room.RoomOpenHelper.ValidationResult
