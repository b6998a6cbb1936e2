/*
 * A lazily created single instance; getInstance is synchronized, so first calls made in parallel
 * still create only one.
 */
package com.fenvonex.c2c.views.pinned;

/**
 * 汉字转拼音的单例。城市列表只取得这个实例，从不调用它转换。
 */
public class CharacterParser {

    private static CharacterParser characterParser;

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    private CharacterParser() {
    }
}
