package app.board;

import app.game.ButtonSound;
import app.game.GameSkinLoader;
import app.game.MainGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The dot grid of one game.
 * <p>
 * Grid: 9 rows of 9 dots; odd rows (counted from 0 at the top) are shifted right by half a dot,
 * so each dot has up to 6 neighbours: left, right, and two in the row above and below. Cells are
 * numbered {@code row * SIZE + col}.
 * <p>
 * Start: the red dot sits in the middle cell; {@link #INITIAL_OBSTACLES} random cells, never the
 * red dot's cell or its neighbours, start as obstacles.
 * <p>
 * Turn: tapping a gray (free) dot makes it an obstacle and counts a step; then the red dot moves
 * one cell. From an edge cell it steps off the board (the player has lost). Otherwise it takes
 * the first step of a shortest path through free cells to any edge cell (breadth-first search,
 * neighbours tried in the fixed order W, E, NW, NE, SW, SE, so ties go to the first one found);
 * when no path to an edge is left, it moves to its first free neighbour in that order. A red dot
 * that is not on an edge and has no free neighbour is trapped (the player has won).
 */
public class GameBoard extends Widget {
    /**
     * Cells run from 0 to 80.
     */
    static final int SIZE = 9;
    static final int INITIAL_OBSTACLES = 8;
    /** nextStep result: the red dot steps off the board. */
    static final int OFF_BOARD = -1;
    /** nextStep result: the red dot is trapped. */
    static final int NO_MOVE = -2;

    private final MainGame game;
    private final float prefWidth, prefHeight;
    /**
     * Indexed by cell number; true marks an obstacle.
     */
    final boolean[] obstacles = new boolean[SIZE * SIZE];
    /** The red dot's cell, or OFF_BOARD once it has left. */
    int redCell = SIZE * SIZE / 2;
    /** Set by the last move; taps are ignored from then on (the result dialog follows). */
    boolean finished;

    public GameBoard(MainGame game, int width, int height) {
        this.game = game;
        this.prefWidth = width;
        this.prefHeight = height;
        setSize(width, height);
        placeInitialObstacles();
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int cell = cellAt(x, y);
                // -1 means the tap fell between dots, and it is ignored.
                if (cell >= 0) {
                    tap(cell);
                }
            }
        });
    }

    /**
     * Retries random cells until 8 distinct ones are placed. Cell 40 and its 6 neighbours are
     * excluded, leaving 74 candidates, so the loop ends.
     */
    private void placeInitialObstacles() {
        int placed = 0;
        while (placed < INITIAL_OBSTACLES) {
            int cell = MathUtils.random(SIZE * SIZE - 1);
            if (obstacles[cell] || cell == redCell || isNeighbour(redCell, cell)) {
                continue;
            }
            obstacles[cell] = true;
            placed++;
        }
    }

    /**
     * One player move on the given cell: only a free dot reacts.
     */
    void tap(int cell) {
        if (finished || obstacles[cell] || cell == redCell) {
            return;
        }
        // The obstacle is set before nextStep, so the red dot's path already avoids it.
        obstacles[cell] = true;
        game.gameScreen.steps++;
        game.gameScreen.stepsLabel.setText("STEPS : " + game.gameScreen.steps);
        game.playSound(ButtonSound.MOVE);

        int next = nextStep(obstacles, redCell);
        if (next == NO_MOVE) {
            finished = true;
            game.gameScreen.showWin();
        } else if (next == OFF_BOARD) {
            finished = true;
            // With -1 no cell matches redCell, so draw shows no red dot.
            redCell = OFF_BOARD;
            game.playSound(ButtonSound.SLIP);
            game.gameScreen.showMissed();
        } else {
            redCell = next;
        }
    }

    static int row(int cell) {
        return cell / SIZE;
    }

    static int col(int cell) {
        return cell % SIZE;
    }

    static boolean isEdge(int cell) {
        int r = row(cell), c = col(cell);
        return r == 0 || c == 0 || r == SIZE - 1 || c == SIZE - 1;
    }

    /**
     * The on-board neighbours of a cell, in the order W, E, NW, NE, SW, SE.
     */
    static int[] neighbours(int cell) {
        int r = row(cell), c = col(cell);
        // Rows above and below reach one column left on even rows, one column right on odd rows.
        int shift = r % 2 == 0 ? -1 : 0;
        int[][] candidates = {
                {r, c - 1}, {r, c + 1},
                {r - 1, c + shift}, {r - 1, c + shift + 1},
                {r + 1, c + shift}, {r + 1, c + shift + 1}};
        int[] result = new int[6];
        int n = 0;
        for (int[] rc : candidates) {
            if (rc[0] >= 0 && rc[0] < SIZE && rc[1] >= 0 && rc[1] < SIZE) {
                result[n++] = rc[0] * SIZE + rc[1];
            }
        }
        // Trimmed to the neighbours on the board; a corner cell has fewer than 6.
        return Arrays.copyOf(result, n);
    }

    static boolean isNeighbour(int cell, int other) {
        for (int n : neighbours(cell)) {
            if (n == other) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the red dot on this cell can't move: it is not on an edge (from there it can
     * always step off) and every neighbour is an obstacle.
     */
    static boolean isTrapped(boolean[] obstacles, int cell) {
        if (isEdge(cell)) {
            return false;
        }
        for (int n : neighbours(cell)) {
            if (!obstacles[n]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Where the red dot on this cell goes next: OFF_BOARD from an edge cell, NO_MOVE when trapped,
     * else the first cell of a shortest free path to an edge, else the first free neighbour.
     */
    static int nextStep(boolean[] obstacles, int cell) {
        if (isEdge(cell)) {
            return OFF_BOARD;
        }
        if (isTrapped(obstacles, cell)) {
            return NO_MOVE;
        }
        // -1 marks a cell not yet reached. The start is its own parent, so the walk back stops at
        // the start's child.
        int[] parent = new int[SIZE * SIZE];
        Arrays.fill(parent, -1);
        parent[cell] = cell;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(cell);
        // The queue is first in, first out, so the first edge polled is at the shortest distance.
        while (!queue.isEmpty()) {
            int current = queue.poll();
            if (isEdge(current)) {
                // Walk back to the cell right after the start.
                int step = current;
                while (parent[step] != cell) {
                    step = parent[step];
                }
                return step;
            }
            for (int n : neighbours(current)) {
                // The start cell is never an obstacle, because tap rejects the red dot's cell.
                if (!obstacles[n] && parent[n] == -1) {
                    parent[n] = current;
                    queue.add(n);
                }
            }
        }
        // Enclosed but not yet immobile: no way out, so it just moves on.
        for (int n : neighbours(cell)) {
            if (!obstacles[n]) {
                return n;
            }
        }
        return NO_MOVE;
    }

    /** Side of one grid cell; the half-cell row shift takes half a cell of width. */
    private float cellSize() {
        // Example: a 950 by 900 widget gives min(950 / 9.5, 900 / 9) = 100.
        return Math.min(getWidth() / (SIZE + 0.5f), getHeight() / SIZE);
    }

    private float centerX(int cell) {
        float size = cellSize();
        // The grid is centred horizontally; odd rows add half a cell. With size 100 and width 950,
        // cell 0 is centred at 50 and cell 9 at 100.
        float left = (getWidth() - size * (SIZE + 0.5f)) / 2;
        return left + (col(cell) + 0.5f + (row(cell) % 2) * 0.5f) * size;
    }

    private float centerY(int cell) {
        float size = cellSize();
        // y grows upwards, so row 0 is drawn at the top, below the vertical margin.
        float top = getHeight() - (getHeight() - size * SIZE) / 2;
        return top - (row(cell) + 0.5f) * size;
    }

    /**
     * The cell whose dot contains the local point, or -1.
     */
    private int cellAt(float x, float y) {
        // The radius is half a cell, so adjacent dots' hit circles only touch; the lowest matching
        // cell wins.
        float radius = cellSize() / 2;
        for (int cell = 0; cell < SIZE * SIZE; cell++) {
            float dx = x - centerX(cell), dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float oldColor = batch.getPackedColor();
        float dot = cellSize() * 0.85f;
        // The skin colours are copied into tint so the shared Color objects are never changed.
        Color tint = new Color();
        for (int cell = 0; cell < SIZE * SIZE; cell++) {
            Color color;
            if (cell == redCell) {
                color = GameSkinLoader.ColorKind.SPECIAL.color;
            } else if (obstacles[cell]) {
                color = GameSkinLoader.ColorKind.NORMAL.color;
            } else {
                color = game.assets.darkColor;
            }
            tint.set(color);
            // Multiplying in the widget's and the parent's alpha lets fades apply to the dots.
            tint.a *= getColor().a * parentAlpha;
            batch.setColor(tint);
            batch.draw(game.assets.shape, getX() + centerX(cell) - dot / 2, getY() + centerY(cell) - dot / 2,
                    dot, dot);
        }
        // Restores the batch colour so later actors are not drawn with the last tint.
        batch.setPackedColor(oldColor);
    }

    @Override
    public float getPrefWidth() {
        return prefWidth;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight;
    }
}
