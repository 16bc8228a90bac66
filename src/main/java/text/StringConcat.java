package text;

public final class StringConcat {
    private StringConcat() {
    }

    /** {@code prefix} followed by {@code value}. */
    public static String concatInt(int value, String prefix) {
        // Example: concatInt(7, "id=") gives "id=7". The value comes first in the arguments but
        // last in the text.
        return prefix + value;
    }

    /** Appends {@code first} and {@code second} to {@code builder} and returns the whole text. */
    public static String appendAll(StringBuilder builder, String first, String second) {
        // Mutates the builder. The result also holds anything appended to it before.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
