/*
 * Scheduled job that gives default welfare choices to every listed user who has not yet chosen. It
 * inserts the selections, marks the users as received, and removes the project's scheduled task.
 * All writes run in one transaction, so a failure at any step rolls them all back.
 */
package io.v.nutz.task.job.welfare;

import io.v.nutz.sys.services.SysTaskService;
import io.v.nutz.task.services.TaskPlatformService;
import io.v.nutz.welfare.model.WelfareList;
import io.v.nutz.welfare.model.WelfareProject;
import io.v.nutz.welfare.model.WelfareProjectSubject;
import io.v.nutz.welfare.model.WelfareProjectSubjectOption;
import io.v.nutz.welfare.model.WelfareUserSelection;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.nutz.dao.Chain;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.trans.Trans;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 *@Description 福利分配定时任务
 */
@IocBean
public class welfareJob implements Job {
    @Inject
    protected SysTaskService sysTaskService;
    @Inject
    private TaskPlatformService taskPlatformService;
    @Inject
    private Dao dao;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // welfareId is both the project's primary key and the projectId used to filter subjects
        // and lists.
        JobDataMap data = context.getJobDetail().getJobDataMap();
        String welfareId = data.getString("welfareId");
        // Read outside the transaction. The project is needed later for its taskId.
        WelfareProject welfareProject = dao.fetch(WelfareProject.class, welfareId);
        Trans.exec(() -> {
            // fetch returns a single subject for the project, and all selections are attached to
            // it.
            WelfareProjectSubject welfareProjectSubject = dao.fetch(WelfareProjectSubject.class, Cnd.where("projectId", "=", welfareId));
            List<WelfareProjectSubjectOption> welfareProjectSubjectOptionList = dao.query(WelfareProjectSubjectOption.class, Cnd.where("subjectId", "=", welfareProjectSubject.getId()));
            // Only options flagged as default are assigned automatically.
            List<WelfareProjectSubjectOption> list = welfareProjectSubjectOptionList.stream().filter(WelfareProjectSubjectOption::isDefaultOption).collect(Collectors.toList());
            // Entries whose isReceive is not 1 are the users who never chose.
            List<WelfareList> welfareLists = dao.query(WelfareList.class, Cnd.where("projectId", "=", welfareId).and("isReceive","!=",1));
            // Each pending user gets one selection per default option. For example, 3 users and 2
            // default options give 6 inserted rows.
            welfareLists.forEach(li->{
                list.forEach(o->{
                    WelfareUserSelection userSelection = new WelfareUserSelection();
                    userSelection.setWelfareId(welfareId);
                    userSelection.setSubjectId(welfareProjectSubject.getId());
                    userSelection.setSelectOptionId(o.getId());
                    userSelection.setSelectUserId(li.getUserId());
                    userSelection.setSelectTime(new Date());
                    // Automatic selections are stored as already received.
                    userSelection.setReceive(true);
                    dao.insert(userSelection);
                });
                // Marks every entry of this user in this project, so the user is not selected
                // again.
                dao.update(WelfareList.class,Chain.make("isReceive", true),Cnd.where("projectId", "=", welfareId).and("userId","=",li.getUserId()));
            });
            // The task is deleted from the platform, then from the local table. Clearing taskId
            // keeps the project from pointing at a removed task.
            taskPlatformService.delete(welfareProject.getTaskId(),welfareProject.getTaskId());
            sysTaskService.delete(welfareProject.getTaskId());
            welfareProject.setTaskId(null);
            dao.update(welfareProject);
        });
    }
}
