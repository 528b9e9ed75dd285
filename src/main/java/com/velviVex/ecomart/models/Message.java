/*
 * Chat message model holding a date, text and sender. Its empty constructor and public getters and
 * setters let it be built field by field, which data mappers such as Firebase need.
 */
package com.velviVex.ecomart.models;

import java.util.Date;

public class Message {
    public Date Date;
    public String Text, Sender;

    public  Message()
    {

    }

    public Message(Date date, String text, String sender) {
        this.Date = date;
        this.Text = text;
        this.Sender = sender;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }
}
