/*
 * Reads page records through LitePal: the path for a fax preview, the number of pages, and a
 * background renumbering of a page list.
 */
package app.fax.util;

import android.util.Log;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import java.util.List;

import org.litepal.LitePal;

public class PageQuery {

    /**
     * Prefers the last type 0 page, otherwise the first type 1 page; returns null when neither
     * exists or the query throws.
     */
    public static String getFirstPagePath() {
        String path = null;
        try {
            PageBean cover = LitePal.where("type = 0").findLast(PageBean.class);
            if (cover != null) {
                path = cover.getPath();
            } else {
                PageBean page = LitePal.where("type = 1").findFirst(PageBean.class);
                if (page != null) {
                    path = page.getPath();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "getPageSize: ", e);
        }
        return path;
    }

    /**
     * Counts type 1 pages only, so a type 0 page is not included; returns 0 on error.
     */
    public static int getPageCount() {
        int size = 0;
        try {
            List<PageBean> all = LitePal.where("type= 1").find(PageBean.class);
            if (all != null && all.size() > 0) {
                size = all.size();
            }
        } catch (Exception e) {
            Log.e("TAG", "getPageSize: ", e);
        }
        return size;
    }

    /**
     * Saves on a new thread, so the caller returns before the rows are written; each page is
     * updated by its id.
     */
    public static void reindexPages(List<PageBean> pageBeans) {
        new Thread(() -> {
            for (int i = 0; i < pageBeans.size(); i++) {
                PageBean page = pageBeans.get(i);
                page.setIndex(i - 1);
                page.saveOrUpdate("id = ?", page.getId() + "");
            }
        }).start();
    }

}
