/*
 * Mutable record of one list entry: who acted, when, and the message, all kept as strings. Because
 * the date is a string, any formatting has to happen before it is set.
 */
package cn.com.obnenex.bean.LocalBean;

/**
 * 类说明：物流轨迹、协商历史中的一条记录，本地组装后交给列表显示
 */
public class SMSInfo {

    private String agent;
    private String date;
    private String message;

    public SMSInfo() {
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
