package com.evledex.tos.events;

/**
 * 关闭图片预览弹窗事件
 */
public class CloseImagePreviewDialogEvent {
}
