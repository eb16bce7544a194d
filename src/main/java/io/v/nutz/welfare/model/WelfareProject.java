/*
 * A welfare project. taskId points to the sys_task row that schedules its job, and the welfare
 * test expects the job to set taskId to null when it runs.
 */
package io.v.nutz.welfare.model;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 福利项目
 */
@Data
@Table("welfare_project")
public class WelfareProject {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Comment("定时任务id")
    @Column
    private String taskId;
}
