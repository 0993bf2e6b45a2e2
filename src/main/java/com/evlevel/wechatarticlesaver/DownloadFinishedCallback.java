package com.evlevel.wechatarticlesaver;

import download.DownloadOutcome;

import model.Payload;

import annotation.NonNull2;

/**
 * Callback invoked when a download has finished.
 */
public interface DownloadFinishedCallback {

    /**
     * The outcome passed in is marked as never null.
     */
    void onDownloadFinished(@NonNull2 DownloadOutcome<Payload> result);
}
