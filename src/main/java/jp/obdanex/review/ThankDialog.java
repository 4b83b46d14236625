/*
 * Dialog at the end of the low-rating branch. Its one close button tells callback.onClose and then
 * dismisses. callback must be assigned before the tap.
 */
package jp.obdanex.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Thanks the user for a rating of 3 or less.
 */
public class ThankDialog extends BaseDialog {
    Callback callback;

    public ThankDialog(Config config) {
        super(config);
    }

    public interface Callback {
        void onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = createLayout(config.texts[Config.THANK_MESSAGE]);
        // Reuses the CLOSE label that StoreDialog's close button also shows.
        addButton(layout, config.texts[Config.CLOSE], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
                dismiss();
            }
        });
        return layout;
    }
}
