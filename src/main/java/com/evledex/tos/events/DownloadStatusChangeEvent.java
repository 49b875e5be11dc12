package com.evledex.tos.events;

/**
 * 下载列表变化事件
 */
public class DownloadStatusChangeEvent {
}
