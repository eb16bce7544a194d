/*
 * Inherits dao() and delete(String) from NameEntityService over SysTask. insert goes straight to
 * the Dao, so it accepts any entity class.
 */
package io.v.nutz.sys.services.impl;

import io.v.nutz.sys.models.SysTask;
import io.v.nutz.sys.services.SysTaskService;

import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.service.NameEntityService;

/**
 * 定时任务表服务
 */
@IocBean(fields = "dao")
public class SysTaskServiceImpl extends NameEntityService<SysTask> implements SysTaskService {

    @Override
    public <T> T insert(T obj) {
        return dao().insert(obj);
    }
}
