/*
 * Builds OkHttp multipart pieces for Retrofit calls: maps from field name to text RequestBody, and
 * lists of file parts. Field names come as plain strings, string resource ids or a string-array
 * resource, resolved through AppContext, which must already be initialized. The create methods
 * catch every exception, print it and return what they had built, so bad input yields an empty or
 * partial result. The request methods let exceptions reach the caller. Every part uses the
 * multipart/form-data media type.
 */
package com.selbevia.gsk.util;

import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Http 관련 유틸
 *
 */
public class UtilHttp {

    //===========MultipartBody Upload=====================================================================================================================================
    public static Map<String, RequestBody> createMultipartBody(String[] key, String[] value) {
        // Keys and values are paired by index: key {"id","x"} with value {"7","8"} maps id to "7"
        // and x to "8". A repeated key keeps the last value. A value array shorter than key ends
        // the loop in a caught exception, returning the pairs put so far.
        Map<String, RequestBody> ret = new HashMap<>();
        try {
            // A null value array throws here too and is caught, giving an empty map.
            if (key == null || key.length == 0 || value.length == 0)
                throw new NullPointerException("key or value null");

            for (int i = 0; i < key.length; i++) {
                ret.put(key[i], RequestBody.create(MultipartBody.FORM, value[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //키값 int[]로 접근
    public static Map<String, RequestBody> createMultipartBody(int[] key, String[] value) {
        Map<String, RequestBody> ret = new HashMap<>();
        try {
            if (key == null || key.length == 0 || value.length == 0)
                throw new NullPointerException("key or value null");

            for (int i = 0; i < key.length; i++) {
                // Each int is a string resource id whose text becomes the field name.
                String k = AppContext.get().getResources().getString(key[i]);
                ret.put(k, RequestBody.create(MultipartBody.FORM, value[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //키값 resource id로 접근
    public static Map<String, RequestBody> createMultipartBody(int key, String[] value) {
        Map<String, RequestBody> ret = new HashMap<>();
        try {
            // All field names come from one string-array resource, and its length, not value's,
            // drives the loop.
            String[] keys = AppContext.get().getResources().getStringArray(key);
            if (keys == null || keys.length == 0 || value.length == 0)
                throw new NullPointerException("key or value null");

            for (int i = 0; i < keys.length; i++) {
                ret.put(keys[i], RequestBody.create(MultipartBody.FORM, value[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<MultipartBody.Part> createMultipartImgBody(int key, List<Image> value) {
        List<MultipartBody.Part> ret = new ArrayList<>();
        try {
            for (Image val : value) {
                // The path is trimmed, and the part's file name is the last path segment, so
                // "/a/b/c.jpg" is sent as "c.jpg". Every image goes under the one field name from
                // key. The file is read when the body is written, so a missing file fails at send
                // time rather than here.
                File file = new File(val.getPath().trim());
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                ret.add(MultipartBody.Part.createFormData(AppContext.get().getString(key), file.getName(), requestBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<MultipartBody.Part> createMultipartImgBody(int key, ArrayList<String> value) {
        List<MultipartBody.Part> ret = new ArrayList<>();
        try {
            // Resource ids are never 0, so 0 is taken as no key. Both cases give an empty list.
            if (key == 0 || value == null)
                throw new NullPointerException("key or value null");

            for (int i = 0; i < value.size(); i++) {
                File file = new File(value.get(i));
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                ret.add(MultipartBody.Part.createFormData(AppContext.get().getString(key), file.getName(), requestBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //이미지 배열로 접근
    public static List<MultipartBody.Part> createMultipartImgBody(int[] key, String[] value) {
        List<MultipartBody.Part> ret = new ArrayList<>();
        try {
            if (key == null || value == null)
                throw new NullPointerException("key or value null");

            // key drives the loop, and value is read at the same index. Entries UtilStr.isNotNull
            // rejects and any value containing "http" are skipped, so only local paths are sent
            // and the list may be shorter than key.
            for (int i = 0; i < key.length; i++) {
                if (UtilStr.isNotNull(value[i]) && !value[i].contains("http")) {//url주소가 아닌경우에...(File경로일때)
                    File file = new File(value[i]);
                    RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                    ret.add(MultipartBody.Part.createFormData(AppContext.get().getString(key[i]), file.getName(), requestBody));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same pairing as createMultipartBody with an array resource, but a failure is thrown to the
     * caller instead of being caught.
     */
    public static Map<String, RequestBody> requestBody(@ArrayRes int keys, String... values) {
        Map<String, RequestBody> requestBody = new HashMap<>();
        String[] strKeys = AppContext.get().getResources().getStringArray(keys);

        if (strKeys == null || strKeys.length == 0 || values.length == 0)
            throw new NullPointerException("UtilHttp.requestBody() key or value null");

        for (int i = 0; i < strKeys.length; i++) {
             requestBody.put(strKeys[i], RequestBody.create(MultipartBody.FORM, values[i]));
        }

        return requestBody;
    }

    /**
     * Unlike createMultipartImgBody, a null list or a null image path throws to the caller.
     */
    public static List<MultipartBody.Part> requestImgBody(@StringRes int key, List<Image> imgArr) {
        List<MultipartBody.Part> imageArray =  new ArrayList<>();
        for (Image image : imgArr) {
            File file = new File(image.getPath().trim());
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            imageArray.add(MultipartBody.Part.createFormData(AppContext.get().getString(key), file.getName(), requestFile));
        }

        return imageArray;
    }

    public static List<MultipartBody.Part> requestImgBody(@StringRes int key, ArrayList<String> images) {
        // Returns null, not an empty list, when images is empty.
        List<MultipartBody.Part> imageArray = null;
        if (images.size() > 0) {
            imageArray = new ArrayList<>();
            for(int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i));
                RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
                imageArray.add(MultipartBody.Part.createFormData(AppContext.get().getString(key), file.getName(), requestFile));
            }
        }

        return imageArray;
    }

    /**
     * Each of the three slots is checked on its own, so img02 alone yields a one-part list under
     * key2.
     */
    public static List<MultipartBody.Part> requestImgBody(@StringRes int key1, @StringRes int key2, @StringRes int key3, String img01, String img02, String img03) {
        List<MultipartBody.Part> imageArray =  new ArrayList<>();
        if (!UtilStr.isNull(img01) && !img01.contains("http")) {
            File file = new File(img01);
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            imageArray.add(MultipartBody.Part.createFormData(AppContext.get().getString(key1), file.getName(), requestFile));
        }

        if (!UtilStr.isNull(img02) && !img02.contains("http")) {
            File file = new File(img02);
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            imageArray.add(MultipartBody.Part.createFormData(AppContext.get().getString(key2), file.getName(), requestFile));
        }

        if (!UtilStr.isNull(img03) && !img03.contains("http")) {
            File file = new File(img03);
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            imageArray.add(MultipartBody.Part.createFormData(AppContext.get().getString(key3), file.getName(), requestFile));
        }

        return imageArray;
    }
}
