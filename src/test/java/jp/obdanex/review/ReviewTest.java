/*
 * Walks the Review singleton's rating flow through its three dialogs, found by the fragment tags
 * rater, store and thank, and records each callback in heard. Buttons are clicked by their visible
 * text, so the tests depend on the ENGLISH texts and the star labels. Before each test the
 * singleton's preferences and config are cleared, and init runs again with the new activity,
 * because the singleton outlives the activity.
 */
package jp.obdanex.review;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    private final Review review = Review.getInstance();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FragmentManager fragments;

    @Before
    public void initInTheStartedApp() {
        activity = TestApp.start(true).get();
        fragments = activity.getFragmentManager();
        // The singleton outlives a run: bind this run's preferences anew.
        review.defaults = null;
        review.config = null;
        review.init(activity, Template.ENGLISH, "jp.obdanex.pitatto");
        review.setCallback(new Review.Callback() {
            public void onDialogClosed() { heard.add("closed"); }
            public void onStarClicked(int star) { heard.add("star " + star); }
            public void onStoreMoved() { heard.add("store"); }
        });
    }

    private BaseDialog showing(String tag) {
        // Runs 500 ms of the main looper's posted work so a pending dialog has appeared. The tag
        // doubles as the failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BaseDialog dialog = (BaseDialog) fragments.findFragmentByTag(tag);
        assertTrue(tag, dialog != null && dialog.getDialog().isShowing());
        return dialog;
    }

    private static void click(BaseDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The Button filter matters because FIND_VIEWS_WITH_TEXT matches any text containing the
        // string, ignoring case, and the store message also contains "review". get() throws if no
        // button matches, which fails the test.
        found.stream().filter(view -> view instanceof Button).findFirst().get().performClick();
    }

    @Test
    public void aHighStarLeadsToTheStorePageAndTheCountsSurviveRebinding() {
        review.show(fragments);
        click(showing("rater"), "★5");
        click(showing("store"), "Review");
        assertEquals("market://details?id=jp.obdanex.pitatto", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("star 5", "store"), heard);
        TestApp.idle();
        assertNull(fragments.findFragmentByTag("rater"));
        assertNull(fragments.findFragmentByTag("store"));

        // Clearing defaults and calling init again rebinds the preferences. Reading back one
        // dialog, one review and star 5 shows that these values were stored.
        review.defaults = null;
        review.init(activity, Template.ENGLISH, "jp.obdanex.pitatto");
        assertEquals(1, review.getDialogCount());
        assertEquals(1, review.getReviewCount());
        assertEquals(5, review.getReviewStar());
    }

    @Test
    public void aLowStarLeadsToTheThanksWhoseCloseIsHeard() {
        review.show(fragments);
        // Three stars lead to thank, not to store.
        click(showing("rater"), "★3");
        click(showing("thank"), "Close");
        assertEquals(List.of("star 3", "closed"), heard);
    }

    @Test
    public void theNextButtonLeadsOnByTheLastStar() {
        review.show(fragments);
        // Next with no star tapped goes to thank, since the star is 0. After ★4, a later Next with
        // no new tap goes to store, because the rater kept its last star.
        click(showing("rater"), "Next");
        click(showing("thank"), "Close");
        review.show(fragments);
        click(showing("rater"), "★4");
        click(showing("store"), "Close");
        review.show(fragments);
        click(showing("rater"), "Next");
        showing("store");
        // The Next taps themselves add nothing to heard. Only onStarClicked and onDialogClosed are
        // recorded.
        assertEquals(List.of("closed", "star 4", "closed"), heard);
    }

    @Test
    public void initKeepsTheDialogsForTheSameTemplateAndTakesTheOtherTexts() {
        RaterDialog english = review.rater;
        review.init(activity, Template.ENGLISH, "jp.obdanex.pitatto");
        assertSame(english, review.rater);

        // After switching to JAPANESE, Next is found by its Japanese label. With no star tapped it
        // leads to thank.
        review.init(activity, Template.JAPANESE, "jp.obdanex.pitatto");
        review.show(fragments);
        click(showing("rater"), "次へ");
        showing("thank");

        // The given texts replace the template's from the first index: RATER_MESSAGE, then NEXT.
        // The remaining texts stay English.
        review.init(activity, Template.ENGLISH, "jp.obdanex.pitatto", new String[] {"Rate us!", "Later"});
        review.show(fragments);
        ArrayList<View> found = new ArrayList<>();
        showing("rater").getView().findViewsWithText(found, "Rate us!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        click(showing("rater"), "Later");
    }
}
