/*
 * Shows a full-width drop-down popup that holds a vertical RecyclerView of the given items. The
 * inner adapter forwards each row's binding to the subclass's convert. A tap dismisses the popup
 * first, then passes the adapter, the view and the position on to the caller's listener.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonres.R;

/**
 * A popup listing items; a tap calls the listener and closes the popup.
 */
public abstract class OptionsPopup<T> extends PopupWindow {
    public OptionsPopup(Context context, List<T> items, BaseQuickAdapter.OnItemClickListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each row is inflated from R.layout.public_item_option before convert fills it.
        BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.public_item_option, items) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                OptionsPopup.this.convert(helper, item);
            }
        };
        // listener is only called on a tap, so it must be non-null by then.
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            listener.onItemClick(a, view, position);
        });
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        // Making the popup focusable and outside-touchable lets a touch outside it, or the back
        // key, close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public abstract void convert(BaseViewHolder helper, T item);

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
