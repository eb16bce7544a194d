/*
 * Service over sys_task: the Dao, a generic insert, and delete by id.
 */
package io.v.nutz.sys.services;

import org.nutz.dao.Dao;

/**
 * 定时任务表服务
 */
public interface SysTaskService {

    Dao dao();

    /** 插入一个对象或一组对象(任何实体类) */
    <T> T insert(T obj);

    int delete(String id);
}
