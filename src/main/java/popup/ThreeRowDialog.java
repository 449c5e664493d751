package popup;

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
 * First step of the rate flow: a header, a question and a hint over two buttons. The first button
 * opens the store review page (BaseGameApp.rateApp); the second hands over to the follow-up
 * dialog (the feedback one) on the same stage. Subclasses arrange the rows in updateButtons(),
 * which runs on every show.
 */
public abstract class ThreeRowDialog extends AppDialog {
    private final Label headerRow;
    private final Label bodyRow;
    private final Label footerRow;
    private final TextButton firstButton;
    private final TextButton secondButton;
    private Dialog followUp;

    public ThreeRowDialog(BaseGameApp game, Skin skin) {
        super(game, skin, "");
        headerRow = skin.has("title", Label.LabelStyle.class)
                ? new Label("RATE US", skin, "title") : new Label("RATE US", skin);
        bodyRow = new Label("DO YOU ENJOY PLAYING THIS GAME?", skin);
        footerRow = new Label("A GOOD RATING HELPS US A LOT.", skin);
        for (Label label : new Label[]{headerRow, bodyRow, footerRow}) {
            label.setWrap(true);
            label.setAlignment(Align.center);
        }
        firstButton = new TextButton("YES, RATE", skin);
        secondButton = new TextButton("NOT REALLY", skin);
        // result() casts every result object to Boolean. Any button registered here must therefore
        // carry a Boolean: true rates, false opens the follow-up.
        setObject(firstButton, true);
        setObject(secondButton, false);
    }

    public abstract void updateButtons();

    /**
     * The dialog the second button opens.
     */
    public void setFollowUp(Dialog followUp) {
        this.followUp = followUp;
    }

    @Override
    protected void result(Object object) {
        getMain().playSound(UiSound.CLICK);
        if ((Boolean) object) {
            getMain().rateApp();
        } else if (followUp != null && getStage() != null) {
            followUp.show(getStage());
        }
    }

    @Override
    public Dialog show(Stage stage) {
        // Runs before super.show so the subclass's row layout is in place before the dialog is
        // laid out and shown.
        updateButtons();
        return super.show(stage);
    }

    public Actor getHeaderRow() {
        return headerRow;
    }

    public Actor getBodyRow() {
        return bodyRow;
    }

    public Actor getFooterRow() {
        return footerRow;
    }

    public Actor getFirstButton() {
        return firstButton;
    }

    public Actor getSecondButton() {
        return secondButton;
    }
}
