/*
 * Scheduled job that hands the daily refresh of user data to SourceUserService.
 */
package io.v.nutz.task.job;

import io.v.nutz.data.service.SourceUserService;

import org.nutz.dao.Dao;
import org.nutz.ioc.aop.Aop;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * 每日定时更新人员数据
 *
 */
@IocBean
public class UserUpdateJobTask implements Job{

    @Inject
    private Dao dao;

    @Inject
    private SourceUserService sourceUserService;

    /**
     * The whole refresh runs in one transaction at READ_COMMITTED isolation, applied through the
     * named interceptor.
     */
    @Aop(value = "txREAD_COMMITTED")
    @Override
    public void execute(JobExecutionContext jobExecutionContext) {
        this.sourceUserService.dailyScheduledUpdates();
    }
}
