/*
 * Groups three message categories, each as a latest MessageBean plus an int unread count:
 * xffx_message with xffx_num, cooperate_message with cooperate_num, and system_message with
 * system_num. The fields are package-private, so code in the same package can read them without
 * the accessors.
 */
package com.fenvonex.c2c.ui.homepage.message.bean;

/**
 * Description : 消息
 */
public class Messages {

    /**
     * Unlike MessageBean, this class is not Serializable, so the whole group cannot go through
     * Java serialization even though each bean can.
     */
    MessageBean xffx_message;

    public MessageBean getXffx_message() {
        return xffx_message;
    }

    public void setXffx_message(MessageBean xffx_message) {
        this.xffx_message = xffx_message;
    }

    public int getXffx_num() {
        return xffx_num;
    }

    public void setXffx_num(int xffx_num) {
        this.xffx_num = xffx_num;
    }

    /**
     * Until a setter runs, each count reads 0 and each bean is null.
     */
    int xffx_num;//消息未读数量
    //合作消息
    MessageBean cooperate_message;
    int cooperate_num;//消息未读数量
    //系统消息
    MessageBean system_message;
    int system_num;//消息未读数量

    public MessageBean getCooperate_message() {
        return cooperate_message;
    }

    public void setCooperate_message(MessageBean cooperate_message) {
        this.cooperate_message = cooperate_message;
    }

    public int getCooperate_num() {
        return cooperate_num;
    }

    public void setCooperate_num(int cooperate_num) {
        this.cooperate_num = cooperate_num;
    }

    public MessageBean getSystem_message() {
        return system_message;
    }

    public void setSystem_message(MessageBean system_message) {
        this.system_message = system_message;
    }

    public int getSystem_num() {
        return system_num;
    }

    public void setSystem_num(int system_num) {
        this.system_num = system_num;
    }
}
