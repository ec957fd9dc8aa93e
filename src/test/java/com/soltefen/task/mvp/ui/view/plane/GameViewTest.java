package com.soltefen.task.mvp.ui.view.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soltefen.task.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private final GameView view = new GameView(RuntimeEnvironment.getApplication());
    private final List<Long> scores = new ArrayList<>();
    private int overs;

    @Before
    public void setUp() {
        int spec = View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, spec), View.MeasureSpec.makeMeasureSpec(800, spec));
        view.layout(0, 0, 480, 800);
        view.setOnGameStatusListener(new GameView.OnScoreListener() {
            @Override
            public void onScoreChanged(long score) {
                scores.add(score);
            }

            @Override
            public void onGameOver() {
                overs++;
            }
        });
        view.start(new int[]{R.mipmap.task_plane, R.mipmap.task_plane_explosion, R.mipmap.task_plane_yellow_bullet,
                R.mipmap.task_plane_blue_bullet, R.mipmap.task_plane_small, R.mipmap.task_plane_middle,
                R.mipmap.task_plane_big, R.mipmap.task_plane_bomb_award, R.mipmap.task_plane_bullet_award,
                R.mipmap.task_plane_pause1, R.mipmap.task_plane_pause2, R.mipmap.task_plane_bomb});
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void bulletDestroysEnemyAndScores() {
        GameView.Sprite e = view.add(view.enemies, GameView.SMALL, view.plane.x, view.plane.y - 200);
        idle(300);
        assertFalse(view.enemies.contains(e));
        assertEquals(Arrays.asList(0L, 1000L), scores);
        assertEquals(0, overs);
    }

    @Test
    public void enemyHittingPlaneEndsGameOnce() {
        view.add(view.enemies, GameView.BIG, view.plane.x, view.plane.y);
        idle(300);
        int frame = view.frame;
        idle(1000);
        assertEquals(1, overs);
        assertEquals(frame, view.frame);
        assertEquals(Arrays.asList(0L), scores);
    }

    @Test
    public void pauseStopsAndResumeGoesOn() {
        idle(600);
        view.pause();
        int frame = view.frame;
        idle(1000);
        assertEquals(frame, view.frame);
        view.resume();
        idle(300);
        assertTrue(view.frame > frame);
    }
}
