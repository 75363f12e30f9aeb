/* Stand-in for the renamed ComposeUiNode type, whose Companion the decompiled code only touches. */
package node;

import androidx.compose.ui.node.ComposeUiNode;

public final class UiNode {
    private UiNode() {
    }

    public static final ComposeUiNode.Companion Companion = ComposeUiNode.Companion;
}
