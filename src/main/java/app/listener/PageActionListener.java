/*
 * Callbacks for page-list edits: adding, deleting and clicking pages and the cover.
 */
package app.listener;

public interface PageActionListener {

    void onDeletePage(int position);

    void onCoverClick();

    void onAddPages(int position);

    void onPageClick(int position);

    void onAddCover(int position);

}
