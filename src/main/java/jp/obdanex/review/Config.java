package jp.obdanex.review;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The template, the app id whose store page is opened, and the dialogs' texts.
 */
public class Config {
    static final int RATER_MESSAGE = 0;
    static final int NEXT = 1;
    static final int STORE_MESSAGE = 2;
    static final int STORE_BUTTON = 3;
    static final int CLOSE = 4;
    static final int THANK_MESSAGE = 5;

    final Template templateId;
    final String appId;
    final String[] texts;

    /**
     * Texts given as others replace the template's, in order.
     */
    public Config(@NonNull Context context, @NonNull Template templateId, @NonNull String appId, @Nullable String[] others) {
        this.templateId = templateId;
        this.appId = appId;
        texts = templateId.texts.clone();
        if (others != null) {
            for (int i = 0; i < others.length && i < texts.length; i++) {
                texts[i] = others[i];
            }
        }
    }
}
