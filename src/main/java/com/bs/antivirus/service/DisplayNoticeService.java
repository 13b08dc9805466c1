/*
 * Holds only two string constants; no code here creates or registers a channel.
 */
package com.bs.antivirus.service;

/**
 * 通知栏常驻服务的通知渠道(通知构建类读取渠道id和名称)
 */
public class DisplayNoticeService {
    public static final String channelId = "display_notice_channel";
    public static final String channelName = "Notifications";
}
