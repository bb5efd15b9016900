package app.fax.util;

import f.b.b.h0;
import f.b.b.k0;
import f.b.b.s;
import f.b.b.y0.r3;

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

    public static String buildPdf(List<String> imgList) {

        f.b.b.k_2 document = new f.b.b.k_2(h0.a, 0, 0, 0, 0);

        String pdfPath = createPdfFile();

        File file = new File(pdfPath);

        try {

            r3.c0(document, new FileOutputStream(file));
            document.b();

            for (int i = 0; i < imgList.size(); i++) {
                s image = s.s0(new File(imgList.get(i)).toURL());
                image.Z0(new k0(h0.a));

                document.a(image);
                document.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (document.l()) {
                    document.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file.getPath();
    }

    public static String formatNow() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" +
                (calendar.get(Calendar.MONTH) + 1) + "-" +
                calendar.get(Calendar.DATE) + "-" +
                calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE) + ":" +
                calendar.get(Calendar.SECOND);
    }

    public static String buildFileName() {
        return formatNow() + currentTime() + randomSuffix() + ".pdf";
    }

    public static String createPdfFile() {
        File file;
        try {
            String path = FaxApplication.c().getExternalFilesDir(null).getAbsolutePath() + File.separator + "PDF";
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
