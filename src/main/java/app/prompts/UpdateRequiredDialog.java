/*
 * Asks the user's age as a startup step. One age field is shared by all three button listeners: -
 * and + pass age plus or minus one to setAge, which clamps it, updates the label and toggles OK,
 * and OK saves the age and hands control on.
 */
package app.prompts;

import app.core.BaseGameApp;
import app.screens.StageScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The age gate: asks the user's age with - and + buttons, stores it (preferences.setAge)
 * and runs next. OK stays disabled until an age is chosen.
 */
public class UpdateRequiredDialog extends StageScreen {
    /**
     * This is the upper bound of the clamp, so pressing + at 99 keeps 99.
     */
    private static final int MAX_AGE = 99;

    private final Runnable next;
    /**
     * The age starts at 0, which means not chosen yet; the first + press gives 1.
     */
    private int age;

    public UpdateRequiredDialog(BaseGameApp main, Runnable next) {
        super(main);
        this.next = next;
    }

    @Override
    public void show() {
        super.show();
        Skin skin = main.skinAssets.defaultSkin;

        final Label question = new Label("How old are you?", skin, "title");
        final Label ageLabel = new Label("-", skin, "title");
        final TextButton minus = new TextButton("-", skin);
        final TextButton plus = new TextButton("+", skin);
        final TextButton ok = new TextButton("OK", skin);
        // OK stays disabled until setAge moves age above 0, so an unanswered prompt cannot be
        // confirmed.
        ok.setDisabled(true);

        minus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // At 0 this stays 0: setAge clamps -1 back to 0, which keeps OK disabled.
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
                // The age is stored before next runs, so the following step already sees it.
                main.preferences.setAge(age);
                next.run();
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        // The grid has three columns: the question spans the first row, then come -, the age and
        // +, and OK spans the last row.
        table.defaults().pad(15f);
        table.add(question).colspan(3).row();
        table.add(minus).size(100f, 75f);
        table.add(ageLabel).width(120f);
        table.add(plus).size(100f, 75f).row();
        table.add(ok).colspan(3).size(200f, 75f);
        stage.addActor(table);
    }

    private void setAge(int value, Label ageLabel, TextButton ok) {
        // The value is clamped to 0..99, so 100 gives 99 and -1 gives 0.
        age = Math.max(0, Math.min(MAX_AGE, value));
        ageLabel.setText(age == 0 ? "-" : String.valueOf(age));
        ok.setDisabled(age == 0);
    }
}
