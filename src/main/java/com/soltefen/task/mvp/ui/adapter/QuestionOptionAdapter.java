/*
 * Binds each option string into the tv_option text view of the item layout the caller passes in;
 * BaseQuickAdapter takes a null list as empty.
 */
package com.soltefen.task.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.task.R;

import java.util.List;

public class QuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QuestionOptionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_option, item);
    }
}
