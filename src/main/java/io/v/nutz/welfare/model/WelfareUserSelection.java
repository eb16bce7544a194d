/*
 * One option selected by one user for one subject, with the selection time and a received flag.
 * The welfare test reads selectUserId and selectOptionId to check which defaults were assigned.
 */
package io.v.nutz.welfare.model;

import java.util.Date;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 用户福利选择
 */
@Data
@Table("welfare_user_selection")
public class WelfareUserSelection {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Column
    private String welfareId;

    @Column
    private String subjectId;

    @Column
    private String selectOptionId;

    @Column
    private String selectUserId;

    @Column
    private Date selectTime;

    /**
     * A boolean here, while WelfareList keeps the same idea as an int 0 or 1.
     */
    @Comment("是否已领取")
    @Column
    private boolean isReceive;
}
