package app.screens;

import app.core.BaseGameApp;
import app.dialog2.PrivacyPolicyDialog;
import app.dialog2.UpdateDialog;
import app.types.DialogType;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

/**
 * A startup step that shows one dialog on a stage of its own: the privacy policy consent for
 * GENERIC_CONSENT, the update prompt for FORCE_UPDATE. The dialog runs next when the user moves on.
 */
public class ConsentScreen extends StageScreen {
    private final DialogType type;
    private final Runnable next;

    public ConsentScreen(BaseGameApp main, DialogType type, Runnable next) {
        super(main);
        this.type = type;
        this.next = next;
    }

    @Override
    public void show() {
        super.show();
        Dialog dialog;
        // Every type other than FORCE_UPDATE, GENERIC_CONSENT included, gets the privacy dialog.
        if (type == DialogType.FORCE_UPDATE) {
            dialog = new UpdateDialog(main, next);
        } else {
            dialog = new PrivacyPolicyDialog(main, next);
        }
        // The stage exists only after super.show(), so the dialog is built and shown after that
        // call.
        dialog.show(stage);
    }
}
