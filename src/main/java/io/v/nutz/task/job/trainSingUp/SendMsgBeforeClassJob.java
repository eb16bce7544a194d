/*
 * Daily job that finds today's course enrolments and sends each enrolled user an enterprise WeChat
 * reminder. A SQL template joins enrolments to users, courses and activities, a condition is built
 * and substituted, and every returned row becomes one message.
 */
package io.v.nutz.task.job.trainSingUp;

import io.v.nutz.base.utils.MsgApi;
import io.v.nutz.trainSignUp.service.TrainSignUpActivityService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.nutz.dao.Cnd;
import org.nutz.dao.Sqls;
import org.nutz.dao.sql.Sql;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.lang.util.NutMap;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 开课发送消息提醒
 */
@IocBean
public class SendMsgBeforeClassJob implements Job {

    /**
     * The pattern yields a ten-character date that matches the date part of courseStartTime.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Inject
    private MsgApi msgApi;

    @Inject
    private TrainSignUpActivityService trainSignUpActivityService;

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // $condition in the template is replaced by the Cnd set below, including its WHERE
        // keyword.
        Sql sql = Sqls.create("""
                SELECT
                	u.username,
                	u.loginname,
                	course.courseName,
                	uc.courseStartTime
                FROM fellowship_user_course  uc
                	left join sys_user u on u.id=uc.userid
                	left join fellowship_course course on course.id=uc.courseId
                    left join fellowship_activity ac on ac.id=uc.activityId
                $condition
                """);

        Cnd cnd = Cnd.NEW();
        // LEFT(courseStartTime, 10) keeps only the date part, so any start time on today's date
        // matches, whatever its clock time.
        cnd.and("LEFT ( courseStartTime, 10 )", "=", simpleDateFormat.format(new Date()));
        // Enrolments in disabled activities are skipped.
        cnd.and("ac.isDisabled", "=", false);
        // Only rows whose notice flag is true receive a reminder.
        cnd.and("notice", "=", true);
        sql.setCondition(cnd);
        List<NutMap> list = trainSignUpActivityService.listMap(sql);
        list.forEach(item -> {
            // The placeholders are filled in order: user name, course name, then the raw start
            // time.
            String content = "“%s”老师您好：您报名的“%s”即将在“%s”开始了，请记得准时参加哦~祝您工作生活愉快！".formatted(item.getString("username"), item.getString("courseName"), item.getString("courseStartTime"));
            ArrayList<Map> userlist = new ArrayList<>();
            // The recipient is addressed by login name, not by display name.
            userlist.add(Map.of("touser", item.getString("loginname")));
            // One send per row, so a user with two courses starting today gets two messages.
            msgApi.sendMsg(content, userlist, List.of(Map.of("tool", MsgApi.sendTool.wechat_enterprise.name())));
        });
    }
}
