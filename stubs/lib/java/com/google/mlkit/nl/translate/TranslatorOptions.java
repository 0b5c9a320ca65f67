// Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no package registry
// here serves. No model can be had, so the languages chosen change nothing.
package com.google.mlkit.nl.translate;

public class TranslatorOptions {

    private TranslatorOptions() {
    }

    public static class Builder {

        public Builder setSourceLanguage(String language) {
            return this;
        }

        public Builder setTargetLanguage(String language) {
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions();
        }
    }
}
