/*
 * Ad dialog for mini games. The first game in the ad's list is featured with its name,
 * description, icon and a launch button, and the rest fill a four-column grid that ends in a
 * "more" cell. The constructor splits the list, and onCreate fills the views and builds a
 * MiniGameAdapter whose icon clicks go to MiniGameClickListener. The launch button and grid taps
 * both choose between a WebPageEvent and a MiniGameLaunchEvent on the EventBus by the ad's jump
 * type, so the actual navigation happens in whatever subscribes to those events.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtil2;
import app.event.MiniGameLaunchEvent;
import app.event.WebPageEvent;
import app.image.ImageLoader;
import app.util.MiniGameUtil;

import com.dorrevik.syg.R;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.MiniGameTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class MiniGameAdDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    public final HomeADTo ad;
    public RecyclerView recyclerView;
    /**
     * The featured game, taken as the first entry of the ad's list. It stays null when the list is
     * null or empty.
     */
    public MiniGameTO firstGame;
    /**
     * The list returned by getMiniGameList, with its first entry removed. onCreate later appends
     * the "more" placeholder to it.
     */
    public List<MiniGameTO> miniGames;

    public MiniGameAdDialog(@NonNull Context context, HomeADTo homeADTo) {
        super(context, R.style.dialog_transparent);
        // Not cancelable, so back presses and outside taps do nothing, and only the close or
        // launch button dismisses it.
        setCancelable(false);
        setContentView(R.layout.dialog_ad_mini_game);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 84% of the screen width, e.g. 907 px on a 1080 px screen after the int cast.
        attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.84f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        this.context = context;
        this.ad = homeADTo;
        // This guard leaves firstGame and miniGames null, so onCreate shows neither the featured
        // game nor the grid.
        if (ad.getMiniGameList() == null || ad.getMiniGameList().size() <= 0) {
            return;
        }
        this.firstGame = ad.getMiniGameList().get(0);
        this.miniGames = ad.getMiniGameList();
        // Removes the entry from the list object itself. With five games, firstGame is game 0 and
        // miniGames holds games 1 to 4.
        miniGames.remove(0);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ad_mini_game_btn:
                //跳到到对应页面
                MiniGameTO miniGame = firstGame;
                if (miniGame != null) {
                    // Jump type "WECHAT_MINI_GAME" sends the game's open link and MiniGameUtil's
                    // default path to the internal web view. Any other type launches the game by
                    // its app id.
                    if (this.ad != null && "WECHAT_MINI_GAME".equals(this.ad.getJumpType()))
                    {
                        String openLink = miniGame.getOpenLink();
                        String defaultPath = MiniGameUtil.getInstance().defaultPath;
                        WebPageEvent webPageEvent = new WebPageEvent(openLink,defaultPath,"internalWebview");
                        EventBus.getDefault().post(webPageEvent);
                    } else {
                        String appId = miniGame.getAppId();
                        MiniGameLaunchEvent event = new MiniGameLaunchEvent(appId);
                        EventBus.getDefault().post(event);
                    }
                }
                // Dismisses even when there is no featured game.
                dismiss();
                break;
            case R.id.dialog_ad_mini_game_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window nothing is wired and recyclerView stays null.
        if (window == null) {
            return;
        }
        window.findViewById(R.id.dialog_ad_mini_game_close).setOnClickListener(this);
        window.findViewById(R.id.dialog_ad_mini_game_btn).setOnClickListener(this);
        TextView textView = window.findViewById(R.id.dialog_ad_mini_game_name);
        TextView textView2 = window.findViewById(R.id.dialog_ad_mini_game_desc);
        ImageView imageView = window.findViewById(R.id.dialog_ad_mini_game_img);
        recyclerView = window.findViewById(R.id.dialog_ad_mini_game_recycler);
        if (firstGame != null) {
            textView.setText(firstGame.getAppName());
            textView2.setText(firstGame.getAppDesc());
            textView2.setFocusable(true);
            textView2.setFocusableInTouchMode(true);
            textView2.requestFocus();
            ImageLoader.loadAppIcon(getContext(), imageView, firstGame.getAppIcon());
        }
        // A list of exactly one game leaves miniGames empty, so neither the grid nor the "more"
        // cell appears.
        if (miniGames != null && miniGames.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
            recyclerView.setLayoutManager(layoutManager);
            List<MiniGameTO> games = miniGames;
            MiniGameTO miniGameTO = new MiniGameTO();
            // The placeholder has only a name and no icon or app id. The adapter and the click
            // listener recognise it only by its being last. For example, four remaining games
            // become five cells, two rows in the four-column grid, with the placeholder at index
            // 4.
            miniGameTO.setAppName("更多小游戏");
            games.add(miniGameTO);
            MiniGameAdapter miniGameAdapter = new MiniGameAdapter(context, games);
            //添加最后一个显示更多
            recyclerView.setAdapter(miniGameAdapter);
        }
    }

    /**
     * An inner class, so each adapter is tied to its dialog. MiniGameClickListener uses dialog to
     * read the ad and to dismiss.
     */
    public final class MiniGameAdapter extends RecyclerView.Adapter {
        public final Context context;

        public final List<MiniGameTO> games;

        final MiniGameAdDialog dialog = MiniGameAdDialog.this;

        public MiniGameAdapter(Context context, List list) {
            this.games = list;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return games != null ? games.size() : 0;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            MiniGameViewHolder miniGameViewHolder = (MiniGameViewHolder) holder;
            final MiniGameTO item = games.get(position);
            // The last cell is always the placeholder appended in onCreate, so it gets the bundled
            // "more" icon instead of a network load.
            int lastPosition = getItemCount() - 1;
            Context mContext = this.context;
            if (position == lastPosition) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_mini_game_more);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                // The corner radius is given in pixels of the drawable.
                circularBitmapDrawable.setCornerRadius(14f);
                miniGameViewHolder.icon.setImageDrawable(circularBitmapDrawable);
            } else {
                    ImageLoader.loadAppIcon(mContext, miniGameViewHolder.icon, item.getAppIcon());
            }
            miniGameViewHolder.name.setText(item.getAppName());
            // The position is captured at bind time, and the listener compares it with the item
            // count at click time.
            miniGameViewHolder.icon.setOnClickListener(new MiniGameClickListener(this, position, item));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_ad_mini_game, parent, false);
            return new MiniGameViewHolder(view);
        }

        public final class MiniGameViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;

            public MiniGameViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.item_ad_mini_game_img);
                name = view.findViewById(R.id.item_ad_mini_game_name);
            }
        }
    }
}
