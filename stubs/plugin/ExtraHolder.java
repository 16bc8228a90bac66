// Stand-in for the Flutter engine's method call and its arguments (host: Flutter engine).
package plugin;

import java.util.Map;

public class ExtraHolder {
    public final Object extras;

    public ExtraHolder(Object extras) {
        this.extras = extras;
    }

    /** The argument under key of a Map extras; null when there are no extras. */
    public Object argument(String key) {
        return extras == null ? null : ((Map) extras).get(key);
    }
}
