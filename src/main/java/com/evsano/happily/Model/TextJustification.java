/*
 * Turns on inter-word justification for a TextView on API 26 (Android O) and later; on older
 * versions the view is left unchanged.
 */
package com.evsano.happily.Model;

import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

public class TextJustification {

    public static void justify(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
