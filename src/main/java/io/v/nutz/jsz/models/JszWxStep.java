/*
 * Records that a user submitted steps for an activity on a given day. The lottery test seeds these
 * rows and expects only today's rows to be eligible.
 */
package io.v.nutz.jsz.models;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 用户每日步数记录
 */
@Data
@Table("jsz_wx_step")
public class JszWxStep {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Column
    private String userId;

    @Column
    private String activityId;

    /**
     * Stored as a string, so comparing it with Times.sD(new Date()) matches a whole day, not a
     * moment.
     */
    @Comment("yyyy-MM-dd")
    @Column
    private String applyDate;
}
