/*
 * Runs a catch-the-cat board game as a task: clearing a level submits the current question's
 * correct answer, and losing opens a give-up or continue choice. Level progress lives in a
 * GameRecord from GameStore, holding the current level and the highest unlocked level, and play
 * restarts at level one each time initData runs. The board stays locked until questions load and
 * is locked again once today's stamina is used up. onAnswerResult advances or resets the level,
 * and the passed dialog's button saves the record and starts the next level. Activity results jump
 * to a chosen level or restart the board after a rewarded video.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.di.component.TaskComponent;
import com.soltefen.task.app.GameStore;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.GameRecord;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskData;
import com.soltefen.task.mvp.ui.activity.AdRewardVideoActivity;
import com.soltefen.task.mvp.ui.dialog.AaGameOverDialog;
import com.soltefen.task.mvp.ui.dialog.CatchCatPassedDialog;
import com.soltefen.task.mvp.ui.view.OnGameStatusListener;
import com.soltefen.task.mvp.ui.view.catchcat.GameView;

import java.util.List;

@Route(path = "/task/GameCatchCatFragment")
public class GameCatchCatFragment extends TaskFragment {
    @BindView(R2.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.tv_max_level_record)
    TextView tvMaxLevelRecord;
    @BindView(R2.id.gameView)
    GameView gameView;
    @BindView(R2.id.btn_game_back)
    Button btnGameBack;

    /**
     * Shared by the win, loss and activity-result paths. It is written to GameStore only on first
     * creation, after the passed dialog's click, and for a level returned with code 0x501. A reset
     * to level one therefore stays in memory until one of those runs.
     */
    private GameRecord gameRecord;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds a TaskComponent with this fragment as its view and injects this fragment's
        // dependencies.
        TaskComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_catchcat, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gameRecord = GameStore.getInstance().getGameRecord();
        // A missing record starts at level one for both current and unlocked, and is saved at once
        // so later reads find it.
        if (gameRecord == null) {
            gameRecord = new GameRecord();
            gameRecord.setCurrentlevel(1);
            gameRecord.setUnlockLevel(1);
            GameStore.getInstance().saveGameRecord(gameRecord);
        }
        // The current level is forced to one even for a stored record, while the unlocked level
        // keeps its saved value. This change is not saved here.
        gameRecord.setCurrentlevel(1);
        tvCurrentLevel.setText(String.format("第 %d 关", gameRecord.getCurrentlevel()));
        tvMaxLevelRecord.setText(String.format("历史最高: 第%d关", gameRecord.getUnlockLevel()));
        gameView.setLevel(gameRecord.getCurrentlevel());
        // The board starts locked; onQuestionsLoaded enables touch once a question exists.
        gameView.startGame();
        gameView.disableTouch();
        gameView.setOnGameStatusListener(new OnGameStatusListener() {

            @Override
            public void onCatMoved() {
                onAnswering();
            }

            // A win submits the question's own correct answer, and the result comes back through
            // onAnswerResult, which advances the level.
            @Override
            public void onPlayerWin() {
                // 通过，上传答题
                mPresenter.submitAnswer(question.getId(), question.getCorrect());
            }

            @Override
            public void onPlayerLose() {// 游戏结束
                // onGameFailed runs before the dialog appears, whichever button is later chosen.
                onGameFailed();
                AaGameOverDialog dialog = new AaGameOverDialog().setListener(new AaGameOverDialog.OnGameOverListener() {
                    @Override
                    public void onClick(View view) {
                        int vId = view.getId();
                        // Giving up submits "2" for the question and is skipped when no question
                        // is loaded. Its result arrives in onAnswerResult.
                        if (vId == R.id.btn_giveup_game) {
                            if (question != null) {
                                mPresenter.submitAnswer(question.getId(), "2");
                            }
                        } else if (vId == R.id.btn_continue_game) {
                            // Continuing opens a rewarded video with request code 0x114, which
                            // this fragment's onActivityResult handles by restarting the board.
                            // mContext must be an Activity for this cast.
                            AdRewardVideoActivity.startForResult((Activity) mContext, "0000", 0x114);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "AaGameOverDialog");
            }
        });
    }


    @OnClick({R2.id.btn_game_back})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // The undo button is hidden once today's stamina is used up, so this branch is only
        // reachable before that.
        if (vId == R.id.btn_game_back) {
            gameView.undo();
        }
    }

    @Override
    public void onQuestionsLoaded(List<Question> body) {
        super.onQuestionsLoaded(body);
        if (question != null) {
            // Unlocks play only when a question exists, since onPlayerWin reads question without a
            // null check.
            gameView.enableTouch();
        }
    }

    @Override
    public void showTaskInfo(TaskData data) {
        super.showTaskInfo(data);
        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        // At or past the limit the board is locked and the undo button hidden, so no further level
        // can be played from here.
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            showMessage("今日体力已耗尽!!");
            gameView.disableTouch();
            btnGameBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnswerResult(boolean result, AnswerResult answerResult) {
        if (result) {
            // A pass raises the level by one and lifts the unlocked level with it. For example,
            // current 4 with unlocked 4 becomes 5 and 5, while current 2 with unlocked 6 becomes 3
            // and stays at 6.
            gameRecord.setCurrentlevel(gameRecord.getCurrentlevel() + 1);
            if (gameRecord.getUnlockLevel() < gameRecord.getCurrentlevel()) {
                gameRecord.setUnlockLevel(gameRecord.getCurrentlevel());
                tvMaxLevelRecord.setText(String.format("历史最高: 第 %d 关", gameRecord.getUnlockLevel()));
            }
            onGamePassed();
            CatchCatPassedDialog dialog = new CatchCatPassedDialog().setListener(new CatchCatPassedDialog.OnPassedListener() {
                @Override
                public void onClick(View view) {
                    // A pass reports zero for both reward amounts. Then the record is saved and
                    // the board is loaded at the new level.
                    updateReward(true, 0, 0);
                    GameStore.getInstance().saveGameRecord(gameRecord);
                    tvCurrentLevel.setText(String.format("第 %d 关", gameRecord.getCurrentlevel()));
                    gameView.setLevel(gameRecord.getCurrentlevel());
                    gameView.restartGame();
                }
            });
            dialog.show(getChildFragmentManager(), "PuzzlePassedDialog");

        } else {
            // Any other result sends play back to level one and restarts the board, keeping the
            // unlocked level. It then passes the coin and red packet amounts from the result.
            gameRecord.setCurrentlevel(1);
            tvCurrentLevel.setText(String.format("第 %d 关", gameRecord.getCurrentlevel()));
            gameView.setLevel(gameRecord.getCurrentlevel());
            gameView.restartGame();

            updateReward(false, answerResult.getCoinReward(), answerResult.getRedpacketReward());
            showRedpacket(true, answerResult.getAnswerId(), "幸运红包");
        }
    }

    @Override
    public void showQuestion(int index) {
        // Adds nothing to the base behaviour. The question only supplies the id and correct answer
        // submitted on a win.
        super.showQuestion(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0x501) {
            // A 0x501 result carries the chosen level in the "level" extra. That level becomes
            // current, is saved, and restarts the board there, but the unlocked level is left as
            // it was. data must hold extras here.
            int level = data.getExtras().getInt("level");
            tvCurrentLevel.setText(String.format("第 %d 关", level));
            gameRecord.setCurrentlevel(level);
            GameStore.getInstance().saveGameRecord(gameRecord);
            gameView.setLevel(level);
            gameView.restartGame();
        } else if (requestCode == 0x114) {// 广告回调
            // After a successful rewarded video the board restarts at the same level and the
            // record is not changed.
            gameView.restartGame();
        }
    }
}
