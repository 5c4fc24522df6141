/*
 * Writes a text value into a reflected field of an object, parsing it by the field's declared
 * class, and reads field values back through a similar class switch. Both methods make the field
 * accessible first and then try their type checks in order. The first matching branch does all the
 * work, and a field whose class matches none is passed over without error.
 */
package com.ellafen.wuhuiliao.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将属性值赋到属性上的代码 Field 与 类 的路由
 */
public class FieldUtils {
    /**
     * Parse failures surface as runtime exceptions, such as NumberFormatException for "abc" or an
     * empty string in a numeric field; for "42" and an int field, Integer 42 is built and
     * Field.set unboxes it.
     */
    public static void setValueToFiled(Field field, Object object, String fieldValue) throws IllegalArgumentException, IllegalAccessException {
        // Lets private fields be written; without it Field.set throws IllegalAccessException.
        field.setAccessible(true);
        Class<?> type = field.getType();
        // int 类型
        if (int.class == type || Integer.class == type) {
            Integer value = Integer.parseInt(fieldValue);
            field.set(object, value);
        }
        // String类型
        else if (String.class == type) {
            field.set(object, fieldValue);
        }
        // long 类型
        else if (long.class == type || Long.class == type) {
            Long value = Long.parseLong(fieldValue);
            field.set(object, value);
        }
        // float 类型
        else if (float.class == type || Float.class == type) {
            Float value = Float.parseFloat(fieldValue);
            field.set(object, value);
        }
        // short 类型
        else if (short.class == type || Short.class == type) {
            Short value = Short.parseShort(fieldValue);
            field.set(object, value);
        }
        // double类型
        else if (double.class == type || Double.class == type) {
            Double value = Double.parseDouble(fieldValue);
            field.set(object, value);
        }
        // char类型
        else if (char.class == type) {
            // Only the first character is kept, so "xyz" stores 'x', and an empty string throws
            // StringIndexOutOfBoundsException.
            Character value = fieldValue.charAt(0);
            field.set(object, value);
        } else if (Date.class == type) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Slashes become dashes so slash-separated input also fits the pattern; a parse
                // failure is printed and the field keeps its previous value.
                Date date = sdf.parse(fieldValue.replace("/", "-"));
                field.set(object, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (Boolean.class == type){
            // Only boxed Boolean is matched, so a primitive boolean field is left untouched; the
            // result is true only for "true" in any letter case, and a null value, turned into
            // "null", gives false.
            field.set(object, Boolean.parseBoolean(String.valueOf(fieldValue)));
        }
    }

    public static void getValueFromField(Field field, Object object) throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        // int 类型
        if (int.class == type || Integer.class == type) {
            Integer value = field.getInt(object);
        }
        // String类型
        else if (String.class == type) {
            // String.valueOf turns a null field value into the text "null" instead of failing.
            String value = String.valueOf(field.get(object));
        }
        // short 类型
        else if (Short.class == type) {
            Short value = field.getShort(object);
        }
        // long 类型
        else if (Long.class == type) {
            Long value = field.getLong(object);
        }
        // float 类型
        else if (Float.class == type) {
            Float value = field.getFloat(object);
        }
        // double类型
        else if (Double.class == type) {
            Double value = field.getDouble(object);
        }
        // char类型
        else if (Character.class == type) {
            Character value = field.getChar(object);
        }
        // date类型
        else if (Date.class == type) {
            String value = String.valueOf(field.get(object));
        }else if (Boolean.class == type){
            Boolean value = field.getBoolean(object);
        }
    }
}
