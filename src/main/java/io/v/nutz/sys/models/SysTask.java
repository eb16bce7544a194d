/*
 * One sys_task row. MainLauncher.schedule turns each row into a Quartz job whose name and group
 * are both this id, passing jobClass, cron, url and data to TaskPlatformService.add.
 */
package io.v.nutz.sys.models;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 定时任务
 */
@Data
@Table("sys_task")
public class SysTask {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Comment("任务类")
    @Column
    private String jobClass;

    @Comment("cron表达式")
    @Column
    private String cron;

    @Column
    private String url;

    /**
     * Must be blank or a JSON object, because its keys are merged with url into the job's data
     * map.
     */
    @Comment("任务数据(JSON)")
    @Column
    private String data;
}
