package app.screens;

import app.core.BaseGameApp;
import app.dialog2.PrivacyPolicyDialog;
import app.dialog2.UpdateDialog;
import app.types.DialogType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A startup step that shows one dialog on a stage of its own: the privacy policy consent for
 * GENERIC_CONSENT, the update prompt for FORCE_UPDATE. The dialog runs next when the user moves on.
 */
public class ConsentScreen extends ScreenAdapter {
    private final BaseGameApp main;
    private final DialogType type;
    private final Runnable next;
    private Stage stage;

    public ConsentScreen(BaseGameApp main, DialogType type, Runnable next) {
        this.main = main;
        this.type = type;
        this.next = next;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(BaseGameApp.VIRTUAL_WIDTH, BaseGameApp.VIRTUAL_HEIGHT));
        Gdx.input.setInputProcessor(stage);
        Dialog dialog;
        if (type == DialogType.FORCE_UPDATE) {
            dialog = new UpdateDialog(main, next);
        } else {
            dialog = new PrivacyPolicyDialog(main, next);
        }
        dialog.show(stage);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // Input goes back to the game's multiplexer once it exists. The stage is disposed on the
        // next frame: hide runs from inside the dialog's own click handling.
        final Stage old = stage;
        if (main.inputMultiplexer != null) {
            Gdx.input.setInputProcessor(main.inputMultiplexer);
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                old.dispose();
            }
        });
    }
}
