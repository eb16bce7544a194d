/*
 * Reads every source_user row and looks up the sys_user row with the same loginname. A missing
 * user is inserted, and an existing user whose username differs has the name overwritten. sys_user
 * rows with no matching source row are left untouched, as are all fields other than username.
 */
package io.v.nutz.data.service.impl;

import io.v.nutz.data.model.SourceUser;
import io.v.nutz.data.service.SourceUserService;
import io.v.nutz.sys.models.SysUser;

import java.util.Objects;

import org.nutz.dao.Cnd;
import org.nutz.dao.Dao;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 源用户(人事系统)数据服务
 */
@IocBean
public class SourceUserServiceImpl implements SourceUserService {

    @Inject
    private Dao dao;

    @Override
    public void dailyScheduledUpdates() {
        // All source rows are loaded at once, followed by one fetch per row.
        for (SourceUser source : dao.query(SourceUser.class, null)) {
            // fetch returns a single row, so if several sys_user rows share a loginname, only one
            // of them is checked and updated.
            SysUser user = dao.fetch(SysUser.class, Cnd.where("loginname", "=", source.getLoginname()));
            if (user == null) {
                user = new SysUser();
                user.setLoginname(source.getLoginname());
                user.setUsername(source.getUsername());
                // id is still null here, so the entity's @Prev expression assigns a uuid.
                dao.insert(user);
            } else if (!Objects.equals(user.getUsername(), source.getUsername())) {
                user.setUsername(source.getUsername());
                dao.update(user);
            }
        }
    }
}
