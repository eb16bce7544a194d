/*
 * One lottery winner per row, recording which user won in which activity and when. The id is a
 * uuid unless the caller set one.
 */
package io.v.nutz.jsz.models;

import java.util.Date;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 中奖名单
 */
@Data
@Table("jsz_award_list")
public class JszAwardList {
    /**
     * Before insert, the EL expression keeps an id the caller set and otherwise fills in uuid().
     */
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Column
    private String userId;

    @Column
    private String activityId;

    @Column
    private Date applyDate;
}
