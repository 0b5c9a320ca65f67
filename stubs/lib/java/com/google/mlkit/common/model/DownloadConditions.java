// Stand-in for ML Kit's model download conditions (com.google.mlkit:common), which no package registry
// here serves alongside the translate stand-in.
package com.google.mlkit.common.model;

public class DownloadConditions {

    private DownloadConditions() {
    }

    public static class Builder {

        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
