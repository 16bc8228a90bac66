// Stand-in for the Flutter embedding's completion tag (host: Flutter embedding).
package tasks;

public final class CompletionTag {
}
