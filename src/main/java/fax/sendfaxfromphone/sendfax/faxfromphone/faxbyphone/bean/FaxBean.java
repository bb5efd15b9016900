/*
 * A fax record stored through LitePal: extending LitePalSupport gives it save and query support,
 * and the Column annotations mark which columns are non-null. It implements Serializable so whole
 * records can be put into Intents and Bundles. Its fields are public and also exposed through
 * getters and setters.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FaxBean extends LitePalSupport implements Serializable {
    /**
     * String columns marked nullable = false are created NOT NULL, so they must be set before
     * saving.
     */
    @Column(nullable = false)
    public String firstPath;
    @Column(nullable = false)
    public String date;
    @Column(nullable = false)
    public String pdfPath;
    @Column(nullable = false)
    public String phoneTo;
    @Column
    public String failMsg;
    /**
     * status and pages are primitives, so they read 0 until set.
     */
    @Column(nullable = false)
    public int status;
    @Column
    public int pages;
    @Column(nullable = false)
    public long id;
    /**
     * unique, startDate and dateNow are nullable columns and may be null on stored records.
     */
    @Column
    public String unique;
    @Column
    public String startDate;
    @Column
    public String dateNow;

    public String getDate() {
        return date;
    }

    public String getDateNow() {
        return dateNow;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getFirstPath() {
        return firstPath;
    }

    public long getId() {
        return id;
    }

    public int getPages() {
        return pages;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getPhoneTo() {
        return phoneTo;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getUnique() {
        return unique;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateNow(String dateNow) {
        this.dateNow = dateNow;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setFirstPath(String firstPath) {
        this.firstPath = firstPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setPhoneTo(String phoneTo) {
        this.phoneTo = phoneTo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
