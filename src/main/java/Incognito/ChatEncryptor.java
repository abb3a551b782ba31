/*
 * Encodes chat text with a per-group substitution cipher and decodes it again. generateLanguage
 * seeds a shuffle of the symbol pool from a secret's hash and fills a forward table, an inverse
 * map and a three-symbol marker for one of 100 slots. encrypt writes the marker and then the
 * substituted text; the decrypt methods find a marker and undo the swap. All callers share the
 * static arrays, so a slot must be generated before encrypt can use it. Slot 99 is built once at
 * class load for invites and is never reset by invalidateKeyCache.
 */
package Incognito;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatEncryptor {

    /**
     * encrypt and getMarker use this marker for slot 99 in place of its generated one, and
     * decryptInvite searches for it.
     */
    public static final String MAGIC_START = "\uA9C1";

    /**
     * Only these characters get a substitute; position i pairs with shuffled symbol i, and any
     * other character passes through unchanged.
     */
    private static final String ALPHABET = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\u0430\u0431\u0432\u0433\u0491\u0434\u0435\u0454\u0436\u0437\u0438\u0456\u0457\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044c\u044e\u044f\u0410\u0411\u0412\u0413\u0490\u0414\u0415\u0404\u0416\u0417\u0418\u0406\u0407\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042c\u042e\u042f0123456789.,!?:;()[]{}<>+-*/=_@#$%^&'\"\\|~`";

    /**
     * The pool supplies both substitutes and marker symbols, so markers share a character range
     * with the cipher text.
     */
    private static final String SYMBOLS_STR = "\u27c1\u27c2\u27c3\u27c4\u27c7\u27c8\u27c9\u27ca\u27cb\u27dd\u27de\u27df\u27e0\u27e1\u27e2\u27e3\u27e4\u27e5\u27e6\u27e7\u27e8\u27e9\u27ea\u27eb\u2980\u2981\u2982\u2983\u2984\u2985\u2986\u2987\u2988\u2989\u298a\u298b\u298c\u298d\u298e\u298f\u2990\u2991\u2992\u2993\u2994\u2995\u2996\u2997\u2998\u2999\u299a\u299b\u299c\u299d\u299e\u299f\u29a0\u29a1\u29a2\u29a3\u29a4\u29a5\u29a6\u29a7\u29a8\u29a9\u29aa\u29ab\u29ac\u29ad\u29ae\u29af\u29b0\u29b1\u29b2\u29b3\u29b4\u29b5\u29b6\u29b7\u29b8\u29b9\u29ba\u29bb\u29bc\u29bd\u29be\u29bf\u29c0\u29c1\u29c2\u29c3\u29c4\u29c5\u29c6\u29c7\u29c8\u29c9\u29ca\u29cb\u29cc\u29cd\u29ce\u29cf\u29d0\u29d1\u29d2\u29d3\u29d4\u29d5\u29d6\u29d7\u29d8\u29d9\u29da\u29db\u29dc\u29dd\u29de\u29df\u29e0\u29e1\u29e2\u29e3\u29e4\u29e5\u29e6\u29e7\u29e8\u29e9\u29ea\u29eb\u29ec\u29ed\u29ee\u29ef\u29f0\u29f1\u29f2\u29f3\u29f4\u29f5\u29f6\u29f7\u29f8\u29f9\u29fa\u29fb\u29fc\u29fd\u29fe\u29ff\u2200\u2201\u2202\u2203\u2204\u2205\u2206\u2207\u2208\u2209\u220a\u220b\u220c\u220d\u220e\u220f\u2210\u2211\u2212\u2213\u2214\u2215\u2216\u2217\u2218\u2219\u221a\u221b\u221c\u221d\u221e\u221f\u2220\u2221\u2222\u2225\u2226\u2227\u2228\u2229\u222a\u222b\u222c\u222d\u222e\u222f\u2230\u2231\u2232\u2233\u2234\u2235\u2236\u2237\u2238\u2239\u223a\u223b\u223c\u223d\u223e\u223f\u2240\u2241\u2242\u2243\u2244\u2245\u2246\u2247\u2248\u2249\u224a\u224b\u224c\u224d\u224e\u224f\u2250\u2251\u2252\u2253\u2254\u2255\u2256\u2257\u2258\u2259\u225a\u225b\u225c\u225d\u225e\u225f\u2260\u2261\u2262\u2263\u2264\u2265\u2266\u2267\u2268\u2269\u226a\u226b\u226c\u226d\u226e\u226f\u2270\u2271\u2272\u2273\u2274\u2275\u2276\u2277\u2278\u2279\u227a\u227b\u227c\u227d\u227e\u227f\u2280\u2281\u2282\u2283\u2284\u2285\u2286\u2287\u2288\u2289\u228a\u228b\u228c\u228d\u228e\u228f\u2290\u2291\u2292\u2293\u2294\u2295\u2296\u2297\u2298\u2299\u229a\u229b\u229c\u229d\u229e\u229f\u22a0\u22a1\u22a2\u22a3\u22a4\u22a5\u22a6\u22a7\u22a8\u22a9\u22aa\u22ab\u22ac\u22ad\u22ae\u22af\u22b0\u22b1\u22b2\u22b3\u22b4\u22b5\u22b6\u22b7\u22b8\u22b9\u22ba\u22bb\u22bc\u22bd\u22be\u22bf\u22c0\u22c1\u22c2\u22c3\u22c4\u22c5\u22c6\u22c7\u22c8\u22c9\u22ca\u22cb\u22cc\u22cd\u22ce\u22cf\u22d0\u22d1\u22d2\u22d3\u22d4\u22d5\u22d6\u22d7\u22d8\u22d9\u22da\u22db\u22dc\u22dd\u22de\u22df\u22e0\u22e1\u22e2\u22e3\u22e4\u22e5\u22e6\u22e7\u22e8\u22e9\u22ea\u22eb\u22ec\u22ed";
    private static final char[] SYMBOLS = SYMBOLS_STR.toCharArray();

    /**
     * Each row covers the full char range so a character can index it directly; a zero entry means
     * no substitute.
     */
    private static final char[][] groupAlphabet = new char[100][65536];
    private static final Map<Character, Character>[] groupInverse = new Map[100];
    /**
     * A null marker marks a slot as not generated, and encrypt and tryDecryptForGroup treat that
     * slot as unset.
     */
    private static final String[] groupMarkers = new String[100];

    static {
        for (int i = 0; i < 100; i++) {
            groupInverse[i] = new HashMap<>();
        }

        // Group 99 is reserved for invites and uses MAGIC_START as its marker
        String inviteKey = "incognito_system_invite_key_2024";
        generateLanguage(99, inviteKey);
    }

    /**
     * Rebuilds one slot and ignores a null or empty secret or an index outside 0..99.
     * String.hashCode alone seeds both Random instances, so the same secret always yields the same
     * tables and marker.
     */
    public static void generateLanguage(int group, String secret) {
        if (secret == null || secret.isEmpty() || group < 0 || group >= 100) return;

        long seed = secret.hashCode();

        List<Character> shuffledSymbols = new ArrayList<>(SYMBOLS.length);
        for (char c : SYMBOLS) shuffledSymbols.add(c);
        Collections.shuffle(shuffledSymbols, new Random(seed));

        char[] alphabetMap = groupAlphabet[group];
        // Clears mappings from the previous secret so unmapped characters do not keep stale
        // substitutes.
        Arrays.fill(alphabetMap, (char)0);

        Map<Character, Character> inverseMap = groupInverse[group];
        inverseMap.clear();

        for (int i = 0; i < ALPHABET.length(); i++) {
            char original = ALPHABET.charAt(i);
            char magic = shuffledSymbols.get(i % shuffledSymbols.size());
            alphabetMap[original] = magic;
            inverseMap.put(magic, original);
        }

        StringBuilder marker = new StringBuilder();
        // A fresh Random on the same seed makes the marker independent of how many draws the
        // shuffle used.
        Random markerRand = new Random(seed);
        for (int j = 0; j < 3; j++) {
            marker.append(SYMBOLS[markerRand.nextInt(SYMBOLS.length)]);
        }
        groupMarkers[group] = marker.toString();
    }

    /**
     * For example "hi" becomes three marker symbols plus two substitutes, five chars in all, or
     * three chars for slot 99. The text comes back unchanged for an out-of-range or ungenerated
     * slot.
     */
    public static String encrypt(String text, int group) {
        if (group < 0 || group >= 100) return text;
        if (groupMarkers[group] == null) return text;

        char[] map = groupAlphabet[group];
        String marker = (group == 99) ? MAGIC_START : groupMarkers[group];

        StringBuilder encrypted = new StringBuilder();
        encrypted.append(marker);
        for (char c : text.toCharArray()) {
            char magic = (c < 65536) ? map[c] : 0;
            encrypted.append(magic != 0 ? magic : c);
        }
        return encrypted.toString();
    }

    /**
     * Drops everything up to the first MAGIC_START and returns null if there is none; characters
     * missing from the inverse map are kept as they are.
     */
    public static String decryptInvite(String rawText) {
        int startIdx = rawText.indexOf(MAGIC_START);
        if (startIdx == -1) return null;
        String cipher = rawText.substring(startIdx + MAGIC_START.length());
        Map<Character, Character> inverse = groupInverse[99];
        StringBuilder decrypted = new StringBuilder();
        for (char c : cipher.toCharArray()) {
            decrypted.append(inverse.getOrDefault(c, c));
        }
        return decrypted.toString();
    }

    /**
     * Generates the slot lazily from secret, so a null or empty secret leaves the marker null and
     * the method returns null. Text before the marker is discarded.
     */
    public static String tryDecryptForGroup(String rawText, int groupIndex, String secret) {
        if (groupIndex < 0 || groupIndex >= 100) return null;
        if (groupMarkers[groupIndex] == null) generateLanguage(groupIndex, secret);

        String marker = (groupIndex == 99) ? MAGIC_START : groupMarkers[groupIndex];
        if (marker == null) return null;
        int markerPos = rawText.indexOf(marker);
        if (markerPos == -1) return null;

        Map<Character, Character> inverse = groupInverse[groupIndex];
        if (inverse == null) return null;

        StringBuilder decrypted = new StringBuilder();
        String actualCipher = rawText.substring(markerPos + marker.length());
        for (char c : actualCipher.toCharArray()) {
            decrypted.append(inverse.getOrDefault(c, c));
        }
        return decrypted.toString();
    }

    /**
     * This also matches slot 99's own generated marker, which is stored alongside MAGIC_START.
     */
    public static boolean isEncrypted(String text) {
        if (text == null) return false;
        if (text.contains(MAGIC_START)) return true;
        for (int i = 0; i < 100; i++) {
            if (groupMarkers[i] != null && text.contains(groupMarkers[i])) return true;
        }
        return false;
    }

    /**
     * Returns the text shown before the payload, or the whole text when the marker is absent.
     */
    public static String extractVisiblePrefix(String text, String marker) {
        int index = text.indexOf(marker);
        return index == -1 ? text : text.substring(0, index);
    }

    /**
     * Matches encrypt's choice of marker, so a search with this value finds what encrypt wrote.
     */
    public static String getMarker(int group) {
        if (group == 99) return MAGIC_START;
        return (group >= 0 && group < 100) ? groupMarkers[group] : null;
    }

    /**
     * CipherConfig.updateAlphabets calls this before it regenerates, so secrets that were removed
     * or emptied leave no mappings behind.
     */
    public static void invalidateKeyCache() {
        // Group 99 (invites) keeps its alphabet and marker
        for (int i = 0; i < 99; i++) {
            Arrays.fill(groupAlphabet[i], (char)0);
            groupInverse[i].clear();
            groupMarkers[i] = null;
        }
    }
}
