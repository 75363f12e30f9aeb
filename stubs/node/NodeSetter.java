/* Stand-in for the renamed node setter type: hands on to one of ComposeUiNode.Companion's setters. */
package node;

import kotlin.jvm.functions.Function2;

public final class NodeSetter implements Function2 {
    public final Function2 setter;

    public NodeSetter(Function2 setter) {
        this.setter = setter;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return setter.invoke(node, value);
    }
}
