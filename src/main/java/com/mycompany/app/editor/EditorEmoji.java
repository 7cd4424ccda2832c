package com.mycompany.app.editor;

/**
 * The emoji the image editor offers (DialogEditorEmoji shows 400): the Unicode blocks of faces,
 * people and gestures, animals and nature, food, travel, and objects, in code point order.
 */
public class EditorEmoji {
    public static final int[][] EMOJI_RANGES = {
            {0x1F600, 0x1F64F}, {0x1F910, 0x1F93A}, {0x1F440, 0x1F450}, {0x1F300, 0x1F335},
            {0x1F337, 0x1F37C}, {0x1F380, 0x1F393}, {0x1F3A0, 0x1F3AF}, {0x1F400, 0x1F43E},
            {0x1F680, 0x1F6A4}};
    public static final String[] emojiList = makeList(400);

    public static String[] makeList(int count) {
        String[] list = new String[count];
        int index = 0;
        for (int[] range : EMOJI_RANGES) {
            for (int code = range[0]; code <= range[1] && index < count; code++) {
                list[index++] = new String(Character.toChars(code));
            }
        }
        return list;
    }
}
