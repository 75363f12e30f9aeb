/* Stand-in for the renamed node constructor type: hands on to ComposeUiNode.Companion's constructor. */
package node;

import kotlin.jvm.functions.Function0;

public final class NodeFactory implements Function0 {
    public final Function0 constructor;

    public NodeFactory(Function0 constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object invoke() {
        return constructor.invoke();
    }
}
