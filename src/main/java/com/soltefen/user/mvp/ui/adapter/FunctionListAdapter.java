/*
 * Grid adapter that inflates user_item_function for each item. In convert it puts the item's
 * drawable id into iv_icon and its name into tv_name, chaining both setters on the holder.
 */
package com.soltefen.user.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.FunctionItem;

import java.util.List;

public class FunctionListAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {
    public FunctionListAdapter(List<FunctionItem> data) {
        super(R.layout.user_item_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        helper.setImageResource(R.id.iv_icon, item.getImgResId())
                .setText(R.id.tv_name, item.getName());
    }
}
