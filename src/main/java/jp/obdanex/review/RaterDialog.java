/*
 * First dialog of the rating flow. Each star button stores its number in star and reports it to
 * callback.onStar at once. The next button reports the stored star to callback.onNext and then
 * dismisses. callback has to be assigned before any tap, because both listeners call it without a
 * null check.
 */
package jp.obdanex.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Five star buttons and a next button, which leads on by the last star chosen.
 */
public class RaterDialog extends BaseDialog {
    Callback callback;
    /**
     * Stays 0 until a star is tapped, so onNext can receive 0. It keeps the last tap, not the
     * highest, and keeps it across later showings of the same instance.
     */
    private int star = 0;

    public RaterDialog(Config config) {
        super(config);
    }

    public interface Callback {
        void onStar(BaseDialog dialog, int star);
        void onNext(BaseDialog dialog, int star);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = createLayout(config.texts[Config.RATER_MESSAGE]);
        LinearLayout stars = new LinearLayout(getActivity());
        for (int i = 1; i <= 5; i++) {
            // n copies i, so each listener captures its own fixed star number from 1 to 5.
            final int n = i;
            addButton(stars, "★" + n, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star = n;
                    callback.onStar(RaterDialog.this, n);
                }
            });
        }
        layout.addView(stars);
        addButton(layout, config.texts[Config.NEXT], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNext(RaterDialog.this, star);
                dismiss();
            }
        });
        return layout;
    }
}
