/*
 * LitePal model for a fax cover page, with public column fields plus getters and setters. It is
 * Serializable, so a whole cover can be passed through an Intent or Bundle.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Cover page record stored through LitePal: the texts of the cover form. id is the row id that
 * save() assigns.
 */
public class CoverBean extends LitePalSupport implements Serializable {
    /**
     * Declared not nullable, so the table's id column always holds a value; the long field is 0
     * until one is set.
     */
    @Column(nullable = false)
    public long id;
    @Column
    public String name;
    @Column
    public String to;
    @Column
    public String phone;
    @Column
    public String subject;
    @Column
    public String message;

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubject() {
        return subject;
    }

    public String getTo() {
        return to;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
