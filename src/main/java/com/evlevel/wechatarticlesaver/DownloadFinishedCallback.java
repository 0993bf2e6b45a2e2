package com.evlevel.wechatarticlesaver;

import org.jetbrains.annotations.NotNull;

/**
 * Callback invoked when a download has finished.
 */
public interface DownloadFinishedCallback {

    /**
     * The outcome passed in is marked as never null.
     */
    void onDownloadFinished(@NotNull kotlin.jvm.functions.Function0<kotlin.Unit> result);
}
