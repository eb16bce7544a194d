/*
 * Codes for the approval states of a proposal instance, each fixed to an integer that value()
 * returns.
 */
package io.v.nutz.task.constant;

/**
 * 提案实例状态枚举类
 */
public enum InstStatusEnum {
    ON_GOING(0),                //审批中
    TERMINATION(1),             //结束审批
    COMPLETE(2),                //审批完成
    REJECTED(3),                //被退回
    RESCINDED(4);               //被撤回

    /**
     * Set once by the constructor to the code given beside each constant.
     */
    private int value=0;

    InstStatusEnum(int value){
        this.value= value;
    }

    public int value(){
        return this.value;
    }
}
