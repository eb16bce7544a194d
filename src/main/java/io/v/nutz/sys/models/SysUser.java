/*
 * A system user. loginname is the key SourceUserServiceImpl uses to find the user, and username is
 * the field it keeps current.
 */
package io.v.nutz.sys.models;

import lombok.Data;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 系统用户
 */
@Data
@Table("sys_user")
public class SysUser {
    @Name
    @Prev(els = @EL("id == null ? uuid() : id"))
    private String id;

    @Column
    private String loginname;

    @Column
    private String username;
}
