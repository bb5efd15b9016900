/*
 * Sends a fax through a chain of server calls and an S3 upload, then polls the fax's status.
 * fetchAppKey gets a key, decrypts it, stores it and calls fetchKeys. fetchKeys decrypts the
 * storage credentials with that key and, when asked, merges the saved page images into one PDF and
 * passes it to uploadFile. When the upload completes, saveFax posts an encrypted request naming
 * the uploaded object, records a FaxBean and hands the fax's unique value to the listener.
 * queryFaxStatus later maps server states back onto saved FaxBeans. The key, the credentials and
 * the last unique value live in static fields shared by these steps.
 */
package app.fax.util;

import android.content.Context;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxCancelBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import app.listener.SendListener;
import app.listener.TextListener;
import app.network.ApiClient;
import app.network.ApiService;
import app.network.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class FaxUtil {

    /**
     * Key used to decrypt the credentials in fetchKeys; it starts from the stored value and is
     * replaced and stored again by fetchAppKey.
     */
    public static String appS3Key = PrefStore.getS3Key();

    /**
     * Credentials read by the AWSCredentials in uploadFile at request time; they are null until
     * stored and are refreshed by fetchKeys.
     */
    public static String accessKey = PrefStore.getAccessKey();
    public static String secretKey = PrefStore.getSecretKey();

    /**
     * Last value made by generateUnique; saveFax copies it right after buildRequestValue, since
     * any later call replaces it.
     */
    public static String faxUnique;

    /**
     * Key that decrypts the reply to fetchAppKey.
     */
    public static String cryptoKey = "YOUR_16_CHAR_KEY";

    /**
     * Returns 1 to 99 from the clock: at 1000 ms, 1000 % 99 = 10, plus 1 gives 11. Calls within
     * the same millisecond get the same value.
     */
    public static int randomSuffix() {

        return (int) (System.currentTimeMillis() % 99 + 1);
    }


    /**
     * Reads the stored phone id and creates and stores one on first use, so later calls return the
     * same id.
     */
    public static String getPhoneId() {
        String phoneId = PrefStore.getPhoneId();
        if (phoneId == null || phoneId.isEmpty()) {
            int index = randomSuffix();
            // This is a numeric sum, not text joining: 1000 ms plus suffix 11 gives "1011".
            phoneId = String.valueOf(System.currentTimeMillis() + index);
            PrefStore.setPhoneId(phoneId);
        }
        return phoneId;
    }

    /**
     * Lists image paths for the PDF: the newest type 0 page (highest id) first, if there is one,
     * then all type 1 pages in index order. The list is empty when no pages are saved.
     */
    public static List<String> getPagePaths() {
        List<String> imgList = new ArrayList<>();
        PageBean first = LitePal.where("type = 0").order("id desc").findFirst(PageBean.class);
        if (first != null) {
            imgList.add(first.getPath());
        }

        List<PageBean> pages = LitePal.where("type = 1").order("index").find(PageBean.class);
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                imgList.add(pages.get(i).getPath());
                Log.e("fax_util", "getImgList: " + pages.get(i).getPath());
            }
        }
        return imgList;
    }


    /**
     * Builds a PDF of all page images and returns its path, or null when there are no pages;
     * PdfCreator.buildPdf can also return null when it fails.
     */
    public static String mergePages() {
        List<String> imgList = getPagePaths();
        if (imgList.size() > 0) {
            return PdfCreator.buildPdf(imgList);
        }
        return null;
    }

    public static String getBucket() {
        return "s3.fax";
    }

    public static String getRegion() {
        return "us-west-2";
    }

    public static String getFolderPrefix() {
        return "myFiles/";
    }

    /**
     * Encrypts the fax request query string with the stored key and returns it as Base64. It calls
     * generateUnique, so each call sets a new faxUnique.
     */
    public static String buildRequestValue(String phoneNumber, String original) {
        long currentTimeMillis = System.currentTimeMillis();
        String originalText = "unique=" + generateUnique() + "&toFaxNum=" +
                phoneNumber + "&original_transaction_id=" + original +
                "&timestamp=" + currentTimeMillis + "&phoneId=" + getPhoneId();
        Log.i("fax_util", "encryption ==== >>>> " + originalText);
        return CipherUtil.encryptToBase64(originalText, PrefStore.getS3Key());
    }


    /**
     * Unlike getPhoneId, this joins text: 1000 ms and suffix 11 give "100011". The result is kept
     * in faxUnique as well as returned.
     */
    public static String generateUnique() {
        faxUnique = String.valueOf(System.currentTimeMillis()) + randomSuffix();
        Log.e("fax_util", "mFaxUnique ==== >>> " + faxUnique);
        return faxUnique;
    }

    public static String newPdfName() {
        // The long and the int are added before ".pdf" is joined, so 1000 ms and suffix 11 give
        // "1011.pdf".
        return currentTime() + randomSuffix() + ".pdf";
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * First step of sending: requests a key, decrypts it with cryptoKey, stores it in appS3Key and
     * PrefStore, then calls fetchKeys with the same arguments. When startSend is true, onStart,
     * onError and onRelogin each call textListener.onCancel. When it is false, only the keys are
     * refreshed.
     */
    public static void fetchAppKey(boolean startSend, String phoneNumber, String url, TextListener textListener) {
        HashMap<String, Object> info = new HashMap<>();
        Context context = FaxApplication.getContext();
        ApiService apiService = ApiClient.createService(ApiService.class);
        ApiClient.request(context, apiService.getFaxKey(info), new ResultCallback() {

            @Override
            public void onStart() {
                if (startSend) {
                    textListener.onCancel();
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("fax_util", "onSuccess:Key");
                appS3Key = CipherUtil.decryptFromBase64(result, cryptoKey);
                PrefStore.setS3Key(appS3Key);
                // Chained here so the credentials are decrypted with the key just fetched.
                fetchKeys(startSend, phoneNumber, url, textListener);
            }

            @Override
            public void onError(Throwable error) {
                if (startSend) {
                    textListener.onCancel();
                }
                Log.e("fax_util", "onFail:Key ", error);
            }

            @Override
            public void onRelogin() {
                if (startSend) {
                    textListener.onCancel();
                }
            }
        });
    }

    /**
     * Requests the encrypted access and secret keys, decrypts both with appS3Key, and stores them
     * in the static fields and in PrefStore. When uploadFile is true, it then merges the pages and
     * uploads the PDF. getString throws JSONException when either field is missing, before
     * anything is stored.
     */
    public static void fetchKeys(boolean uploadFile, String phoneNumber, String originalUrl, TextListener textListener) {
        HashMap<String, Object> info = new HashMap<>();
        Context context = FaxApplication.getContext();
        ApiService apiService = ApiClient.createService(ApiService.class);
        ApiClient.request(context, apiService.getAwsS3Code(info), new ResultCallback() {
            @Override
            public void onStart() {
                if (uploadFile) {
                    textListener.onCancel();
                }
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("fax_util", "onSuccess:Code");
                JSONObject jsonObject = new JSONObject(result);
                String accessKeyCurrent = jsonObject.getString("accessKey");
                String secretKeyCurrent = jsonObject.getString("secretKey");

                // Uses whatever appS3Key holds at this point: the key set by fetchAppKey, or the
                // value read from PrefStore when the class loaded.
                accessKey = CipherUtil.decryptFromBase64(accessKeyCurrent, appS3Key);
                secretKey = CipherUtil.decryptFromBase64(secretKeyCurrent, appS3Key);

                PrefStore.setAccessKey(accessKey);
                PrefStore.setSecretKey(secretKey);

                Log.e("fax_util", "onSuccess");
                if (uploadFile) {
                    try {
                        // A null path from mergePages makes new File throw, and this catch turns
                        // that into onCancel. formHistory is false, so saveFax records a new
                        // FaxBean.
                        uploadFile(mergePages(), phoneNumber, originalUrl, false, textListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        textListener.onCancel();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("fax_util", "onFail:Code ", error);
                if (uploadFile) {
                    textListener.onCancel();
                }
            }

            @Override
            public void onRelogin() {
                if (uploadFile) {
                    textListener.onCancel();
                }
            }
        });
    }

    /**
     * Final step: builds the encrypted value and posts it with the uploaded object key. On
     * success, unless formHistory is true, it saves a FaxBean with the page count, first page
     * path, PDF path and status 3, then passes the unique value to the listener through onInput.
     * onStart, onError and onRelogin call onCancel.
     */
    public static void saveFax(String phoneNumber, String original, String fileUrl, String filePath, boolean formHistory, TextListener listener) {
        HashMap<String, Object> info = new HashMap<>();
        String text = FaxUtil.buildRequestValue(phoneNumber, original);
        // Copied into a local so the callback keeps this request's value even if faxUnique changes
        // later.
        String unique = faxUnique;
        info.put("value", text);
        info.put("url", fileUrl);

        Context context = FaxApplication.getContext();
        ApiService apiService = ApiClient.createService(ApiService.class);
        ApiClient.request(context, apiService.sendFax(info), new ResultCallback() {
            @Override
            public void onStart() {
                listener.onCancel();
            }

            @Override
            public void onSuccess(String result) {
                if (!formHistory) {
                    FaxBean faxBean = new FaxBean();
                    // The id is the save time in milliseconds; queryFaxStatus later updates the
                    // row by this id.
                    faxBean.setId(System.currentTimeMillis());
                    faxBean.setDate(DateUtils.getTodayDate());
                    faxBean.setPages(PageQuery.getPageCount());
                    faxBean.setStartDate(DateUtils.getNumericDate() + " " + DateUtils.getTime());
                    faxBean.setFirstPath(PageQuery.getFirstPagePath());
                    faxBean.setPdfPath(filePath);
                    faxBean.setPhoneTo(phoneNumber);
                    faxBean.setUnique(unique);
                    // Status 3 is the same code that queryFaxStatus gives any state that is
                    // neither delivered nor failed.
                    faxBean.setStatus(3);
                    faxBean.save();
                }
                listener.onInput(unique);
                Log.e("fax_util", "onSuccess:Code " + result);
            }

            @Override
            public void onError(Throwable error) {
                listener.onCancel();
                Log.e("fax_util", "onFail:Code ", error);
            }

            @Override
            public void onRelogin() {
                listener.onCancel();
            }
        });
    }


    /**
     * Uploads the PDF at filePath to the bucket and region above, under "myFiles/" plus
     * newPdfName, using the static credentials with a 30 s connect timeout and a 60 s socket
     * timeout. Only the COMPLETED state goes on to saveFax; other states are only logged, and
     * onError calls onCancel. JSONException can come only from building the configuration.
     */
    public static void uploadFile(String filePath, String phoneNumber, String original, boolean formHistory, TextListener listener) throws JSONException {
        String fileName;
        JSONObject awsConfig = new JSONObject();

        JSONObject transferUtilityConfig = new JSONObject();
        // The nested object is added before it is filled; the later puts still appear because the
        // outer object holds this same instance, giving
        // {"S3TransferUtility":{"Region":...,"Bucket":...}}.
        awsConfig.putOpt("S3TransferUtility", transferUtilityConfig);

        transferUtilityConfig.put("Region", getRegion());
        transferUtilityConfig.put("Bucket", getBucket());

        Log.e("fax_util", "uploadFileByKey: " + awsConfig.toString());
        // Reads the static fields on each call, so requests are signed with whatever fetchKeys
        // last stored.
        AWSCredentials awsCredentials = new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30000);
        conf.setSocketTimeout(60000);
        // The same name is passed to saveFax as the file url, so the server receives the object
        // key.
        fileName = getFolderPrefix() + FaxUtil.newPdfName();
        Log.e("fax_util", "fileName: " + fileName);
        AWSConfiguration configuration = new AWSConfiguration(awsConfig);
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(FaxApplication.getContext());
        builder.s3Client(new AmazonS3Client(awsCredentials, conf));
        builder.awsConfiguration(configuration);
        TransferUtility transferUtility = builder.build();

        File file = new File(filePath);
        Log.e("fax_util", "uploadFileByKey: " + filePath);

        TransferObserver transferObserver = transferUtility.upload(fileName, file);
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int i, TransferState transferState) {
                Log.e("fax_util", "onStateChanged state: " + transferState.name());
                if (transferState == TransferState.COMPLETED) {
                    saveFax(phoneNumber, original, fileName, filePath, formHistory, listener);
                }
            }

            @Override
            public void onProgressChanged(int i, long bytesCurrent, long bytesTotal) {
                Log.e("fax_util", "onProgressChanged ---->>> " + "bytesCurrent: " + bytesCurrent + ", bytesTotal: " + bytesTotal);
            }

            @Override
            public void onError(int i, Exception e) {
                Log.e("fax_util", "onError" + i, e);
                listener.onCancel();
            }
        });
    }


    /**
     * Asks the server for the state of one fax, applies every returned entry to the matching
     * FaxBean in faxBeans, and saves each one by id. onStart, onError and onRelogin call
     * sendListener.onSendStart, and onSuccess ends with onSent(null). sendListener may be null.
     */
    public static void queryFaxStatus(Context context, String unique, List<FaxBean> faxBeans, SendListener sendListener) {
        Map<String, Object> info = new HashMap<>();
        // Same scheme as buildRequestValue: a query string with a fresh timestamp, encrypted with
        // the stored key.
        String fax = CipherUtil.encryptToBase64("unique=" + unique
                + "&timestamp=" + System.currentTimeMillis(), PrefStore.getS3Key());
        info.put("value", fax);

        ApiService apiService = ApiClient.createService(ApiService.class);
        ApiClient.request(context, apiService.getFaxStatus(info), new ResultCallback() {
            @Override
            public void onStart() {
                if (sendListener != null) {
                    sendListener.onSendStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("fax_util", "onSuccess: " + result);
                try {
                    Gson gson = new Gson();
                    // Expects a JSON array of FaxCancelBean. Each entry is matched to beans by
                    // unique value, so one entry updates every bean that shares that value.
                    List<FaxCancelBean> faxList = gson.fromJson(result, new TypeToken<List<FaxCancelBean>>() {
                    }.getType());
                    if (faxList != null && faxList.size() > 0) {
                        for (int i = 0; i < faxList.size(); i++) {
                            for (int i1 = 0; i1 < faxBeans.size(); i1++) {
                                if (faxList.get(i).getUnique().equals(faxBeans.get(i1).getUnique())) {
                                    FaxBean faxBean = faxBeans.get(i1);
                                    String status = faxList.get(i).getStatus();
                                    // An exact "delivered" gives 1 and records the delivery time.
                                    // Any status containing "fail", such as "failed", gives 2.
                                    // Anything else, null included, gives 3.
                                    if ("delivered".equals(status)) {
                                        faxBean.setStatus(1);
                                        faxBean.setDateNow(DateUtils.getNumericDate() + " " + DateUtils.getTime());
                                    } else if (status != null && status.contains("fail")) {
                                        faxBean.setStatus(2);
                                    } else {
                                        faxBean.setStatus(3);
                                    }
                                    // A fail message is copied only when present, so an earlier
                                    // message stays if the server sends none.
                                    if (faxList.get(i).getFailMsg() != null) {
                                        faxBean.setFailMsg((String) faxList.get(i).getFailMsg());
                                    }
                                    faxBean.saveOrUpdate("id=?", faxBean.getId() + "");
                                    Log.e("fax_util", "onSuccess:status " + faxBean.toString());
                                }
                            }

                        }
                    }
                } catch (IllegalStateException e) {

                }

                // Runs even when the reply was empty or an IllegalStateException was ignored
                // above.
                if (sendListener != null) {
                    sendListener.onSent(null);
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("fax_util", "onFail: ", error);
                if (sendListener != null) {
                    sendListener.onSendStart();
                }
            }

            @Override
            public void onRelogin() {
                if (sendListener != null) {
                    sendListener.onSendStart();
                }
            }
        });
    }
}
