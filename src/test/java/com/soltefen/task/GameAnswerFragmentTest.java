/*
 * Tests the 答题 tab against the AppServer. Each test sets the task counts and the first question in
 * the server state beforehand, and these decide the strength, the progress text, the word boxes
 * and the options. Each test then taps an option and checks the toasts, the dialogs and the state
 * that follows.
 */
package com.soltefen.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltefen.app.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameAnswerFragmentTest extends ServerTestBase {
    private View root;

    private void open() {
        openTab("答题");
        root = fragment.getView();
    }

    private int shown(int id) {
        return view(id).getVisibility();
    }

    private String words() {
        // Joins the four word boxes so that the whole title can be compared in one assertion.
        return text(R.id.tv_word1) + text(R.id.tv_word2) + text(R.id.tv_word3) + text(R.id.tv_word4);
    }

    private RecyclerView options() {
        RecyclerView list = root.findViewById(R.id.rv_options);
        // Measures and lays out the list at a fixed 480 by 800 so its rows exist as children;
        // without layout, getChildCount would stay 0.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private boolean focused(int id) {
        // Compares drawable constant states, which tells the focused-box background apart without
        // checking pixels.
        return root.findViewById(id).getBackground().getConstantState()
                == activity.getDrawable(R.mipmap.task_word_focused).getConstantState();
    }

    @Test
    public void opensWithStrengthProgressAndWordBoxes() {
        JsonObject task = server.state().getAsJsonObject("task");
        task.addProperty("todayAnswerQty", 2);
        task.addProperty("guessedQty", 3);
        task.addProperty("guessRightQty", 2);
        server.state().getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("title", "?蛇添足");
        open();
        // With todayAnswerQty 2 the strength reads 8. With 9, one answer brings it to 0 (see
        // allowanceUsedUpLeavesNoOptions), which fits an allowance of 10.
        assertEquals("8", text(R.id.tv_current_strength));
        // 66.67% is 2 right out of 3 guessed, rounded to two decimals.
        assertEquals("已猜: 3，猜对: 2\n正确率: 66.67%，连对: 0", text(R.id.tv_current_progress));
        assertEquals("?蛇添足", words());
        assertTrue(focused(R.id.tv_word1) && !focused(R.id.tv_word4));
        assertEquals(View.GONE, shown(R.id.tv_question));
        assertEquals(View.GONE, shown(R.id.rl_img_question));
        assertEquals(4, options().getChildCount());
    }

    @Test
    public void rightAnswerThenRedpacketAndNextQuestion() {
        open();
        click(withText(options(), "足"));
        // A right answer shows the coin toast and the 答题成功 redpacket dialog; tapping 开 then
        // reveals the amount.
        assertTrue(ShadowToast.showedCustomToast("回答正确，金币 +10.00", android.R.id.message));
        assertNotNull(withText(dialog("RedpacketDialog"), "答题成功"));
        click(withText(dialog("RedpacketDialog"), "开"));
        assertNotNull(withText(dialog("RedpacketDialog"), "0.50元"));
        assertEquals("9", text(R.id.tv_current_strength));
        // The next question carries an image, so the word row is hidden and the question text is
        // shown. Tapping the image starts an activity whose url extra ends with question.png.
        assertEquals("图中是什么颜色？", text(R.id.tv_question));
        assertEquals(View.GONE, shown(R.id.ll_question_cy));
        click(root.findViewById(R.id.rl_img_question));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("question.png"));
    }

    @Test
    public void wrongAnswerThenFailDialogAndLuckyRedpacket() {
        open();
        // 脚 is a wrong option. The fail dialog names the right answer, and no redpacket appears
        // until that dialog is closed.
        click(withText(options(), "脚"));
        assertNotNull(withText(dialog("AnswerFailDialog"), "正确答案：足"));
        assertNull(dialog("RedpacketDialog"));
        click(withText(dialog("AnswerFailDialog"), "关闭"));
        assertTrue(ShadowToast.showedCustomToast("回答错误，金币 +1.00", android.R.id.message));
        assertNotNull(withText(dialog("RedpacketDialog"), "幸运红包"));
        assertEquals("9", text(R.id.tv_current_strength));
    }

    @Test
    public void allowanceUsedUpLeavesNoOptions() {
        // With todayAnswerQty 9, one answer uses the last point of strength, so the screen shows
        // the used-up message and the option list is emptied.
        server.state().getAsJsonObject("task").addProperty("todayAnswerQty", 9);
        open();
        click(withText(options(), "足"));
        assertEquals("0", text(R.id.tv_current_strength));
        assertEquals("今日体力已用完！", text(R.id.tv_question));
        assertEquals(0, options().getChildCount());
    }
}
