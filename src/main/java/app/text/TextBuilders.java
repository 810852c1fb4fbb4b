package app.text;

//The app's string-building helper: starts a StringBuilder and appends quoted values followed by the next label.
public class TextBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void appendQuoted(StringBuilder builder, String value, char quote, String next) {
        builder.append(value);
        builder.append(quote);
        builder.append(next);
    }
}
