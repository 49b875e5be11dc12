/*
 * Binds download tasks into item_download_manager rows and records which holder last showed each
 * game, so other code can reach a row by game id. Each bind sets the name and icon, wires the
 * status button and delete icon to DownloadItemChildClickListener, and sets the status button and
 * progress bar. It then picks, per download status, which of the progress bar, speed text and size
 * text are visible and what the progress line shows. Each branch sets visibility explicitly
 * because holders are reused.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.download.DownloadStatus;
import com.evledex.download.DownloadTO;
import com.evledex.uis.widget.DownloadStatusButton;

import com.evledex.util.FileUtil;

import java.util.List;

import app.image.ImageLoader;

public class DownloadManagerAdapter extends BaseQuickAdapter<DownloadTO, BaseViewHolder> {
    public final Context context;
    /**
     * Maps a game id to the holder that most recently bound it; convert overwrites the entry on
     * each bind and never removes one.
     */
    public final LongSparseArray<BaseViewHolder> holdersByGameId;
    public DownloadActionListener actionListener;
    public DownloadProgressListener progressListener;

    public DownloadManagerAdapter(Context context, @Nullable List<DownloadTO> data) {
        super(R.layout.item_download_manager, data);
        this.context = context;
        // gameId -> item holder
        holdersByGameId = new LongSparseArray<>();
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, DownloadTO item) {
        //记录引用
        holdersByGameId.put(item.getGameId(), helper);
        helper.setText(R.id.tv_game_name, item.getName());
        ImageView icon = helper.getView(R.id.img_game_icon);
        // Rows whose task key equals this fixed string show the bundled app icon instead of
        // loading a remote one.
        if ("11528".equals(item.getTaskKey())) {
            icon.setImageResource(R.drawable.ic_app);
        } else {
            ImageLoader.loadAppIcon(context, icon, item.getIcon());
        }
        // Both the status button and the delete icon report clicks, which go to the listener built
        // with this adapter.
        helper.addOnClickListener(R.id.btn_download_status, R.id.img_delete_download);
        setOnItemChildClickListener(new DownloadItemChildClickListener(this));
        DownloadStatus status = item.getStatus();
        DownloadStatusButton statusButton = helper.getView(R.id.btn_download_status);//状态按钮
        statusButton.setStatus(status);
        ProgressBar progressBar = helper.getView(R.id.progress_download);//进度条
        TextView downloadSpeed = helper.getView(R.id.tv_download_speed);//下载速度
        TextView tvProgressInfo = helper.getView(R.id.tv_download_progress_info);//文字进度
        TextView tvGameSize = helper.getView(R.id.tv_game_size);//游戏大小
        // Byte counts become readable size strings before the branch below picks which of them to
        // show.
        String currLength = FileUtil.getFileSize(item.getCurrLength());
        String totalLength = FileUtil.getFileSize(item.getTotalLength());
        // Progress is set on every bind, even when the branch below hides the bar.
        progressBar.setProgress(item.getProgress());
        switch (status) {
            // Active download: bar and live speed visible, size hidden, and the progress line
            // shows current/total at 12sp.
            case DOWNLOADING:
                //显示进度
                tvGameSize.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                downloadSpeed.setVisibility(View.VISIBLE);
                downloadSpeed.setText(item.getSpeed());
                downloadSpeed.setTextColor(context.getResources().getColor(R.color.textSecond));
                tvProgressInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvProgressInfo.setText(currLength + "/" + totalLength);
                break;
            // Paused: same layout as downloading, but the speed slot shows 已暂停 (paused) in the
            // tips colour.
            case PAUSE:
                //暂停
                tvGameSize.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                downloadSpeed.setVisibility(View.VISIBLE);
                downloadSpeed.setText("已暂停");
                downloadSpeed.setTextColor(context.getResources().getColor(R.color.colorTips));
                tvProgressInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvProgressInfo.setText(currLength + "/" + totalLength);
                break;
            // Installing or finished: bar and speed hidden, total size shown, and the progress
            // line drops to 10sp and shows the download finish time.
            case INSTALLING:
            case DOWNLOADED:
                //显示大小
                tvGameSize.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadSpeed.setVisibility(View.GONE);
                tvGameSize.setText(totalLength);
                tvProgressInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvProgressInfo.setText(CommonUtil2.formatDate(item.getDownloadedTime(), "yyyy-MM-dd HH:mm"));
                break;
            // Any other status shows the bar and the current/total text but hides speed and size;
            // the speed text is only hidden, not reset.
            default:
                //显示进度
                progressBar.setVisibility(View.VISIBLE);
                tvGameSize.setVisibility(View.GONE);
                downloadSpeed.setVisibility(View.GONE);
                tvProgressInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvProgressInfo.setText(currLength + "/" + totalLength);
        }
    }

    public interface DownloadActionListener {
    }

    public interface DownloadProgressListener {
    }

}
