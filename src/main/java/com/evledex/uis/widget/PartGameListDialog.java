/*
 * Transparent dialog that lists a set of games in a three-column grid, each cell showing an icon
 * and a name. The constructor sizes and places the window and keeps the list and context. onCreate
 * wires the close view and attaches the nested adapter, which binds each GameTO and opens that
 * game's detail when its icon is tapped.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evledex.R;
import com.evledex.tos.GameTO;
import com.evledex.util.IntentHelper;
import com.evledex.util.ScreenUtil;
import com.evledex.util.glide.GlideUtil;

import java.util.List;

public class PartGameListDialog extends Dialog {
    private List<GameTO> partValidResList;
    private Context context;

    public PartGameListDialog(@NonNull Context context, List<GameTO> partValidResList) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_part_game);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();

            // Width is 80% of the screen, so 864 px on a 1080 px wide screen; the height follows
            // the content.
            p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Bottom gravity with a vertical margin of 0.2 lifts the dialog above the bottom edge
            // by 20% of the container height.
            p.gravity = Gravity.BOTTOM;
            p.verticalMargin = 0.2f;
            window.setAttributes(p);
        }

        this.partValidResList = partValidResList;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = findViewById(R.id.dialog_game_recycler);
        // Three columns per row, so seven games fill two full rows and one cell of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        PartGameListAdapter partGameAdapter = new PartGameListAdapter(context, partValidResList);
        recyclerView.setAdapter(partGameAdapter);
    }

    private static class PartGameListAdapter extends RecyclerView.Adapter<PartGameListAdapter.PartGameListViewHolder> {

        private List<GameTO> partValidResList;
        private Context context;

        private PartGameListAdapter(Context context, List<GameTO> list) {
            this.partValidResList = list;
            this.context = context;
        }

        @NonNull
        @Override
        public PartGameListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_part_game, viewGroup, false);
            return new PartGameListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PartGameListViewHolder holder, int i) {
            // The game is captured as final, so the click handler opens the detail of the game
            // bound to this cell at this time.
            final GameTO t = partValidResList.get(i);
            GlideUtil.loadIcon(context, holder.gameIcon, t.getIconUrl());
            holder.gameName.setText(t.getName());
            // Only the icon is clickable. The listener is replaced each time the holder is
            // rebound, so a recycled cell opens its current game.
            holder.gameIcon.setOnClickListener(view -> IntentHelper.toGameDetail(context, t.getAppId()));
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return partValidResList != null ? partValidResList.size() : 0;
        }

        private static class PartGameListViewHolder extends RecyclerView.ViewHolder {
            private ImageView gameIcon;
            private TextView gameName;

            private PartGameListViewHolder(@NonNull View itemView) {
                super(itemView);
                gameIcon = itemView.findViewById(R.id.iv_part_game_icon);
                gameName = itemView.findViewById(R.id.iv_part_game_name);
            }
        }
    }
}
