// Stand-in for a renamed Compose MeasurePolicy type: wraps the real policy and hands every call on to
// it (equal when the wrapped policies are equal, so an unchanged policy is not set again).
package layout

class RowLayoutPolicy(@JvmField val policy: androidx.compose.ui.layout.MeasurePolicy) : androidx.compose.ui.layout.MeasurePolicy by policy {
    override fun equals(other: Any?): Boolean = other is RowLayoutPolicy && other.policy == policy

    override fun hashCode(): Int = policy.hashCode()
}
