// Stand-in for one element of the Kotlin coroutine runtime's context (host: Kotlin coroutines runtime).
package q6;

public class ScopeElement {
}
