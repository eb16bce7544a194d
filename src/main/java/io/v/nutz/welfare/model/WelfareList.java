/*
 * Links a user to a welfare project, with isReceive set to 0 or 1. The entity declares no @Id or
 * @Name field.
 */
package io.v.nutz.welfare.model;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Table;

/**
 * 福利名单
 */
@Data
@Table("welfare_list")
public class WelfareList {
    @Column
    private String projectId;

    @Column
    private String userId;

    /**
     * The welfare test expects the job to set this to 1 for every listed user.
     */
    @Comment("是否已领取 0/1")
    @Column
    private int isReceive;
}
