/*
 * Keeps one GameRecord as JSON under the key game_record in the default SPUtils preferences,
 * through a single shared instance.
 */
package com.soltefen.task.app;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.soltefen.task.mvp.model.entity.GameRecord;

/**
 * The games' record, kept on the device.
 */
public class GameStore {
    private static final GameStore INSTANCE = new GameStore();

    public static GameStore getInstance() {
        return INSTANCE;
    }

    public GameRecord getGameRecord() {
        // Null until a record has been saved; each save overwrites the earlier one.
        String json = SPUtils.getInstance().getString("game_record", null);
        return json == null ? null : GsonUtils.fromJson(json, GameRecord.class);
    }

    public void saveGameRecord(GameRecord gameRecord) {
        SPUtils.getInstance().put("game_record", GsonUtils.toJson(gameRecord));
    }
}
