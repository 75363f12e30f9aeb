/*
 * One function object serves three tree-traversal callbacks, chosen by kind, and records its
 * result in a BooleanRef shared with the caller. Kind 0 skips the subtrees of MomentViewHolder
 * nodes that are not attached. Kind 1 clears the flag and cancels at a blocking node. Any other
 * kind ORs in whether the node is an enabled ScrollableContainerNode.
 */
package ui.scroll

import com.bumptech.glide.h_2
import gestures.ScrollableContainerNode
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import modifier.BlockingNode
import node.TraversableNode
import node.TraverseDescendantsAction

class ScrollTraversalLambda : Lambda<Any?>, (Any?) -> Any? {
    // Selects which traversal callback this instance runs
    val kind: Int
    val found: Ref.BooleanRef

    /**
     * The first two arguments are not stored; this constructor always selects kind 0.
     */
    constructor(h: h_2, e: MomentViewHolder, u: Ref.BooleanRef) : super(1) {
        kind = 0
        found = u
    }

    constructor(u: Ref.BooleanRef, kind: Int) : super(1) {
        this.kind = kind
        found = u
    }

    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> if (!(obj as MomentViewHolder).attached) {
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            } else {
                found.element = found.element
                TraverseDescendantsAction.ContinueTraversal
            }
            1 -> if ((obj as BlockingNode).blocking) {
                found.element = false
                TraverseDescendantsAction.CancelTraversal
            } else {
                TraverseDescendantsAction.ContinueTraversal
            }
            else -> {
                val node = obj as TraversableNode?
                // Stop the traversal once an enabled scrollable container is found
                found.element = found.element || (node as ScrollableContainerNode).enabled
                // This branch returns a Boolean rather than a TraverseDescendantsAction: true
                // continues and false stops once a match has been seen, since the flag only ever
                // turns on.
                !found.element
            }
        }
    }

}
