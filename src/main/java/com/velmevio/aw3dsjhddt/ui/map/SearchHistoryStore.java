package com.velmevio.aw3dsjhddt.ui.map;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The place-search history kept on the device, newest word first, and the city of the last
 * location fix (saved by cache.LocationCache).
 */
public class SearchHistoryStore {

    private static final String NAME = "search_history";
    private static final String KEY = "words";
    private static final int MAX_WORDS = 20;

    public static List<String> getHistory() {
        List<String> words = new Gson().fromJson(SPUtils.getInstance(NAME).getString(KEY, "[]"),
                new TypeToken<List<String>>() { }.getType());
        return words != null ? words : new ArrayList<>();
    }

    /** Puts the word first, once; the oldest words beyond MAX_WORDS are dropped. */
    public static void save(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        List<String> words = getHistory();
        words.remove(word);
        words.add(0, word);
        while (words.size() > MAX_WORDS) {
            words.remove(words.size() - 1);
        }
        put(words);
    }

    public static void remove(String word) {
        List<String> words = getHistory();
        words.remove(word);
        put(words);
    }

    /** Removes the word, or the whole history when word is null. */
    public static void clear(String word) {
        if (word == null) {
            put(new ArrayList<>());
        } else {
            remove(word);
        }
    }

    public static String getCity() {
        return SPUtils.getInstance("location_cache").getString("city", "");
    }

    private static void put(List<String> words) {
        SPUtils.getInstance(NAME).put(KEY, new Gson().toJson(words));
    }
}
