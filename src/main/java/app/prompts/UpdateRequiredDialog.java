package app.prompts;

import app.core.BaseGameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * The age gate: asks the user's age with - and + buttons, stores it (preferences.setAdFrequency)
 * and runs next. OK stays disabled until an age is chosen.
 */
public class UpdateRequiredDialog extends ScreenAdapter {
    private static final int MAX_AGE = 99;

    private final BaseGameApp main;
    private final Runnable next;
    private Stage stage;
    private int age;

    public UpdateRequiredDialog(BaseGameApp main, Runnable next) {
        this.main = main;
        this.next = next;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(BaseGameApp.VIRTUAL_WIDTH, BaseGameApp.VIRTUAL_HEIGHT));
        Gdx.input.setInputProcessor(stage);
        Skin skin = main.skinAssets.defaultSkin;

        final Label question = new Label("How old are you?", skin, "title");
        final Label ageLabel = new Label("-", skin, "title");
        final TextButton minus = new TextButton("-", skin);
        final TextButton plus = new TextButton("+", skin);
        final TextButton ok = new TextButton("OK", skin);
        ok.setDisabled(true);

        minus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setAge(age - 1, ageLabel, ok);
            }
        });
        plus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setAge(age + 1, ageLabel, ok);
            }
        });
        ok.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                main.preferences.setAdFrequency(age);
                next.run();
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        table.defaults().pad(15f);
        table.add(question).colspan(3).row();
        table.add(minus).size(100f, 75f);
        table.add(ageLabel).width(120f);
        table.add(plus).size(100f, 75f).row();
        table.add(ok).colspan(3).size(200f, 75f);
        stage.addActor(table);
    }

    private void setAge(int value, Label ageLabel, TextButton ok) {
        age = Math.max(0, Math.min(MAX_AGE, value));
        ageLabel.setText(age == 0 ? "-" : String.valueOf(age));
        ok.setDisabled(age == 0);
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
        // next frame: hide runs from inside the OK button's own click handling.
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
