// Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no package registry
// here serves.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {

    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";
    public static final String KANNADA = "kn";
    public static final String TELUGU = "te";
    public static final String TAMIL = "ta";
    public static final String MARATHI = "mr";
    public static final String BENGALI = "bn";
    public static final String GUJARATI = "gu";
    public static final String FRENCH = "fr";

    private TranslateLanguage() {
    }
}
