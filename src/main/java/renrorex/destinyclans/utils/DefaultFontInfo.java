package renrorex.destinyclans.utils;

/**
 * Pixel widths of the default chat font's characters, without the 1 px gap that follows each one.
 * Characters not listed are 5 px wide; bold adds 1 px to every character but the space.
 */
public enum DefaultFontInfo {

    /**
     * Widths exclude the 1 px gap after each character. For example, "il" is 1 + 1 + 2 + 1 = 5 px
     * wide.
     */
    SPACE(' ', 4),
    EXCLAMATION_POINT('!', 1),
    APOSTROPHE('\'', 1),
    COMMA(',', 1),
    PERIOD('.', 1),
    COLON(':', 1),
    SEMI_COLON(';', 1),
    VERTICAL_LINE('|', 1),
    i('i', 1),
    l('l', 2),
    GRAVE_ACCENT('`', 2),
    I('I', 3),
    t('t', 3),
    LEFT_BRACKET('[', 3),
    RIGHT_BRACKET(']', 3),
    f('f', 4),
    k('k', 4),
    QUOTE('"', 4),
    ASTERISK('*', 4),
    LEFT_PARENTHESIS('(', 4),
    RIGHT_PARENTHESIS(')', 4),
    LEFT_CURL_BRACE('{', 4),
    RIGHT_CURL_BRACE('}', 4),
    LESS_THAN('<', 4),
    GREATER_THAN('>', 4),
    AT_SYMBOL('@', 6),
    TILDE('~', 6),
    /**
     * Fallback for every unlisted character. It also matches 'a', which is 5 px like any other
     * unlisted character.
     */
    DEFAULT('a', 5);

    private final char character;
    private final int length;

    DefaultFontInfo(char character, int length) {
        this.character = character;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getBoldLength() {
        // Bold adds 1 px to every character except the space. For example, bold 'l' is 3 px, and a
        // bold space stays 4 px.
        return this == SPACE ? length : length + 1;
    }

    /**
     * Linear scan where the first match wins. Any character not listed gets DEFAULT, never null.
     */
    public static DefaultFontInfo getDefaultFontInfo(char c) {
        for (DefaultFontInfo info : values()) {
            if (info.character == c) {
                return info;
            }
        }
        return DEFAULT;
    }
}
