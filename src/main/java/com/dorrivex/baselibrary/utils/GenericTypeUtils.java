package com.dorrivex.baselibrary.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the first type argument of an object's nearest generic superclass.
 */
public class GenericTypeUtils {
      /**
       * The first actual type argument (e.g. the view model of a BaseActivity subclass), or null
       * when there is none or it is not a class.
       */
      public static Class getGenericClass(Object object) {
            Class<?> type = object.getClass();
            while (type != null && type != Object.class) {
                  Type superType = type.getGenericSuperclass();
                  if (superType instanceof ParameterizedType) {
                        Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                        return argument instanceof Class ? (Class) argument : null;
                  }
                  type = type.getSuperclass();
            }
            return null;
      }
}
