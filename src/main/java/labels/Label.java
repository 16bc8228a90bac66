package labels;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import checks.Equality;
import core.KeyValue;

/**
 * A contact property's label: a known name ("mobile", "home", ...) or "custom" with the custom
 * text in {@link #custom}.
 */
public final class Label {
    public final String name;
    public final String custom;

    public Label(String name) {
        this(name, null);
    }

    public Label(String name, String custom) {
        this.name = name;
        this.custom = custom;
    }

    /** {"name", "custom"}; "custom" only when it is set. */
    public final Map toMap() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("name", name);
        if (custom != null) {
            map.put("custom", custom);
        }
        return map;
    }

    /**
     * The (type, label text) columns of a label: a name in {@code types} gives its type and "";
     * any other name gives {@code customType} with the custom text, or the name when there is none.
     */
    static KeyValue toColumns(Map<String, Integer> types, int customType, String name, String custom) {
        // A null name finds nothing here, so it takes the custom route below.
        Integer type = types.get(name);
        if (type != null) {
            // The custom text is dropped for a known name, so ("mobile", "x") reads back as
            // ("mobile", null).
            return new KeyValue(type, "");
        }
        // Example: ("Pool", null) gives (customType, "Pool"), which reads back as ("custom",
        // "Pool"), not as "Pool".
        return new KeyValue(customType, custom != null ? custom : name);
    }

    /**
     * The label read back from its columns: a type in {@code types} gives its name; any other type
     * gives "custom" with the label text, so a label written as ("custom", text) reads back equal.
     */
    static Label fromColumns(Map<String, Integer> types, Integer type, String labelText) {
        // A null type, or one not in types, reads as "custom". labelText may then be null.
        if (type != null) {
            for (Map.Entry<String, Integer> entry : types.entrySet()) {
                // The int values are compared, not the boxed objects, so equal types always match.
                if (entry.getValue().intValue() == type.intValue()) {
                    return new Label(entry.getKey());
                }
            }
        }
        return new Label("custom", labelText);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Label)) return false;
        Label that = (Label) other;
        // Both fields count, and hashCode uses the same two, so equal labels hash alike.
        return Equality.areEqual(name, that.name) && Equality.areEqual(custom, that.custom);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, custom);
    }

    @Override
    public final String toString() {
        return "Label(name=" + name + ", custom=" + custom + ")";
    }
}
