/*
 * Saves the logged-in user as one string under the "save_user" preference and rebuilds it on
 * demand. saveUserInfo serializes the model to text and then encrypts it, and getUserInfo reverses
 * both steps. clearUserInfo writes the empty string that getUserInfo treats as no user. getUserId,
 * getToken and isShenhehao each call getUserInfo, so every call decodes the stored value anew.
 */
package com.garderio.wao.util;

import com.garderio.wao.MyApplication;
import com.garderio.wao.UserModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class Storage {

    public static void clearUserInfo() {
        Preference.saveStringPreferences(MyApplication.getInstance(), "save_user", "");
    }

    public static void saveUserInfo(UserModel userModel) {
        try {
            String data = SerializableUtil.obj2Str(userModel);
            try {
                // If encryption throws, data keeps the plain serialized text, and that text is
                // what gets stored.
                data = AESCipher.encrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Preference.saveStringPreferences(MyApplication.getInstance(), "save_user", data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取用户id
    public static String getUserId(){
        UserModel model = Storage.getUserInfo();
        // An id of 0 counts as no user; for id 42 the result is "42".
        if(model==null||model.getId()==0){
            return "";
        }
        return model.getId()+"";
    }
    //获取用户token
    public static String getToken(){
        UserModel model = Storage.getUserInfo();
        if(model==null||StringUtils.isEmpty(model.getToken())){
            return "";
        }
        return model.getToken()+"";
    }


    public static UserModel getUserInfo() {
        try {
            String data = Preference.getStringPreferences(MyApplication.getInstance(), "save_user", "");
            // An empty value is the logged-out marker from clearUserInfo; it returns null
            // without attempting to decode.
            if (data.equals("")) {
                return null;
            }
            try {
                // If decryption throws, the stored text is passed to deserialization unchanged.
                data = AESCipher.decrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (UserModel) SerializableUtil.str2Obj(data);
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Each caught exception ends here, so callers get null both for a missing user and for an
        // unreadable one.
        return null;
    }

    public static void saveIsFirstOpen(boolean isFirstOpen) {
        Preference.saveBoolPreferences(MyApplication.getInstance(), "scdk", isFirstOpen);
    }

    public static boolean getIsFirstOpen() {
        // Returns false until saveIsFirstOpen has stored a value.
        return Preference.getBoolPreferences(MyApplication.getInstance(), "scdk", false);
    }

    public static boolean isShenhehao() {
        UserModel model = getUserInfo();
        // getUserInfo can return null; with no stored user this is false.
        if (model != null && model.getPhone().equals("13800000000")) {
            return true;
        }
        return false;
    }
}
