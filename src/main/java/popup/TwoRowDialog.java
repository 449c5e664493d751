package popup;

import app.core.AppConfig;
import app.core.BaseGameApp;
import app.core.UiSound;
import app.dialog2.AppDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Second step of the rate flow: a title and a message over two buttons. The left button sends a
 * feedback mail to the developer (BaseGameApp.sendFeedbackEmail, which composes a mail on Android); the
 * right one just closes. Subclasses arrange the rows in updateButtons(), which runs on every show.
 */
public abstract class TwoRowDialog extends AppDialog {
    private final Label titleRow;
    private final Label messageRow;
    private final TextButton leftButton;
    private final TextButton rightButton;

    public TwoRowDialog(BaseGameApp game, Skin skin) {
        super(game, skin, "");
        titleRow = skin.has("title", Label.LabelStyle.class)
                ? new Label("SEND FEEDBACK", skin, "title") : new Label("SEND FEEDBACK", skin);
        messageRow = new Label("TELL US WHAT WE COULD DO BETTER.", skin);
        for (Label label : new Label[]{titleRow, messageRow}) {
            label.setWrap(true);
            label.setAlignment(Align.center);
        }
        leftButton = new TextButton("SEND", skin);
        rightButton = new TextButton("NO THANKS", skin);
        // result() casts each object to Boolean, so every registered button must carry a Boolean.
        setObject(leftButton, true);
        setObject(rightButton, false);
    }

    public abstract void updateButtons();

    /**
     * The developer's support address, e.g. support@calrator.com for the domain "calrator".
     */
    static String feedbackAddress() {
        // The domain is read from AppConfig on every call, so a domain changed after construction
        // is picked up.
        return "support@" + AppConfig.getInstance().developer.domain() + ".com";
    }

    @Override
    protected void result(Object object) {
        getMain().playSound(UiSound.CLICK);
        // false, the right button, does nothing beyond the click sound before the dialog closes.
        if ((Boolean) object) {
            getMain().sendFeedbackEmail(feedbackAddress());
        }
    }

    @Override
    public Dialog show(Stage stage) {
        // The subclass arranges the rows before the base class lays out and shows the dialog.
        updateButtons();
        return super.show(stage);
    }

    public Actor getTitleRow() {
        return titleRow;
    }

    public Actor getMessageRow() {
        return messageRow;
    }

    public Actor getLeftButton() {
        return leftButton;
    }

    public Actor getRightButton() {
        return rightButton;
    }
}
