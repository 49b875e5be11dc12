/*
 * Bottom-anchored dialog that lists games in a three-column grid, each cell showing an icon and a
 * name. The constructor sizes and places the window and keeps the list. onCreate wires the close
 * button and attaches a GameAdapter built from the same context and list. Taps on a cell's icon go
 * to an ActionClickListener2 created for each bound item.
 */
package app.dialog;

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

import app.common.CommonUtil2;
import app.image.ImageLoader;
import app.ui.callbacks.ActionClickListener2;
import app.ui.callbacks.DispatchingClickListener;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;

import java.util.List;

public final class GameListDialog extends Dialog {

    public static final int INITIAL_INDEX = 0;
    public final Context context;
    public final List<GameTO> games;

    public GameListDialog(@NonNull Context context, List<GameTO> games) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_part_game);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 80% of the screen. Gravity BOTTOM with a verticalMargin of 0.2 lifts the
            // window off the bottom edge by 20% of the available height. All sizing is skipped
            // when the window is null.
            attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.verticalMargin = 0.2f;
            window.setAttributes(attributes);
        }
        this.games = games;
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close tap goes through a DispatchingClickListener that is given this dialog.
        findViewById(R.id.dialog_close).setOnClickListener(new DispatchingClickListener(9, this));
        RecyclerView recyclerView = findViewById(R.id.dialog_game_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new GameAdapter(context, games));
    }

    public static final class GameAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final List<GameTO> games;

        /**
         * Keeps a reference to the caller's list rather than a copy.
         */
        public GameAdapter(Context context, List games) {
            this.games = games;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            // A null list gives an empty grid instead of throwing.
            return games != null ? games.size() : 0;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            // RecyclerView passes a position below getItemCount, so get stays in range while the
            // list is unchanged.
            final GameTO item = games.get(position);
            ImageLoader.loadAppIcon(context, gameViewHolder.icon, item.getIconUrl());
            gameViewHolder.name.setText(item.getName());
            // A new listener on each bind captures the item now shown, so a recycled holder never
            // keeps an old game.
            gameViewHolder.icon.setOnClickListener(new ActionClickListener2(7, this, item));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context)
                .inflate(R.layout.item_part_game, parent, false);
            return new GameViewHolder(view);
        }

        public static final class GameViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;
            public final TextView name;

            public GameViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_part_game_icon);
                name = itemView.findViewById(R.id.iv_part_game_name);
            }
        }
    }
}
