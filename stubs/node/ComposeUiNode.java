/* Stand-in for the renamed ComposeUiNode type, whose Companion the decompiled code only touches. */
package node;

public final class ComposeUiNode {
    private ComposeUiNode() {
    }

    public static final androidx.compose.ui.node.ComposeUiNode.Companion COMPANION = androidx.compose.ui.node.ComposeUiNode.Companion;
}
