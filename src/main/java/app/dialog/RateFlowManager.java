package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Stage;

import popup.ThreeRowDialog;
import popup.TwoRowDialog;

/**
 * The "rate us" flow behind the About screen's RATE US button: the rate dialog asks whether the
 * player likes the game and leads to the store review page, or to the feedback dialog, which
 * sends a mail.
 */
public class RateFlowManager {
    /**
     * Both fields stay null until register(), so calling the other methods earlier throws.
     */
    private ThreeRowDialog rateDialog;
    private TwoRowDialog feedbackDialog;

    /**
     * Must run before the other members are used.
     */
    public void register(ThreeRowDialog rateDialog, TwoRowDialog feedbackDialog) {
        this.rateDialog = rateDialog;
        this.feedbackDialog = feedbackDialog;
        // Links the feedback dialog as the follow-up of the rate dialog.
        rateDialog.setFollowUp(feedbackDialog);
    }

    public void open(Stage stage) {
        rateDialog.show(stage);
    }

    /**
     * True while one of the flow's dialogs is on a stage.
     */
    public boolean isDialogAttached() {
        return rateDialog.hasParent() || feedbackDialog.hasParent();
    }

    /**
     * Shows an open dialog again (after a relayout); does nothing when none is open.
     */
    public void showDialogIfAttached(Stage stage) {
        // The two dialogs are checked independently, so both are shown again if both are attached.
        if (rateDialog.hasParent()) {
            rateDialog.show(stage);
        }
        if (feedbackDialog.hasParent()) {
            feedbackDialog.show(stage);
        }
    }
}
