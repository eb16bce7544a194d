package io.v.nutz.data.service;

/**
 * 源用户(人事系统)数据服务
 */
public interface SourceUserService {

    /** 按源用户表更新 sys_user: 新增缺少的用户, 更新改了名的用户 */
    void dailyScheduledUpdates();
}
