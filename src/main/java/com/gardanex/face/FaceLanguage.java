/*
 * Wraps a face recognition web service: every public method encodes one or two images as text,
 * puts them in a JSON body, posts the body with HttpClientHelper to a service path chosen by task
 * (age, kpl, face against ID card, face against face, pose), and returns the reply string. The
 * overloads fall into four groups: Bitmap or file-path input, each sent either over plain HTTP
 * through postData or over HTTPS through postData4Https. Every HTTPS method builds the same body
 * and query as its HTTP twin. The key and whitelist travel in the query string. The image data,
 * and in some methods HWCloudManager.UID and an instruction, travel in the body. Single-image path
 * methods first call opSize to reject files outside a byte-size and pixel-count window, and they
 * return its error JSON instead of posting. Callers can get four kinds of result:
 * ResultNullError's value for null arguments, a local JSON with code and result fields, null after
 * any caught exception, or the service reply.
 */
package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ResultValue;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.FileUtil;
import com.gardanex.utils.HttpClientHelper;
import com.gardanex.utils.StringUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Only static methods and no fields, so calls share no state here beyond HWCloudManager.UID, which
 * several methods read at call time.
 */
public class FaceLanguage {

    /**
     * Face Age Recognition
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceAgeDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
        // Rejects a null image, key or whitelist before any work and returns ResultNullError's
        // value rather than throwing; an empty key or whitelist passes this check and is sent
        // as-is.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        // Encoding, JSON building and posting all sit in one try, so an exception from any of them
        // is printed and turns into a null return instead of an error JSON.
        try {
            // Bitmap input goes through BitmapUtil, while the path overloads Base64-encode raw
            // file bytes; no opSize check runs for Bitmap input.
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            // A null from the encoder counts as unusable image data and is answered locally,
            // without contacting the service.
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                // The body holds just the data field; unlike the path overload of the same task,
                // this one sends no uid.
                paramJson.put("data", paramData);
                // Key and whitelist are concatenated without URL encoding, so they must already be
                // query-safe; an ampersand inside either would start a new query parameter.
                String url = "http://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + androidKey
                        + "&code=AGE_SERVICE_CODE&whitelist=" + whitelist;
                // The reply is returned as received; this class neither parses it nor checks a
                // result code in it.
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                // This is the local error shape used throughout the class: a code field and a
                // result field, both taken from ResultValue.IMAGE_DATA_IS_ERROE.
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face kpl recognition
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceKplDiscern(Bitmap picBitmap, String androidKey, String whitelist) {
        // Same guard and flow as faceAgeDiscern(Bitmap, ...); only the service path and code
        // parameter differ.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("data", paramData);
                // Targets the kpl path with KPL_SERVICE_CODE; the body is the same single data
                // field as the age request.
                String url = "http://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + androidKey
                        + "&code=KPL_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face and certificate portraits identify
     * 
     * @param faceBitmap face bitmap
     * @param idCardBitmap id card bitmap
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Identification results
     */
    public static String face2IdCardDiscern(Bitmap faceBitmap, Bitmap idCardBitmap, String androidKey, String whitelist) {
        // Both images are required; if either is null the call returns before encoding anything.
        if (faceBitmap == null || idCardBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // Both bitmaps are encoded before the check below, so a failure in either gives the
            // same image-data error, with no sign of which image failed.
            String faceData = BitmapUtil.encodeBitmapData(faceBitmap);
            String idCardData = BitmapUtil.encodeBitmapData(idCardBitmap);

            if (faceData != null && idCardData != null) {
                JSONObject paramJson = new JSONObject();
                // The ID card image goes under idcardImage and the face under faceImage, so
                // swapping the two Bitmap arguments swaps what the service receives in each field.
                paramJson.put("idcardImage", idCardData);
                paramJson.put("faceImage", faceData);

                // Uses the faceid path with FACEID_SERVICE_CODE.
                String url = "http://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + androidKey
                        + "&code=FACEID_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face to Face identify
     * 
     * @param face1Bitmap face 1 bitmap
     * @param face2Bitmap face 2 bitmap
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Comparison results
     */
    public static String face2FaceDiscern(Bitmap face1Bitmap, Bitmap face2Bitmap, String androidKey, String whitelist) {
        // Same two-image guard as face2IdCardDiscern; both bitmaps, the key and the whitelist must
        // be non-null.
        if (face1Bitmap == null || face2Bitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String face1Data = BitmapUtil.encodeBitmapData(face1Bitmap);
            String face2Data = BitmapUtil.encodeBitmapData(face2Bitmap);

            if (face1Data != null && face2Data != null) {
                JSONObject paramJson = new JSONObject();
                // face1Bitmap becomes templateImage and face2Bitmap becomes targetImage, so
                // argument order decides which image the service treats as the template.
                paramJson.put("templateImage", face1Data);
                paramJson.put("targetImage", face2Data);

                // Uses the 121 path with FACE121_SERVICE_CODE.
                String url = "http://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + androidKey
                        + "&code=FACE121_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face pose recognition for the given instruction
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param instruction the task instruction
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String facePoseDiscern(Bitmap picBitmap, String instruction, String androidKey, String whitelist) {
        // instruction is not part of the null guard, so a null instruction gets past this check.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                // Among the HTTP Bitmap methods, only the pose request adds HWCloudManager.UID to
                // the body.
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                // org.json's put with a null value removes the key instead of storing JSON null,
                // so a null instruction produces a body with no instruction field at all.
                paramJson.put("instruction", instruction);

                String url = "http://api.facecloud.example/rt/ws/v1/face/pose/recg?key=" + androidKey
                        + "&code=POSE_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //////////////////////////////////////Https/////////////////////////////

    /**
     * Face Age Recognition
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceAgeDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
        // Mirrors faceAgeDiscern(Bitmap, ...) step for step; only the https scheme and
        // postData4Https differ, so a change to the body, guard or error handling has to be made
        // in both.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("data", paramData);
                String url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + androidKey
                        + "&code=AGE_SERVICE_CODE&whitelist=" + whitelist;
                // postData4Https performs the request over TLS, and its result is returned
                // uninspected, as with postData.
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face kpl recognition
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceKplDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist) {
        // HTTPS twin of faceKplDiscern(Bitmap, ...), with the same guard, single data field and
        // error shape.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("data", paramData);
                String url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + androidKey
                        + "&code=KPL_SERVICE_CODE&whitelist=" + whitelist;
                // Only the helper and scheme differ from the HTTP kpl call; the query still
                // carries key, code and whitelist.
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face and certificate portraits identify
     * 
     * @param faceBitmap face bitmap
     * @param idCardBitmap id card bitmap
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Identification results
     */
    public static String face2IdCardDiscern4Https(Bitmap faceBitmap, Bitmap idCardBitmap, String androidKey,
            String whitelist) {
        // Same two-image guard as the HTTP version; both bitmaps must be non-null.
        if (faceBitmap == null || idCardBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String faceData = BitmapUtil.encodeBitmapData(faceBitmap);
            String idCardData = BitmapUtil.encodeBitmapData(idCardBitmap);

            if (faceData != null && idCardData != null) {
                JSONObject paramJson = new JSONObject();
                // Field names match the HTTP variant, so the service receives an identical body
                // whichever scheme is used.
                paramJson.put("idcardImage", idCardData);
                paramJson.put("faceImage", faceData);

                String url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + androidKey
                        + "&code=FACEID_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face to Face identify
     * 
     * @param face1Bitmap face 1 bitmap
     * @param face2Bitmap face 2 bitmap
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Comparison results
     */
    public static String face2FaceDiscern4Https(Bitmap face1Bitmap, Bitmap face2Bitmap, String androidKey,
            String whitelist) {
        // HTTPS twin of face2FaceDiscern(Bitmap, ...); it needs both bitmaps, the key and the
        // whitelist.
        if (face1Bitmap == null || face2Bitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String face1Data = BitmapUtil.encodeBitmapData(face1Bitmap);
            String face2Data = BitmapUtil.encodeBitmapData(face2Bitmap);

            if (face1Data != null && face2Data != null) {
                JSONObject paramJson = new JSONObject();
                // As over HTTP, face1Bitmap is the template and face2Bitmap the target.
                paramJson.put("templateImage", face1Data);
                paramJson.put("targetImage", face2Data);

                String url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + androidKey
                        + "&code=FACE121_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face pose recognition for the given instruction
     * 
     * @param picBitmap picture bitmap information required for detection
     * @param instruction the task instruction
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String facePoseDiscern4Https(Bitmap picBitmap, String instruction, String androidKey, String whitelist) {
        // As in the HTTP pose method, instruction is not checked here and may be null.
        if (picBitmap == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String paramData = BitmapUtil.encodeBitmapData(picBitmap);
            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                // As in the HTTP pose method, uid is added to the body alongside data and
                // instruction.
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                paramJson.put("instruction", instruction);

                String url = "https://api.facecloud.example/rt/ws/v1/face/pose/recg?key=" + androidKey
                        + "&code=POSE_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    ///////////////////////////From file paths/////////////

    /**
     * Face Age Recognition
     * 
     * @param path picture path required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceAgeDiscern(String path, String androidKey, String whitelist) {
        // A null path is rejected here, but a path to a missing file is not; that case is caught
        // by opSize instead.
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {

            // opSize returns null when the file passes both the byte-size and pixel-count windows.
            // A missing file has length 0, below the 51200-byte floor, so it yields the data-size
            // error JSON rather than an exception.
            String sizeInfo = opSize(path);
            // A non-empty string from opSize is passed back to the caller as the result, in the
            // same code/result shape as the other local errors.
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            // The file is read again here after opSize decoded it for its dimensions; the raw file
            // bytes, not a re-encoded bitmap, are what get sent.
            byte[] bufer = FileUtil.readFileBytes(path);
            // Base64.DEFAULT inserts line breaks every 76 output characters, so the data field
            // carries a multi-line string.
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                // The file-path overloads add HWCloudManager.UID to the body, which the Bitmap age
                // overload does not.
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                String url = "http://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + androidKey
                        + "&code=AGE_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face kpl recognition
     * 
     * @param path picture path required for detection
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String faceKplDiscern(String path, String androidKey, String whitelist) {
        // Same sequence as faceAgeDiscern(String, ...): null guard, opSize gate, raw file bytes,
        // Base64, then a body with uid and data.
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {

            String sizeInfo = opSize(path);
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            byte[] bufer = FileUtil.readFileBytes(path);
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                // Only the path and the KPL_SERVICE_CODE parameter distinguish this from the age
                // request.
                String url = "http://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + androidKey
                        + "&code=KPL_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face pose recognition for the given instruction
     * 
     * @param path picture path required for detection
     * @param instruction the task instruction
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String the JSON result string
     */
    public static String facePoseDiscern(String path, String instruction, String androidKey, String whitelist) {
        // instruction is left out of the null guard here too; a null value drops the field from
        // the body.
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {

            // Pose requests from a file pass through the same opSize window as the age and kpl
            // requests.
            String sizeInfo = opSize(path);
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            byte[] bufer = FileUtil.readFileBytes(path);
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                // instruction is added after uid and data.
                paramJson.put("instruction", instruction);

                String url = "http://api.facecloud.example/rt/ws/v1/face/pose/recg?key=" + androidKey
                        + "&code=POSE_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face and certificate portraits identify
     * 
     * @param facePath face path
     * @param idCardPath id card path
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Identification results
     */
    public static String face2IdCardDiscern(String facePath, String idCardPath, String androidKey, String whitelist) {
        // All four arguments must be non-null; the two files are then read without any opSize
        // check.
        if (facePath == null || idCardPath == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // Neither file goes through opSize, so both are sent whatever their size or
            // resolution. The face file is read before the ID card file, and any exception from
            // FileUtil.readFileBytes ends in the catch and a null return.
            String faceData = Base64.encodeToString(FileUtil.readFileBytes(facePath), Base64.DEFAULT);
            byte[] buferIdCard = FileUtil.readFileBytes(idCardPath);
            String idCardData = Base64.encodeToString(buferIdCard, Base64.DEFAULT);

            if (faceData != null && idCardData != null) {
                JSONObject paramJson = new JSONObject();
                // The body carries uid and both images, with the same field names as the Bitmap
                // variant.
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("idcardImage", idCardData);
                paramJson.put("faceImage", faceData);

                String url = "http://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + androidKey
                        + "&code=FACEID_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Face to Face identify
     * 
     * @param face1Path face 1 path
     * @param face2Path face 2 path
     * @param androidKey Android key applied for at the cloud service
     * @param whitelist white list parameter
     * @return String Comparison results
     */
    public static String face2FaceDiscern(String face1Path, String face2Path, String androidKey, String whitelist) {
        // Two-file face comparison over HTTP; like face2IdCardDiscern(String, ...), it skips
        // opSize.
        if (face1Path == null || face2Path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String face1Data = Base64.encodeToString(FileUtil.readFileBytes(face1Path), Base64.DEFAULT);
            byte[] buferFace2 = FileUtil.readFileBytes(face2Path);
            String face2Data = Base64.encodeToString(buferFace2, Base64.DEFAULT);

            if (face1Data != null && face2Data != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                // The file at face1Path becomes templateImage and the file at face2Path becomes
                // targetImage.
                paramJson.put("templateImage", face1Data);
                paramJson.put("targetImage", face2Data);

                String url = "http://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + androidKey
                        + "&code=FACE121_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /////////////////////////From file paths (Https)///////////
    public static String faceAgeDiscern4Https(String path, String androidKey, String whitelist) {
        // Start of the HTTPS file-path group, which keeps the HTTP file-path flow and changes only
        // the scheme and helper.
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            // The same opSize gate as the HTTP age request; an out-of-range file returns its error
            // JSON without a network call.
            String sizeInfo = opSize(path);
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            byte[] bufer = FileUtil.readFileBytes(path);
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                String url = "https://api.facecloud.example/rt/ws/v1/face/age/recg?key=" + androidKey
                        + "&code=AGE_SERVICE_CODE&whitelist=" + whitelist;
                // The body matches the HTTP file-path age request, uid included.
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the kpl request over HTTPS for an image file after the opSize check; the body carries
     * uid and data.
     */
    public static String faceKplDiscern4Https(String path, String androidKey, String whitelist) {
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {

            String sizeInfo = opSize(path);
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            byte[] bufer = FileUtil.readFileBytes(path);
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                String url = "https://api.facecloud.example/rt/ws/v1/face/kpl/recg?key=" + androidKey
                        + "&code=KPL_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the HTTPS pose request for an image file: opSize gate, then uid, data and instruction
     * in the body, with the instruction field left out when instruction is null.
     */
    public static String facePoseDiscern4Https(String path, String instruction, String androidKey, String whitelist) {
        if (path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {

            String sizeInfo = opSize(path);
            if (!StringUtil.isEmpty(sizeInfo)) {// picture size is not conform the recognition requirements
                return sizeInfo;
            }
            byte[] bufer = FileUtil.readFileBytes(path);
            String paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

            if (paramData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("data", paramData);
                paramJson.put("instruction", instruction);

                String url = "https://api.facecloud.example/rt/ws/v1/face/pose/recg?key=" + androidKey
                        + "&code=POSE_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the HTTPS face-against-ID-card request built from two files; like its HTTP twin it
     * skips opSize and sends uid, idcardImage and faceImage.
     */
    public static String face2IdCardDiscern4Https(String facePath, String idCardPath, String androidKey,
            String whitelist) {
        if (facePath == null || idCardPath == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String faceData = Base64.encodeToString(FileUtil.readFileBytes(facePath), Base64.DEFAULT);
            byte[] buferIdCard = FileUtil.readFileBytes(idCardPath);
            String idCardData = Base64.encodeToString(buferIdCard, Base64.DEFAULT);

            if (faceData != null && idCardData != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("idcardImage", idCardData);
                paramJson.put("faceImage", faceData);

                String url = "https://api.facecloud.example/rt/ws/v1/face/faceid/recg?key=" + androidKey
                        + "&code=FACEID_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the HTTPS face-against-face request built from two files; face1Path becomes
     * templateImage and face2Path targetImage, with no size check.
     */
    public static String face2FaceDiscern4Https(String face1Path, String face2Path, String androidKey, String whitelist) {
        if (face1Path == null || face2Path == null || androidKey == null || whitelist == null) {
            return ResultNullError.getValue();
        }

        try {
            String face1Data = Base64.encodeToString(FileUtil.readFileBytes(face1Path), Base64.DEFAULT);
            byte[] buferFace2 = FileUtil.readFileBytes(face2Path);
            String face2Data = Base64.encodeToString(buferFace2, Base64.DEFAULT);

            if (face1Data != null && face2Data != null) {
                JSONObject paramJson = new JSONObject();
                paramJson.put("uid", HWCloudManager.UID);
                paramJson.put("templateImage", face1Data);
                paramJson.put("targetImage", face2Data);

                String url = "https://api.facecloud.example/rt/ws/v1/face/121/recg?key=" + androidKey
                        + "&code=FACE121_SERVICE_CODE&whitelist=" + whitelist;
                String resultData = HttpClientHelper.postData4Https(url, paramJson.toString());

                return resultData;
            } else {
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_DATA_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_DATA_IS_ERROE.getType());
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Returns null when file size and pixel count are acceptable, otherwise an error JSON string.
    static String opSize(String path) throws Exception {
        // opSize is declared to throw Exception, so JSON or decode failures propagate into the
        // caller's try and end as null. File.length returns 0 for a path that does not exist,
        // which lands in the byte-size error branch.
        File file = new File(path);
        long fileSize = file.length();
        // Both bounds are inclusive. 50 * 1024 is 51200, so a 51200-byte file passes and a
        // 51199-byte file fails; the upper limit admits at most 1258292 bytes. Only files inside
        // this window are decoded.
        if (fileSize <= 1258292L && fileSize >= 50 * 1024) {
            // A file inside the byte window that BitmapFactory cannot decode yields null here. The
            // getWidth call on the next line then throws, and the caller's catch returns null
            // instead of an error JSON.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, 640 x 480 gives 307200 pixels.
            int total = width * height;
            // The bitmap is recycled as soon as its dimensions are read, since only width and
            // height are needed and its pixel memory can be released before the request is built.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The pixel window is inclusive: 640 x 480 = 307200 passes, 200 x 200 = 40000 falls
            // below 61490, and 2000 x 2000 = 4000000 exceeds 3916490.
            if (total <= 3916490 && total >= 61490) {
                // null is the success signal the callers test with StringUtil.isEmpty before
                // reading the file for upload.
                return null;
            } else {
                // Resolution failures use IMAGE_SIZE_IS_ERROE, a different code from the byte-size
                // error below, so callers can tell the two rejections apart.
                Log.e("hanvoncloud", "picture resolution is unexpected");
                JSONObject json = new JSONObject();
                json.put("code", ResultValue.IMAGE_SIZE_IS_ERROE.getCode());
                json.put("result", ResultValue.IMAGE_SIZE_IS_ERROE.getType());
                return json.toString();
            }
        } else {
            // Byte-size failures report IMAGE_DATA_SIZE_IS_ERROE; the image is not decoded on this
            // branch, so an oversized file costs no decode.
            Log.e("hanvoncloud", "picture size required 50K ~ 1.2M");
            JSONObject json = new JSONObject();
            json.put("code", ResultValue.IMAGE_DATA_SIZE_IS_ERROE.getCode());
            json.put("result", ResultValue.IMAGE_DATA_SIZE_IS_ERROE.getType());
            return json.toString();
        }

    }

}
