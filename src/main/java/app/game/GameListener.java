package app.game;

/**
 * Host callbacks that MainGame.submitScore and MainGame.showLeaderboard forward to.
 */
public interface GameListener {


    void submitScore(int score);


    void showLeaderboard();
}
