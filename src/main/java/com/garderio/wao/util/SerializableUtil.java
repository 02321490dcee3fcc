/*
 * Turns objects into Base64 text with Java serialization and back, so they can be stored as
 * strings. list2String and obj2Str write what string2List and str2Obj read. Everything written,
 * list elements included, must be Serializable, or writeObject throws an IOException.
 */
package com.garderio.wao.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SerializableUtil {
    /**
     * 将list集合对象转换成String字符串
     * list - 要保存的list集合
     *
     * @return String 字符串
     */
    public static <E> String list2String(List<E> list) throws IOException {
//创建字节数组输出流
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
//创建序列化输出流
        ObjectOutputStream outStream = new ObjectOutputStream(bytes);
//list集合序列化
        outStream.writeObject(list);
//将字节数组转换成Base64字符串返回
        String listString = new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT));

        //关闭流
        outStream.close();
        return listString;
    }

    /**
     * 对象序列化
     *
     * @param object 对象
     */
    public static String obj2Str(Object object) throws IOException {
        // A null object becomes an empty string instead of being serialised.
        if (object == null)
            return "";
        //创建字节数组输出流
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
//创建序列化输出流
        ObjectOutputStream outStream = new ObjectOutputStream(bytes);
//对象序列化
        outStream.writeObject(object);
//将字节数组转换成Base64字符串返回
        String objString = new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT));

        //关闭流
        outStream.close();
        return objString;
    }

    /**
     * 将String字符串转换成对象
     * objStr  保存对象的String字符串
     *
     * @return 转换后的对象
     */
    public static Object str2Obj(String objStr) throws IOException {
        // Decoded with the same Base64.DEFAULT flag used when encoding, so the input must be text
        // produced by list2String or obj2Str.
        byte[] data = Base64.decode(objStr.getBytes(), Base64.DEFAULT);
//创建字节数组输入流，用于读取字节数组
        ByteArrayInputStream byteArrayInputStream = new
                ByteArrayInputStream(data);
//创建序列化数组输入流，用于将byteArrayInputStream字节数组输入流中读取的字节数组反序列化为对象
        ObjectInputStream inStream = new ObjectInputStream(byteArrayInputStream);
        Object obj = null;
        // If the stored class cannot be found, the error is printed and null is returned instead
        // of thrown; other stream errors still surface as IOException.
        try {
//读取byteArrayInputStream字节数组输入流中的字节数组，并将字节数组反序列化为对象
            obj = inStream.readObject();
        } catch (ClassNotFoundException e) {
//类找不到异常
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将String字符串转换成list集合对象
     * objStr  保存list集合的String字符串
     *
     * @return 转换后的list集合
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> string2List(String objStr) throws IOException {
        // Same decoding as str2Obj, with the result cast to a list.
        byte[] data = Base64.decode(objStr.getBytes(), Base64.DEFAULT);

//创建字节数组输入流，用于读取字节数组
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
//创建序列化数组输入流，用于将byteArrayInputStream字节数组输入流中读取的字节数组反序列化为对象
        ObjectInputStream inStream = new ObjectInputStream(byteArrayInputStream);
        List<E> list = null;
        // The cast is unchecked. A stored non-list fails here with ClassCastException, but a list
        // of the wrong element type fails only when an element is used.
        try {
//读取byteArrayInputStream字节数组输入流中的字节数组，并将字节数组反序列化为对象
            list = (List<E>) inStream.readObject();
        } catch (ClassNotFoundException e) {
//类找不到异常
            e.printStackTrace();
        }
        // Null here means the stored class was not found, not that the list was empty.
        return list;
    }
}
