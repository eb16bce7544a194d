/*
 * Starts the whole application once through MainLauncher.start and runs each job the way
 * production does. Each test saves a sys_task row whose one-shot cron fires two seconds ahead,
 * reloads the scheduler with MainLauncher.schedule, and polls until a condition holds. All tests
 * share one container and database, so each test first clears the tables it uses. The lottery and
 * welfare jobs are expected to remove their own task row and job; for the other jobs the test
 * deletes the row itself.
 */
package io.v.nutz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.v.nutz.base.utils.RandomLists;
import io.v.nutz.base.utils.WxHttpUtil;
import io.v.nutz.data.model.SourceUser;
import io.v.nutz.jsz.models.JszAwardList;
import io.v.nutz.jsz.models.JszWxStep;
import io.v.nutz.sys.models.SysTask;
import io.v.nutz.sys.models.SysUser;
import io.v.nutz.task.job.UserUpdateJobTask;
import io.v.nutz.task.job.jszLotteryJob;
import io.v.nutz.task.job.trainSingUp.SendMsgBeforeClassJob;
import io.v.nutz.task.job.welfare.welfareJob;
import io.v.nutz.task.model.ProposalInstApp;
import io.v.nutz.task.model.ProposalTask;
import io.v.nutz.task.services.TaskPlatformService;
import io.v.nutz.task.services.impl.TaskPlatformServiceImpl;
import io.v.nutz.welfare.model.WelfareList;
import io.v.nutz.welfare.model.WelfareProject;
import io.v.nutz.welfare.model.WelfareProjectSubject;
import io.v.nutz.welfare.model.WelfareProjectSubjectOption;
import io.v.nutz.welfare.model.WelfareUserSelection;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.nutz.dao.Chain;
import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.ioc.Ioc;
import org.nutz.lang.Times;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;

/**
 * 经启动类和调度平台运行各定时任务 (需要 MariaDB 和 stubs/stub_server.py, 见 README)
 */
public class JobsTest {

    /**
     * Job class name passed as jobClass wherever a known valid class is needed.
     */
    static final String LOTTERY = jszLotteryJob.class.getName();
    /**
     * Relative to the working directory. Each line is one sent message, beginning with the login
     * name, a tab, the channel and a tab.
     */
    static final Path MESSAGES = Path.of("stubs/messages.log");
    /**
     * Set once in start and shared by every test.
     */
    static Ioc ioc;
    static Dao dao;
    static TaskPlatformService platform;

    @BeforeClass
    public static void start() throws Exception {
        // Also creates the tables and loads any sys_task rows already present.
        ioc = MainLauncher.start();
        dao = ioc.get(Dao.class);
        // Fetched by class; this is the same bean that schedule looks up by the name
        // taskPlatformService.
        platform = ioc.get(TaskPlatformServiceImpl.class);
    }

    /** 存一行 sys_task, 两秒后运行一次, 按启动类的方式交给调度平台, 等到 done */
    static void runTask(String id, String jobClass, String data, BooleanSupplier done) throws Exception {
        SysTask task = new SysTask();
        task.setId(id);
        task.setJobClass(jobClass);
        // A fixed year makes the cron fire exactly once. For example, a clock time of 09:05:07
        // becomes "07 05 09 dd MM ? yyyy" with today's day, month and year. Two seconds of lead
        // time leave room to insert the row and reload the scheduler before the firing moment.
        task.setCron(Times.format("ss mm HH dd MM ? yyyy", new Date(System.currentTimeMillis() + 2000)));
        task.setData(data);
        // Inserted before scheduling because schedule reads only from sys_task; each test uses its
        // own id, so the inserts don't collide.
        dao.insert(task);
        // Clears all jobs and re-adds every row, including rows left by earlier tests.
        MainLauncher.schedule(ioc);
        // At most 100 polls of 200 ms, about 20 seconds. After that the test moves on, and its
        // assertions catch a job that never finished.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(200);
        // Gives the job a further half second to finish any writes that come after the moment the
        // condition turns true.
        Thread.sleep(500);
    }

    /**
     * Finished means both the database row and the scheduler job with name and group equal to the
     * id are gone.
     */
    static boolean taskGone(String id) {
        return dao.fetch(SysTask.class, id) == null && !platform.isExist(id, id);
    }

    @Test
    public void taskPlatform() throws Exception {
        assertFalse(platform.isExist("t1", "g"));
        // Adding a job directly needs no sys_task row.
        platform.add("t1", "g", "0 0 12 * * ?", LOTTERY, "http://x", "{\"id\":\"A\"}");
        assertTrue(platform.isExist("t1", "g"));
        List<String> times = platform.getCronExeTimes("0 0 12 * * ?");
        assertEquals(5, times.size());
        // Asserts the format yyyy-MM-dd HH:mm:ss and that the first firing falls at noon.
        assertTrue(times.get(0).matches("\\d{4}-\\d\\d-\\d\\d 12:00:00"));
        // Comparing the strings orders them by time because every field has a fixed width.
        assertTrue(times.get(0).compareTo(times.get(1)) < 0);
        assertEquals(10, platform.getCronExeTimesPlus("0 0 12 * * ?").size());
        try {
            // ParseException is checked, hence the catch of Exception.
            platform.getCronExeTimes("not a cron");
            fail();
        } catch (Exception expected) {
        }
        try {
            // null url and data are accepted; only the invalid cron makes the call fail.
            platform.add("t2", "g", "not a cron", LOTTERY, null, null);
            fail();
        } catch (RuntimeException expected) {
        }
        assertTrue(platform.delete("t1", "g"));
        // The job no longer exists, so delete reports false.
        assertFalse(platform.delete("t1", "g"));
        platform.add("t3", "g", "0 0 12 * * ?", LOTTERY, null, null);
        // clear removes every job, including t3, which was never deleted individually.
        platform.clear();
        assertFalse(platform.isExist("t3", "g"));
    }

    @Test
    public void lotteryDrawsAmongTodaysSteps() throws Exception {
        dao.clear(JszWxStep.class);
        dao.clear(JszAwardList.class);
        for (String user : new String[]{"u1", "u2", "u3", "u4"}) {
            JszWxStep step = new JszWxStep();
            step.setUserId(user);
            step.setActivityId("A");
            // u4's step is dated yesterday, so only u1, u2 and u3 should be eligible.
            step.setApplyDate(user.equals("u4") ? Times.sD(Times.nextDay(new Date(), -1)) : Times.sD(new Date()));
            dao.insert(step);
        }
        // The task data names the activity as "id"; the test is done once the job has removed its
        // task.
        runTask("L", LOTTERY, "{\"id\":\"A\"}", () -> taskGone("L"));
        assertTrue(taskGone("L"));
        Set<String> winners = dao.query(JszAwardList.class, Cnd.where("activityId", "=", "A")).stream().map(JszAwardList::getUserId).collect(Collectors.toSet());
        // Exactly two distinct winners are expected out of the three eligible users.
        assertEquals(2, winners.size());
        assertTrue(Set.of("u1", "u2", "u3").containsAll(winners));
    }

    @Test
    public void lotteryReportsAFailedActivityQuery() throws Exception {
        // Completed by the listener with the job's exception, or with null if the job succeeded.
        CompletableFuture<JobExecutionException> outcome = new CompletableFuture<>();
        // The listener matches only the job LF in group LF, since schedule uses the task id for
        // both name and group.
        ioc.get(Scheduler.class, "scheduler").getListenerManager().addJobListener(new JobListenerSupport() {
            public String getName() {
                return "LF";
            }

            public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
                outcome.complete(jobException);
            }
        }, KeyMatcher.keyEquals(new JobKey("LF", "LF")));
        WxHttpUtil wx = ioc.get(WxHttpUtil.class);
        String queryUrl = wx.queryUrl;
        // Changes the shared bean so that the activity query request fails, which the job must
        // report. The finally block restores the url so later tests see the real address.
        wx.queryUrl = queryUrl + "?access_token=expired&";
        try {
            runTask("LF", LOTTERY, "{\"id\":\"A\"}", outcome::isDone);
        } finally {
            wx.queryUrl = queryUrl;
        }
        // Still null if the job never ran within the polling window.
        JobExecutionException failure = outcome.getNow(null);
        assertTrue("the scheduler is told of the failure", failure != null && failure.getCause() instanceof IOException);
        // A delete count of 1 shows that the failed job left its row in place; it also removes the
        // row for later runs.
        assertTrue("the task stays for another try", dao.delete(SysTask.class, "LF") == 1);
    }

    @Test
    public void randomListTakesAllWhenTooFew() {
        // Asks for 5 out of 3 elements and expects all three back, in any order.
        assertEquals(Set.of(1, 2, 3), Set.copyOf(RandomLists.newRandomList(List.of(1, 2, 3), 5)));
    }

    @Test
    public void courseRemindersForTodaysCourses() throws Exception {
        // The fellowship tables are cleared by name because this test uses no entity classes for
        // them.
        dao.clear(SysUser.class);
        for (String table : new String[]{"fellowship_user_course", "fellowship_course", "fellowship_activity"})
            dao.clear(table);
        dao.insert("sys_user", Chain.make("id", "U1").add("loginname", "zhang").add("username", "张三"));
        dao.insert("sys_user", Chain.make("id", "U2").add("loginname", "li").add("username", "李四"));
        dao.insert("fellowship_course", Chain.make("id", "C1").add("courseName", "Java 入门"));
        dao.insert("fellowship_activity", Chain.make("id", "AC1").add("isDisabled", false));
        // AC2 is disabled, so an enrolment in it should get no reminder.
        dao.insert("fellowship_activity", Chain.make("id", "AC2").add("isDisabled", true));
        String today = Times.sD(new Date());
        // Only the first two enrolments are today, have notice set and belong to an enabled
        // activity. The third is tomorrow, the fourth has notice off, and the fifth is in the
        // disabled activity.
        enrol("U1", "AC1", today + " 09:00:00", true);
        enrol("U2", "AC1", today + " 14:30:00", true);
        enrol("U1", "AC1", Times.sD(Times.nextDay(new Date(), 1)) + " 09:00:00", true);
        enrol("U2", "AC1", today + " 10:00:00", false);
        enrol("U1", "AC2", today + " 11:00:00", true);
        // The log file grows across runs, so only lines added after this count are examined.
        int before = messages().size();
        runTask("M", SendMsgBeforeClassJob.class.getName(), null, () -> messages().size() >= before + 2);
        // This job leaves its task row, so the test deletes it.
        dao.delete(SysTask.class, "M");
        List<String> sent = messages().subList(before, messages().size());
        assertEquals(2, sent.size());
        // Exclusive or: exactly one of the two lines is addressed to zhang over wechat_enterprise.
        assertTrue(sent.get(0).startsWith("zhang\twechat_enterprise\t") ^ sent.get(1).startsWith("zhang\twechat_enterprise\t"));
        String toLi = sent.get(0).startsWith("li\t") ? sent.get(0) : sent.get(1);
        // li's reminder must name the user and the course, and give today's 14:30 start time.
        assertTrue(toLi.contains("李四") && toLi.contains("Java 入门") && toLi.contains(today + " 14:30:00"));
    }

    static void enrol(String user, String activity, String start, boolean notice) {
        // Every enrolment uses course C1.
        dao.insert("fellowship_user_course", Chain.make("userid", user).add("courseId", "C1").add("activityId", activity).add("courseStartTime", start).add("notice", notice));
    }

    static List<String> messages() {
        try {
            // A missing file counts as no messages yet.
            return Files.exists(MESSAGES) ? Files.readAllLines(MESSAGES) : List.of();
        } catch (IOException e) {
            // Rethrown unchecked so the method can be called inside the BooleanSupplier lambda.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void welfareGivesDefaultsToWhoDidNotChoose() throws Exception {
        for (Class<?> table : new Class<?>[]{WelfareProject.class, WelfareProjectSubject.class, WelfareProjectSubjectOption.class, WelfareList.class, WelfareUserSelection.class})
            dao.clear(table);
        dao.insert("welfare_project", Chain.make("id", "P").add("taskId", "T"));
        dao.insert("welfare_project_subject", Chain.make("id", "S").add("projectId", "P"));
        for (int i = 1; i <= 3; i++) {
            // O1 and O2 are default options (i < 3); O3 is not.
            dao.insert("welfare_project_subject_option", Chain.make("id", "O" + i).add("subjectId", "S").add("defaultOption", i < 3));
            WelfareList entry = new WelfareList();
            entry.setProjectId("P");
            entry.setUserId("W" + i);
            // W3 has already received, so no default selection is expected for W3.
            if (i == 3)
                entry.setIsReceive(1);
            dao.insert(entry);
        }
        // The task data names the project as welfareId.
        runTask("T", welfareJob.class.getName(), "{\"welfareId\":\"P\"}", () -> taskGone("T"));
        assertTrue(taskGone("T"));
        Set<String> selections = dao.query(WelfareUserSelection.class, null).stream().map(s -> s.getSelectUserId() + s.getSelectOptionId()).collect(Collectors.toSet());
        // W1 and W2 each receive both default options, W3 receives none, and O3 is never assigned.
        assertEquals(Set.of("W1O1", "W1O2", "W2O1", "W2O2"), selections);
        // W1 and W2 are now marked as received alongside W3, so all three listed users count.
        assertEquals(3, dao.count(WelfareList.class, Cnd.where("isReceive", "=", 1)));
        // The job clears the project's link to its task.
        assertNull(dao.fetch(WelfareProject.class, "P").getTaskId());
    }

    @Test
    public void userRefreshFollowsSourceUsers() throws Exception {
        dao.clear(SysUser.class);
        dao.clear(SourceUser.class);
        dao.insert("sys_user", Chain.make("id", "U1").add("loginname", "zhang").add("username", "张三"));
        dao.insert("sys_user", Chain.make("id", "U9").add("loginname", "extra").add("username", "多余"));
        // Expected result: zhang is renamed, li and wang are added, and extra stays because it has
        // no source row.
        dao.insert("source_user", Chain.make("loginname", "zhang").add("username", "张三丰"));
        dao.insert("source_user", Chain.make("loginname", "li").add("username", "李四"));
        dao.insert("source_user", Chain.make("loginname", "wang").add("username", "王五"));
        // The container must return a different class than UserUpdateJobTask itself, the wrapper
        // that applies the transaction interceptor.
        assertNotEquals("the job runs in its transaction interceptor", UserUpdateJobTask.class, ioc.get(UserUpdateJobTask.class).getClass());
        // The test is done when there are four users: U1, U9, li and wang.
        runTask("UU", UserUpdateJobTask.class.getName(), null, () -> dao.count(SysUser.class) == 4);
        dao.delete(SysTask.class, "UU");
        assertEquals(4, dao.count(SysUser.class));
        assertEquals("张三丰", dao.fetch(SysUser.class, "U1").getUsername());
        // A user missing from source_user keeps its row and name.
        assertEquals("多余", dao.fetch(SysUser.class, "U9").getUsername());
        assertEquals("王五", dao.fetch(SysUser.class, Cnd.where("loginname", "=", "wang")).getUsername());
    }

    @Test
    public void proposalRecordsStoreAndReadBack() {
        ProposalTask task = new ProposalTask();
        task.setProposal_id("p1");
        task.setNode_name("审批");
        dao.insert(task);
        // Fetches by getTask_id right after insert, so insert must have filled that id; the
        // fetched row must equal the object that was saved.
        assertEquals(task, dao.fetch(ProposalTask.class, task.getTask_id()));
        ProposalInstApp app = new ProposalInstApp();
        app.setProposal_id("p1");
        app.setNode_id(List.of(1, 2));
        app.setNode_name(List.of("提交", "审批"));
        dao.insert(app);
        ProposalInstApp read = dao.fetch(ProposalInstApp.class, app.getInst_id());
        // The list fields must read back as equal lists, in the same order.
        assertEquals(List.of(1, 2), read.getNode_id());
        assertEquals(List.of("提交", "审批"), read.getNode_name());
    }
}
