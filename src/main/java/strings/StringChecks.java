package strings;

/** Small string tests. */
public class StringChecks {

    /** True when the string is not null and holds something other than white space. */
    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
