/*
 * Runs a hex-grid cat-chasing game on a 9×9 board drawn onto a transparent SurfaceView. startGame
 * or restartGame resets the Dot grid and enables touch. Each finger lift on an open cell blocks
 * that cell, then chooseCatMove picks the cat's next cell from its six neighbours using
 * countEscapeSteps, and drawBoard repaints. Odd rows are drawn half a cell to the right, and
 * getNeighbor and onTouch encode the same offset, so drawing, hit testing and movement must stay
 * in step. catPath and blockedDots record the history that undo rolls back, and outcomes go to the
 * optional OnGameStatusListener.
 */
package com.soltefen.task.mvp.ui.view.catchcat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.view.OnGameStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class GameView extends SurfaceView implements
        View.OnTouchListener {

    /**
     * Cell edge in pixels. It is static, so every GameView shares it, and surfaceChanged
     * overwrites it with a tenth of the surface width.
     */
    private static int cellSize = 45;
    /**
     * Number of cells blocked at random when the board is set up. It is static and shared by all
     * instances, changed by setLevel and read by initBoard.
     */
    private static int blockCount = 30;

    private OnGameStatusListener statusListener;
    /**
     * The Dot that currently has status 9; it is always one of the objects in dots.
     */
    private Dot catPosition;
    /*
     * dots数组用于表示棋盘
     */
    private Dot dots[][];

    /**
     * 移动腳步
     */
    private List<Dot> catPath = new ArrayList<Dot>();
    /**
     * Cells blocked by the player's taps, in order; the random start blocks are not recorded.
     * catPath starts with the centre cell and gains one entry per cat move, so comparing the two
     * sizes tells undo whether the last block was answered.
     */
    private List<Dot> blockedDots = new ArrayList<Dot>();

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // surfaceCallback is set by a field initialiser, which runs after super() and before this
        // body, so it is already non-null here.
        getHolder().addCallback(surfaceCallback);
        // Drawing above the window with a transparent pixel format lets only the cell bitmaps
        // show.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // The grid is indexed [row][column], that is [y][x]. The 81 Dot objects are created once,
        // and later games only reset their status.
        dots = new Dot[9][9];
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                dots[y][x] = new Dot(x, y);
            }
        }
    }

    /**
     * Takes effect at the next initBoard. Level 1 gives 29 random blocks and level 10 gives 20;
     * level 30 would give 0, which is replaced by 5.
     */
    public void setLevel(int level) {
        blockCount = 30 - level;
        if (blockCount == 0) blockCount = 5;
    }

    /**
     * Touch is switched by registering or removing this view as its own OnTouchListener.
     */
    private void setTouchEnabled(boolean enabled) {
        if (enabled) {
            this.setOnTouchListener(this);
        } else {
            this.setOnTouchListener(null);
        }
    }

    /*
     * 为Dot进行地盘初始化，分别为计算可选状态的点和猫的位置
     */
    private void initBoard() {
        // Every cell is reopened before the cat and the random blocks are placed.
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                dots[y][x].setStatus(0);
            }
        }
        catPath.clear();
        blockedDots.clear();
        /* 初始化猫的位置 */
        catPosition = getDot(4, 4);
        // The centre is marked 9 before the random loop, and only status 0 cells are taken, so the
        // cat's cell can never become a block.
        catPosition.setStatus(9);
        catPath.add(catPosition);
        // i only advances when an open cell is turned into a block. Picks of the cat or of an
        // already blocked cell are retried, so exactly blockCount distinct cells end up blocked.
        for (int i = 0; i < blockCount; ) {
            /* 随机选取点 */
            int x = (int) (Math.random() * 1000 % 9);
            int y = (int) (Math.random() * 1000 % 9);
            /* 初始化时，所有点是可选状态 */
            if (getDot(x, y).getStatus() == 0) {
                /* 设置某一个点不可选 */
                getDot(x, y).setStatus(1);
                i++;
            }
        }
    }

    /**
     * Paints all 81 cells in one locked-canvas pass. Each cell's bitmap is chosen by its status
     * (open, blocked or cat) and scaled into a cellSize square; posting the canvas makes the frame
     * visible.
     */
    private void drawBoard() {
        Canvas canvas = getHolder().lockCanvas();
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //画单个格子
        for (int i = 0; i < 9; i++) {
            // Odd rows are shifted right by half a cell. For example, with cellSize 45, row 1
            // column 0 spans x from 22 to 67.
            int dx = i % 2 != 0 ? (cellSize / 2) : 0;
            for (int j = 0; j < 9; j++) {
                Dot dot = getDot(j, i);
                Bitmap bitmap = BitmapFactory.decodeResource(
                        this.getResources(), R.mipmap.game_catchcat_off);
                // Status 0, or any value other than 1 and 9, keeps the open-cell bitmap decoded
                // above.
                switch (dot.getStatus()) {
                    case 1:
                        bitmap = BitmapFactory.decodeResource(this
                                .getResources(), R.mipmap.game_catchcat_on);
                        break;
                    case 9:
                        bitmap = BitmapFactory.decodeResource(this
                                .getResources(), R.mipmap.game_catchcat_in);
                        break;
                }
                canvas.drawBitmap(bitmap, null, new RectF(dot.getX() * cellSize + dx, dot
                                .getY() * cellSize, (dot.getX() + 1) * cellSize + dx, (dot.getY() + 1)
                                * cellSize),
                        paint);
            }
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    /*
     * 判断当前点是否在边界上
     */
    private boolean isOnEdge(Dot dot) {
        // Coordinates are never negative, so x*y == 0 holds exactly when x or y is 0. The test is
        // therefore true for any cell in the first or last row or column.
        return (dot.getX() * dot.getY() == 0 || dot.getX() + 1 == 9 || dot.getY() + 1 == 9);
    }

    /**
     * 获取相邻的点 六個方向
     */
    private Dot getNeighbor(Dot nowDot, int direction) {
        // Directions 1 to 6 are left, upper-left, upper-right, right, lower-right and lower-left.
        // Odd rows sit half a cell to the right, so the diagonal neighbours of an even row use
        // columns x-1 and x, while those of an odd row use x and x+1. For example, (3,2) has
        // upper-left (2,1), and (3,1) has upper-left (3,0).
        int x = -1;
        int y = -1;

        switch (direction) {
            case 1:
                x = nowDot.getX() - 1;
                y = nowDot.getY();
                break;
            case 2:
                if (nowDot.getY() % 2 == 0) {
                    x = nowDot.getX() - 1;
                    y = nowDot.getY() - 1;
                } else {
                    x = nowDot.getX();
                    y = nowDot.getY() - 1;
                }
                break;
            case 3:
                if (nowDot.getY() % 2 == 0) {
                    x = nowDot.getX();
                    y = nowDot.getY() - 1;
                } else {
                    x = nowDot.getX() + 1;
                    y = nowDot.getY() - 1;
                }
                break;
            case 4:
                x = nowDot.getX() + 1;
                y = nowDot.getY();
                break;
            case 5:
                if (nowDot.getY() % 2 == 0) {
                    x = nowDot.getX();
                    y = nowDot.getY() + 1;
                } else {
                    x = nowDot.getX() + 1;
                    y = nowDot.getY() + 1;
                }
                break;
            case 6:
                if (nowDot.getY() % 2 == 0) {
                    x = nowDot.getX() - 1;
                    y = nowDot.getY() + 1;
                } else {
                    x = nowDot.getX();
                    y = nowDot.getY() + 1;
                }
                break;
            default:
                break;
        }

        // Only an unknown direction leaves both values at -1 and returns null. Coordinates are not
        // range-checked, so callers pass only cells off the edge, whose six neighbours all lie
        // inside the grid.
        if (x == -1 && y == -1) {
            return null;
        }
        return getDot(x, y);
    }

    /*
     * 判断猫到出口需要的步数，如果被墙堵住，返回负数
     */
    private int countEscapeSteps(Dot nowDot, int direction) {
        // Walks in a straight line from nowDot in one direction. A positive result counts the
        // cells to the border, including the edge cell. Zero or below is minus the number of open
        // cells passed before a blocked one. For example, from (3,4) going left with all cells
        // open, (2,4), (1,4) and (0,4) give 3; if (1,4) is blocked, the result is -1.
        int steps = 0;

        // A start cell already on the edge counts as one step out, whatever the direction.
        if (isOnEdge(nowDot))
            return 1;

        while (true) {
            // The edge check below returns before any step past the border, so getNeighbor is
            // never asked for a cell outside the grid.
            nowDot = getNeighbor(nowDot, direction);
            if (nowDot.getStatus() == 1) {
                return -1 * steps;
            }
            if (isOnEdge(nowDot)) {
                return steps + 1;
            }
            steps++;
        }
    }

    /*
     * 移动猫的函数
     */
    private void moveCat(Dot nextDot) {
        // The new cell is marked 9 before the old one is cleared. Each move is appended to catPath
        // so that undo can step the cat back.
        Dot nowDot = catPosition;
        catPosition = nextDot;
        catPosition.setStatus(9);
        nowDot.setStatus(0);

        catPath.add(nextDot);

        if (isOnEdge(catPosition)) {
            notifyLose();
        }
    }

    private Dot getDot(int x, int y) {
        return dots[y][x];
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // All other actions are consumed so that the gesture keeps coming to this view; only the
        // finger lift places a block.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // The row comes from the vertical position, and odd rows subtract the half-cell offset
        // before dividing. For example, with cellSize 45, a tap at (70, 50) is row 1 and column
        // (70-22)/45 = 1.
        int y = (int) (event.getY() / cellSize);

        int x;
        if (y % 2 == 0)
            x = (int) (event.getX() / cellSize);
        else
            x = (int) ((event.getX() - cellSize / 2) / cellSize);
        /* 未触碰到屏幕边缘，且被点击的地方是白色的话 */
        if (x + 1 <= 9 && y + 1 <= 9 && getDot(x, y).getStatus() == 0) {
            // Reaching here means the tapped cell is within columns and rows 0 to 8 and open. Taps
            // on the cat or on a blocked cell change nothing.
            Dot dot = getDot(x, y);
            dot.setStatus(1);

            blockedDots.add(dot);

            // The listener is called before the cat's reply is worked out, so it sees the new
            // block with the cat not yet moved.
            if (statusListener != null) {
                statusListener.onCatMoved();
            }

            /* 自动计算欲将猫逼入绝路的走步 */
            chooseCatMove();
        }

        // The board is repainted on every finger lift, even when the tap changed nothing.
        drawBoard();
        return true;
    }

    /*
     * 如果猫不在边界上的话，让猫自己选择路线：
     * 标记nowDot的六个相邻点中可选状态的点；
     * 同时判断那些按照猫当前方向前进能够走出去的点
     * 如果forwardAndPossibleDots中没有点，说明不得
     * 不堵截猫，我们分别计算可选点中猫逃
     * 出去的步数，选择最小步数的点逼猫走；
     * 如果forwardAndPossibleDots中有点，我们需要阻
     * 挡猫继续前进，在可选点中选择到相邻点
     * 距离最小点阻击
     */
    private void chooseCatMove() {
        /* 如果移动到边界，游戏结束 */
        if (isOnEdge(catPosition)) {
            // A cat already on the edge stays put and the loss is reported. Returning here also
            // keeps getNeighbor from leaving the grid below.
            notifyLose();
            return;
        }
        /* 可选点 */
        Vector<Dot> possibleDots = new Vector<Dot>();
        /* 向前走并且可选点 */
        Vector<Dot> forwardAndPossibleDots = new Vector<Dot>();

        /* 键为当前点的位置，值为前进方向 */
        HashMap<Dot, Integer> forward = new HashMap<Dot, Integer>();

        /* 遍歷改点周遍毗邻的六個点 找出白色的点 */
        for (int i = 1; i < 7; i++) {
            // Directions are scanned in order 1 to 6, which fixes the order of both vectors and so
            // decides ties below.
            Dot dot = getNeighbor(catPosition, i);
            if (dot.getStatus() == 0) {
                possibleDots.add(dot);
                // forward remembers the direction that led to each neighbour, so the potentials
                // below are recomputed along the same line.
                forward.put(dot, i);
                int nowDotPotential = countEscapeSteps(dot, i);
                // Only neighbours with a clear straight run to the border count as forward moves;
                // zero or less means a block stands on that line.
                if (nowDotPotential > 0) {
                    forwardAndPossibleDots.add(dot);
                }
            }
        }
        /* 无路可走 超人赢了 */
        if (possibleDots.size() == 0) {
            // With no open neighbour the cat is trapped and the player wins; the cat does not
            // move.
            notifyWin();
            return;
        }
        /* 只有一条路 */
        if (possibleDots.size() == 1) {
            // A single open neighbour is taken without scoring.
            moveCat(possibleDots.get(0));
            return;
        }
        Dot bestDot = null;

        if (forwardAndPossibleDots.size() != 0) {

            System.out.println("向前进");
            /* 寻找最好逼猫的点 */
            int bestDotPotential = 999;
            for (int i = 0; i < forwardAndPossibleDots.size(); i++) {
                int thisDotPotential = countEscapeSteps(
                        forwardAndPossibleDots.get(i), forward
                                .get(forwardAndPossibleDots.get(i)));
                if (thisDotPotential < bestDotPotential) {
                    bestDot = forwardAndPossibleDots.get(i);
                    bestDotPotential = thisDotPotential;
                }
            }
        } else {
            System.out.println("躲路障");
            // Every potential here is zero or negative, and starting at 0 picks the most negative
            // one, meaning the line with the most open cells before its block; for example, -3
            // beats -1. If every potential is 0, bestDot stays null.
            int bestDotPotential = 0;
            for (int i = 0; i < possibleDots.size(); i++) {
                int thisDotPotential = countEscapeSteps(possibleDots.get(i),
                        forward.get(possibleDots.get(i)));
                if (thisDotPotential < bestDotPotential) {
                    bestDot = possibleDots.get(i);
                    bestDotPotential = thisDotPotential;
                }
            }
        }
        if (bestDot != null) {
            /* 移动猫 */
            moveCat(bestDot);
        } else {
            // This is the case where a block sits right next to the cat on every open line; the
            // first open neighbour in direction order is taken.
            moveCat(possibleDots.get(0));
        }
    }

    private void notifyWin() {
        if (statusListener != null)
            statusListener.onPlayerWin();
    }

    private void notifyLose() {
        if (statusListener != null)
            statusListener.onPlayerLose();
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // A tenth of the width leaves room for the widest extent, 9.5 cells once the odd-row
            // offset is added; for example, a width of 1080 gives 108 px cells. The board is then
            // repainted at the new size.
            GameView.cellSize = width / 10;
            drawBoard();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    /**
     * 悔棋 玩家移動一步後
     */
    public void undo() {
        // catPath always keeps the starting cell, so size 1 means the cat has not moved yet, and
        // undo only shows a toast.
        if (catPath.size() == 1) {
            ToastUtils.showShort("没有上一步了~~");
            return;
        }
        // This reverts the most recent block, and the cat's last move if that block made one.
        if (catPath.size() > blockedDots.size()) {
            // After each tap answered by a cat move, catPath has one entry more than blockedDots.
            // Equal sizes mean the last block got no cat move, as when it trapped the cat.
            catPosition.setStatus(0);
            catPath.remove(catPath.size() - 1);
            catPosition = catPath.get(catPath.size() - 1);
            // getDot returns the same object as catPosition, so this re-marks the restored cell as
            // 9.
            getDot(catPosition.getX(), catPosition.getY()).setStatus(9);
        }

        Dot lastInDot = catPath.get(catPath.size() - 1);
        LogUtils.d("lastInDot", catPath.size() + "~" + lastInDot.toString());

        // blockedDots cannot be empty here, because catPath only grows through taps that each
        // added a block first.
        Dot lastOnDot = blockedDots.get(blockedDots.size() - 1);
        lastOnDot.setStatus(0);
        blockedDots.remove(blockedDots.size() - 1);
        LogUtils.d("lastOnDot", blockedDots.size() + "~" + lastOnDot.toString());
        drawBoard();
    }

    /**
     * Resets the board and enables touch without drawing; the frame comes from surfaceChanged or
     * from the next tap.
     */
    public void startGame() {
        initBoard();
        setTouchEnabled(true);
    }

    /**
     * Same as startGame, but repaints at once for a surface that is already showing.
     */
    public void restartGame() {
        initBoard();
        setTouchEnabled(true);
        drawBoard();
    }

    public void disableTouch() {
        setTouchEnabled(false);
    }

    public void enableTouch() {
        setTouchEnabled(true);
    }

    /**
     * Every callback is guarded by a null check, so passing null simply silences them.
     */
    public void setOnGameStatusListener(OnGameStatusListener listener) {
        this.statusListener = listener;
    }
}
