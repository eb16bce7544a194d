/*
 * Codes for the states of a platform task, each fixed to an integer that value() returns.
 */
package io.v.nutz.task.constant;

/**
 * 任务状态枚举类
 */
public enum TaskStatusEnum {
    NOT_RECEIVE(0),             //未领取
    ON_GOING(1),                //进行中
    REJECTED(2),                //已拒绝
    COMPLETE(3),                //已完成
    RESCINDED(4);               //已撤销

    /**
     * Set once by the constructor to the code given beside each constant.
     */
    private int value=0;

    TaskStatusEnum(int value){
        this.value= value;
    }

    public int value(){
        return this.value;
    }
}
