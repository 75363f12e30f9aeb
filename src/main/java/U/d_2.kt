/*
 * Walks a tree of l_2 nodes depth first as an iterator, keeping one cursor per depth in the array
 * a and the index of the depth now being read in b. The constructor loads depth 0 from the root
 * node and calls b() to find the first depth that can yield. next() reads from that depth and then
 * calls b() again to move on. c turns false once the search backs out past depth 0, and hasNext
 * reports that flag.
 */
package U

abstract class d_2(node: l_2<*, *>, @JvmField val a: Array<m_2>) : Iterator<Any?> {

    @JvmField
    var c: Boolean = true

    @JvmField
    var b: Int

    init {
        a[0].b(Integer.bitCount(node.a) * 2, 0, node.d)
        b = 0
        b()
    }

    fun b() {
        var idx = this.b
        val current = a[idx]
        // When the current depth's position is still below its b bound, it can keep yielding and
        // no search is needed.
        if (current.c < current.b) {
            return
        }
        while (-1 < idx) {
            var indexInHere = c(idx)
            if (indexInHere == -1) {
                val level = a[idx]
                if (level.c < level.a.size) {
                    level.c = level.c + 1
                    indexInHere = c(idx)
                }
            }
            if (indexInHere != -1) {
                this.b = indexInHere
                return
            }
            if (idx > 0) {
                val parent = a[idx - 1]
                parent.c = parent.c + 1
            }
            // The exhausted depth is reset to the empty buffer of l_2.e before the search backs up
            // one level, so it is not reused with stale data.
            a[idx].b(0, 0, l_2.e.d)
            idx--
        }
        this.c = false
    }

    fun c(i: Int): Int {
        val level = a[i]
        val position = level.c
        if (position < level.b) {
            return i
        }
        val buffer = level.a
        if (position < buffer.size) {
            val node = buffer[position] as l_2<*, *>
            // the deepest level holds a plain buffer rather than a bitmap-indexed one
            if (i == 6) {
                a[i + 1].b(node.d.size, 0, node.d)
            } else {
                a[i + 1].b(Integer.bitCount(node.a) * 2, 0, node.d)
            }
            return c(i + 1)
        }
        return -1
    }

    final override fun hasNext(): Boolean {
        return c
    }

    override fun next(): Any? {
        if (!c) throw NoSuchElementException()
        val result = a[b].next()
        b()
        return result
    }
}
