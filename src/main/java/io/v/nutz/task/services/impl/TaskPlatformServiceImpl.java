/*
 * Wraps QuartzManager so that each job is identified by a JobKey of name and group. A job is added
 * from a cron expression, a class name and a JSON data map, and can be removed singly or all
 * together. getCronExeTimes and getCronExeTimesPlus preview the next 5 or 10 firing times of a
 * cron expression, counted from now. No job state is kept here; it all lives in the injected
 * manager's scheduler.
 */
package io.v.nutz.task.services.impl;

import io.v.nutz.task.services.TaskPlatformService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.nutz.integration.quartz.QuartzJob;
import org.nutz.integration.quartz.QuartzManager;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.json.Json;
import org.nutz.lang.Strings;
import org.nutz.lang.Times;
import org.nutz.lang.util.NutMap;
import org.quartz.CronExpression;
import org.quartz.JobKey;

/**
 * 任务调度平台, 基于 Quartz 的 scheduler
 */
@IocBean(name = "taskPlatformService")
public class TaskPlatformServiceImpl implements TaskPlatformService {

    @Inject
    private QuartzManager quartzManager;

    @Override
    public boolean isExist(String jobName, String jobGroup) {
        return quartzManager.exist(JobKey.jobKey(jobName, jobGroup));
    }

    /**
     * data 是 JSON 对象, 它的各项和 url 一起放进任务的 JobDataMap
     */
    @Override
    public void add(String jobName, String jobGroup, String jobCron, String jobClass, String url, String data) {
        NutMap dataMap = Strings.isBlank(data) ? new NutMap() : Json.fromJson(NutMap.class, data);
        // Put after parsing, so url replaces any "url" key that data carried; a null url is stored
        // as null.
        dataMap.put("url", url);
        QuartzJob job = new QuartzJob();
        job.setJobName(jobName);
        job.setJobGroup(jobGroup);
        job.setCron(jobCron);
        job.setClassName(jobClass);
        // The job receives its data map as a JSON string.
        job.setDataMap(Json.toJson(dataMap));
        // The taskPlatform test shows that an invalid cron makes this call throw a
        // RuntimeException.
        quartzManager.add(job);
    }

    @Override
    public boolean delete(String jobName, String jobGroup) {
        // The taskPlatform test shows this returns true for an existing job and false once the job
        // is gone.
        return quartzManager.delete(JobKey.jobKey(jobName, jobGroup));
    }

    @Override
    public void clear() {
        // Removes every job in the scheduler, including those loaded from sys_task.
        quartzManager.clear();
    }

    @Override
    public List<String> getCronExeTimes(String cron) throws Exception {
        return nextTimes(cron, 5);
    }

    @Override
    public List<String> getCronExeTimesPlus(String cron) throws Exception {
        return nextTimes(cron, 10);
    }

    private List<String> nextTimes(String cron, int count) throws Exception {
        // An invalid expression makes the constructor throw ParseException, which propagates to
        // the caller.
        CronExpression expression = new CronExpression(cron);
        List<String> times = new ArrayList<>();
        Date time = new Date();
        // Each step searches from the previous firing time, so the times strictly increase. If
        // getNextValidTimeAfter returns null because no future firing exists, the loop stops early
        // and the list is shorter than count. For example, "0 0 12 * * ?" gives the next noons,
        // each one day apart.
        for (int i = 0; i < count && (time = expression.getNextValidTimeAfter(time)) != null; i++)
            times.add(Times.format("yyyy-MM-dd HH:mm:ss", time));
        return times;
    }
}
