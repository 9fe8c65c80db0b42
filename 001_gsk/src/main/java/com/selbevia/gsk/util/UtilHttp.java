package com.selbevia.gsk.util;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UtilHttp {

    //===========MultipartBody Upload=====================================================================================================================================
    public static Map<String, RequestBody> createMultipartBody(String[] key, String[] value) {
        Map<String, RequestBody> ret = new HashMap<>();
        try {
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
            // Field names come from a string-array resource, in array order.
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

    /**
     * Every file is sent under the same field name, so the server gets repeated parts.
     */
    public static List<MultipartBody.Part> createMultipartImgBody(int key, List<Image> value) {
        List<MultipartBody.Part> ret = new ArrayList<>();
        try {
            for (Image val : value) {
                // Leading or trailing spaces in the path would name a file that does not exist.
                File file = new File(val.getPath().trim());
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                ret.add(MultipartBody.Part.createFormData(AppContext.get().getString(key), file.getName(), requestBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<MultipartBody.Part> createMultipartImgBody(int prefix, ArrayList<String> value) {
        List<MultipartBody.Part> ret = new ArrayList<>();
        try {
            // Resource id 0 is never a valid string id, so it yields an empty list.
            if (prefix == 0 || value == null)
                throw new NullPointerException("key or value null");

            for (int i = 0; i < value.size(); i++) {
                File file = new File(value.get(i));
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                ret.add(MultipartBody.Part.createFormData(AppContext.get().getString(prefix), file.getName(), requestBody));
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

            // Skipped values add no part, so the list can be shorter than key.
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
}
