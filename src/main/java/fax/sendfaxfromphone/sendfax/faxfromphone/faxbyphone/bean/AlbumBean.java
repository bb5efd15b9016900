/*
 * Holds an image path and a selection flag that starts false.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

public class AlbumBean {
    private String path;
    private boolean select;

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
