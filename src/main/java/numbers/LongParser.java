package numbers;

public final class LongParser {
    private LongParser() {
    }

    /** The decimal number in {@code text}; null when it is not one (or is out of range). */
    public static Long parseOrNull(String text) {
        try {
            // A null text also ends here, because parseLong throws NumberFormatException for null.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
