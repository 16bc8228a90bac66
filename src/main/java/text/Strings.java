package text;

public final class Strings {
    private Strings() {
    }

    /** The text without leading and trailing whitespace (as Character.isWhitespace decides). */
    public static CharSequence trim(CharSequence text) {
        // Example: " Ann " gives "Ann", and an all-whitespace text gives "". Returns a
        // subSequence, not a copy.
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // U+00A0 is not whitespace for Character.isWhitespace, so it stays.
        return text.subSequence(start, end);
    }

    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        // An empty text returns true without entering the loop.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
