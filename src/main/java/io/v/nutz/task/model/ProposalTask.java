/*
 * Maps one row of the proposal_task table through Nutz Dao annotations, tying a task to a proposal
 * id, a status, a node name, a user number, four form addresses and a business key. Getters and
 * setters only move values in and out, and nothing validates them. equals, hashCode and toString
 * all read every field through the getters in the same declaration order, so two objects match
 * only when all ten fields match, including task_id. A new field must be added to all three to
 * keep equals and hashCode consistent.
 */
package io.v.nutz.task.model;

import java.io.Serializable;

import org.nutz.dao.entity.annotation.ColDefine;
import org.nutz.dao.entity.annotation.ColType;
import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Comment;
import org.nutz.dao.entity.annotation.Id;
import org.nutz.dao.entity.annotation.Table;

/**
 * Column names come from the Java field names as written, so renaming a field changes the column
 * Nutz reads and writes. The ColDefine widths bound what each column holds: proposal_id,
 * user_number and biz_key allow 32 characters, node_name 30, and each of the four addresses 500.
 */
@Table("proposal_task")
public class ProposalTask implements Serializable { 
       
       /** 
        * @description :任务id 
        */
       @Comment("任务id")
       @Column
       @ColDefine(type = ColType.INT)
       @Id
       private Integer task_id;

       /** 
        * @description :提案id 
       */
       @Comment("提案id")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 32)
       private String proposal_id;

       /** 
        * @description :任务状态 
        */
       @Comment("任务状态")
       @Column
       @ColDefine(type = ColType.INT)
       private Integer task_status;

       /** 
        * @description :任务节点 
        */
       @Comment("任务节点")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 30)
       private String node_name;

       /** 
        * @description :任务人 
        */
       @Comment("任务人")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 32)
       private String user_number;

       /** 
        * @description :处理地址 
       */
       @Comment("处理地址")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 500)
       private String form_url;

       /** 
        * @description :查看地址 
       */
       @Comment("查看地址")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 500)
       private String form_url_view;

       /** 
        * @description :查看地址 
       */
       @Comment("查看地址")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 500)
       private String form_mobile_url;

       /** 
        * @description :查看地址 
       */
       @Comment("查看地址")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 500)
       private String form_mobile_url_view;

       /** 
        * @description :业务主键 
       */
       @Comment("业务主键")
       @Column
       @ColDefine(type = ColType.VARCHAR, width = 32)
       private String biz_key;

       /**
        * Getters return the stored value as is, possibly null. equals, hashCode and toString call
        * these getters instead of reading fields directly, so a subclass that overrides a getter
        * changes their results too.
        */
       public Integer getTask_id() {
              return task_id;
       }

       public String getProposal_id() {
              return proposal_id;
       }

       public Integer getTask_status() {
              return task_status;
       }

       public String getNode_name() {
              return node_name;
       }

       public String getUser_number() {
              return user_number;
       }

       public String getForm_url() {
              return form_url;
       }

       public String getForm_url_view() {
              return form_url_view;
       }

       public String getForm_mobile_url() {
              return form_mobile_url;
       }

       public String getForm_mobile_url_view() {
              return form_mobile_url_view;
       }

       public String getBiz_key() {
              return biz_key;
       }

       /**
        * Setters accept any value, including null or strings longer than the column width; nothing
        * in this class checks them.
        */
       public void setTask_id(Integer task_id) {
              this.task_id = task_id;
       }

       public void setProposal_id(String proposal_id) {
              this.proposal_id = proposal_id;
       }

       public void setTask_status(Integer task_status) {
              this.task_status = task_status;
       }

       public void setNode_name(String node_name) {
              this.node_name = node_name;
       }

       public void setUser_number(String user_number) {
              this.user_number = user_number;
       }

       public void setForm_url(String form_url) {
              this.form_url = form_url;
       }

       public void setForm_url_view(String form_url_view) {
              this.form_url_view = form_url_view;
       }

       public void setForm_mobile_url(String form_mobile_url) {
              this.form_mobile_url = form_mobile_url;
       }

       public void setForm_mobile_url_view(String form_mobile_url_view) {
              this.form_mobile_url_view = form_mobile_url_view;
       }

       public void setBiz_key(String biz_key) {
              this.biz_key = biz_key;
       }

       /**
        * Equality is by value over all ten fields, not by task_id alone. Two copies of one row
        * that differ in any column, such as task_status after an update, compare unequal. Because
        * every field is mutable, changing one while the object sits in a HashSet or serves as a
        * HashMap key changes its hash and leaves it unfindable.
        */
       public boolean equals(Object o) {
              if(o == this) return true; 
              if(!(o instanceof ProposalTask)) return false;
              ProposalTask other = (ProposalTask)o;
              // Asks the other object whether it accepts this one. A subclass that narrows
              // canEqual to its own type then refuses a plain ProposalTask in both directions,
              // which keeps equals symmetric.
              if(! other.canEqual(this)) return false;
              Object this$task_id = this.getTask_id();
              Object other$task_id = other.getTask_id();
              // Two nulls count as equal, but a null and a value do not. Non-null values use their
              // own equals, so Integer fields compare by value rather than identity. The same
              // pattern repeats for each field below.
              if(this$task_id == null ? other$task_id != null : ! this$task_id.equals(other$task_id)) return false;
              Object this$proposal_id = this.getProposal_id();
              Object other$proposal_id = other.getProposal_id();
              if(this$proposal_id == null ? other$proposal_id != null : ! this$proposal_id.equals(other$proposal_id)) return false;
              Object this$task_status = this.getTask_status();
              Object other$task_status = other.getTask_status();
              if(this$task_status == null ? other$task_status != null : ! this$task_status.equals(other$task_status)) return false;
              Object this$node_name = this.getNode_name();
              Object other$node_name = other.getNode_name();
              if(this$node_name == null ? other$node_name != null : ! this$node_name.equals(other$node_name)) return false;
              Object this$user_number = this.getUser_number();
              Object other$user_number = other.getUser_number();
              if(this$user_number == null ? other$user_number != null : ! this$user_number.equals(other$user_number)) return false;
              Object this$form_url = this.getForm_url();
              Object other$form_url = other.getForm_url();
              if(this$form_url == null ? other$form_url != null : ! this$form_url.equals(other$form_url)) return false;
              Object this$form_url_view = this.getForm_url_view();
              Object other$form_url_view = other.getForm_url_view();
              if(this$form_url_view == null ? other$form_url_view != null : ! this$form_url_view.equals(other$form_url_view)) return false;
              Object this$form_mobile_url = this.getForm_mobile_url();
              Object other$form_mobile_url = other.getForm_mobile_url();
              if(this$form_mobile_url == null ? other$form_mobile_url != null : ! this$form_mobile_url.equals(other$form_mobile_url)) return false;
              Object this$form_mobile_url_view = this.getForm_mobile_url_view();
              Object other$form_mobile_url_view = other.getForm_mobile_url_view();
              if(this$form_mobile_url_view == null ? other$form_mobile_url_view != null : ! this$form_mobile_url_view.equals(other$form_mobile_url_view)) return false;
              Object this$biz_key = this.getBiz_key();
              Object other$biz_key = other.getBiz_key();
              if(this$biz_key == null ? other$biz_key != null : ! this$biz_key.equals(other$biz_key)) return false;
              return true;
       }

       /**
        * Returns true for any ProposalTask or subclass instance. A subclass that adds fields to
        * equality has to override it to accept only its own type.
        */
       protected boolean canEqual(Object other) {
              return other instanceof ProposalTask;
       }

       /**
        * Folds fields in declaration order as result = result * 59 + fieldHash, using 43 for a
        * null field, so objects that are equal under equals get equal hashes. With every field
        * null, the first step gives 1*59+43 = 102 and the second gives 102*59+43 = 6061,
        * continuing for ten steps. The int multiplication overflows and wraps silently, which only
        * affects how the values spread.
        */
       public int hashCode() {
              final int PRIME = 59;
              int result = 1;
              Object $task_id = this.getTask_id();
              result = result * PRIME + ($task_id == null ? 43 : $task_id.hashCode());
              Object $proposal_id = this.getProposal_id();
              result = result * PRIME + ($proposal_id == null ? 43 : $proposal_id.hashCode());
              Object $task_status = this.getTask_status();
              result = result * PRIME + ($task_status == null ? 43 : $task_status.hashCode());
              Object $node_name = this.getNode_name();
              result = result * PRIME + ($node_name == null ? 43 : $node_name.hashCode());
              Object $user_number = this.getUser_number();
              result = result * PRIME + ($user_number == null ? 43 : $user_number.hashCode());
              Object $form_url = this.getForm_url();
              result = result * PRIME + ($form_url == null ? 43 : $form_url.hashCode());
              Object $form_url_view = this.getForm_url_view();
              result = result * PRIME + ($form_url_view == null ? 43 : $form_url_view.hashCode());
              Object $form_mobile_url = this.getForm_mobile_url();
              result = result * PRIME + ($form_mobile_url == null ? 43 : $form_mobile_url.hashCode());
              Object $form_mobile_url_view = this.getForm_mobile_url_view();
              result = result * PRIME + ($form_mobile_url_view == null ? 43 : $form_mobile_url_view.hashCode());
              Object $biz_key = this.getBiz_key();
              result = result * PRIME + ($biz_key == null ? 43 : $biz_key.hashCode());
              return result;
       }

       /**
        * Lists all ten fields by name in declaration order, and null fields print as null. The
        * full form addresses are included, so the string can grow to several thousand characters.
        */
       public String toString() {
              return "ProposalTask(task_id=" + this.getTask_id() + ", proposal_id=" + this.getProposal_id() + ", task_status=" + this.getTask_status() + ", node_name=" + this.getNode_name() + ", user_number=" + this.getUser_number() + ", form_url=" + this.getForm_url() + ", form_url_view=" + this.getForm_url_view() + ", form_mobile_url=" + this.getForm_mobile_url() + ", form_mobile_url_view=" + this.getForm_mobile_url_view() + ", biz_key=" + this.getBiz_key() + ")";
       }
}
