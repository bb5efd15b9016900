/*
 * Turns a list of image files into an A4 PDF with one image per page. The PDF is written to a new
 * file with a time-based name in the app's external PDF folder.
 */
package app.fax.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class PdfCreator {

    public static int randomSuffix() {

        return (int) (System.currentTimeMillis() % 99 + 1);
    }

    /**
     * Returns the new file's path, or null if any image fails to load or be added, or if closing
     * fails. Margins are zero, and each image is scaled to fit A4 while keeping its proportions.
     */
    public static String buildPdf(List<String> imgList) {

        Document document = new Document(PageSize.A4, 0, 0, 0, 0);

        String pdfPath = createPdfFile();

        File file = new File(pdfPath);

        try {

            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            for (int i = 0; i < imgList.size(); i++) {
                // Any failure here makes the whole method return null.
                Image image = Image.getInstance(new File(imgList.get(i)).toURL());
                image.scaleToFit(new Rectangle(PageSize.A4));

                document.add(image);
                document.newPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (document.isOpen()) {
                    document.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return file.getPath();
    }

    /**
     * Calendar months are zero-based, hence the plus one. No field is zero-padded, so 9 minutes
     * appear as "9".
     */
    public static String formatNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" +
                (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DATE) + "-" +
                calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE) + ":" +
                calendar.get(Calendar.SECOND);
    }

    /**
     * All parts are joined as text: a time of 14:05:09, then 1000 ms and suffix 11, ends
     * "...-14:5:9100011.pdf".
     */
    public static String buildFileName() {
        return formatNow() + currentTime() + randomSuffix() + ".pdf";
    }

    /**
     * Creates the PDF folder under the external files directory if needed, plus an empty file with
     * a fresh name, and returns its absolute path. An IOException gives an empty string.
     */
    public static String createPdfFile() {
        File file;
        try {
            String path = FaxApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PDF";
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            String filename = buildFileName();
            file = new File(path, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
        }
        return "";
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
