// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton;

import android.content.Context;

import com.tencent.mobileqq.triton.engine.EnginePackage;
import com.tencent.mobileqq.triton.exception.TritonPlatformInitTwiceException;
import com.tencent.mobileqq.triton.model.DebugConfig;
import com.tencent.mobileqq.triton.script.ScriptPluginFactory;
import com.tencent.mobileqq.triton.utils.Downloader;
import com.tencent.mobileqq.triton.utils.LogDelegate;

import java.util.concurrent.Executor;

/**
 * The game engine platform, built once per process. The stand-in keeps the configuration; it runs
 * no engine.
 */
public class TritonPlatform {
    private static TritonPlatform built;

    public final Context context;
    public final DebugConfig debugConfig;
    public final boolean enableCodeCache;
    public final int codeCacheMode;
    public final long codeCacheInterval;
    public final boolean enableOpenGlEs3;
    public final EnginePackage enginePackage;
    public final LogDelegate logger;
    public final ScriptPluginFactory scriptPluginFactory;
    public final Executor mainThreadExecutor;
    public final Executor workerExecutor;
    public final Downloader downloader;

    private TritonPlatform(Builder b) {
        context = b.context;
        debugConfig = b.debugConfig;
        enableCodeCache = b.enableCodeCache;
        codeCacheMode = b.codeCacheMode;
        codeCacheInterval = b.codeCacheInterval;
        enableOpenGlEs3 = b.enableOpenGlEs3;
        enginePackage = b.enginePackage;
        logger = b.logger;
        scriptPluginFactory = b.scriptPluginFactory;
        mainThreadExecutor = b.mainThreadExecutor;
        workerExecutor = b.workerExecutor;
        downloader = b.downloader;
    }

    public static class Builder {
        private Context context;
        private DebugConfig debugConfig;
        private boolean enableCodeCache;
        private int codeCacheMode;
        private long codeCacheInterval;
        private boolean enableOpenGlEs3;
        private EnginePackage enginePackage;
        private LogDelegate logger;
        private ScriptPluginFactory scriptPluginFactory;
        private Executor mainThreadExecutor;
        private Executor workerExecutor;
        private Downloader downloader;

        public Builder context(Context context) { this.context = context; return this; }

        public Builder debugConfig(DebugConfig debugConfig) { this.debugConfig = debugConfig; return this; }

        public Builder enableCodeCache(boolean enable) { this.enableCodeCache = enable; return this; }

        public Builder codeCacheMode(int mode) { this.codeCacheMode = mode; return this; }

        public Builder codeCacheInterval(long interval) { this.codeCacheInterval = interval; return this; }

        public Builder enableOpenGlEs3(boolean enable) { this.enableOpenGlEs3 = enable; return this; }

        public Builder enginePackage(EnginePackage enginePackage) { this.enginePackage = enginePackage; return this; }

        public Builder logger(LogDelegate logger) { this.logger = logger; return this; }

        public Builder scriptPluginFactory(ScriptPluginFactory factory) { this.scriptPluginFactory = factory; return this; }

        public Builder mainThreadExecutor(Executor executor) { this.mainThreadExecutor = executor; return this; }

        public Builder workerExecutor(Executor executor) { this.workerExecutor = executor; return this; }

        public Builder downloader(Downloader downloader) { this.downloader = downloader; return this; }

        /** A second build in one process throws, carrying the first platform. */
        public TritonPlatform build() {
            synchronized (TritonPlatform.class) {
                if (built != null) {
                    throw new TritonPlatformInitTwiceException(built);
                }
                built = new TritonPlatform(this);
                return built;
            }
        }
    }
}
