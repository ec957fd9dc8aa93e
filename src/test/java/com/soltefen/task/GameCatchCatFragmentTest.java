/*
 * Tests the 抓猫 tab by driving the game view's dots grid through reflection. In these tests a
 * status of 0 is a free cell, 1 is a block and 9 is the cat. Boards are set up directly, and taps
 * are ACTION_UP events sent at cell centres. The tests check the cat's moves, undo, passing a
 * level, the game-over dialog with its ad and give-up paths, and the locked board once strength is
 * used up.
 */
package com.soltefen.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;

import com.soltefen.app.ServerTestBase;
import com.soltefen.task.app.GameStore;
import com.soltefen.task.mvp.ui.view.catchcat.*;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

public class GameCatchCatFragmentTest extends ServerTestBase {
    private GameView game;
    private Dot[][] dots;

    private void open() {
        openTab("抓猫");
        game = fragment.getView().findViewById(R.id.gameView);
        // dots is indexed [row][column], that is [y][x], which is how status() and catAt() use it.
        dots = ReflectionHelpers.getField(game, "dots");
    }

    /** An empty board with the cat at (x, y). */
    private void catAt(int x, int y) {
        // Clearing every cell first removes the level's blocks, so the cat's moves depend only on
        // the blocks the test sets.
        for (Dot[] row : dots) for (Dot dot : row) dot.setStatus(0);
        dots[y][x].setStatus(9);
        // Keeps the game's catPosition field in step with the dot statuses.
        ReflectionHelpers.setField(game, "catPosition", dots[y][x]);
    }

    /** Taps cell (x, y); odd rows are shifted by half a cell. */
    private void tap(int x, int y) {
        // A cell is a tenth of the view width. For example, a width of 480 gives c = 48, so
        // tapping (3, 5) sends x = 3*48 + 24 + 24 = 192 and y = 5*48 + 24 = 264.
        int c = game.getWidth() / 10;
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * c + y % 2 * c / 2 + c / 2, y * c + c / 2, 0));
        idle();
    }

    private int status(int x, int y) {
        return dots[y][x].getStatus();
    }
    @Test
    public void opensAtLevelOneWithTheBlocksOfTheLevel() {
        open();
        assertEquals("第 1 关", text(R.id.tv_current_level));
        assertEquals("历史最高: 第1关", text(R.id.tv_max_level_record));
        assertEquals(1, GameStore.getInstance().getGameRecord().getUnlockLevel());
        int blocks = 0;
        for (Dot[] row : dots) for (Dot dot : row) blocks += dot.getStatus() == 1 ? 1 : 0;
        // Level one is expected to place 29 blocks, with the cat starting on the centre cell (4,
        // 4).
        assertEquals(29, blocks);
        assertEquals(9, status(4, 4));
        // The board must be nearly square, with height at least 90% of width, and the back button
        // must fit inside the fragment's view.
        assertTrue(game.getHeight() >= game.getWidth() * 9 / 10 && view(R.id.btn_game_back).getBottom() <= fragment.getView().getHeight());
    }

    @Test
    public void catRunsTheShortestFreeWayAndUndoTakesItBack() {
        open();
        catAt(4, 4);
        // Tapping the cat's own cell changes nothing.
        tap(4, 4);
        assertEquals(9, status(4, 4));
        // Blocking (0, 4) makes the cat take one step, here to (3, 3).
        tap(0, 4);
        assertEquals(1, status(0, 4));
        assertEquals(9, status(3, 3));
        // Undo restores both the last block and the cat's previous cell. A second undo, with no
        // history left, shows a toast instead.
        click(view(R.id.btn_game_back));
        assertEquals(0, status(0, 4));
        assertEquals(9, status(4, 4));
        assertEquals(0, status(3, 3));
        click(view(R.id.btn_game_back));
        assertTrue(ShadowToast.showedCustomToast("没有上一步了~~", android.R.id.message));
    }

    @Test
    public void trappingTheCatPassesTheLevel() {
        open();
        catAt(4, 4);
        // On even row 4, the six neighbours of (4, 4) are (3,4), (5,4), (3,3), (4,3), (3,5) and
        // (4,5). Five are blocked here, and the tap on (3, 5) closes the sixth.
        for (int[] n : new int[][]{{3, 4}, {3, 3}, {4, 3}, {5, 4}, {4, 5}}) dots[n[1]][n[0]].setStatus(1);
        tap(3, 5);
        click(withText(dialog("PuzzlePassedDialog"), "下一关"));
        assertTrue(ShadowToast.showedCustomToast("回答正确", android.R.id.message));
        assertEquals("第 2 关", text(R.id.tv_current_level));
        assertEquals("历史最高: 第 2 关", text(R.id.tv_max_level_record));
        assertEquals(2, GameStore.getInstance().getGameRecord().getUnlockLevel());
        assertEquals(9, status(4, 4));
    }

    @Test
    public void catOnTheEdgeEndsTheGame() {
        open();
        // From (1, 4) the cat reaches column 0 in one step, and a cat on the edge ends the game.
        catAt(1, 4);
        // A tap on a far free cell just triggers the cat's move.
        tap(8, 8);
        assertEquals(9, status(0, 4));
        click(withText(dialog("AaGameOverDialog"), "继续"));
        ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
        // 继续 starts an activity for result with request code 0x114. A RESULT_OK reply puts the cat
        // back on the centre cell.
        assertEquals(0x114, ad.requestCode);
        shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_OK, null);
        assertEquals(9, status(4, 4));

        catAt(1, 4);
        tap(8, 8);
        // 放弃 instead posts answer 2 for question 1 to the server, keeps level 1 and offers a lucky
        // redpacket.
        click(withText(dialog("AaGameOverDialog"), "放弃"));
        assertTrue(server.requests.contains("POST task/answer {answer=2, questionId=1}"));
        assertEquals("第 1 关", text(R.id.tv_current_level));
        assertNotNull(withText(dialog("RedpacketDialog"), "幸运红包"));
    }

    @Test
    public void usedUpAllowanceLocksTheBoard() {
        // With todayAnswerQty 10 the board opens locked: a toast appears, the back button is gone,
        // taps change no cell, and no game-over dialog appears.
        server.state().getAsJsonObject("task").addProperty("todayAnswerQty", 10);
        open();
        assertTrue(ShadowToast.showedCustomToast("今日体力已耗尽!!", android.R.id.message));
        assertEquals(View.GONE, view(R.id.btn_game_back).getVisibility());
        catAt(4, 4);
        tap(8, 8);
        assertEquals(0, status(8, 8));
        assertNull(dialog("AaGameOverDialog"));
    }
}
