/*
 * Mutable holder for a folder name, an int imageSize and a firstPath, with plain getters and
 * setters and no checks.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

public class FolderBean {
    private String folderName;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int imageSize;
    private String firstPath;

    public String getFirstPath() {
        return firstPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setFirstPath(String firstPath) {
        this.firstPath = firstPath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }
}
