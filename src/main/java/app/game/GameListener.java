package app.game;

/**
 * Host callbacks that MainGame.onMove and MainGame.onShare forward to.
 */
public interface GameListener {


    void onMove(int state);


    void onShare();
}
