/*
 * Matches a typed query against Korean text, where a Hangul syllable in split also matches its
 * initial consonant in value. It scans each start offset of split and compares value character by
 * character. At the first full match it returns the characters of name at the same offsets, so
 * name must be index-aligned with split and at least as long as the matched window. Otherwise it
 * returns null.
 */
package com.mycompany.app.main;

public class InitialSearch { // 초성 검색
    public static final char[] initialJamo = {
            'ㄱ','ㄲ','ㄴ','ㄷ','ㄸ','ㄹ','ㅁ','ㅂ','ㅃ',
            'ㅅ','ㅆ','ㅇ','ㅈ','ㅉ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ'
    };

    public static String search(String name, String split, String value) {
        if (name == null || split == null || value == null) {
            return null;
        }
        StringBuilder buffer = null;
        int valueLength = value.length();
        // This is the last start offset; for example, split length 5 and value length 2 give
        // starts 0 to 3, and a value longer than split returns null.
        int count = split.length() - valueLength;
        if (count < 0) {
            return null;
        }
        for (int s = 0; s <= count; s++) {
            int v = 0;
            for (; v < valueLength; v++) {
                int n = s + v;
                char splitChar = split.charAt(n);
                char valueChar = value.charAt(v);
                boolean isHangul = 0xAC00 <= splitChar && splitChar <= 0xD7A3;
                boolean isInitial = false;
                for (char e : initialJamo) {
                    if (e == valueChar) {
                        isInitial = true;
                        break;
                    }
                }
                if (isHangul && isInitial) {
                    // Each initial covers 21 * 28 = 588 syllables, so dividing the offset from
                    // 0xAC00 gives the initial's index 0 to 18; for example, 0xAC00 + 588 gives
                    // index 1, which is the second table entry.
                    char o = (char) ((splitChar - 0xAC00) / 28 / 21);
                    char initialChar;
                    if (0 <= o && o < initialJamo.length) {
                        initialChar = initialJamo[(int) o];
                    } else {
                        initialChar = 0;
                    }
                    if (initialChar == valueChar) {
                        if (buffer == null) {
                            buffer = new StringBuilder();
                        }
                        buffer.append(name.charAt(n));
                        continue;
                    }
                } else if (splitChar == valueChar) {
                    if (buffer == null) {
                        buffer = new StringBuilder();
                    }
                    buffer.append(name.charAt(n));
                    continue;
                }
                // On a mismatch, the partial text is discarded and the next start offset is tried.
                buffer = null;
                break;
            }
            if (v == valueLength) {
                // An empty value passes the inner loop with no characters appended, so it returns
                // null.
                if (buffer == null) {
                    return null;
                }
                return buffer.toString();
            }
        }
        return null;
    }
}
