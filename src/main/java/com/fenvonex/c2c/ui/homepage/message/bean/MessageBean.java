/*
 * Holds one message record as plain fields, with a getter and setter pair for most of them and no
 * logic beyond storing and returning values. Every field is an int or a String, so the class can
 * go through standard Java serialization with no extra handling. Numeric fields read 0 and string
 * fields read null until a setter runs.
 */
package com.fenvonex.c2c.ui.homepage.message.bean;

import java.io.Serializable;

/**
 * Description : 消息实体类
 */
public class MessageBean implements Serializable {

    private int click_type;
    private int join_type;
    private int cooperate_id;//合作编号
    private int cooperate_type;//合作客户类型
    private int cmt_customer_id;
    private int customer_id;
    private int rowid;

    public int getCooperate_id() {
        return cooperate_id;
    }

    public void setCooperate_id(int cooperate_id) {
        this.cooperate_id = cooperate_id;
    }

    public int getCooperate_type() {
        return cooperate_type;
    }

    public void setCooperate_type(int cooperate_type) {
        this.cooperate_type = cooperate_type;
    }

    public int getJoin_type() {
        return join_type;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }
    private int broker_id_b;//对方经纪人id（合作好友id）

    public int getBroker_id_b() {
        return broker_id_b;
    }

    public void setBroker_id_b(int broker_id_b) {
        this.broker_id_b = broker_id_b;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads type_list, which is declared further down; where a field is declared in the class does
     * not change how it is accessed.
     */
    public int getType_list() {
        return type_list;
    }

    public void setType_list(int type_list) {
        this.type_list = type_list;
    }

    private int type_list;// 消息类型
    /**
     * id is a String, unlike the int identifiers above, so callers must compare it with equals
     * rather than ==.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * is_read comes back exactly as it was stored; no conversion to a boolean happens here, so
     * callers compare the string value themselves.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    private String message;
    private String url;
    /**
     * createtime stays a String; nothing here parses it or checks that it is a valid date.
     */
    private String createtime;
    private String is_read;

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCmt_customer_id(int cmt_customer_id) {
        this.cmt_customer_id = cmt_customer_id;
    }

    /**
     * 撮合客户id
     */
    public int getCmt_customer_id() {
        return cmt_customer_id;
    }

}
