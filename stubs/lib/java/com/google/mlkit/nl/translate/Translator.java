// Stand-in for ML Kit on-device translation (com.google.mlkit:translate), which no package registry
// here serves.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

public interface Translator {

    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    Task<String> translate(String input);

    void close();
}
