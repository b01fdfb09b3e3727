/*
 * Serializable error payload with action, title and message strings. Each getter passes the stored
 * value through StringTool.getNoNullString rather than returning it raw, while toString prints the
 * raw fields, so an unset field shows as "null" there.
 */
package com.jalrirex.model;

import com.evnoto.util.StringTool;

import java.io.Serializable;

public class BindError implements Serializable {
    private String act;

    private String title;

    private String msg;

    public String getAct() {
        return StringTool.getNoNullString(act);
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getMsg() {
        return StringTool.getNoNullString(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return StringTool.getNoNullString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BindError{" +
                "act='" + act + '\'' +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
