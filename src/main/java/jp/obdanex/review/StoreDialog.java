/*
 * Dialog shown after a high rating. It takes the message and the two button labels from the Config
 * texts. The review button only reports to callback.onStore, while close reports to
 * callback.onClose and then dismisses itself.
 */
package jp.obdanex.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Asks for a review in the store: the review button hands on to the callback, close closes.
 */
public class StoreDialog extends BaseDialog {
    Callback callback;

    public StoreDialog(Config config) {
        super(config);
    }

    public interface Callback {
        void onStore(BaseDialog dialog);
        void onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = createLayout(config.texts[Config.STORE_MESSAGE]);
        addButton(layout, config.texts[Config.STORE_BUTTON], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button calls dismiss, so this dialog stays up after the tap
                // unless the callback side dismisses it.
                callback.onStore(StoreDialog.this);
            }
        });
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
