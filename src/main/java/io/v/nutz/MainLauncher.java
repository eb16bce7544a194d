/*
 * Builds the IoC container from four loaders: JS config under ioc/, annotated beans in io.v.nutz,
 * transactions, and Quartz. It then creates the entity tables, runs the statements in schema.sql,
 * and loads every sys_task row into the scheduler. start must run first, because schedule takes
 * the Dao and the task platform from that container. schedule can be called again later to reload
 * the jobs after sys_task changes. main keeps the process alive by checking the scheduler once a
 * second until it shuts down.
 */
package io.v.nutz;

import io.v.nutz.sys.models.SysTask;
import io.v.nutz.task.services.TaskPlatformService;

import org.nutz.dao.Dao;
import org.nutz.dao.Sqls;
import org.nutz.dao.util.Daos;
import org.nutz.ioc.Ioc;
import org.nutz.ioc.impl.NutIoc;
import org.nutz.ioc.loader.combo.ComboIocLoader;
import org.nutz.lang.Files;
import org.nutz.lang.Strings;
import org.nutz.mvc.Mvcs;
import org.quartz.Scheduler;

/**
 * 启动类: 建表, 并把 sys_task 里的任务交给调度平台
 */
public class MainLauncher {

    public static Ioc start() throws Exception {
        // Each argument starting with "*" picks a loader, and the arguments after it are that
        // loader's inputs.
        Ioc ioc = new NutIoc(new ComboIocLoader("*js", "ioc/", "*anno", "io.v.nutz", "*tx", "*quartz"));
        // Registers the container with Mvcs, so code outside the container can look beans up
        // through it.
        Mvcs.setIoc(ioc);
        Dao dao = ioc.get(Dao.class);
        // false leaves existing tables in place instead of dropping and recreating them.
        Daos.createTablesInPackage(dao, "io.v.nutz", false);
        // Statements are split on every ";" and blank pieces are skipped, so schema.sql may use
        // semicolons only as statement separators.
        for (String sql : Strings.splitIgnoreBlank(Files.read("schema.sql"), ";"))
            dao.execute(Sqls.create(sql));
        // Runs only after the tables exist, because schedule queries sys_task.
        schedule(ioc);
        return ioc;
    }

    /** 清空调度器, 再按 sys_task 的每一行添加任务(任务名和组都是行的 id) */
    public static void schedule(Ioc ioc) {
        // The name matches the one given in TaskPlatformServiceImpl's @IocBean.
        TaskPlatformService taskPlatformService = ioc.get(TaskPlatformService.class, "taskPlatformService");
        // Clearing first means jobs whose rows were deleted disappear, and each remaining row is
        // added afresh rather than on top of an existing job.
        taskPlatformService.clear();
        // A null condition returns every row of sys_task.
        for (SysTask task : ioc.get(Dao.class).query(SysTask.class, null))
            taskPlatformService.add(task.getId(), task.getId(), task.getCron(), task.getJobClass(), task.getUrl(), task.getData());
    }

    public static void main(String[] args) throws Exception {
        Scheduler scheduler = start().get(Scheduler.class, "scheduler");
        // The container's scheduler runs jobs on its own threads; this loop only holds the main
        // thread until shutdown.
        while (!scheduler.isShutdown())
            Thread.sleep(1000);
    }
}
