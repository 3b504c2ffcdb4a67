/*
 * Joins the processing and bookkeeping interfaces into one handler type.
 */
package com.taldevo.webphone.services.transfer.download;

public interface DownloadStreamHandler extends DownloadProcessor, DownloadManager {
}
