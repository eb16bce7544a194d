/*
 * One-shot scheduled draw: it reads an activity from a remote database, picks random users who
 * logged steps today, and stores them as winners. Afterwards it removes its own task from the
 * platform and from the local task table.
 */
package io.v.nutz.task.job;

import io.v.nutz.base.utils.DateUtil;
import io.v.nutz.base.utils.RandomLists;
import io.v.nutz.base.utils.WxHttpUtil;
import io.v.nutz.jsz.models.JszAwardList;
import io.v.nutz.jsz.models.JszWxStep;
import io.v.nutz.sys.services.SysTaskService;
import io.v.nutz.sys.services.impl.SysTaskServiceImpl;
import io.v.nutz.task.services.TaskPlatformService;
import io.v.nutz.task.services.impl.TaskPlatformServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.nutz.dao.Cnd;
import org.nutz.ioc.Ioc;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.lang.util.NutMap;
import org.nutz.mvc.Mvcs;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@IocBean
public class jszLotteryJob implements Job {
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            // Services are looked up from the default Ioc container at run time, because this job
            // receives nothing by injection.
            Ioc ioc = Mvcs.ctx().getDefaultIoc();
            TaskPlatformService taskPlatformService = ioc.get(TaskPlatformServiceImpl.class);
            WxHttpUtil wxHttpUtil = ioc.get(WxHttpUtil.class);
            SysTaskService sysTaskService = ioc.get(SysTaskServiceImpl.class);
            // The job's key name doubles as the task id used for the cleanup at the end.
            String taskId = context.getJobDetail().getKey().getName();
            JobDataMap data = context.getJobDetail().getJobDataMap();
            String id = data.getString("id");
            // The activity id from the job data is placed into a query string in the remote
            // database's syntax.
            String query = "db.collection('activity').doc('%s').get()".formatted(id);
            NutMap wxResult = wxHttpUtil.getWxResult(wxHttpUtil.queryUrl, query);
            List<Map> activityData = wxResult.getList("data", Map.class);
                // The candidates are the step records for this activity whose applyDate equals
                // today's date from DateUtil.
                List<JszWxStep> userList = sysTaskService.dao().query(JszWxStep.class, Cnd.where("activityId", "=", id).and("applyDate", "=", DateUtil.getDate()));
                // The first returned activity record holds dailyLottery as a numeric string,
                // parsed next as the number of winners.
                String dailyLottery = (String) activityData.get(0).get("dailyLottery");
                List<JszWxStep> dailyLotteryList = RandomLists.newRandomList(userList, Integer.parseInt(dailyLottery));
                List<JszAwardList> jszAwardLists=new ArrayList<>();
                dailyLotteryList.forEach(v -> {
                    JszAwardList jszAwardList=new JszAwardList();
                    jszAwardList.setUserId(v.getUserId());
                    jszAwardList.setActivityId(id);
                    // The award date is the moment the job runs, not the step record's applyDate.
                    jszAwardList.setApplyDate(new Date());
                    jszAwardLists.add(jszAwardList);
                });
            // Winners are inserted before the task is deleted. If the insert throws, the task is
            // left in place.
            sysTaskService.insert(jszAwardLists);
                taskPlatformService.delete(taskId, taskId);
            sysTaskService.delete(taskId);
        } catch (IOException e) {
            throw new JobExecutionException(e);
        }

    }
}
