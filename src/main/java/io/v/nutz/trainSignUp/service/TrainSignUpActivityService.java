package io.v.nutz.trainSignUp.service;

import java.util.List;

import org.nutz.dao.sql.Sql;
import org.nutz.lang.util.NutMap;

/**
 * 培训报名活动服务
 */
public interface TrainSignUpActivityService {

    /** 执行 sql, 每行结果为一个 NutMap */
    List<NutMap> listMap(Sql sql);
}
