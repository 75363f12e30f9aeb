// Stand-in for a renamed Compose MeasurePolicy type: wraps the real policy and hands every call on to
// it (equal when the wrapped policies are equal, so an unchanged policy is not set again).
package layouts

class ColumnPolicy(@JvmField val policy: androidx.compose.ui.layout.MeasurePolicy) : androidx.compose.ui.layout.MeasurePolicy by policy {
    override fun equals(other: Any?): Boolean = other is ColumnPolicy && other.policy == policy

    override fun hashCode(): Int = policy.hashCode()
}
