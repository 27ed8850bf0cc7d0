/*
 * Title-cases a space-separated string by lowercasing it and then uppercasing the first letter of
 * each word.
 */
package apps.bkh.erilia.utils;

public class StringUtil {

    public static String capitalizeWords(String words) {
        String[] split = words.toLowerCase().split(" ");
        StringBuilder s = new StringBuilder();
        for (int i = 0 ; i < split.length ; i++) {
            String word = split[i];
            // A run of spaces yields empty tokens that add nothing, so "aB  cD" becomes "Ab Cd"; a
            // leading run becomes one space, and split drops trailing ones.
            if (i > 0 && word.length() > 0) {
                s.append(" ");
            }
            if (word.length() > 0) {
                s.append(word.substring(0, 1).toUpperCase() + word.substring(1));
            }
        }
        return s.toString();
    }
}
