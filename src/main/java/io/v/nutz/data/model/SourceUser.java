/*
 * One source_user row, keyed by loginname; SourceUserServiceImpl copies these names into sys_user.
 */
package io.v.nutz.data.model;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Table;

/**
 * 源用户(人事系统)
 */
@Data
@Table("source_user")
public class SourceUser {
    /**
     * The string primary key, which is also the value matched against sys_user.loginname.
     */
    @Name
    private String loginname;

    @Column
    private String username;
}
