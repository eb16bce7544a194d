/*
 * Declares scheduling operations keyed by job name plus group: check, add with cron and class,
 * delete, clear all, and list upcoming times for a cron expression.
 */
package io.v.nutz.task.services;

import java.util.List;

/**
 * 任务调度平台
 * 主要用于任务的增删，以及一些日程时间的查询
 */
public interface TaskPlatformService {

    boolean isExist(String jobName, String jobGroup);

    void add(String jobName, String jobGroup, String jobCron, String jobClass, String url, String data);

    boolean delete(String jobName, String jobGroup);

    void clear();

    List<String> getCronExeTimes(String cron) throws Exception;

    List<String> getCronExeTimesPlus(String cron) throws Exception;

}
