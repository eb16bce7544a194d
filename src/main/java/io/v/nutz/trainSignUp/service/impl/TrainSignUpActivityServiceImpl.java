/*
 * Runs a caller-built Sql and returns its result rows as NutMaps, one map per row with column
 * names as keys.
 */
package io.v.nutz.trainSignUp.service.impl;

import io.v.nutz.trainSignUp.service.TrainSignUpActivityService;

import java.util.List;

import org.nutz.dao.Dao;
import org.nutz.dao.Sqls;
import org.nutz.dao.sql.Sql;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.lang.util.NutMap;

/**
 * 培训报名活动服务
 */
@IocBean
public class TrainSignUpActivityServiceImpl implements TrainSignUpActivityService {

    @Inject
    private Dao dao;

    @Override
    public List<NutMap> listMap(Sql sql) {
        // Must be set before execute, and it replaces any callback the caller put on sql.
        sql.setCallback(Sqls.callback.maps());
        dao.execute(sql);
        // Reads the list that the maps callback stored on sql during execute.
        return sql.getList(NutMap.class);
    }
}
