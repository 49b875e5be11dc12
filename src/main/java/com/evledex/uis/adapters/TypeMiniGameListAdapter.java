/*
 * Shows mini games as rows with an icon and a name, and turns a tap into an EventBus event instead
 * of opening anything itself. The linkType given to the constructor chooses the event: type 2
 * posts a WebPageEvent for the game's open link, and any other value posts a MiniGameLaunchEvent
 * with the game's app id. Whatever subscribes to these events does the actual opening.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.MiniGameTO;

import app.event.MiniGameLaunchEvent;
import app.event.WebPageEvent;

import app.util.MiniGameUtil;

import java.util.List;

import app.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 小游戏列表适配器
 */
public class TypeMiniGameListAdapter extends BaseQuickAdapter
        implements BaseQuickAdapter.OnItemClickListener {

    public final Context context;
    /**
     * The initial value of 2 is always replaced by the constructor argument.
     */
    public int linkType = 2;

    public TypeMiniGameListAdapter(Context context, @Nullable List<MiniGameTO> data,int type) {
        super(R.layout.item_mini_game_app_info, data);
        this.context = context;
        this.linkType = type;
        this.setOnItemClickListener(this);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        MiniGameTO to = (MiniGameTO) item;
        ImageView gameIcon =
                (ImageView) helper.getView(R.id.item_mini_game_app_info_icon);
        TextView gameName =
                (TextView) helper.getView(R.id.item_mini_game_app_info_name);
        // A null item leaves the icon and name unbound.
        if (to != null) {
            ImageLoader.loadAppIcon(context, gameIcon, to.getAppIcon());
            gameName.setText(to.getAppName());
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MiniGameTO gameTO = (MiniGameTO) getItem(position);
        if (gameTO == null) {
            return;
        }
        // Type 2 sends the open link, MiniGameUtil's defaultPath and the "internalWebview" marker
        // in one WebPageEvent. Any other type sends only the app id.
        if(linkType == 2){
            String url = gameTO.getOpenLink();
            String url2 = MiniGameUtil.getInstance().defaultPath;
            WebPageEvent webPageEvent = new WebPageEvent(url,url2,"internalWebview");
            EventBus.getDefault().post(webPageEvent);
        }else {
            MiniGameLaunchEvent webPageEvent = new MiniGameLaunchEvent(gameTO.getAppId());
            EventBus.getDefault().post(webPageEvent);
        }
    }
}
