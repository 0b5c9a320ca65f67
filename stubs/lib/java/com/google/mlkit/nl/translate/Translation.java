// Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no package registry
// here serves. No model can be downloaded here: the download succeeds at once and the text comes
// back unchanged.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

public final class Translation {

    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
                return Tasks.forResult(null);
            }

            @Override
            public Task<String> translate(String input) {
                return Tasks.forResult(input);
            }

            @Override
            public void close() {
            }
        };
    }
}
