// Stand-in for the Kotlin coroutine runtime's context (host: Kotlin coroutines runtime).
package q6;

import java.util.ArrayList;

public class ScopeContext {
    public final ArrayList elements = new ArrayList();
}
