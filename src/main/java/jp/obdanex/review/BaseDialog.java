/*
 * Base of the rating flow's dialogs. Each subclass's onCreateView calls createLayout with one of
 * its Config texts and then addButton once per button, so all of them share the same vertical,
 * centred, padded layout. The Config given to the constructor is kept final and read for every
 * text.
 */
package jp.obdanex.review;

import android.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of the rating flow, its views built in code: a message and buttons below it.
 */
public class BaseDialog extends DialogFragment {
    final Config config;

    BaseDialog(Config config) {
        this.config = config;
    }

    LinearLayout createLayout(String message) {
        // getActivity() must be non-null, so these helpers only work while the fragment is
        // attached, as inside onCreateView.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is given in pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        TextView text = new TextView(getActivity());
        text.setText(message);
        layout.addView(text);
        return layout;
    }

    void addButton(ViewGroup parent, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }
}
