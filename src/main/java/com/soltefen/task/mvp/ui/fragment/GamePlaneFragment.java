/*
 * Runs a plane shooting game as a task. The start button begins play only while today's stamina
 * remains, and score changes update the current score. At game over, restart submits an answer
 * through the presenter, while continue plays a rewarded video and resumes on success. Each answer
 * result stores any new high score in GameRecord through GameStore, resets the current score and
 * shows the start panel again. Reaching the daily limit pauses the game and hides the pause
 * button.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.soltefen.task.mvp.model.entity.TaskData;
import com.soltefen.task.mvp.ui.activity.AdRewardVideoActivity;
import com.soltefen.task.mvp.ui.dialog.PlaneGameOverDialog;
import com.soltefen.task.mvp.ui.view.plane.GameView;

@Route(path = "/task/GamePlaneFragment")
public class GamePlaneFragment extends TaskFragment {
    @BindView(R2.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.tv_record_highest_score)
    TextView tvRecordHighestScore;
    @BindView(R2.id.gameView)
    GameView gameView;
    @BindView(R2.id.btn_pause)
    Button btnPause;
    @BindView(R2.id.ll_game_status)
    LinearLayout llGameStatus;


    /**
     * Read from GameStore or created empty when none is stored. Only its highest score is used
     * here.
     */
    private GameRecord gameRecord;
    /**
     * Last score reported by the game view. The game-over dialog and the high-score check read it,
     * and it is reset to 0 after each answer result.
     */
    private long currentScore;


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        TaskComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_plane, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gameRecord = GameStore.getInstance().getGameRecord();
        // Unlike a stored record, a new one is not saved here. It is first saved in
        // onAnswerResult.
        if (gameRecord == null) {
            gameRecord = new GameRecord();
        }
        tvRecordHighestScore.setText(String.format("历史最高: %d", gameRecord.getRecordHighestScore()));
        // Keeps the score label and currentScore in step, since the dialog and onAnswerResult read
        // the field later.
        gameView.setOnGameStatusListener(new GameView.OnScoreListener() {
            @Override
            public void onScoreChanged(long score) {
                currentScore = score;
                tvCurrentScore.setText(String.format("当前: %d", currentScore));
            }

            @Override
            public void onGameOver() {// 游戏结束
                onGameFailed();
                // onGameFailed runs first, then the dialog is built with the score reached.
                PlaneGameOverDialog dialog = new PlaneGameOverDialog(currentScore).setListener(new PlaneGameOverDialog.OnGameOverListener() {
                    @Override
                    public void onClick(View view) {
                        int vId = view.getId();
                        if (vId == R.id.btn_game_restart) {
                            // Restart submits "2" for the question, which is read without a check,
                            // so a question must be loaded by game over.
                            mPresenter.submitAnswer(question.getId(), "2");
                        } else if (vId == R.id.btn_game_continue) {
                            // Request code 0x114 is matched in onActivityResult, which resumes the
                            // game.
                            AdRewardVideoActivity.startForResult((Activity) mContext, "0000", 0x114);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "PlaneGameOverDialog");

            }
        });
    }

    @OnClick({R2.id.btn_pause, R2.id.btn_game_start})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // A view has one id, so at most one of these two ifs runs per click. Pause shows the
        // status panel and pauses the game.
        if (vId == R.id.btn_pause) {
            llGameStatus.setVisibility(View.VISIBLE);
            gameView.pause();
        }

        if (vId == R.id.btn_game_start) {
            // Start is ignored until task info has arrived, and refused once today's answers reach
            // the limit.
            if (taskData == null) {
                return;
            }
            if (taskData.getTodayAnswerQty() >=
                    taskData.getAnswerQty()) {
                showMessage("今日体力已耗尽!!");
                return;
            }
            llGameStatus.setVisibility(View.GONE);
            int[] drawIds = new int[]{
                    R.mipmap.task_plane,
                    R.mipmap.task_plane_explosion,
                    R.mipmap.task_plane_yellow_bullet,
                    R.mipmap.task_plane_blue_bullet,
                    R.mipmap.task_plane_small,
                    R.mipmap.task_plane_middle,
                    R.mipmap.task_plane_big,
                    R.mipmap.task_plane_bomb_award,
                    R.mipmap.task_plane_bullet_award,
                    R.mipmap.task_plane_pause1,
                    R.mipmap.task_plane_pause2,
                    R.mipmap.task_plane_bomb
            };
            gameView.start(drawIds);

        }
    }

    @Override
    public void showTaskInfo(TaskData data) {
        super.showTaskInfo(data);
        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        // At the limit the game is paused and the pause button hidden. The start branch's own
        // check then refuses a new run.
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            showMessage("今日体力已耗尽!!");
            gameView.pause();
            btnPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnswerResult(boolean result, AnswerResult answerResult) {
        // A higher score replaces the record, then the record is saved on every result. For
        // example, a record of 1200 with a score of 1500 stores 1500, while a score of 900 leaves
        // 1200.
        if (gameRecord.getRecordHighestScore() < currentScore) {
            gameRecord.setRecordHighestScore(currentScore);
            tvRecordHighestScore.setText(String.format("历史最高: %d", gameRecord.getRecordHighestScore()));
        }
        GameStore.getInstance().saveGameRecord(gameRecord);// 本地保存最高纪录数
        // Both outcomes reset the score to 0. Only a non-correct result passes coin and red packet
        // amounts and shows the red packet.
        if (result) {
            currentScore = 0;//reset
            tvCurrentScore.setText(String.format("当前: %d", currentScore));
            updateReward(true, 0, 0);
        } else {
            currentScore = 0;//reset
            tvCurrentScore.setText(String.format("当前: %d", currentScore));
            updateReward(false, answerResult.getCoinReward(), answerResult.getRedpacketReward());
            showRedpacket(true, answerResult.getAnswerId(), "幸运红包");
        }
        // Shows the status panel again so a new run can be started.
        llGameStatus.setVisibility(View.VISIBLE);

    }

    @Override
    public void showQuestion(int index) {
        super.showQuestion(index);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only a successful rewarded video with this code resumes the paused game; other codes are
        // ignored.
        if (requestCode == 0x114) {// 广告回调
            gameView.resume();
        }

    }

}
