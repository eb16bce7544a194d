package io.v.nutz.task.model;

import java.util.List;

import lombok.Data;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Id;
import org.nutz.dao.entity.annotation.Table;

/**
 * 提案实例信息表
 */
@Table("proposal_inst_app")   //指定tablename
@Data
public class ProposalInstApp {
    /**
     * 实例id
     */
    @Id
    @Comment("实例id")
    @Column
    @ColDefine(type = ColType.INT)
    private Integer inst_id;

    /**
     * 事项id
     */
    @Comment("事项id")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 32)
    private String app_id;

    /**
     * 提案id
     */
    @Comment("提案id")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 32)
    private String proposal_id;

    /**
     * 实例发起人
     */
    @Comment("实例发起人")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 10)
    private String creator;

    /**
     * 实例创建时间
     */
    @Comment("实例创建时间")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 20)
    private String created;

    /**
     * 实例完成时间
     */
    @Comment("实例完成时间")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 20)
    private String finished;

    /**
     * 实例状态
     */
    @Comment("实例状态")
    @Column
    @ColDefine(type = ColType.INT,width = 1)
    private Integer inst_status;

    /**
     * 实例节点id
     */
    @Comment("实例节点id")
    @Column
    @ColDefine(type = ColType.MYSQL_JSON)
    private List<Integer> node_id;

    /**
     * 实例节点名称
     */
    @Comment("实例节点name")
    @Column
    @ColDefine(type = ColType.MYSQL_JSON)
    private List<String> node_name;

    /**
     * 实例名称
     */
    @Comment("实例name")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 50)
    private String inst_name;

    /**
     * 实例url
     */
    @Comment("实例url")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 500)
    private String form_url_view;

    /**
     * 实例form_mobile_url_view
     */
    @Comment("实例form_mobile_url_view")
    @Column
    @ColDefine(type = ColType.VARCHAR,width = 500)
    private String form_mobile_url_view;

    /**
     * 第三方id
     */
    @Comment("第三方id")
    @Column
    @ColDefine(type = ColType.INT,width = 1)
    private Integer thirdparty_id;

}
