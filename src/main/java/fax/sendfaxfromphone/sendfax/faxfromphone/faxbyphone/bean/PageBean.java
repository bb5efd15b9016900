/*
 * One page stored through LitePal and usable as Serializable. SendAdapter loads each path into its
 * tiles and treats the list's first entry as the cover. Column annotations mark the non-null
 * columns, and index defaults to -1 in the table.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PageBean extends LitePalSupport implements Serializable {
    @Column(nullable = false)
    public int type;
    @Column(nullable = false)
    public String path;
    /**
     * Kept apart from path; nothing in this class keeps the two in step.
     */
    @Column(nullable = false)
    public String oldPath;
    /**
     * The -1 default applies to the database column; the Java field itself starts at 0 until
     * setIndex is called.
     */
    @Column(defaultValue = "-1", nullable = false)
    public int index;
    @Column(nullable = false)
    public long id;
    @Column
    public String date;
    /**
     * Nullable column holding a CoverBean; it may be null.
     */
    @Column
    public CoverBean coverBean;

    public CoverBean getCoverBean() {
        return coverBean;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getOldPath() {
        return oldPath;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setCoverBean(CoverBean coverBean) {
        this.coverBean = coverBean;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
