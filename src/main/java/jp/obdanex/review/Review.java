/*
 * Singleton that runs a review prompt: a rating dialog, then a store dialog for ratings above 3 or
 * a thank-you dialog otherwise. init builds the shared Config and the three dialogs, and registers
 * this object as the callback of each. The count and star getters read the default
 * SharedPreferences, which only init assigns, so init has to run before them and before show. The
 * preferences also keep how often the prompt was shown, how often the store was opened, and the
 * last star rating. An optional Callback is told about star taps, store moves and closes.
 */
package jp.obdanex.review;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Review implements RaterDialog.Callback, StoreDialog.Callback, ThankDialog.Callback {
    private static final String DIALOG_COUNT_KEY = "ObdanexReview_DialogCount";
    private static final String REVIEW_COUNT_KEY = "ObdanexReview_ReviewCount";
    private static final String REVIEW_STAR_KEY = "ObdanexReview_ReviewStar";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static Review ourInstance = new Review();

    public static Review getInstance() {
        return ourInstance;
    }

    private Review() {}

    @Nullable
    protected Config config;
    @Nullable
    protected RaterDialog rater;
    @Nullable
    protected StoreDialog store;
    @Nullable
    protected ThankDialog thank;
    @Nullable
    protected SharedPreferences defaults;

    @Nullable
    Callback callback;

    public void init(@NonNull Context context, @NonNull Template templateId, @NonNull String id) {
        init(context, templateId, id, null);
    }

    /**
     * A second call with the same template keeps the existing dialogs, even if id or others
     * differ. A different template drops the old config and dialogs before building new ones.
     */
    public void init(@NonNull Context context, @NonNull Template templateId, @NonNull String id, @Nullable String[] others) {
        if(defaults==null) {
            defaults = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if(config!=null) {
            if (config.templateId == templateId)
                return;
            config = null;
            rater = null;
            store = null;
        }

        // Any construction failure is printed and swallowed. Fields set before the failure keep
        // their values and later ones stay as they were, so show does nothing while rater is null.
        try {
            config = new Config(context, templateId, id, others);

            rater = new RaterDialog(config);
            rater.callback = this;

            store = new StoreDialog(config);
            store.callback = this;

            thank = new ThankDialog(config);
            thank.callback = this;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        if(rater!=null) {
            // The count goes up on every call where a rater exists, before the dialog is actually
            // shown.
            saveIncrement(DIALOG_COUNT_KEY);
            rater.show(manager, "rater");
        }
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface Callback {
        void onDialogClosed();
        void onStarClicked(int star);
        void onStoreMoved();
    }

    public int getDialogCount(){
        return defaults.getInt(DIALOG_COUNT_KEY, 0);
    }

    public int getReviewCount(){
        return defaults.getInt(REVIEW_COUNT_KEY, 0);
    }

    public int getReviewStar(){
        return defaults.getInt(REVIEW_STAR_KEY, 0);
    }

    private void saveIncrement(String key){
        // Read, add one, write back. commit writes synchronously, so the new value is stored when
        // this returns.
        int c = defaults.getInt(key, 0) + 1;
        defaults.edit().putInt(key, c).commit();
    }

    @Override
    public void onStar(final BaseDialog dialog, final int star) {
        if(callback!=null){
            callback.onStarClicked(star);
        }
        // The star is saved before the delayed switch, so getReviewStar already reflects the tap.
        defaults.edit().putInt(REVIEW_STAR_KEY, star).commit();

        // The Handler posts to the looper of the calling thread. After 500 ms a star of 4 or 5
        // opens the store dialog and 1 to 3 opens the thank dialog. The rating dialog's
        // FragmentManager is used before that dialog is dismissed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (star > 3) {
                    if (store != null) {
                        store.show(dialog.getFragmentManager(), "store");
                    }
                } else {
                    if (thank != null) {
                        thank.show(dialog.getFragmentManager(), "thank");
                    }
                }
                dialog.dismiss();
            }
        }, 500);
    }

    @Override
    public void onNext(BaseDialog dialog, int star) {
        try {
            // This uses the same 4-and-above split as onStar, but it shows the next dialog at
            // once, neither saves the star nor dismisses the calling dialog, and prints any
            // exception.
            if (star > 3) {
                if (store != null) {
                    store.show(dialog.getFragmentManager(), "store");
                }
            } else {
                if (thank != null) {
                    thank.show(dialog.getFragmentManager(), "thank");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStore(BaseDialog dialog) {
        dialog.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.appId)));
        saveIncrement(REVIEW_COUNT_KEY);
        if(callback!=null){
            callback.onStoreMoved();
        }
        dialog.dismiss();
    }

    @Override
    public void onClose() {
        if(callback!=null){
            callback.onDialogClosed();
        }
    }

}
