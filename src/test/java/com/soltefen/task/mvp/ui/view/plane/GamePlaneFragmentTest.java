/*
 * Tests the 飞机 tab by driving the plane game view through its package-visible fields and its add()
 * method. Game time moves forward by running the main looper for a given number of milliseconds.
 * The tests check that start is refused with no strength left, that the plane follows the finger,
 * that kills and the bomb award raise the score, and that pause freezes the frames. They also
 * cover the game-over dialog's restart and ad-continue paths.
 */
package com.soltefen.task.mvp.ui.view.plane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;

import androidx.fragment.app.DialogFragment;

import com.soltefen.app.ServerTestBase;
import com.soltefen.task.R;
import com.soltefen.task.app.GameStore;
import com.soltefen.task.mvp.model.entity.GameRecord;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.*;

public class GamePlaneFragmentTest extends ServerTestBase {
    private GameView game;

    private void open() {
        openTab("飞机");
        game = fragment.getView().findViewById(R.id.gameView);
    }

    private static void play(long ms) {
        // Runs the main-looper tasks that fall due within that span, so looper-scheduled frames
        // advance as if that much time had passed.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void touch(int action, float x, float y) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startIsRefusedWhenStrengthIsUsedUp() {
        server.state().getAsJsonObject("task").addProperty("todayAnswerQty", 10);
        open();
        click(view(R.id.btn_game_start));
        assertTrue(ShadowToast.showedCustomToast("今日体力已耗尽!!", android.R.id.message));
        assertEquals(View.VISIBLE, view(R.id.ll_game_status).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_pause).getVisibility());
    }

    @Test
    public void playFollowsTheFingerScoresAndPauses() {
        // A saved record with a highest score of 500 is shown as the history line when the tab
        // opens.
        GameRecord record = new GameRecord();
        record.setRecordHighestScore(500);
        GameStore.getInstance().saveGameRecord(record);
        open();
        assertEquals("历史最高: 500", text(R.id.tv_record_highest_score));
        click(view(R.id.btn_game_start));
        assertEquals(View.GONE, view(R.id.ll_game_status).getVisibility());
        touch(MotionEvent.ACTION_MOVE, 100, 250);
        // A move event puts the plane's x at the finger's x.
        assertEquals(100, game.plane.x, 0);
        // A middle enemy placed at (100, 100) sits in the plane's column and must be gone within a
        // second, leaving a current score of 6000.
        GameView.Sprite enemy = game.add(game.enemies, GameView.MIDDLE, 100, 100);
        play(1000);
        assertFalse(game.enemies.contains(enemy));
        assertEquals("当前: 6000", text(R.id.tv_current_score));

        game.enemies.clear();
        // A bomb award placed on the plane is picked up in the next frames. A touch near the
        // bottom-left corner then clears the big enemy and adds 30000, taking the score from 6000
        // to 36000.
        game.add(game.awards, GameView.BOMB_AWARD, game.plane.x, game.plane.y);
        game.add(game.enemies, GameView.BIG, 300, 0);
        play(60);
        touch(MotionEvent.ACTION_DOWN, 10, game.getHeight() - 10);
        assertTrue(game.enemies.isEmpty());
        assertEquals("当前: 36000", text(R.id.tv_current_score));

        click(view(R.id.btn_pause));
        // While paused, a second of looper time must not advance frame. After resuming, it must
        // advance, and the score must be unchanged.
        int frame = game.frame;
        play(1000);
        assertEquals(View.VISIBLE, view(R.id.ll_game_status).getVisibility());
        assertEquals(frame, game.frame);
        click(view(R.id.btn_game_start));
        play(100);
        assertTrue(game.frame > frame);
        assertEquals("当前: 36000", text(R.id.tv_current_score));
    }

    private void crash() {
        // Starts a game, lets a small enemy come down for 600 ms, then drops a big enemy onto the
        // plane to end the game. The dialog reports the final score as 1000.
        click(view(R.id.btn_game_start));
        game.add(game.enemies, GameView.SMALL, game.plane.x, game.plane.y - 150);
        play(600);
        game.add(game.enemies, GameView.BIG, game.plane.x, game.plane.y);
        play(100);
    }

    @Test
    public void crashThenRestartOrContinueAfterTheAd() {
        open();
        crash();
        ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("PlaneGameOverDialog")).getDialog().onBackPressed();
        // Runs the effects of the back press. The game-over dialog must stay open, and frame must
        // not move during the next 500 ms.
        idle();
        assertNotNull(withText(dialog("PlaneGameOverDialog"), "游戏结束，得分: 1000"));
        int frame = game.frame;
        play(500);
        assertEquals(frame, game.frame);
        // 重新开始 posts answer 2 for question 1, saves 1000 as the new highest score, resets the
        // current score and offers a lucky redpacket.
        click(withText(dialog("PlaneGameOverDialog"), "重新开始"));
        assertTrue(server.requests.contains("POST task/answer {answer=2, questionId=1}"));
        assertEquals("历史最高: 1000", text(R.id.tv_record_highest_score));
        assertEquals(1000, GameStore.getInstance().getGameRecord().getRecordHighestScore());
        assertEquals("当前: 0", text(R.id.tv_current_score));
        assertNotNull(withText(dialog("RedpacketDialog"), "幸运红包"));
        assertEquals(View.VISIBLE, view(R.id.ll_game_status).getVisibility());

        crash();
        // 继续 starts the ad activity with request code 0x114. A RESULT_OK reply resumes play with
        // the score still at 1000.
        click(withText(dialog("PlaneGameOverDialog"), "继续"));
        ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x114, ad.requestCode);
        frame = game.frame;
        shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_OK, null);
        play(100);
        assertTrue(game.frame > frame);
        assertEquals("当前: 1000", text(R.id.tv_current_score));
    }
}
