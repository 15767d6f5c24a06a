// Stand-in for kotlinx.serialization PluginGeneratedSerialDescriptor.
package serial;

import app.dispatch.CallbackDispatcher;

import java.util.StringJoiner;

public final class ClassDescriptor implements ElementDescriptor {
    public final String[] elementNames;
    private final String serialName;
    private final ElementDescriptor[] elements;

    public ClassDescriptor(String serialName, String[] elementNames, ElementDescriptor[] elements) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.elements = elements;
    }

    @Override
    public String serialName() {
        return serialName;
    }

    public ElementDescriptor elementDescriptor(int index) {
        return elements[index];
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(", ", serialName + "(", ")");
        CallbackDispatcher format = new CallbackDispatcher(12, this);
        for (int i = 0; i < elementNames.length; i++) {
            joiner.add((String) format.invoke(i));
        }
        return joiner.toString();
    }
}
