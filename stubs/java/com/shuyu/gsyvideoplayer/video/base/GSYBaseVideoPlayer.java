// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Map;

/**
 * A video player view: its layout, the play state with the controls that follow it, and the
 * fullscreen and small-window copies. The stand-in has no media engine: starting playback goes
 * through preparing to playing, with nothing shown.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int FULLSCREEN_ID = GSYVideoManager.FULLSCREEN_ID;
    private static final int SMALL_ID = GSYVideoManager.SMALL_ID;

    protected Context mContext;
    protected int mCurrentState = -1;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mFullAnimEnd = true;
    protected boolean mShowFullAnimation = true;

    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected View mLockScreen;
    protected ViewGroup mBottomContainer;
    protected ProgressBar mBottomProgressBar;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;

    protected OrientationUtils mOrientationUtils;
    protected VideoAllCallBack mVideoAllCallBack;
    protected int mDismissControlTime = 2500;

    protected String mUrl;
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;

    /** For a fullscreen or small-window copy: the player it was made from. */
    private GSYBaseVideoPlayer mSourcePlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and finds the controls; controls the layout lacks are made here. */
    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mThumbImageViewLayout = find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new FrameLayout(context);
            addView(mThumbImageViewLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mTitleTextView = find("title");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        mBackButton = find("back");
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mLockScreen = find("lock_screen");
        if (mLockScreen == null) {
            mLockScreen = new ImageView(context);
            mLockScreen.setVisibility(GONE);
            addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        }
        mBottomContainer = find("layout_bottom");
        if (mBottomContainer == null) {
            mBottomContainer = new LinearLayout(context);
            addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mFullscreenButton = find("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mBottomContainer.addView(mFullscreenButton);
        }
        mBottomProgressBar = find("bottom_progressbar");
        if (mBottomProgressBar == null) {
            mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            mBottomProgressBar.setVisibility(INVISIBLE);
            addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mStartButton.setOnClickListener(v -> clickStartIcon());
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickUiToggle(event);
            }
            return true;
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** Applies the options of GSYVideoOptionBuilder. */
    public void applyOptions(boolean showFullAnimation, boolean needLockFull, int dismissControlTime,
                             VideoAllCallBack videoAllCallBack) {
        mShowFullAnimation = showFullAnimation;
        mNeedLockFull = needLockFull;
        mDismissControlTime = dismissControlTime;
        mVideoAllCallBack = videoAllCallBack;
    }

    // ---- set-up and playback ----

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_NORMAL;
        }
        return true;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /**
     * Starts playback: preparing, then prepared and playing. No media engine here: nothing is
     * drawn or heard, but the state and the callbacks follow as for a playable video.
     */
    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        post(() -> {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
            startAfterPrepared();
        });
    }

    /** Whether the video is preparing, playing, buffering or paused. */
    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    protected void startAfterPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    // ---- state and controls ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Controls may be null (a subclass may drop one), so each goes through here. */
    private void show(View view, int visibility) {
        if (view != null) {
            setViewShowState(view, visibility);
        }
    }

    /**
     * Empty here, and the StandardGSYVideoPlayer stub does not override it, so the start icon
     * never switches between play and pause; in GSYVideoPlayer the standard player sets the icon
     * from the current state.
     */
    protected void updateStartImage() {
    }

    protected void changeUiToNormal() {
        show(mThumbImageViewLayout, VISIBLE);
        show(mStartButton, VISIBLE);
        show(mBottomContainer, INVISIBLE);
        show(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        show(mStartButton, INVISIBLE);
        show(mBottomContainer, VISIBLE);
        show(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        show(mStartButton, VISIBLE);
        show(mBottomContainer, VISIBLE);
        show(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        show(mStartButton, INVISIBLE);
        show(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPauseShow() {
        show(mStartButton, VISIBLE);
        show(mBottomContainer, VISIBLE);
        updateStartImage();
    }

    protected void changeUiToCompleteShow() {
        show(mStartButton, VISIBLE);
        show(mThumbImageViewLayout, VISIBLE);
        show(mBottomContainer, INVISIBLE);
        show(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    private void changeUiToError() {
        show(mStartButton, VISIBLE);
        show(mThumbImageViewLayout, VISIBLE);
        show(mBottomContainer, INVISIBLE);
        show(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    /** A tap on the player shows or hides the controls. */
    protected void onClickUiToggle(MotionEvent e) {
        // Only flips the controls in this stub; nothing hides them again after
        // mDismissControlTime, as the library's dismiss timer does.
        int visibility = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        show(mBottomContainer, visibility);
        show(mStartButton, visibility);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * An empty body in this stub, so dragging the seek bar changes nothing, unlike GSYVideoPlayer,
     * where letting go of the bar seeks the video to the dragged position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // ---- views ----

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The view id of the fullscreen copy in the activity's content view. */
    public int getFullId() {
        return FULLSCREEN_ID;
    }

    protected ViewGroup getContentView() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    // ---- fullscreen and small window ----

    /** Shows a fullscreen copy of this player over the activity's content. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here, whereas the library hides the
        // action bar and status bar according to them; the copy is also added with no rotation or
        // enter animation.
        ViewGroup content = getContentView();
        if (content == null) {
            return null;
        }
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.setId(FULLSCREEN_ID);
        copy.mSourcePlayer = this;
        copy.mIfCurrentIsFullscreen = true;
        copy.mOrientationUtils = new OrientationUtils();
        content.addView(copy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cloneParams(this, copy);
        copy.mBackButton.setVisibility(VISIBLE);
        copy.mBackButton.setOnClickListener(v -> copy.clearFullscreenLayout());
        copy.setStateAndUi(copy.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, copy);
        }
        return copy;
    }

    /** Shows a small copy of this player in the bottom corner of the activity's content. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup content = getContentView();
        if (content == null) {
            return null;
        }
        View old = content.findViewById(SMALL_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.setId(SMALL_ID);
        copy.mSourcePlayer = this;
        content.addView(copy, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        cloneParams(this, copy);
        copy.setStateAndUi(copy.mCurrentState);
        return copy;
    }

    /** Copies the video and its state from one player to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mCurrentState = from.mCurrentState;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLockCurScreen = from.mLockCurScreen;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mDismissControlTime = from.mDismissControlTime;
    }

    /** Leaves fullscreen: removes the copy and shows the original player again. */
    protected void clearFullscreenLayout() {
        // Returns to normal at once in this stub, while the library first turns back to portrait
        // through the orientation helper and waits for the delay backToProtVideo gives before
        // restoring the layout.
        mIfCurrentIsFullscreen = false;
        backToNormal();
    }

    protected void backToNormal() {
        ViewGroup content = getContentView();
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            GSYBaseVideoPlayer copy = (GSYBaseVideoPlayer) full;
            content.removeView(copy);
            GSYBaseVideoPlayer source = copy.mSourcePlayer != null ? copy.mSourcePlayer : this;
            source.mCurrentState = copy.mCurrentState;
            source.setStateAndUi(source.mCurrentState);
            if (source.mVideoAllCallBack != null) {
                source.mVideoAllCallBack.onQuitFullscreen(source.mUrl, source.mTitle, source);
            }
        }
    }
}
