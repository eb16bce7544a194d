/*
 * One option of a subject. defaultOption marks the options that the welfare test expects to be
 * given to listed users who made no choice.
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
 * 福利项目题目选项
 */
@Data
@Table("welfare_project_subject_option")
public class WelfareProjectSubjectOption {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Column
    private String subjectId;

    /**
     * Each default option becomes a separate selection row for such a user.
     */
    @Comment("是否默认选项")
    @Column
    private boolean defaultOption;
}
