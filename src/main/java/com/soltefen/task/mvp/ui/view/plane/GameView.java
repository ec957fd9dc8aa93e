/*
 * Runs a vertical plane shooter drawn on a Canvas. Each frame step fires bullets, spawns enemies
 * and awards, moves every sprite, then resolves bullet, award and plane collisions, and onDraw
 * paints the result. start loads bitmaps and resets state only after a game is over, pause and
 * resume stop and restart the frame loop, and touch drags the plane or fires a bomb.
 */
package com.soltefen.task.mvp.ui.view.plane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Plane shooter: a plain View stepped by a Runnable on the main looper. */
public class GameView extends View {
    public interface OnScoreListener {
        void onScoreChanged(long score);

        void onGameOver();
    }

    // Sprite kinds index the drawIds given to start(); widths (bullets twice as tall) and speeds in tenths of the width.
    static final int SMALL = 4, MIDDLE = 5, BIG = 6, BOMB_AWARD = 7, BULLET_AWARD = 8;
    private static final int PLANE = 0, BOOM = 1, YELLOW = 2, BLUE = 3, PAUSE1 = 9, PAUSE2 = 10, BOMB = 11, FRAME_MS = 30;
    /**
     * HP and SCORE are indexed by kind minus SMALL, so small, middle and big enemies take 1, 4 and
     * 10 hits and give 1000, 6000 and 30000 points.
     */
    private static final int[] HP = {1, 4, 10}, SCORE = {1000, 6000, 30000};
    private static final float[] WIDTH = {1.5f, 1.5f, .2f, .2f, 1f, 1.6f, 2.6f, 1f, 1f, 1f, 1f, 1f},
            SPEED = {0, 0, -.4f, -.4f, .15f, .1f, .06f, .1f, .1f, 0, 0, 0};

    static final class Sprite {
        float x, y, w, h, vy;
        int kind, hp;

        boolean hits(Sprite o) {
            // Centre-based box overlap: with widths of one unit each, centres 0.9 unit apart give
            // 1.8 < 2, a hit.
            return Math.abs(x - o.x) * 2 < w + o.w && Math.abs(y - o.y) * 2 < h + o.h;
        }
    }

    final List<Sprite> enemies = new ArrayList<>(), awards = new ArrayList<>();
    private final List<Sprite> bullets = new ArrayList<>(), booms = new ArrayList<>();
    Sprite plane;
    int frame;
    private long score;
    private int bombs, doubleFrames;
    private boolean running, over = true;
    /**
     * A tenth of the view width; every size, speed and position is a multiple of it.
     */
    private float unit;
    private Bitmap[] bmp;
    private OnScoreListener listener;
    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (running) handler.postDelayed(this, FRAME_MS);
        }
    };

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGameStatusListener(OnScoreListener listener) {
        this.listener = listener;
    }

    /** Starts a new game, or lets a paused one go on. */
    public void start(int[] drawIds) {
        if (over) {
            over = false;
            bmp = new Bitmap[drawIds.length];
            // drawIds needs an entry for every kind up to BOMB, twelve in all, since draw indexes
            // bmp by kind.
            for (int i = 0; i < drawIds.length; i++) bmp[i] = BitmapFactory.decodeResource(getResources(), drawIds[i]);
            // Read here, so start must run after layout: before that getWidth() is 0 and every
            // sprite would have size 0.
            unit = getWidth() / 10f;
            paint.setTextSize(unit / 2);
            for (List<Sprite> list : new List[]{enemies, bullets, awards, booms}) list.clear();
            plane = add(null, PLANE, getWidth() / 2f, getHeight() - 2 * unit);
            frame = bombs = doubleFrames = 0;
            setScore(0);
        }
        resume();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(loop);
        invalidate();
    }

    public void resume() {
        // The running guard keeps a second call from posting a second loop, and before the first
        // start there is no plane, so nothing happens. Clearing over lets a resume after game over
        // go on with the same plane, score and sprites.
        if (!running && plane != null) {
            running = true;
            over = false;
            handler.postDelayed(loop, FRAME_MS);
        }
    }

    Sprite add(List<Sprite> to, int kind, float x, float y) {
        Sprite s = new Sprite();
        s.kind = kind;
        s.x = x;
        s.y = y;
        s.w = WIDTH[kind] * unit;
        s.h = kind == YELLOW || kind == BLUE ? 2 * s.w : s.w;
        s.vy = SPEED[kind] * unit;
        // Only enemies get real hit points; for a boom the 8 serves as its lifetime in frames.
        s.hp = kind >= SMALL && kind <= BIG ? HP[kind - SMALL] : 8;
        if (to != null) to.add(s);
        return s;
    }

    private void setScore(long s) {
        score = s;
        if (listener != null) listener.onScoreChanged(s);
    }

    private void kill(Sprite e) {
        enemies.remove(e);
        add(booms, BOOM, e.x, e.y);
        setScore(score + SCORE[e.kind - SMALL]);
    }

    private void step() {
        frame++;
        float top = plane.y - plane.h / 2;
        // frame is already 1 on the first step, so the plane fires at once, then every sixth
        // frame, about every 180 ms.
        if (frame % 6 == 1) { // fire: two blue bullets while the bullet award lasts
            // The count drops once per volley: set to 70, it gives 69 double volleys before it
            // reaches 0 and single yellow bullets return.
            if (--doubleFrames > 0) {
                add(bullets, BLUE, plane.x - plane.w / 4, top);
                add(bullets, BLUE, plane.x + plane.w / 4, top);
            } else {
                add(bullets, YELLOW, plane.x, top);
            }
        }
        if (frame % 25 == 0) {
            int r = random.nextInt(10);
            // r from 0 to 5 gives small (60%), 6 to 8 middle (30%) and 9 big (10%); an enemy
            // enters two units above the top every 25 frames.
            add(enemies, r < 6 ? SMALL : r < 9 ? MIDDLE : BIG, random.nextFloat() * getWidth(), -2 * unit);
        }
        // Every 300 frames, about 9 seconds, one award of either kind at random.
        if (frame % 300 == 0) add(awards, BOMB_AWARD + random.nextInt(2), random.nextFloat() * getWidth(), -unit);
        for (List<Sprite> list : new List[]{bullets, enemies, awards, booms}) {
            for (Iterator<Sprite> it = list.iterator(); it.hasNext(); ) {
                Sprite s = it.next();
                s.y += s.vy;
                // A sprite more than three units past the top or bottom is dropped; a boom loses
                // one frame of life each step and goes after eight.
                if (s.y < -3 * unit || s.y > getHeight() + 3 * unit || (s.kind == BOOM && --s.hp <= 0)) it.remove();
            }
        }
        for (Iterator<Sprite> it = bullets.iterator(); it.hasNext(); ) {
            Sprite b = it.next();
            for (Sprite e : enemies) {
                if (b.hits(e)) {
                    // A bullet hits at most one enemy; the break leaves the enemy loop right after
                    // kill removes from that list.
                    it.remove();
                    if (--e.hp <= 0) kill(e);
                    break;
                }
            }
        }
        for (Iterator<Sprite> it = awards.iterator(); it.hasNext(); ) {
            Sprite a = it.next();
            if (a.hits(plane)) {
                it.remove();
                // A bullet award restarts the double-shot count rather than adding to it; bomb
                // awards stack.
                if (a.kind == BULLET_AWARD) doubleFrames = 70; else bombs++;
            }
        }
        for (Sprite e : enemies) {
            if (e.hits(plane)) { // game over; the enemy goes so resume() can go on
                enemies.remove(e);
                add(booms, BOOM, plane.x, plane.y);
                pause();
                over = true;
                if (listener != null) listener.onGameOver();
                return;
            }
        }
    }

    private void draw(Canvas c, Sprite s) {
        rect.set(s.x - s.w / 2, s.y - s.h / 2, s.x + s.w / 2, s.y + s.h / 2);
        c.drawBitmap(bmp[s.kind], null, rect, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (plane == null) return;
        for (List<Sprite> list : new List[]{bullets, enemies, awards, booms}) {
            for (Sprite s : list) draw(canvas, s);
        }
        draw(canvas, plane);
        // The bomb and pause icons are built as throwaway sprites each frame so draw can size them
        // like the rest.
        draw(canvas, add(null, BOMB, unit * .75f, getHeight() - unit * .75f));
        canvas.drawText("x" + bombs, 1.5f * unit, getHeight() - .6f * unit, paint);
        draw(canvas, add(null, running ? PAUSE1 : PAUSE2, unit * .75f, unit * .75f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!running) return false;
        float x = ev.getX(), y = ev.getY();
        // The bomb area is the 1.5-unit square in the bottom-left corner around the bomb icon:
        // both x and the distance from the bottom must be under 1.5 units.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && bombs > 0 && Math.max(x, getHeight() - y) < 1.5f * unit) {
            bombs--; // the bomb icon: every enemy on screen is destroyed
            while (!enemies.isEmpty()) kill(enemies.get(0));
        } else {
            // Any other touch, including a down with no bombs left, puts the plane's centre under
            // the finger.
            plane.x = x;
            plane.y = y;
        }
        return true;
    }
}
